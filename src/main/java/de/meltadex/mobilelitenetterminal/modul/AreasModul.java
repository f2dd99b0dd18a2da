/*
 * Reads areas from the shared in-memory list MemoryDBModul.ALL_DB_AREAS. getAllAreas uses that
 * list when it has entries, and fetches and converts areas from the REST server only when it is
 * null or empty, without storing the fetched result back. The lookups by id, mode and name scan
 * the in-memory list alone, with no server fallback, and return the first match or null.
 * getAreaNamesArrayFromAreas turns any area list into a parallel name array, and
 * getAllAreaNamesArray feeds it the result of getAllAreas.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.Area;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;

import java.util.ArrayList;

public class AreasModul {

	private static final String LOG_TAG = "AreasModul";
	private static final boolean PRINT_LOG = false;

	
	/**
	 * When the memory list has entries, the shared list object itself is returned, so a caller
	 * that changes the returned list changes MemoryDBModul's list. Otherwise the result is a newly
	 * fetched list, replaced by an empty one when the conversion yields null, so callers never get
	 * null.
	 */
	public static ArrayList<Area> getAllAreas() {

		// ########### read AllAreas from MemoryDB ##############
		if (MemoryDBModul.ALL_DB_AREAS != null  && MemoryDBModul.ALL_DB_AREAS.size() > 0) {
			
			return  MemoryDBModul.ALL_DB_AREAS;
		}

		// ########## read data from server #### 
		ArrayList<Area> allAreas = RESTWrapperBeansConverter.convertAreaWrapperListToAreaList(RESTModul.getRESTAreasList(Constants.SERVER_IP, Constants.REST_SERVER_PORT));
		
		
		// wenn  allAreas null, erstelle Leere Liste. 
		// so ist doch sichergestelt, das nichts auf null caschen kann  
		if (allAreas == null) {	  
			allAreas =  new ArrayList<Area>();
		}
		
		return allAreas;
	}
	

	public static String[] getAllAreaNamesArray() {
		
		return getAreaNamesArrayFromAreas(AreasModul.getAllAreas());
	}
	
	
	/**
	 * The array gets one slot per list entry, so each index lines up with the list. A null entry
	 * leaves its slot null, and a null list gives an empty array. Example: [Bar, null, Kitchen]
	 * gives {"Bar", null, "Kitchen"}.
	 */
	public static String[] getAreaNamesArrayFromAreas(ArrayList<Area> areas) {
		
    	int areasCount = 0;
    	        	
    	if (areas != null) {
    		areasCount = areas.size();
    	}    	
    	String[] areaNamesArray = new String[areasCount];
    	
        for ( int i = 0;  i < areasCount; i++ ) {
        	
        	Area area = areas.get(i);

        	if (area != null) {
             	areaNamesArray[i] = area.getAreaName(); 
        	}
        }
    	return areaNamesArray;
	}
	

	/**
	 * Scans the in-memory list only and returns the first area whose id matches. Because there is
	 * no server fallback, an empty memory list yields null even when the server has the area.
	 */
	public static Area getAreaById(int areaId) {
		
		int areasCount = MemoryDBModul.ALL_DB_AREAS.size();
		
		for (int i = 0; i < areasCount; i++) {
			
			Area area = MemoryDBModul.ALL_DB_AREAS.get(i);
			if (area != null && area.getAreaId() == areaId) {
				return area;
			}
		}
		
		return null;
	}

	
	/**
	 * Same first-match scan as getAreaById but on the area mode, so when several areas share a
	 * mode the earliest one in the list wins.
	 */
	public static Area getAreaByMode(int areaMode) {
		
		int areasCount = MemoryDBModul.ALL_DB_AREAS.size();
		
		for (int i = 0; i < areasCount; i++) {
			
			Area area = MemoryDBModul.ALL_DB_AREAS.get(i);
			
			if (area != null && area.getAreaMode() == areaMode) {
				return area;
			}
		}
		
		return null;
	}
	

	/**
	 * Compares with String.equals on the stored name, so the match is exact and case-sensitive,
	 * and a null argument matches nothing.
	 */
	public static Area getAreaByName(String areaName) {
		
		int areasCount = MemoryDBModul.ALL_DB_AREAS.size();
		
		for (int i = 0; i < areasCount; i++) {
			
			Area area = MemoryDBModul.ALL_DB_AREAS.get(i);
			
			if (area != null && area.getAreaName().equals(areaName)) {
				return area;
			}
		}
		
		return null;
	}
	

	/**
	 * Parses the text with ParserUtils.getIntFromString and delegates to the int overload, so an
	 * unparsable string resolves to whatever number that parser returns for it.
	 */
	public static Area getAreaById(String areaId) {
		
		return getAreaById(ParserUtils.getIntFromString(areaId));
	}
	


	/**
	 * Any exception while reading the list, for example before it has been set, is swallowed and
	 * reported as a count of 0.
	 */
	public static int getAreasCount() {
		
		int areasCount = 0; 
		
		try {
			areasCount = MemoryDBModul.ALL_DB_AREAS.size();
		} catch (Exception e) {}
		
		return areasCount;
	}
	

	public static boolean checkAreasTableStructur() {
		
		return true;
	}
	
}
