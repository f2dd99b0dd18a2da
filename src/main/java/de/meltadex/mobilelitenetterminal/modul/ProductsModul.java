/*
 * Provides product data for product buttons and lookups. The product list comes from MemoryDBModul
 * when it has entries and otherwise from a REST fetch. Category, ID and PLU lookups search that
 * list. On a category page, slot 0 holds a back button, so each page shows pageButtonsCount - 1
 * products, and the paging and page-count methods both use that size. EAN searches and set-product
 * lookups go straight to RESTInteraktionModul with the active user session.
 */
package de.meltadex.mobilelitenetterminal.modul;

import android.annotation.SuppressLint;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.ButtonParameter;
import de.meltadex.mobilelitenetterminal.bean.Product;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.converter.ButtonParameterConverter;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.rest.bean.ProductWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.WrappedProduct;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTInteraktionModul;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;
import java.util.Collections;

public class ProductsModul {

	
	
	private static final String LOG_TAG = "ProductsModul";
	private static final boolean PRINT_LOG = false;
	

	
	/**
	 * Returns 0 only when getAllProducts yields null; an empty fetch becomes an empty list.
	 */
	public static int getProductsItemsCount() {
		ArrayList<Product> allProducts =  getAllProducts();
	
		return allProducts != null ? allProducts.size() : 0;
	}

	/**
	 * Builds one page of buttons for a category. The back button comes first with number 0,
	 * followed by up to pageButtonsCount - 1 product buttons numbered from 1, taken from the
	 * category's sorted products.
	 */
	public static ArrayList<ButtonParameter> getProductsByCategorieButtonParameter(MainActivity mainActivity, int pageButtonsCount, int categorieId, int page) {
		ArrayList<ButtonParameter> productsButtonsParams = new ArrayList<ButtonParameter>();
		String categoryBackTextString = StringsUtil.getStringFromResource(mainActivity, R.string.back_button_text);
		
		// GET BACK BUTTON
		ButtonParameter backButtonParameter = new ButtonParameter(0, categoryBackTextString, Constants.CATEGORIE_BACK_BOTTON_TAG, Constants.DEFAULT_BACK_BUTTON_TEXT_COLOR, Constants.DEFAULT_BACK_BUTTON_BACKGROUND_COLOR);			
		productsButtonsParams.add(backButtonParameter);
		
		// The start index works out to (page - 1) * (pageButtonsCount - 1). Example: 10 buttons on
		// page 3 give 2 * 10 = 20, then 20 - 2 = 18, which equals 2 * 9.
		int firstProductNumber = (page - 1) * pageButtonsCount;
		if(page < 0) {
			firstProductNumber = 0;
		}

		if(page > 1) {
			firstProductNumber     = firstProductNumber - (page - 1);
		}
		
		ArrayList<Product> categoryProducts = getAllProductsByCategorieId(categorieId);
		int buttonsCounter = 1;
		Product product = null;
		
		// The loop stops at a full page or when the products run out. Example: 20 products, page
		// 3, 10 buttons: start 18, and counters 1 and 2 satisfy counter < 21 - 18, so products 18
		// and 19 are shown.
		while(buttonsCounter < pageButtonsCount && buttonsCounter < (categoryProducts.size() + 1 - firstProductNumber)) {
			int productNumber = (buttonsCounter - 1) + firstProductNumber;
			try {
				product = categoryProducts.get(productNumber);
			} catch(Exception e) {				
				buttonsCounter++;
				continue;
			}
			ButtonParameter productButtonParameter = ButtonParameterConverter.convertProductToButtonParameter(buttonsCounter, product);
			productsButtonsParams.add(productButtonParameter);
			buttonsCounter++;
		}
		return productsButtonsParams;

	}
	
	
	/**
	 * Scans the full product list and returns the first non-null product with the ID, or null.
	 */
	public static Product getProductByID(int id) {
		ArrayList<Product> products =  getAllProducts();
		Product product = null;
		
		for(int i = 0; i< products.size(); i++) {
			product = products.get(i);
			if(product != null && product.getId() == id) return product;
		}
		
		return null;
	}
	
	/**
	 * Matches the PLU with an exact equals and returns the first hit, or null.
	 */
	public static Product getProductByPLU(String plu) {
		ArrayList<Product> products =  getAllProducts();
		Product product = null;
		
		for(int i = 0; i< products.size(); i++) {
			product = products.get(i);
			if(product != null && product.getPLU().equals(plu)) return product;
		}
		
		return null;
	}
	
