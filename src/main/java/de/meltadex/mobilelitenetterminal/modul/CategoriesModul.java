/*
 * Supplies the product categories that the UI shows as buttons. getAllCategories takes
 * MemoryDBModul.ALL_DB_CATEGORIES or, when that is empty, a REST fetch, narrows it to the
 * categories whose mode equals the mode of the area named by Constants.SHOW_ONLY_AREA_WITH_NAME,
 * and sorts it. The paging methods drop categories for which ProductsModul counts no products,
 * compute the number of pages, and convert one page into ButtonParameter objects. The area filter
 * looks the name up in AreasModul's in-memory list, so it takes effect only once areas are loaded.
 */
package de.meltadex.mobilelitenetterminal.modul;

import android.view.View;

import de.meltadex.mobilelitenetterminal.bean.Area;
import de.meltadex.mobilelitenetterminal.bean.ButtonParameter;
import de.meltadex.mobilelitenetterminal.bean.Categorie;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.converter.ButtonParameterConverter;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;

import java.util.ArrayList;
import java.util.Collections;

public class CategoriesModul {

	private static final String LOG_TAG = "CategoriesModul";
	private static final boolean PRINT_LOG = false;

	
	/**
	 * Counts after the area filter, so the result can be smaller than the number of categories
	 * held in memory.
	 */
	public static int getCategoriesCount() {
		
		ArrayList<Categorie> allCategories = getAllCategories();
		
		if (allCategories != null && allCategories.size() > 0) {
			
			return allCategories.size();
		}
		return 0;
	}
	
	
	public static ArrayList<Categorie> getAllCategories() {

		// ########### read AllCategories from MemoryDB ##############
		ArrayList<Categorie> allCategories = null; 
		
		if (MemoryDBModul.ALL_DB_CATEGORIES != null  && MemoryDBModul.ALL_DB_CATEGORIES.size() > 0) {
			
			allCategories =  MemoryDBModul.ALL_DB_CATEGORIES;
			
		} else {

			// ########## read data from server #### 
			allCategories = RESTWrapperBeansConverter.convertCategorieWrapperListToCategorieList(RESTModul.getRESTCategoriesList(Constants.SERVER_IP, Constants.REST_SERVER_PORT));
		}
			

	    // Applied to both memory and server data. When the configured name is null or names no
	    // loaded area, the list passes through unchanged, and that can be the shared memory list
	    // itself.
	    allCategories = getOnlyCategoriesByAreaName(allCategories, Constants.SHOW_ONLY_AREA_WITH_NAME);
		    
		
		// wenn  allCategories null, erstelle Leere Liste. 
		// sou ist doch sichergestelt, das nichts auf null caschen kann  
		if (allCategories == null) {	  
			allCategories =  new ArrayList<Categorie>();
		} else {
			
			// Sorts by Categorie's natural ordering. When no area filter applied, this sorts
			// MemoryDBModul.ALL_DB_CATEGORIES in place.
			Collections.sort(allCategories);
		} 
		
		return allCategories;
	}
	

	/**
	 * Keeps, in a new list, the categories whose mode equals the named area's mode. Example: an
	 * area "Bar" with mode 2 keeps only categories with mode 2. A null name or an unknown area
	 * returns the input list unchanged.
	 */
	public static ArrayList<Categorie> getOnlyCategoriesByAreaName(ArrayList<Categorie> categories, String areaName) {

		ArrayList<Categorie> resultCategories = null; 
		
		if (areaName == null) {
			return categories;
		}
		
		Area selectedArea = AreasModul.getAreaByName(areaName);
		
		if (selectedArea == null) {
			return categories;
		}
		
		resultCategories = new ArrayList<Categorie>(); 
		
		for (int i = 0; i < categories.size(); i++) {
			
			Categorie categorie = categories.get(i); 
			
			if (categorie != null && categorie.getCategorieMode() == selectedArea.getAreaMode()) {
				
				resultCategories.add(categorie);
			}
		}
		
		return resultCategories;
	}


