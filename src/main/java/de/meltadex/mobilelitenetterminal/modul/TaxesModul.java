/*
 * Reads the tax rates from the MemoryDBModul cache, or from the REST server when the cache is
 * empty, and derives lookups and display arrays from them. getTaxByValue and getNullTax find a tax
 * by its rate. The array helpers turn a tax list into index-aligned arrays of labels and rates,
 * and getNextTaxFloatArrayValue cycles through such a rate array. isDefaultTaxInConfigSetted reads
 * the default tax settings through SettingsParameterModul and relies on that class's not-found
 * sentinels.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.Tax;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;

import java.util.ArrayList;
import java.util.Iterator;

public class TaxesModul
{
        private static final String LOG_TAG = "TaxesModul";

        private static final boolean PRINT_LOG = false;


        public static int getTaxesItemsCount() 
        {
                // getAllTaxes never returns null, so this is 0 only for an empty list; each call
                // may query the server while the cache is empty.
                ArrayList<Tax> taxesList = getAllTaxes();
                if( taxesList == null ) {
                        return 0;
                }

                return taxesList.size();
        }


        // uses the cached taxes if present, otherwise loads them from the REST server without caching them
        public static ArrayList<Tax> getAllTaxes()
        {
                if( MemoryDBModul.ALL_DB_TAXES != null && 
                                MemoryDBModul.ALL_DB_TAXES.size() > 0 ) {
                        return MemoryDBModul.ALL_DB_TAXES;
                }

                ArrayList<Tax> taxesList = RESTWrapperBeansConverter.convertTaxWrapperListToTaxList(
                                RESTModul.getRESTTaxesList( Constants.SERVER_IP, Constants.REST_SERVER_PORT ));

                if( taxesList == null ) {
                        return new ArrayList<Tax>();
                }

                return taxesList;
        }


        public static Tax getTaxByValue(float value) 
        {
                ArrayList<Tax> allTaxes = getAllTaxes();

                Tax currentTax;

                Iterator <Tax> iterator =  allTaxes.iterator();
                while( iterator.hasNext() ) {
                        currentTax = iterator.next();
                        if( currentTax == null ) {
                                continue;
                        }

                        // Exact float comparison: 19f matches only 19f, not a value that differs
                        // by rounding. The first match in list order wins.
                        if( currentTax.getTax() == value ) {
                                return currentTax;
                        }
                }

                return null;
        }


        // the existing 0% tax, or a new internal tax "C" with 0%
        public static Tax getNullTax()
        {
                Tax nullTax = getTaxByValue(0f);
                if( nullTax != null ) {
                        return nullTax;
                }

                // The fallback tax is built on every call and not added to any list, so repeated
                // calls give distinct objects.
                Tax zeroTax = new Tax();
                zeroTax.setName("C");
                zeroTax.setDescription("intern");
                zeroTax.setTax(0f);

                return zeroTax;
        }


        public static String[] getTaxNamesArrayFromTaxes( 
                        ArrayList<Tax> taxesList )
        {
                if( taxesList == null ) {
                        return new String[0];
                }

                String[] taxesArray = new String[ taxesList.size() ];

                Tax currentTax;
                String name;

                for( int i = 0; i < taxesList.size(); i++ ) {

                        currentTax = taxesList.get(i);

                        if( currentTax == null ) {
                                // A null entry leaves its slot as null, keeping indices aligned
                                // with the input list and with getTaxValuesArrayFromTaxes.
                                continue;
                        }

                        name =  "" + currentTax.getTax();

                        // The label is the rate with a leading space, so a rate of 19f gives "
                        // 19.0".
                        taxesArray[i] = " " + name;
                }

                return taxesArray;
        }


        public static float[] getTaxValuesArrayFromTaxes( 
                        ArrayList<Tax> taxesList )
        {
                if( taxesList == null ) {
                        return new float[0];
                }

                float[] taxesArray = new float[ taxesList.size() ];

                Tax currentTax;

                for( int i = 0; i < taxesList.size(); i++ ) {

                        currentTax = taxesList.get(i);

                        if( currentTax == null ) {
                                // A null entry leaves 0.0 in its slot, the array default.
                                continue;
                        }

                        taxesArray[i] = currentTax.getTax();
                }

                return taxesArray;
        }


        // value after currentTaxValue in the array, wrapping around to the first one; the first
        // one when currentTaxValue is not in the array, currentTaxValue when the array is empty
        public static float getNextTaxFloatArrayValue(
                        float[] taxArray, float currentTaxValue) 
        {
                int nextTaxPos = 0;

                for( int i = 0; i < taxArray.length; i++ ) {
                        if( taxArray[i] == currentTaxValue ) {
                                nextTaxPos = i + 1;
                                break;
                        }
                }

                // Covers both the last element and the case where currentTaxValue wasn't found.
                // Example: for {0, 7, 19}, a current value of 19 gives position 3, which wraps to
                // 0 and returns 0; a current value of 7 returns 19.
                if( nextTaxPos >= taxArray.length ) {
                        nextTaxPos = 0;
                }

                // Checked after the wrap, so an empty array returns here before taxArray[0] would
                // be read.
                if( taxArray.length == 0 ) {
                        return currentTaxValue;
                }

                return taxArray[nextTaxPos];
        }


	public static boolean isDefaultTaxInConfigSetted()
	{
		int defaultTaxId = SettingsParameterModul.getSettingsParameterIntValueByName(
                		"PRODUCT_TAX_ID_DEFAULT_VALUE" );

		float defaultTaxValue = 
				SettingsParameterModul.getSettingsParameterFloatValueByName(
						"PRODUCT_TAX_DEFAULT_VALUE");

		// Both settings must be present; either getter returning its not-found sentinel means no
		// default tax is configured.
		if( defaultTaxId == Integer.MIN_VALUE || 
		    defaultTaxValue == Float.MIN_VALUE ) {

			return false;
		}

		return true;
	}

}
