/*
 * Reads and writes card payment types through ECPaymentTypeDBAdapter and turns them into name
 * arrays for selection lists and into CSV text. Each database method opens a fresh adapter, acts
 * only when open() gives non-null, and closes it again. The array from
 * getECPaymentTypesNamesArray() holds a default name at index 0, while
 * getECPaymentTypeNumberByName() returns a position in the unshifted list from
 * getAllECPaymentTypes(), so callers that combine the two must allow for an offset of one.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.ECPaymentType;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.ECPaymentTypeDBAdapter;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;

public class ECPaymentTypesModul {
	
	private static final String LOG_TAG = "ECPaymentTypesModul";
	private static final boolean PRINT_LOG = false;
	

	/**
	 * Stays 0 when open fails, so 0 can mean an empty table or an adapter that did not open.
	 */
	public static int getECPaymentTypesCount(){
		int returnCount = 0;
		
		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();
		if(ecPaymentTypeDBAdapter.open() != null){
			returnCount = ecPaymentTypeDBAdapter.getRowCount();
			ecPaymentTypeDBAdapter.close();
		}
    	
		return returnCount;
	} 	
	
	
	/**
	 * Returns null rather than an empty list on failure;
	 * getECPaymentTypesNamesArrayFromECPaymentTypes accepts that null and turns it into an empty
	 * array.
	 */
	public static ArrayList<ECPaymentType> getAllECPaymentTypes() {
		
		ArrayList<ECPaymentType> allECPaymentTypes = null;

		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();
		if(ecPaymentTypeDBAdapter.open() != null){

			allECPaymentTypes = ecPaymentTypeDBAdapter.getAllECPaymentTypes();
			
			ecPaymentTypeDBAdapter.close();
		} 

		if (allECPaymentTypes == null) {
			return null;
		}

		return allECPaymentTypes;
	}


	public static ECPaymentType getECPaymentTypeById(int id){

		ECPaymentType ecPaymentType = null;
		
		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();

		if(ecPaymentTypeDBAdapter.open() != null){

			ecPaymentType = ecPaymentTypeDBAdapter.getECPaymentTypeById(id);
		
			ecPaymentTypeDBAdapter.close();
		}

		return ecPaymentType;
	}
	

	/**
	 * Parses the string to an int with ParserUtils and hands the result to the int overload.
	 */
	public static ECPaymentType getECPaymentTypeById(String ecPaymentTypeId){

		int value = ParserUtils.getIntFromString(ecPaymentTypeId);
		return ECPaymentTypesModul.getECPaymentTypeById(value);
	}
	
	
	/**
	 * Uses the name exactly as given; getECPaymentTypeNumberByName trims it before calling this.
	 */
	public static ECPaymentType getECPaymentTypeByName(String ecPaymentTypeName){

		ECPaymentType ecPaymentType = null;
		
		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();

		if(ecPaymentTypeDBAdapter.open() != null){

			ecPaymentType = ecPaymentTypeDBAdapter.getECPaymentTypeByName(ecPaymentTypeName);
			
			ecPaymentTypeDBAdapter.close();
		}

		return ecPaymentType;
	}
	

	
	/**
	 * Returns the list index of the named type, or 0 when the name is null or unknown or the
	 * adapter fails. Example: with stored types A (ID 3) and B (ID 7) in that order, " B " is
	 * trimmed to "B", found with ID 7, and matched at index 1, so 1 is returned. Because 0 also
	 * means the first entry, an unknown name cannot be told apart from the first type.
	 */
	public static int getECPaymentTypeNumberByName(String ecPaymentTypeName) {
		
		int ecPaymentTypeNumber = 0;
		
		if (ecPaymentTypeName == null) {
			return ecPaymentTypeNumber;
		}
		
		ecPaymentTypeName = ecPaymentTypeName.trim();
		
		ECPaymentType ecPaymentType = ECPaymentTypesModul.getECPaymentTypeByName(ecPaymentTypeName);
		
		// Opens the adapter a second time; the number is found by matching IDs, so the order of
		// this list decides the result.
		ArrayList<ECPaymentType> allECPaymentTypes = ECPaymentTypesModul.getAllECPaymentTypes();

		if (allECPaymentTypes == null || ecPaymentType == null) {
			return ecPaymentTypeNumber;
		}
		
		ECPaymentType currentECPaymentType = null;
		
		int maxNumber = allECPaymentTypes.size();
		
		for(int i = 0; i < maxNumber; i++) {
			currentECPaymentType = allECPaymentTypes.get(i);

			if (currentECPaymentType != null) {
				if (currentECPaymentType.getECPaymentTypeId() == ecPaymentType.getECPaymentTypeId()) {
					ecPaymentTypeNumber = i;
					break;
				}
			}
		}
		
		return ecPaymentTypeNumber;
	}
	

	/**
	 * Null input gives an empty array. A null entry leaves null at its index, so every name keeps
	 * the same position as its type in the list.
	 */
	public static String[] getECPaymentTypesNamesArrayFromECPaymentTypes(ArrayList<ECPaymentType> allECPaymentTypesVector) {
       
		String[] allECPaymentTypesNames = null;

		if (allECPaymentTypesVector == null) {
			return new String[0];
		}
		
		allECPaymentTypesNames = new String[allECPaymentTypesVector.size()];
		
		ECPaymentType ecPaymentType = null;
		
		for (int i = 0; i < allECPaymentTypesVector.size(); i++) {
			ecPaymentType = allECPaymentTypesVector.get(i);
			if (ecPaymentType != null) {
				allECPaymentTypesNames[i] = ecPaymentType.getECPaymentTypeName();
			}
		}
		
		return allECPaymentTypesNames;
	}

	
	public static String[] getECPaymentTypesNamesArray() {

		ArrayList<ECPaymentType> allECPaymentTypes = ECPaymentTypesModul.getAllECPaymentTypes();

		String[] allECPaymentTypesNames = ECPaymentTypesModul.getECPaymentTypesNamesArrayFromECPaymentTypes(allECPaymentTypes);
		
		// One extra slot for the default name, so the stored names move up by one. Example: stored
		// types X and Y give [default, X, Y].
		String[] allECPaymentTypesNamesWithDefault = new String[allECPaymentTypesNames.length + 1];
		
		// erster Eintrag ist der Standardname aus den Ressourcen
		allECPaymentTypesNamesWithDefault[0] = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.payment_orders_mode_ec_card_default_name);
		
		for (int i = 0; i < allECPaymentTypesNames.length; i++) {
			allECPaymentTypesNamesWithDefault[i + 1] = allECPaymentTypesNames[i];
		}
		
		return allECPaymentTypesNamesWithDefault;
	}


