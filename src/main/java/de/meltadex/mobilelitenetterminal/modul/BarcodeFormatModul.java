/*
 * Finds which barcode format a scanned code belongs to and attaches each format's field list from
 * BarcodeFormatFieldModul. selectBarcodeFormatByScannedBarcode trims the scan and asks
 * getAllBarcodeFormatsByLength for the formats whose configured length equals the scan length.
 * That method in turn keeps only formats that have at least one field. The first remaining format
 * whose trimmed prefix matches the start of the scan is chosen. Format data comes from
 * MemoryDBModul.ALL_DB_BARCODE_FORMATS or, when that list is empty, from the REST server.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.BarcodeFormat;
import de.meltadex.mobilelitenetterminal.bean.BarcodeFormatField;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;

import java.util.ArrayList;

public class BarcodeFormatModul {

	private static final String LOG_TAG = "BarcodeFormatModul";
	private static final boolean PRINT_LOG = true;
	
	
	/**
	 * Returns null for null or blank input and when no candidate matches. Example: the scan "
	 * 123456 " is trimmed to length 6, and among the length-6 formats that have fields, one with
	 * prefix "12" matches because substring(0, 2) is "12". When several prefixes match, list order
	 * decides.
	 */
	public static BarcodeFormat selectBarcodeFormatByScannedBarcode(String scannedBarcode) {
		
		if (scannedBarcode == null || scannedBarcode.trim().equals("")) {
			
			return null;
		}

		// Both the length filter and the prefix comparison use the trimmed text, so leading or
		// trailing spaces do not change which format is selected.
		scannedBarcode = scannedBarcode.trim();

		ArrayList<BarcodeFormat> allBarcodeFormatsByLength = getAllBarcodeFormatsByLength(scannedBarcode.length());

		if (allBarcodeFormatsByLength == null) {
			
			return null;
		}

		
		for (int i = 0; i < allBarcodeFormatsByLength.size(); i++) {
		
		    BarcodeFormat currentBarcodeFormat = allBarcodeFormatsByLength.get(i);
		    
		    if (currentBarcodeFormat != null) {
		    	
			    // The stored prefix is trimmed before its length is taken, so padding in the
			    // format data does not widen the compared part of the scan.
			    String formatPrefix       = currentBarcodeFormat.getBarcodeFormatPrefix().trim();
			    
			    String scannedBarcodePrefix = scannedBarcode.substring(0, formatPrefix.length());

			    if (formatPrefix.equals(scannedBarcodePrefix)) {
			    	
			    	return currentBarcodeFormat;
			    }
		    }
		}
		
		return null;
	}
	
	
	public static int getBarcodeFormatsCount() {
		
		if (MemoryDBModul.ALL_DB_BARCODE_FORMATS != null && MemoryDBModul.ALL_DB_BARCODE_FORMATS.size() > 0) {
			return MemoryDBModul.ALL_DB_BARCODE_FORMATS.size();
		}
		return 0;
	}
	
	
	
	public static ArrayList<BarcodeFormat> getAllBarcodeFormats() {

		// ########### read AllBarcodeFormat from MemoryDB ##############
		if (MemoryDBModul.ALL_DB_BARCODE_FORMATS != null  && MemoryDBModul.ALL_DB_BARCODE_FORMATS.size() > 0) {
			
			return  MemoryDBModul.ALL_DB_BARCODE_FORMATS;
		}

		// ########## read data from server #### 
		ArrayList<BarcodeFormat> allFormats = RESTWrapperBeansConverter.convertBarcodeFormatsWrapperListToBarcodeFormatList(RESTModul.getRESTBarcodeFormatsList(Constants.SERVER_IP, Constants.REST_SERVER_PORT));

		
		// wenn  BarcodeFormat null, erstelle Leere Liste. 
		// so ist doch sichergestelt, das nichts auf null caschen kann  
		if (allFormats == null) {	  
			allFormats =  new ArrayList<BarcodeFormat>();
		}
		
		return allFormats;
	}
	

	/**
	 * Builds a new list with only the formats that have at least one field, and sets each kept
	 * format's field list on the original object. Formats without fields are dropped, so a scan
	 * can never select them. A null input gives null.
	 */
	public static ArrayList<BarcodeFormat> setFieldsToBarcodeFormatList(ArrayList<BarcodeFormat> barcodeFormats) {
		
		if (barcodeFormats == null) {
			
			return null;
		}

		ArrayList<BarcodeFormat> resultBarcodeFormats = new ArrayList<BarcodeFormat>();
		
	    for (int i = 0; i < barcodeFormats.size(); i++) {
		
	    	BarcodeFormat barcodeFormat = barcodeFormats.get(i);

	    	if (barcodeFormat != null) {

	    		ArrayList<BarcodeFormatField> barcodeFormatFields = BarcodeFormatFieldModul.getAllBarcodeFormatFieldsByFormatId(barcodeFormat.getId());
	    		
	    		if (barcodeFormatFields != null && barcodeFormatFields.size() != 0) {
	    			
	    			barcodeFormat.setBarcodeFormatFieldsList(barcodeFormatFields);
	    			resultBarcodeFormats.add(barcodeFormat);
	    		}	    		
	    	}
	    }
	    
	    return resultBarcodeFormats;
	}
	

	/**
	 * Unlike the list variant, this keeps a format whose field list is empty, because only a null
	 * field list makes it return null.
	 */
	public static BarcodeFormat setFieldsToBarcodeFormat(BarcodeFormat barcodeFormat) {
		
		if (barcodeFormat == null) {
			return null;
		}
		
		ArrayList<BarcodeFormatField> barcodeFormatFields = BarcodeFormatFieldModul.getAllBarcodeFormatFieldsByFormatId(barcodeFormat.getId());
			
		if (barcodeFormatFields == null) {
			return null;
		}
		    	    		
	    barcodeFormat.setBarcodeFormatFieldsList(barcodeFormatFields);
	    
	    return barcodeFormat;
	}


	/**
	 * Filters by exact configured length, then passes the matches through
	 * setFieldsToBarcodeFormatList. The result therefore holds only formats with fields, and it is
	 * never null because the list handed over is never null.
	 */
	public static ArrayList<BarcodeFormat> getAllBarcodeFormatsByLength(int barcodeLength) {
		
		ArrayList<BarcodeFormat> allBarcodeFormats = getAllBarcodeFormats();

		ArrayList<BarcodeFormat> resultBarcodeFormats = new ArrayList<BarcodeFormat>();

		for (int i = 0; i < allBarcodeFormats.size(); i++) {
			
			BarcodeFormat barcodeFormat = allBarcodeFormats.get(i);
			
			if (barcodeFormat != null && barcodeFormat.getBarcodeFormatLength() == barcodeLength) {
				
				resultBarcodeFormats.add(barcodeFormat);
			}		
		}
		
		return setFieldsToBarcodeFormatList(resultBarcodeFormats);
	}
	

	/**
	 * First-match lookup by id over getAllBarcodeFormats. It does not attach fields, so the
	 * format's field list is whatever an earlier call left on it.
	 */
	public static BarcodeFormat getBarcodeFormatById(int barcodeFormatId) {
		
		ArrayList<BarcodeFormat> allBarcodeFormats = getAllBarcodeFormats();
		
		for (BarcodeFormat barcodeFormat: allBarcodeFormats) {
			
			if (barcodeFormat != null && barcodeFormat.getId() == barcodeFormatId) {
				return barcodeFormat;
			}
		}
		
		return null;
	}
	
	
	public static BarcodeFormat getBarcodeFormatById(String barcodeFormatId) {
		
		return getBarcodeFormatById(ParserUtils.getIntFromString(barcodeFormatId));
	}
	

}