	public static void decrementProductConsistedByPLU(String productPLU, int productsCount) {
	}
	
	
	/**
	 * Queries the server by EAN with the active session. It returns an empty list rather than null
	 * when nothing comes back.
	 */
	public static ArrayList<Product> getProductsByEAN(String ean) {
		ArrayList<Product> allProducts =  new ArrayList<Product>();
		ArrayList<ProductWrapper> allProductWrappers = RESTInteraktionModul.getProductsListByEANREST(ean, Constants.AKTIVE_USER_SESSION, Constants.SERVER_IP, Constants.REST_SERVER_PORT);

		if(allProductWrappers != null && allProductWrappers.size() > 0) {
			allProducts = RESTWrapperBeansConverter.convertProductWrapperListToProductList(allProductWrappers);
		}
		return allProducts;
	}
	

	/**
	 * Collects the non-null products of the category into a new list and sorts it by Product's
	 * natural ordering. The paging index therefore refers to that sorted order.
	 */
	public static ArrayList<Product> getAllProductsByCategorieId(int categorieId) {
		
		ArrayList<Product> allProducts = getAllProducts();
		
		Product product = null;
		ArrayList<Product> allCategorieIdProducts = new ArrayList<Product>();
		
					
		for(int i = 0; i <  allProducts.size(); i++) {
			 product = allProducts.get(i);
			 if(product == null) continue;
			 if(product.getCategorieId() == categorieId) allCategorieIdProducts.add(product);
		}
		
		if(allCategorieIdProducts.size() > 0) {
			 Collections.sort(allCategorieIdProducts);
		}
		
		return allCategorieIdProducts;
	}

	
	/**
	 * A cache with entries is returned as the same list object. Otherwise products are fetched on
	 * every call and not cached here.
	 */
	public  static ArrayList<Product> getAllProducts() {
		
		if(MemoryDBModul.ALL_DB_PRODUCTS != null && MemoryDBModul.ALL_DB_PRODUCTS.size() > 0) {
			return MemoryDBModul.ALL_DB_PRODUCTS;
		} else {
			java.util.List<ProductWrapper> productWrappers =  RESTModul.getRESTProductsList(Constants.SERVER_IP, Constants.REST_SERVER_PORT);
			ArrayList<Product> products = RESTWrapperBeansConverter.convertProductWrapperListToProductList(productWrappers);
			// Callers iterate the result without a null check, so a null conversion becomes an
			// empty list.
			if(products == null) products = new  ArrayList<Product>();
			return products;
		}
	}

	
	
	/**
	 * Gives the category's product count, or 0 for an empty list.
	 */
	public static int getProductsCountByCategorieId(int categorieId) {
		ArrayList<Product> categoryProducts = getAllProductsByCategorieId(categorieId);
		return categoryProducts != null && categoryProducts.size() != 0 ? 
				categoryProducts.size() : 0;
	}

	
	/**
	 * Gives the number of pages, rounding products / (pageButtonsCount - 1) up. Example: 20
	 * products with 10 buttons give 20 / 9 = 2.22, so 3 pages; 18 products give exactly 2. No
	 * products give 0 pages, and a null list keeps the initial 1.
	 */
	public static int getProductsByCategoryPagesCount(int categorieId, int pageButtonsCount) {
		
		ArrayList<Product> categorieProducts = getAllProductsByCategorieId(categorieId);
		
		int numberOfCategoryPages = 1;
		
		
		
		double productsCount = 0;
		double categoryPagesCount = 0;
		
		if(categorieProducts != null) {
			productsCount = categorieProducts.size();
			
			categoryPagesCount = productsCount / (pageButtonsCount - 1);
			if(categoryPagesCount > Math.floor(categoryPagesCount)) { 
				numberOfCategoryPages = (int)Math.floor(categoryPagesCount) + 1;
			} else {
				numberOfCategoryPages = (int)Math.floor(categoryPagesCount);
			}		
		}
		
		return numberOfCategoryPages;
	}
	
	

	/**
	 * Returns a list that starts with the master ID, or null if no product has that ID. For a
	 * product holding a set, the IDs of the set products are fetched over REST and appended.
	 * Example: master 7 with set products 11 and 12 gives [7, 11, 12].
	 */
	@SuppressLint("UseValueOf")
	public static ArrayList<Integer> getSetProductIDsByMasterProductID(int productId) {
		ArrayList<Integer> productIds = new ArrayList<Integer>();
		productIds.add(new Integer(productId));
		Product product = getProductByID(productId);
		if(product == null) {
			return null; 
		}
		ArrayList<WrappedProduct> setProductsList = null;
		// Fetch the set products of the master product via REST
		if(product.isHoldingSet()) {		
			setProductsList = RESTInteraktionModul.getSetProductsListByMasterProductID(product.getId(), Constants.AKTIVE_USER_SESSION, Constants.SERVER_IP, Constants.REST_SERVER_PORT);		
			if(setProductsList != null) {
				for( int i = 0; i < setProductsList.size(); i++) {
					WrappedProduct wrappedPro = setProductsList.get(i);
					if(wrappedPro != null) {
						productIds.add(new Integer(wrappedPro.getProductId()));
					}
				}
			}
		}
		return productIds;
	}

	

	


	
	
	


}