//=============================================================================================================	
	
	public static boolean saveECPaymentType(ECPaymentType ecPaymentType){
		
		long returnCode = 0;
		
		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();
		
		if(ecPaymentTypeDBAdapter.open() != null){
			
			// The type's ID picks the path: if no row with that ECPaymentTypeId exists, the type
			// is inserted, otherwise it is updated.
			ECPaymentType existingECPaymentType = ecPaymentTypeDBAdapter.getECPaymentTypeById(ecPaymentType.getECPaymentTypeId());
				
			if(existingECPaymentType == null) {
				returnCode = ecPaymentTypeDBAdapter.insertECPaymentType(ecPaymentType);
			} else {
				returnCode = ecPaymentTypeDBAdapter.updateECPaymentType(ecPaymentType);
			}
			
			ecPaymentTypeDBAdapter.close();
		}

		// A failed open leaves the code at 0, which gives false.
		if(returnCode > 0) {
			return true;
		} else {
			return false;
		}
	}


	
	public static boolean deleteECPaymentType(ECPaymentType ecPaymentType){
		
		long returnCode = 0;
		
		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();
		
		if(ecPaymentTypeDBAdapter.open() != null){
			returnCode = ecPaymentTypeDBAdapter.deleteECPaymentType(ecPaymentType);
			ecPaymentTypeDBAdapter.close();
		}

		// true only when a row was deleted
		return returnCode > 0;
	}

	
	

	public static boolean deleteAllECPaymentTypes(){
		
		// Starts at -1 so that a failed open gives false, while a delete that removes no rows
		// returns 0 and still counts as success.
		long returnCode = -1;
		
		ECPaymentTypeDBAdapter ecPaymentTypeDBAdapter = new ECPaymentTypeDBAdapter();
		
		if(ecPaymentTypeDBAdapter.open() != null){
			returnCode = ecPaymentTypeDBAdapter.deleteAllECPaymentTypes();
			ecPaymentTypeDBAdapter.close();
		}

		// true when the delete ran, also on an empty table
		return returnCode >= 0;
	}	
	
//=============================================================================================================	
	
	public static String getCSVFromECPaymentTypesVector(ArrayList<ECPaymentType> allECPaymentTypesVector ) {

		// Each non-null type adds its toCSV() text followed by Constants.LINE_END, and null
		// entries are skipped. Example: types a and b give a + LINE_END + b + LINE_END. Null input
		// returns the empty string.
		String allECPaymentTypesText = "";

		if (allECPaymentTypesVector == null) {
			return allECPaymentTypesText;
		}

		ECPaymentType ecPaymentType = null;

		for (int i = 0; i < allECPaymentTypesVector.size(); i++) {

			ecPaymentType = allECPaymentTypesVector.get(i);

			if (ecPaymentType != null) {
				allECPaymentTypesText = allECPaymentTypesText + ecPaymentType.toCSV() + Constants.LINE_END;
			}
		}
		
		return allECPaymentTypesText;
	}
	
	
	
} // ECPaymentTypesModul {}
