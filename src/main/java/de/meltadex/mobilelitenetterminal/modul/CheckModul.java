/*
 * Runs startup and runtime checks for the terminal. checkSystemEnveroment delegates to
 * checkDatabase, which asks six table modules for their counts and fails at the first count equal
 * to Constants.NO_FIND_INDEX or at any exception, logging the exception through CommunicateModul.
 * The other checks compare the last paid order's time with the clock, validate the license file
 * under Constants.BASE_DIR_PATH against a value derived from the device key, and test for an
 * active network through the application context's ConnectivityManager.
 */
package de.meltadex.mobilelitenetterminal.modul;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.meltadex.mobilelitenetterminal.bean.PaidOrders;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.util.CryptUtil;
import de.meltadex.mobilelitenetterminal.util.DateUtils;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.FileUtil;

public class CheckModul {
	
	private static final String LOG_TAG = "CheckModul";
	private static final boolean PRINT_LOG = false;
	

	public static boolean checkSystemEnveroment() {
		
		return checkDatabase();
	}
	

	/**
	 * Returns true when there is no paid order yet. Otherwise it returns true only when the clock
	 * is no earlier than one hour before the last paid order's time, so a clock running up to an
	 * hour behind is tolerated. Example: a last payment at 12:00 passes with the clock at 11:30
	 * and fails at 10:59. An exception while reading the order or the time returns false.
	 */
	public static boolean checkDate() {
	
		long paidOrdersTimeStamp = Constants.NO_FIND_INDEX;
		long systemTimeTimeStamp = Constants.NO_FIND_INDEX;
		
		// ermittle timestamp der letzten bezahlten order
		try {
		
			PaidOrders lastPaidOrder =  PaymentModul.getLastPaidOrders();

			if (lastPaidOrder != null) {
			
				paidOrdersTimeStamp = lastPaidOrder.getDate().getTime();
				paidOrdersTimeStamp = paidOrdersTimeStamp - (60*60*1000);
					
			} else {
				return true;
			}
				
			systemTimeTimeStamp = DateUtils.getNowTimeStamp();
			
		} catch (Exception e) {
			
			return false;
		}

		
		if (paidOrdersTimeStamp <= systemTimeTimeStamp){

			return true;
		
		} else {
			
			return false;
		}
	}
	
	
	/**
	 * The counts are checked in a fixed order and the first failure skips the rest. Reading each
	 * count also loads that module's data, so an exception anywhere marks the database check as
	 * failed.
	 */
	public static boolean checkDatabase() {
	
		try {

			// in some cases can happen, that loading of db does not run so good as it expect ...
			// ### so it is needed to check all db tables, to see if all is working so far ...  
			
			if (ParkingSessionsModul.getParkingSessionsCount() == Constants.NO_FIND_INDEX) {
				
				return false; 
			}

			if (SettingsParameterModul.getSettingsParameterCount() == Constants.NO_FIND_INDEX) {
				
				return false; 
			}
			
			if (UsersModul.getUsersItemsCount() == Constants.NO_FIND_INDEX) {
				
				return false; 
			}
			
			if (CategoriesModul.getCategoriesCount() == Constants.NO_FIND_INDEX) {
				
				return false; 
			}

			if (ProductsModul.getProductsItemsCount() == Constants.NO_FIND_INDEX) {
				
				return false; 
			}
			
			if (TaxesModul.getTaxesItemsCount() == Constants.NO_FIND_INDEX) {
				
				return false; 
			}
			
			
			return true;
			
		} catch (Exception e) {
			
			CommunicateModul.saveToStartLog(e.toString());
			return false;
		}
	}
	
	
	// Alte Programmlizenz Variante  
	public static boolean checkSoftwareLizenzOld(Activity activity) {

		try {
			
			String systemKeyReaded = FileUtil.readFileAsString(Constants.BASE_DIR_PATH + Constants.LIZENZ_FILENAME_PATH);  
		    String systemKeyDecrypted = CryptUtil.decryptText(systemKeyReaded, Constants.LIZENZ_CRYPT_PASSWORD);
		    
		    // Any non-blank decrypted content counts as a valid license, and a read or decrypt
		    // exception counts as invalid.
		    if (systemKeyDecrypted != null && !systemKeyDecrypted.trim().equals("")) {
		    	
		    	// lizenz file has data
		    	return true;
		    }
		    
		    return false;
		    
		} catch (Exception e) {

			return false;
		} 		
	}
	
