/*
 * Handles the customer notes dialog: cancel closes it, OK saves the typed note for the order's
 * current customer, and print sends all of that customer's notes to the printer. The customer
 * always comes from activity.orderItemsList. The customer dialog sets it there before opening this
 * dialog.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.bean.CustomerNote;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.CustomerNotesDialog;
import de.meltadex.mobilelitenetterminal.modul.CustomerNotesModul;
import de.meltadex.mobilelitenetterminal.modul.PrintModul;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class CustomerNotesDialogButtonsListener implements View.OnTouchListener {
    
	    private static final String LOG_TAG = "AddNewCustomerDialog_ControlButtonsListener";
	    private static final boolean PRINT_LOG = false;
	    /**
	     * Not read by the shown code.
	     */
	    private String errorMessage = "";
	   
	    public MainActivity activity;
	    public CustomerNotesDialog parentDialog;
		
		public CustomerNotesDialogButtonsListener(MainActivity activity, CustomerNotesDialog parentDialog) {
			super();
			this.activity = activity;
			this.parentDialog = parentDialog;
		}


		@Override
		public boolean onTouch(View v, MotionEvent event) {
            
			 if (event.getAction() == MotionEvent.ACTION_UP) {	
				 
				 TextView buttonView = (TextView) v;	
				 
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)){
					
					this.parentDialog.dismiss();
					return false;
					
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)){	  
						 
						 addNewCustomerNote();
						 return false;
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_PRINT_CUSTOMER_NOTES_BUTTON_TAG)){
					 
					 this.printCustomerNotes();				 
				 }
				 
			 }
			return false;
		}
		
		
		/**
		 * Returns silently when the order has no customer or no notes are found for its id.
		 */
		private void printCustomerNotes(){
            
			Customer customer = this.activity.orderItemsList.getCustomer();	
			if(customer == null){
				return;
			}
            
			ArrayList<CustomerNote> customerNotes = CustomerNotesModul.getAllCustomerNotesByCustomerID(customer.getId());
			if(customerNotes == null || customerNotes.size() == 0){
				return;
			}
			
			PrintModul.printCustomerNotes(customer, customerNotes);	
		}
		
		/**
		 * On a save failure an alert is shown, but the list is still redrawn and the input field
		 * emptied. In that case the typed text is lost.
		 */
		private void addNewCustomerNote(){
			
			if(!checkCustomersNoteInput()){
				StringsUtil.showAlertMessageFromResource(this.activity, R.string.add_new_customer_note_false_values);
				return;
			}
			
			boolean saveResult = CustomerNotesModul.saveCustomerNote(createCustomerNoteFromForm());
			
			if(!saveResult){				
				StringsUtil.showAlertMessageFromResource(this.activity, R.string.add_new_customer_note_save_error);	
			}
			
			this.parentDialog.showCustomerNotesTexts();
			
			this.parentDialog.newCustomerNote.setText("");
			
		}		
		
		
		/**
		 * Only the empty string is rejected. A note of just spaces, such as "  ", passes.
		 */
		private boolean checkCustomersNoteInput(){
			
			String newCustomerNote = this.parentDialog.newCustomerNote.getEditableText().toString();
			
			boolean emptyNote = (newCustomerNote == null || newCustomerNote.equals("")) ? true : false;
			
			if (emptyNote){
				return false;
			}
				
			return true;			
	    }
		
		
		/**
		 * Requires a customer on the order list, since getId and getCustomerName are called
		 * without a null check. The author is the logged-in user's name from the session.
		 */
		private CustomerNote createCustomerNoteFromForm(){
			
			Customer customer = this.activity.orderItemsList.getCustomer();			
			String userName = this.activity.activitysSession.getLoggedUserName();
			
			CustomerNote customerNote = new CustomerNote();
			customerNote.setCustomerNote(this.parentDialog.newCustomerNote.getEditableText().toString());
			
			customerNote.setCustomerID(customer.getId());
			customerNote.setUserName(userName);		
			customerNote.setCustomerName(customer.getCustomerName());
			
			return customerNote;			
		}
		
}
