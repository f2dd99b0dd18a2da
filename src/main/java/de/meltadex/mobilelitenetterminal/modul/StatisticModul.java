/*
 * Adds up sales revenue per product category from a list of sold products, keyed by category name.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.SoldProduct;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticModul {

        private static final String LOG_TAG = "StatisticModul";

        private static final boolean PRINT_LOG = false;



        // sums price * count of all sold products with a positive price per category name
        public static HashMap<String, Float> getSalesStatisticByCategories(
                        ArrayList<SoldProduct> soldProductList) 
        {
                // Null or empty input returns null, while a non-empty list whose entries are all
                // skipped returns an empty map.
                if( soldProductList == null || soldProductList.size() == 0 ) {
                        return null;
                }

                HashMap<String,Float> statisticHashMap = new HashMap<String,Float>();
                SoldProduct soldProduct;
                String categoryName;
                float currentSummaryPrice;

                int size = soldProductList.size();
                for( int i = 0; i < size; i++ ) {

                        soldProduct = soldProductList.get(i);
                        if( soldProduct == null ) {
                                continue;
                        }

                        categoryName = soldProduct.getProductCategorieName();
                        // Entries with a missing or blank category name are dropped.
                        if( categoryName == null || categoryName.trim().equals("") ) {
                                continue;
                        }

                        Float summaryPriceByCategoryInFloat = statisticHashMap.get(categoryName);
                        if( summaryPriceByCategoryInFloat == null ) {
                                currentSummaryPrice = 0;
                        } else {
                                currentSummaryPrice = summaryPriceByCategoryInFloat.floatValue();
                        }

                        // The map entry is written only inside this branch. A category whose
                        // products all have a price of zero or less therefore never appears as a
                        // key. Example: price 2.5 with count 4 adds 10.0 to the running total.
                        if( soldProduct.getProductPrice() > 0 ) {

                                currentSummaryPrice = currentSummaryPrice 
                                                + ( soldProduct.getProductPrice() * soldProduct.getProductCount());

                                statisticHashMap.put(
                                                categoryName, new Float(currentSummaryPrice) );
                        }
                }

                return statisticHashMap;
        }

}
