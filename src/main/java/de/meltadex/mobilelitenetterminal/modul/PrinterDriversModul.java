/*
 * Supplies printer drivers, taken from the MemoryDBModul list when it has entries and otherwise
 * fetched over REST and converted to PrinterDriver beans. On top of that it offers a name array,
 * lookups by ID or name, and a count. Every lookup goes through getAllPrinterDriversFromDB, so
 * while the cache is empty each call makes a REST request.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.PrinterDriver;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;

public class PrinterDriversModul {

	private static final String LOG_TAG = "PrinterDriversModul";

	private static final boolean PRINT_LOG = false;


	/**
	 * A cache with entries is returned as the same list object. A fetched list is not stored back
	 * into the cache here.
	 */
	public static ArrayList<PrinterDriver> getAllPrinterDriversFromDB() {
		
		if(MemoryDBModul.ALL_DB_PRINTER_DRIVERS != null && MemoryDBModul.ALL_DB_PRINTER_DRIVERS.size() > 0) {
			return MemoryDBModul.ALL_DB_PRINTER_DRIVERS;
		}
		
		return RESTWrapperBeansConverter.convertPrinterDriverWrapperListToPrinterDriverList(RESTModul.getRESTPrinterDriversList(Constants.SERVER_IP, Constants.REST_SERVER_PORT));
	}

	
	
	public static ArrayList<PrinterDriver> getAllPrinterDrivers() {
		return getAllPrinterDriversFromDB();
	}

	public static String[] getAllPrinterDriverNamesArray() {		
		ArrayList<PrinterDriver> printerDrivers = getAllPrinterDrivers();
		return getPrinterDriverNamesArrayFromPrinterDrivers(printerDrivers);
	}

	/**
	 * A null list gives an empty array. A null entry leaves a null name at its index.
	 */
	public static String[] getPrinterDriverNamesArrayFromPrinterDrivers(ArrayList<PrinterDriver> printerDrivers) {
		
		int printerDriversCount = printerDrivers != null ? printerDrivers.size() : 0;
		String[] printerDriverNames = new String[printerDriversCount];
		PrinterDriver printerDriver = null;
		for(int i=0; i < printerDriversCount; i++) {
			printerDriver = printerDrivers.get(i);
			if(printerDriver != null) {
				printerDriverNames[i] = printerDriver.getPrinterName();
			}
		}
		
		return printerDriverNames;
	}
	

	/**
	 * Parses the text with ParserUtils and delegates to the int overload.
	 */
	public static PrinterDriver getPrinterDriverById(String printerDriverIdAsString) {
		int printerDriverId = ParserUtils.getIntFromString(printerDriverIdAsString);
		return  getPrinterDriverById(printerDriverId);
	}
	
	/**
	 * Returns the first driver with the ID, or null if none has it.
	 */
	public static PrinterDriver getPrinterDriverById(int printerDriverId) {
		ArrayList<PrinterDriver> allPrinterDrivers = getAllPrinterDriversFromDB();
		PrinterDriver printerDriver = null;
		int count = allPrinterDrivers.size();
		for(int i = 0; i < count; i++) {
			printerDriver = allPrinterDrivers.get(i); 
			if(printerDriver != null && printerDriver.getPrinterId() == printerDriverId) {
				return printerDriver;
			}
		}
		return null;
	}
	
	/**
	 * The search name is passed through StringsUtil.setSpicialChars before an exact equals against
	 * the stored names, so stored names must match the converted form. A null name is not
	 * converted.
	 */
	public static PrinterDriver getPrinterDriverByName(String printerName) {
		
		if(printerName != null) {
			printerName = StringsUtil.setSpicialChars(printerName);
		}
		
		PrinterDriver printerDriver = null;
		ArrayList<PrinterDriver> allPrinterDrivers = getAllPrinterDriversFromDB();
		int count = allPrinterDrivers.size();
		for(int i = 0; i < count; i++) {
			PrinterDriver pD= allPrinterDrivers.get(i); 
			if(pD != null && pD.getPrinterName().equals(printerName)) {
				printerDriver = pD;
				break;
			}
		}
		return printerDriver;
	}

	/**
	 * Any exception raised while fetching or sizing the list, including a null result, is
	 * swallowed and gives 0.
	 */
	public static int getPrinterDriverCount() {
		int count = 0;
		try {
			count = getAllPrinterDriversFromDB().size();
		} catch(Exception e) {
			
		}
		
		return count;
	}

	
	
	public static boolean checkPrinterDriversStructur() {
		
		// TODO
		return true;
	}

}
