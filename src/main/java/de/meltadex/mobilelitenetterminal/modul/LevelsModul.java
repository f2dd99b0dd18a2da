/*
 * Looks up levels held in the shared in-memory list MemoryDBModul.ALL_DB_LEVELS. Only getAllLevels
 * falls back to the REST server, and only when that list is null or empty. The lookups by id and
 * by name scan the in-memory list from the start and return the first match or null, without
 * consulting the server.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.Level;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;

import java.util.ArrayList;

public class LevelsModul {

	private static final String LOG_TAG = "LevelsModul";
	private static final boolean PRINT_LOG = false;

	
	public static int getLevelsCount(){

		int levelsCount = 0;
		
		try{
			// Any exception from reading the size, such as one caused by a null list, is reported
			// as a count of 0.
			levelsCount = MemoryDBModul.ALL_DB_LEVELS.size();
		}
		catch( Exception exp ){
			levelsCount = 0;
		}
		
		return levelsCount;
	}
	
	
	public static ArrayList<Level> getAllLevels(){
		
		// A non-empty cache is returned itself, so callers that modify the result modify the
		// shared list. The server result is not stored in MemoryDBModul here, so every call made
		// while the cache is empty queries the server again. A null conversion result becomes an
		// empty list.
		if( MemoryDBModul.ALL_DB_LEVELS != null && MemoryDBModul.ALL_DB_LEVELS.size() > 0 ){
			
			return MemoryDBModul.ALL_DB_LEVELS;
		}
		else{
			
			// get data from server and convert to local beans
			ArrayList<Level> levels = RESTWrapperBeansConverter.convertLevelWrapperListToLevelList( RESTModul.getRESTLevelsList( Constants.SERVER_IP, Constants.REST_SERVER_PORT ) );
			if( levels == null ) levels = new ArrayList<Level>();
			
			return levels;
		}
	}

	/**
	 * The array has one slot per input element. A null Level leaves its slot null, and a null list
	 * yields an empty array.
	 */
	public static String[] getLevelNamesArrayFromLevels( ArrayList<Level> levels ){
		
		Level level;
		String[] levelNamesArray;

		int levelNamesCount = 0;
		
		if( levels != null ){
			
			levelNamesCount = levels.size();
		}
		else levelNamesCount = 0;
		
		levelNamesArray = new String[ levelNamesCount ];
		
		for( int i = 0; i<levelNamesCount; i++ ){
		
			level = levels.get( i );
			if( level != null ){

				levelNamesArray[i] = level.getLevelName();
			}				
		}
		
		return levelNamesArray;
	}

	/**
	 * Requires ALL_DB_LEVELS to be non-null. Null entries are skipped, and the first level with a
	 * matching id is returned.
	 */
	public static Level getLevelById( int levelIdValue ){
		
		int levelsCount;
		
		Level level;
	
		levelsCount = MemoryDBModul.ALL_DB_LEVELS.size();
		for( int i=0; i<levelsCount; i++ ){
		
			level = MemoryDBModul.ALL_DB_LEVELS.get( i );
			if( level != null ){

				if( level.getLevelId() == levelIdValue ){
	
					return level;
				}
			}				
		}
		
		// if not found level in level list return null
		return null;
	}

	public static Level getLevelByName( String levelNameValue ){
		
		int levelsCount;
		
		Level level;
	
		levelsCount = MemoryDBModul.ALL_DB_LEVELS.size();
		for( int i=0; i<levelsCount; i++ ){
		
			level = MemoryDBModul.ALL_DB_LEVELS.get( i );
			if( level != null ){

				// Matching is case-sensitive. Every non-null Level scanned before the match needs
				// a non-null name for equals to be called on it.
				if( level.getLevelName().equals( levelNameValue ) ){
	
					return level;
				}
			}				
		}
		
		// if not found level in level list return null
		return null;
	}
	
	public static Level getLevelById( String levelIdValueStr ){
		
		int levelIdValue;
		
		levelIdValue = ParserUtils.getIntFromString( levelIdValueStr );
		
		return getLevelById( levelIdValue );
	}
	

	public static boolean checkLevelsTableStructur(){
		
		boolean isCompatible  = true;
		
		
		return isCompatible;
	}
}
