/*
 * Gives read access to settings parameters kept in the MemoryDBModul cache.
 * getAllSettingsParameters and getAllSettingsParametersAsHashMap fall back to the REST server when
 * the cache is empty. The name lookup, and every typed getter built on it, search the cache only.
 * Each typed getter returns its own sentinel when no parameter matches the name, so callers must
 * compare against that sentinel rather than against null.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.SettingsParameter;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsParameterModul
{

        private static final String LOG_TAG = "SettingsParameterModul";

        private static final boolean PRINT_LOG = false;


        // uses the cached parameters if present, otherwise loads them from the REST server without caching them
        public static ArrayList<SettingsParameter> getAllSettingsParameters() 
        {
                if( MemoryDBModul.ALL_DB_SETTINGS_PARAMETER != null && 
                                MemoryDBModul.ALL_DB_SETTINGS_PARAMETER.size() > 0 ) {
                        return MemoryDBModul.ALL_DB_SETTINGS_PARAMETER;
                }

                ArrayList<SettingsParameter> settingsParameterList = 
                                RESTWrapperBeansConverter.convertConfigWrapperToSettingsParameterList(
                                                RESTModul.getRESTConfigEntrys(Constants.SERVER_IP, Constants.REST_SERVER_PORT));

                // The converter may yield null; turning it into an empty list means callers always
                // receive a list, though one fetched again from the server on each call while the
                // cache stays empty.
                if( settingsParameterList == null ) {
                        return new ArrayList<SettingsParameter>();
                }
                
                return settingsParameterList;
        }


        public static String getSettingsParameterValueByName(String settingName) 
        {
                SettingsParameter settingsParameter = getSettingsParameterByName(settingName);
                if( settingsParameter == null ) {
                        // A missing parameter yields the empty string, so it can't be told apart
                        // from a parameter whose value is empty; isSettingsParameterByName makes
                        // that distinction.
                        return "";
                }

                return settingsParameter.getSettingsValue();
        }

        public static float getSettingsParameterFloatValueByName(String settingName) 
        {
                SettingsParameter settingsParameter = getSettingsParameterByName(settingName);
                if( settingsParameter == null ) {
                        // Float.MIN_VALUE is the smallest positive float, not the most negative
                        // one; here it only marks "not found", and
                        // TaxesModul.isDefaultTaxInConfigSetted compares against it.
                        return Float.MIN_VALUE;
                }

        	return settingsParameter.getSettingsFloatValue();
        }

        public static int getSettingsParameterIntValueByName( String settingName ) 
        {
                SettingsParameter settingsParameter = getSettingsParameterByName(settingName);
                if( settingsParameter == null ) {
                        // Integer.MIN_VALUE marks a missing name; TaxesModul checks for it when
                        // reading the default tax id.
                        return Integer.MIN_VALUE;
                }

        	return settingsParameter.getSettingsIntValue();
        }

        public static byte getSettingsParameterByteValueByName(String settingName) 
        {
                SettingsParameter settingsParameter = getSettingsParameterByName(settingName);
                if( settingsParameter == null ) {
                        // Byte.MIN_VALUE, which is -128, marks a missing name.
                        return Byte.MIN_VALUE;
                }

        	return settingsParameter.getSettingsByteValue();
        }

        public static boolean getSettingsParameterBooleanValueByName(String settingName) 
        {
                SettingsParameter settingsParameter = getSettingsParameterByName( settingName );
                if( settingsParameter == null ) {
                        // A missing name reads as false, the same as a stored false value.
                        return false;
                }

        	return settingsParameter.getSettingsBooleanValue();
        }


        public static boolean isSettingsParameterByName(String settingName)
        {
                boolean isItemFound = false;

                SettingsParameter settingsParameter = getSettingsParameterByName( settingName );
                if( settingsParameter != null ) {
                        isItemFound = true;
                }

                return isItemFound;
        }


        public static byte[] getSettingsParameterByteArrayValueByName(
                        String settingName, String delimeterForSplit ) 
        {
                SettingsParameter settingsParameter = getSettingsParameterByName( settingName );
                if( settingsParameter == null ) {
                        // Null, not an empty array, when the name is unknown; splitting by the
                        // delimiter is done by the bean.
                        return null;
                }

                return settingsParameter.
                                getSettingsByteArrayValues( delimeterForSplit );
        }

        public static String[] getSettingsParameterStringArrayValueByName(
                        String settingName, String delimeterForSplit ) 
        {
                SettingsParameter settingsParameter = getSettingsParameterByName( settingName );
                if( settingsParameter == null ) {
                        return null;
                }

                return settingsParameter.
                                getSettingsStringArrayValues( delimeterForSplit );
        }


        /**
         * Linear scan over the cache only, returning the first parameter whose name equals
         * settingName. It doesn't call getAllSettingsParameters, so values that exist only on the
         * server are not found here.
         */
        public static SettingsParameter getSettingsParameterByName(String settingName) 
        {
                int size = MemoryDBModul.ALL_DB_SETTINGS_PARAMETER.size();
                SettingsParameter settingsParameter;
                for( int i = 0; i < size; i++ ) {

                        settingsParameter = MemoryDBModul.ALL_DB_SETTINGS_PARAMETER.get(i);
                        if( settingsParameter == null ) {
                                continue;
                        }

                        // equals is called on the stored name, so a null settingName simply
                        // matches nothing.
                        if( settingsParameter.getSettingsName().equals(settingName) ) {
                                return settingsParameter;
                        }
                }

                return null;
        }


        /**
         * Builds a fresh map keyed by name from getAllSettingsParameters, so unlike the single
         * lookups it can use server data. With duplicate names the later entry replaces the
         * earlier one, whereas getSettingsParameterByName returns the first.
         */
        public static HashMap<String,SettingsParameter> getAllSettingsParametersAsHashMap() 
        {
                HashMap<String,SettingsParameter> settingsParameterHashMap = 
                                new HashMap<String,SettingsParameter>();

                ArrayList<SettingsParameter> settingsParameterList = getAllSettingsParameters();
                if( settingsParameterList == null ) {
                        return settingsParameterHashMap;
                }

                SettingsParameter settingsParameter = null;

                int size = settingsParameterList.size();
                for( int i = 0; i < size; i++ ) {

                        settingsParameter = settingsParameterList.get(i);
                        if( settingsParameter == null ) {
                                continue;
                        }

                        settingsParameterHashMap.put( 
                                        settingsParameter.getSettingsName(), 
                                        settingsParameter );
                }

                return  settingsParameterHashMap;
        }


        /**
         * Counts the cache only. If reading its size throws, for example when the cache list is
         * null, the exception is swallowed and 0 is returned.
         */
        public static int getSettingsParameterCount() 
        {
                int itemsCount = 0;
                try {
                        itemsCount = MemoryDBModul.ALL_DB_SETTINGS_PARAMETER.size();

                } catch (Exception ex) {
                }

                return itemsCount;
        }

}