	// Neue Programmlizenz Variante  
	public static boolean checkSoftwareLizenzNew(Activity activity) {
		
		// Recomputes the license from the device's encrypted system key and requires exact
		// equality with the stored file content, which is compared untrimmed.
		try {
			
			String storedSystemLizenz = FileUtil.readFileAsString(Constants.BASE_DIR_PATH + Constants.LIZENZ_FILENAME_PATH);
		    String currentSystemLizenz = CheckModul.generateLizenzFromDeviceCode(DevicesUtil.getSystemKeyCrypted(activity));
		    
		    if (currentSystemLizenz != null && !currentSystemLizenz.trim().equals("") && currentSystemLizenz.equals(storedSystemLizenz)) {
		    	
		    	// generated lizenz is not empty and equals storedSystemLizenz
		    	return true;
		    }
		    
		    return false;
		    
		} catch (Exception e) {

			return false;
		} 		
	}
	
	
	/**
	 * Hashes the fixed prefix plus the device code with SHA1, upper-cases the result, keeps the
	 * characters at even indexes and joins them in blocks of four with "-". A 40-character hex
	 * digest leaves 20 characters, which gives five blocks and four dashes.
	 */
	public static String generateLizenzFromDeviceCode(String deviceCode) {
		
		// fixed prefix of the hashed lizenz code
		String lizenzCodeRawCrupted = "LIZENZ_SALT_PLACEHOLDER" + deviceCode;
		
	    String lizenzSHA1 = CryptUtil.SHA1(lizenzCodeRawCrupted);
	    lizenzSHA1 = lizenzSHA1.toUpperCase();
	    
	    String lizenzSHA1X2Replaced = "";

	    // nehme nur jedes zweites zeichen ...   
	    for (int i = 0; i < lizenzSHA1.length(); i = i + 2) {

	    	String partStr = lizenzSHA1.substring(i, i+1);
	    	
	    	lizenzSHA1X2Replaced = lizenzSHA1X2Replaced + partStr;
	    	
	    }
	    
	    String formatedLizenz = "";
	    
	    // blocks of 4 chars separated by "-"
	    for (int i = 0 ; i < lizenzSHA1X2Replaced.length(); i = i + 4) {
	    	
	    	// substring(i, i+4) needs the kept string's length to be a multiple of four, or the
	    	// last block runs past the end.
	    	formatedLizenz = formatedLizenz + lizenzSHA1X2Replaced.substring(i, i+4);
	    		    	
	    	// Adds a dash after every block except the last.
	    	if (i < lizenzSHA1X2Replaced.length() - 4) {
	    		formatedLizenz = formatedLizenz + "-";
	    	}
	    }
		
		return formatedLizenz;
	}
	
	
	/**
	 * Performs the same read and decrypt as checkSoftwareLizenzOld with the fixed license
	 * password, but returns the decrypted text instead of a boolean.
	 */
	public static String getSoftwareLizenzKey(Activity activity) {
		
		String systemKeyReaded = FileUtil.readFileAsString(Constants.BASE_DIR_PATH + Constants.LIZENZ_FILENAME_PATH);  
	    String systemKeyDecrypted = CryptUtil.decryptText(systemKeyReaded, Constants.LIZENZ_CRYPT_PASSWORD);
	    
		return systemKeyDecrypted;
	}
	
	
	/**
	 * Returns the raw file content without decrypting it.
	 */
	public static String getSoftwareLizenzKeyCrupted(Activity activity) {
		
		return FileUtil.readFileAsString(Constants.BASE_DIR_PATH + Constants.LIZENZ_FILENAME_PATH); 
	}
	

	/**
	 * Checks only that Android reports an active network entry, not its connected state. Any
	 * exception, such as a missing context, leads to false.
	 */
	public static boolean isNetworkConnect() {

		try {
		
			ConnectivityManager connectivityManager = (ConnectivityManager)Constants.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			
			if (activeNetworkInfo != null) {
	
				return true;
					
			}
		
		} catch (Exception e) {}
		

		return false;
	}
	

	
}