	public static Categorie getCategorieById(int categorieId) {
		
		ArrayList<Categorie> allCategories = getAllCategories();
		
		for (Categorie categorie: allCategories) {
			
			if (categorie != null && categorie.getCategorieId() == categorieId) {
				return categorie;
			}
		}
		
		return null;

	}


	public static Categorie getCategorieById(String categorieId) {
		
		return getCategorieById(ParserUtils.getIntFromString(categorieId));
	}
	
	
	/**
	 * Pages are 1-based. With 6 per page, page 1 starts at offset 0 and page 3 at offset 12, and
	 * with 14 categories page 3 yields 2 buttons because the loop also stops at size minus offset.
	 * A negative page falls back to the first page. Each button's index i is relative to the page.
	 */
	public static ArrayList<ButtonParameter> getCategorieButtonParameterVector(int categoriesPerPage, int pageId) {
		
		ArrayList<ButtonParameter> resultArrayList = new ArrayList<ButtonParameter>();

		ArrayList<Categorie> allCategories = getAllCategories();
		
		allCategories = removeCategoriesWithoutProducts(allCategories);
		
		// offset für das page paging
		// für die page 1 ist offset 0, für page 2 ist offset = categoriesPerPage, etc. etc.
		int offset = categoriesPerPage * (pageId - 1);

		// negative page id = get the first categories
		if (pageId < 0) {
			offset = 0;
		}

		for (int i = 0; i < categoriesPerPage && i < (allCategories.size() - offset); i++) {
			
			// A category whose conversion throws is skipped, and the remaining buttons keep their
			// page-relative index.
			try {
				
				ButtonParameter categorieButtonParameter = ButtonParameterConverter.convertCategorieToButtonParameter(i, allCategories.get(i + offset));
				
				if (i == 0) {
					// set text color for the first categorie
					categorieButtonParameter.setButtonTextColor(Constants.DEFAULT_BUTTON_TEXT_COLOR_INT); 
				}

				categorieButtonParameter.setButtonVisible(View.VISIBLE); 
				
				resultArrayList.add(categorieButtonParameter);
			} catch (Exception e) {}
		}
		
		return resultArrayList; 
				
	}


		/**
		 * Counts after both the area filter and the removal of categories without products, so it
		 * matches the number of buttons across all pages.
		 */
		public static int getCategoriesCountWithProducts() {

			ArrayList<Categorie> allCategories = getAllCategories();
				
			if (allCategories != null) {

				allCategories = removeCategoriesWithoutProducts(allCategories);

				return allCategories.size(); 
				
			} else {
				
				return 0; 
			}
		}
		
		
		/**
		 * Does a ceiling division in doubles: 13 categories at 5 per page gives 2.6, which is
		 * above its floor 2, so 3 pages; 10 at 5 gives exactly 2.
		 */
		public static int getProductCategoriesPagesCount(int maxVisibleProductCategories) {
			
			double categoriesCount = CategoriesModul.getCategoriesCountWithProducts();
		    double visibleCategoriesCount = maxVisibleProductCategories;
		    
			double pagesCount = categoriesCount / visibleCategoriesCount;

			if (pagesCount > Math.floor(pagesCount)) {
				return (int)Math.floor(pagesCount) + 1;
		    } else {
			     return (int)Math.floor(pagesCount);  
		    }
		}
	
	
		/**
		 * Removes entries from the passed list in place. Stepping i back after a removal makes the
		 * next pass look at the element that moved into slot i. Example: [A(0 products), B(0),
		 * C(4)] removes A at index 0, then B at index 0, and keeps C. A category whose product
		 * lookup throws stays in the list.
		 */
		private static ArrayList<Categorie> removeCategoriesWithoutProducts(ArrayList<Categorie> allCategories) {
			
			for (int i = 0; i < allCategories.size(); i++) {
				
				try {
	
					int countProducts = ProductsModul.getProductsCountByCategorieId(allCategories.get(i).getCategorieId());
					
					// remove all categories without products
					if (countProducts == 0) {
						
						allCategories.remove(i);
						i = i - 1;								
					}
					
				} catch (Exception e) {}

			}		
			
			return allCategories;
		}
}
