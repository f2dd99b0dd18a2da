/*
 * Serves barcode format fields from MemoryDBModul.ALL_DB_BARCODE_FORMAT_FIELDS, and falls back to
 * a REST fetch through RESTWrapperBeansConverter when that list is null or empty. The filter and
 * id lookups go through getAllBarcodeFormatFields, so unlike the area lookups they also work from
 * server data. While the memory list is empty, each lookup issues a new server request.
 * BarcodeFormatModul uses the per-format filter to attach fields to formats.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.BarcodeFormatField;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;

import java.util.ArrayList;

public class BarcodeFormatFieldModul {

	private static final String LOG_TAG = "BarcodeFormatFieldFieldModul";
	private static final boolean PRINT_LOG = false;

	
	/**
	 * Looks only at the in-memory list and never triggers a server fetch, so it reports 0 while
	 * memory is empty even when the server has fields.
	 */
	public static int getBarcodeFormatFieldsCount() {
		
		if (MemoryDBModul.ALL_DB_BARCODE_FORMAT_FIELDS != null && MemoryDBModul.ALL_DB_BARCODE_FORMAT_FIELDS.size() > 0) {
			return MemoryDBModul.ALL_DB_BARCODE_FORMAT_FIELDS.size();
		}
		return 0;
	}
	
	
	public static ArrayList<BarcodeFormatField> getAllBarcodeFormatFields() {

		// ########### read AllBarcodeFormatFields from MemoryDB ##############
		if (MemoryDBModul.ALL_DB_BARCODE_FORMAT_FIELDS != null  && MemoryDBModul.ALL_DB_BARCODE_FORMAT_FIELDS.size() > 0) {
			
			return  MemoryDBModul.ALL_DB_BARCODE_FORMAT_FIELDS;
		}

		// ########## read data from server #### 
		ArrayList<BarcodeFormatField> allFormatFields = RESTWrapperBeansConverter.convertBarcodeFormatFieldsWrapperListToBarcodeFormatFieldList(RESTModul.getRESTBarcodeFormatFieldsList(Constants.SERVER_IP, Constants.REST_SERVER_PORT));

		
		// wenn  BarcodeFormatFields null, erstelle Leere Liste. 
		// so ist doch sichergestelt, das nichts auf null caschen kann  
		if (allFormatFields == null) {	  
			allFormatFields =  new ArrayList<BarcodeFormatField>();
		}
		
		return allFormatFields;
	}
	

	/**
	 * Always returns a new list holding every field whose format id equals formatId, in list
	 * order. No match gives an empty list, which BarcodeFormatModul treats as a format without
	 * fields.
	 */
	public static ArrayList<BarcodeFormatField> getAllBarcodeFormatFieldsByFormatId(int formatId) {
		
		ArrayList<BarcodeFormatField> allBarcodeFormatFields = getAllBarcodeFormatFields();
		
		ArrayList<BarcodeFormatField> resultBarcodeFormatFields = new ArrayList<BarcodeFormatField>();

		for (BarcodeFormatField barcodeFormatField: allBarcodeFormatFields) {
			
			if (barcodeFormatField != null && barcodeFormatField.getBarcodeFormatID() == formatId) {
				resultBarcodeFormatFields.add(barcodeFormatField);
			}
		}		
		
		return resultBarcodeFormatFields;
	}
	

	/**
	 * Returns the first field with the given id, whether it comes from memory or from the server,
	 * or null when none matches.
	 */
	public static BarcodeFormatField getBarcodeFormatFieldById(int barcodeFormatFieldId) {
		
		ArrayList<BarcodeFormatField> allBarcodeFormatFields = getAllBarcodeFormatFields();
		
		for (BarcodeFormatField barcodeFormatField: allBarcodeFormatFields) {
			
			if (barcodeFormatField != null && barcodeFormatField.getId() == barcodeFormatFieldId) {
				return barcodeFormatField;
			}
		}
		
		return null;
	}
	
	
	/**
	 * Parses the text id with ParserUtils.getIntFromString and delegates to the int lookup.
	 */
	public static BarcodeFormatField getBarcodeFormatFieldById(String barcodeFormatFieldId) {
		
		return getBarcodeFormatFieldById(ParserUtils.getIntFromString(barcodeFormatFieldId));
	}
	

}
