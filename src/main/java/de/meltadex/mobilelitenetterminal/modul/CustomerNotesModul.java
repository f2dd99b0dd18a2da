/*
 * Static helpers that read, save, delete and count customer notes through CustomerNoteDBAdapter.
 * Each method builds a fresh adapter, does its work only when open() returns non-null, and closes
 * the adapter before returning, so no connection is kept between calls. When open() returns null,
 * lookups give null, save and delete give false and the count gives 0.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.CustomerNote;
import de.meltadex.mobilelitenetterminal.dbadapter.CustomerNoteDBAdapter;

import java.util.ArrayList;

public class CustomerNotesModul {
	
	private static final String LOG_TAG = "CustomerNotesModul";
	private static final boolean PRINT_LOG = false;
	
	/**
	 * Returns the note with this ID, or null when the adapter does not open or finds no note.
	 */
	public static CustomerNote getCustomerNoteByID(int id){
		CustomerNote customerNote = null;
		
		CustomerNoteDBAdapter customerNoteDBAdapter = new CustomerNoteDBAdapter();

		if(customerNoteDBAdapter.open() != null){
			customerNote = customerNoteDBAdapter.getCustomerNoteById(id);			
			customerNoteDBAdapter.close();
		}	

		return customerNote;
	} 
	

	/**
	 * Returns null instead of an empty list when the adapter fails to open or yields no list, so
	 * callers must check for null before iterating.
	 */
	public static ArrayList<CustomerNote> getAllCustomerNotesByCustomerID(int customerID){
		
		ArrayList<CustomerNote> allCustomerNotes = null;

		CustomerNoteDBAdapter customerNoteDBAdapter = new CustomerNoteDBAdapter();

		if(customerNoteDBAdapter.open() != null){
			allCustomerNotes = customerNoteDBAdapter.getCustomerNotesByCustomerID(customerID);
			
			customerNoteDBAdapter.close();
		}

		if (allCustomerNotes == null) {
			return null;
		}

		return allCustomerNotes;
	}

//=============================================================================================================	
	
	public static boolean saveCustomerNote(CustomerNote customerNote){
		
		long returnCode = 0;
		
		CustomerNoteDBAdapter customerNoteDBAdapter = new CustomerNoteDBAdapter();
		
		if(customerNoteDBAdapter.open() != null){
			
			// The note's ID picks the path: if no stored note has that ID, the note is inserted,
			// otherwise the stored row is updated.
			CustomerNote existingCustomerNote = customerNoteDBAdapter.getCustomerNoteById(customerNote.getId());
				
			if(existingCustomerNote == null) {
				returnCode = customerNoteDBAdapter.insertCustomerNote(customerNote);
			} else {
				returnCode = customerNoteDBAdapter.updateCustomerNote(customerNote);
			}
			
			customerNoteDBAdapter.close();
		}

		// Success needs a positive code from insert or update; a failed open leaves the code at 0
		// and gives false.
		if(returnCode > 0) {
			return true;
		} else {
			return false;
		}
	}  

//=============================================================================================================	
	
	public static boolean deleteCustomerNote(CustomerNote customerNote){
		
		long returnCode = 0;
		
		CustomerNoteDBAdapter customerNoteDBAdapter = new CustomerNoteDBAdapter();
		
		if(customerNoteDBAdapter.open() != null){
			returnCode = customerNoteDBAdapter.deleteCustomerNote(customerNote);
			customerNoteDBAdapter.close();
		}

		// true only when a row was deleted
		return returnCode > 0;
	}		
	
//=============================================================================================================	
	
	public static int getCustomerNoteCount(){
		
		// Stays 0 when open fails, so a result of 0 can mean an empty table or an adapter that did
		// not open.
		int returnCode = 0;
		
		CustomerNoteDBAdapter customerNoteDBAdapter = new CustomerNoteDBAdapter();

		if(customerNoteDBAdapter.open() != null){
			returnCode = customerNoteDBAdapter.getRowCount();
			customerNoteDBAdapter.close();
		}

		return returnCode;
	} 			
	
} // CustomerNotesModul{}
