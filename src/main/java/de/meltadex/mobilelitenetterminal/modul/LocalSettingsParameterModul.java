/*
 * Reads and writes named settings parameters in the local settings database through
 * LocalSettingsParameterDBAdapter. Each method creates its own adapter, opens it, performs one
 * query or write and closes it again. When open() returns null, the operation is skipped and a
 * fallback value is returned. The typed getters all go through getSettingsParameterByName and
 * return a type-specific sentinel when the name is not found. InstallModul reads the local bon
 * header through getSettingsParameterValueByName.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.SettingsParameter;
import de.meltadex.mobilelitenetterminal.dbadapter.LocalSettingsParameterDBAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalSettingsParameterModul {

	private static final String LOG_TAG = "LocalSettingsParameterModul";
	private static final boolean PRINT_LOG = false;
	
	public static int getSettingsParametersItemsCount(){
		
		LocalSettingsParameterDBAdapter db = new LocalSettingsParameterDBAdapter();
		int parameterCount = 0;
		if( db.open() != null ){

			parameterCount = db.getRowCount();
			
			db.close();
		}
		
		return parameterCount;
	}

	// SETTINGS-VALUE
	public static String getSettingsParameterValueByName( String parameterNameValue ){
		
		SettingsParameter parameter;
		
		String parameterValue = null;
		
		parameter = getSettingsParameterByName( parameterNameValue );
		// A missing parameter yields "", but an existing parameter can still return a null value,
		// so callers check both, as InstallModul does.
		if( parameter == null ){
			
			return "";
		}
		
		parameterValue = parameter.getSettingsValue();
		
		return parameterValue;
	}

	// FloatValue
	public static float getSettingsParameterFloatValueByName( String parameterNameValue ){
		
		SettingsParameter parameter;
		
		float parameterValue = Float.MIN_VALUE;
		
		parameter = getSettingsParameterByName( parameterNameValue );
		if( parameter == null ){
			
			// Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not the most negative
			// one. A missing float setting therefore reads as a tiny positive number.
			return Float.MIN_VALUE;
		}
		
		parameterValue = parameter.getSettingsFloatValue();
		
		return parameterValue;
	}

	// IntValue
	public static int getSettingsParameterIntValueByName( String parameterNameValue ){
		
		SettingsParameter parameter;
		
		int parameterValue = Integer.MIN_VALUE;
		
		parameter = getSettingsParameterByName( parameterNameValue );
		if( parameter == null ){
			
			// Integer.MIN_VALUE marks a missing parameter. The long and byte getters below use
			// Long.MIN_VALUE and Byte.MIN_VALUE (-128) the same way.
			return Integer.MIN_VALUE;
		}
		
		parameterValue = parameter.getSettingsIntValue();
		
		return parameterValue;
	}

	// LongValue
	public static long getSettingsParameterLongValueByName( String parameterNameValue ){
		
		SettingsParameter parameter;
		
		long parameterValue = Long.MIN_VALUE;
		
		parameter = getSettingsParameterByName( parameterNameValue );
		if( parameter == null ){
			
			return Long.MIN_VALUE;
		}
		
		parameterValue = parameter.getSettingsLongValue();
		
		return parameterValue;
	}

	// ByteValue
	public static byte getSettingsParameterByteValueByName( String parameterNameValue ){
		
		SettingsParameter parameter;
		
		byte parameterValue = Byte.MIN_VALUE;
		
		parameter = getSettingsParameterByName( parameterNameValue );
		if( parameter == null ){
			
			return Byte.MIN_VALUE;
		}
		
		parameterValue = parameter.getSettingsByteValue();
		
		return parameterValue;
	}

	// BooleanValue
	public static boolean getSettingsParameterBooleanValueByName( String parameterNameValue ){
		
		SettingsParameter parameter;
		
		boolean parameterValue = false;
		
		parameter = getSettingsParameterByName( parameterNameValue );
		if( parameter == null ){
			
			// A missing parameter and a stored false both give false. isSettingsParameterByName
			// tells the two cases apart.
			return false;
		}
		
		parameterValue = parameter.getSettingsBooleanValue();
		
		return parameterValue;
	}

	// Parameter exists
	public static boolean isSettingsParameterByName( String parameterNameValue ){
		
		SettingsParameter parameter;
		
		parameter = getSettingsParameterByName( parameterNameValue );
		if( parameter == null ){
			
			return false;
		}
		else return true;
	}

	/**
	 * Both array getters return null when the name is missing. How the stored value is split by
	 * splitter is left to SettingsParameter.
	 */
	public static byte[] getSettingsParameterByteArrayValueByName( String parameterNameValue, String splitter ){
		
		SettingsParameter parameter;
		
		byte[] parameterValue = null;
		
		parameter = getSettingsParameterByName( parameterNameValue );
		if( parameter == null ){
			
			return null;
		}
		
		parameterValue = parameter.getSettingsByteArrayValues( splitter );
		
		return parameterValue;
	}

	public static String[] getSettingsParameterStringArrayValueByName( String parameterNameValue, String splitter ){
		
		SettingsParameter parameter;
		
		String[] parameterValue = null;
		
		parameter = getSettingsParameterByName( parameterNameValue );
		if( parameter == null ){
			
			return null;
		}
		
		parameterValue = parameter.getSettingsStringArrayValues( splitter );
		
		return parameterValue;
	}

	
	
	
	/**
	 * Returns null both when the database cannot be opened and when the adapter returns null for
	 * the name. Every getter above therefore sees the two cases as the same thing.
	 */
	public static SettingsParameter getSettingsParameterByName( String nameValue ){
		
		LocalSettingsParameterDBAdapter db = new LocalSettingsParameterDBAdapter();
		SettingsParameter settingsParameter = null;
		if( db.open() != null ){

				settingsParameter = db.getSettingsParameterByName( nameValue );
				db.close();
		}
		
		return settingsParameter;
	}
	
	public static ArrayList<SettingsParameter> getAllSettingsParameters(){
		
		LocalSettingsParameterDBAdapter db = new LocalSettingsParameterDBAdapter();
		ArrayList<SettingsParameter> settingsParameterList = null;
		if( db.open() != null ){
			
			settingsParameterList = db.getAllSettingsParameters();
			db.close();
		}
		
		// Null comes back when the database cannot be opened or the adapter yields null. Both
		// branches return the same value.
		if( settingsParameterList == null ){
			
			return null;
		}
		else return settingsParameterList;
	}
	
	// returns map( String, SettingsParameter )
	// key = SettingsParameter.getSettingsName()
	// value = SettingsParameter
	public static HashMap<String,SettingsParameter> getAllSettingsParametersAsHashMap(){
		
		// Keys are the parameter names, so when two items share a name the later one in the list
		// replaces the earlier. Null items are skipped, and a null list gives an empty map rather
		// than null.
		HashMap<String, SettingsParameter> settingsParamaterMap = new HashMap<String, SettingsParameter>();
		ArrayList<SettingsParameter> settingsParameterList = getAllSettingsParameters();

		if( settingsParameterList == null ){
			
			return settingsParamaterMap;
		}
		
		SettingsParameter settingsParameterItem;
		for( int i=0; i<settingsParameterList.size(); i++ ){
		
			settingsParameterItem = settingsParameterList.get(i);
			if( settingsParameterItem != null ){
				
				settingsParamaterMap.put( settingsParameterItem.getSettingsName(), settingsParameterItem );
			}
		}
		
		return settingsParamaterMap;
	}
	
	public static long insertSettingsParameter( SettingsParameter settingsParameterItem ){
		
		LocalSettingsParameterDBAdapter db = new LocalSettingsParameterDBAdapter();
		
		// 0 stays the result when open() fails, and updateSettingsParameter below behaves the same
		// way. Otherwise the adapter's return value is passed through.
		long rowId = 0;
		if( db.open() != null ){

			rowId = db.insertSettingsParameter( settingsParameterItem );
			
			db.close();
		}
		
		return rowId;
	}

	public static long updateSettingsParameter( SettingsParameter settingsParameterItem ){
		
		LocalSettingsParameterDBAdapter db = new LocalSettingsParameterDBAdapter();
		
		long rowId = 0;
		if( db.open() != null ){

			rowId = db.updateSettingsParameter( settingsParameterItem );
			
			db.close();
		}
		
		return rowId;
	}
	
	/**
	 * Inserts or updates by name within one open connection. The name is looked up first; a null
	 * result leads to an insert, anything else to an update. The item must be non-null, since its
	 * name is read before any write. Returns 0 if the database cannot be opened.
	 */
	public static long saveSettingsParameter( SettingsParameter settingsParameterItem ){
		
		LocalSettingsParameterDBAdapter db = new LocalSettingsParameterDBAdapter();
		SettingsParameter existingSettingsParameterItem;
		
		long rowId = 0;
		if( db.open() != null ){

			existingSettingsParameterItem = db.getSettingsParameterByName( settingsParameterItem.getSettingsName() );
			if( existingSettingsParameterItem == null ){

				rowId = db.insertSettingsParameter( settingsParameterItem );
			}
			else{

				rowId = db.updateSettingsParameter( settingsParameterItem );
			}
			
			db.close();
		}
			
		return rowId;
	}


}
