/*
 * Handles payments: order and receipt (bon) numbering, paid-order retrieval over REST, receipt
 * assembly, totals with customer discount, filtering by user, parsing of scanned receipt numbers
 * and merging of duplicate sold products. Nothing is cached. getAllPaidOrders, getLastPaidOrders
 * and getLastBon each call RESTModul with the configured server IP and REST port. makeNewBon and
 * getLastBon build a receipt the same way: convert the paid order to a Bon, attach the sold
 * products and the tax products built from TaxesModul.getAllTaxes(), and call calculateBon last,
 * once both lists are in place.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.Bon;
import de.meltadex.mobilelitenetterminal.bean.BonTaxProducts;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.bean.OrderItems;
import de.meltadex.mobilelitenetterminal.bean.PaidOrders;
import de.meltadex.mobilelitenetterminal.bean.SoldProduct;
import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.converter.ProductOrderItemConverter;
import de.meltadex.mobilelitenetterminal.rest.bean.LastPaidOrderWrapper;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;
import de.meltadex.mobilelitenetterminal.util.DateUtils;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;

import java.util.ArrayList;
import java.util.Date;

public class PaymentModul {

	
	private static final String LOG_TAG = "PaymentModul";
	private static final boolean PRINT_LOG = false;
	
	
	// Get next free order ID
	public static long getNextPaymentOrdersNumber(int userID) {
		// The order number is the current timestamp from DateUtils, not a stored counter.
		long nextPaidOrderID = DateUtils.getNowTimeStamp();
		
		return nextPaidOrderID;
	}
		
	// Get next free order Number
	public static String getNextBonNumber() {
		// Reads the last paid order from the server, so each call costs one REST request.
		PaidOrders lastPaidOrder = getLastPaidOrders();	
		String nextBonNumber = null;
		int lastBonNumber = 0;
		if(lastPaidOrder != null) {
			lastBonNumber = ParserUtils.getIntFromString(lastPaidOrder.getBonNumber());
		}
		// Example: a last bon number of "41" parses to 41 and yields "42". With no last order, the
		// count starts from 0 and yields "1".
		lastBonNumber++;
		nextBonNumber = "" + lastBonNumber;
		return nextBonNumber;		
	}
	
	/**
	 * Adds up getProductCount() over the non-null items. Counts 2 and 3 give 5, and a null list
	 * gives 0.
	 */
	public static int getTotalProductsCountFromSoldPruductsArrayList(ArrayList<SoldProduct> soldItems) {
		if(soldItems == null) {
			return 0;
		}
		
		SoldProduct soldProduct = null;
		int totalSoldProductCount = 0;
		for(int i = 0; i < soldItems.size(); i++) {
			soldProduct = soldItems.get(i);
			if(soldProduct != null) {
				totalSoldProductCount += soldProduct.getProductCount();
			}
		}
		
		return totalSoldProductCount;
	}

	
	
	public static ArrayList<PaidOrders> getAllPaidOrdersFromDate(Date date) {
		ArrayList<PaidOrders> allPaidOrders = getAllPaidOrders();
		
		ArrayList<PaidOrders> allPaidOrdersForDate = new ArrayList<PaidOrders>();
		// A null date compares against 0, so every order dated at or after the epoch is kept. The
		// comparison is inclusive, so an order stamped exactly at the date's millisecond stays in
		// the result.
		long compareDateMls = date != null ? date.getTime() : 0;
		int totalCount = allPaidOrders.size();
		for(int i  = 0; i<totalCount; i++ ) {
			PaidOrders pOrders = allPaidOrders.get(i);
			if( pOrders != null && pOrders.getDate().getTime() >= compareDateMls) {
				allPaidOrdersForDate.add(pOrders);
			}
		}
		return allPaidOrdersForDate;
	}

	
	public static ArrayList<PaidOrders> getAllPaidOrders() {
		// Fetches the whole paid-order list from the server on every call.
		ArrayList<PaidOrders> allPaidOrders = RESTWrapperBeansConverter.convertPaidOrdersWrapperListToPaidOrdersList(RESTModul.getRESTPaidOrdersList(Constants.SERVER_IP, Constants.REST_SERVER_PORT));
		return allPaidOrders;
	}
	
	/**
	 * Tax products are rebuilt from all taxes on each call. Both lists are attached before
	 * calculateBon runs.
	 */
	public static Bon makeNewBon(PaidOrders paidOrders, ArrayList<SoldProduct> soldProducts) {
		ArrayList<BonTaxProducts> bonTaxProducts = ProductOrderItemConverter.convertTaxesToBonTaxProductsArrayList(TaxesModul.getAllTaxes());		
		Bon bon = ProductOrderItemConverter.convertPaidOrdersToBon(paidOrders);
		bon.setSoldProductsList(soldProducts);
		bon.setBonTaxProductsList(bonTaxProducts);
		bon.calculateBon();
		return bon;
	}
	



	/**
	 * Returns null when the REST call yields no wrapper. Otherwise the wrapper is converted to a
	 * PaidOrders bean.
	 */
	public static PaidOrders getLastPaidOrders() {
		
		LastPaidOrderWrapper lastPaidOrderWrapper = null; 
		PaidOrders lastPaidOrder = null;
		lastPaidOrderWrapper = RESTModul.getRESTLastPaidOrder(Constants.SERVER_IP, Constants.REST_SERVER_PORT);

		// PAID ORDER PART
		if(lastPaidOrderWrapper == null) {
			return null;
		}
		
		lastPaidOrder = RESTWrapperBeansConverter.convertLastPaidOrderWrapperToPaidOrders(lastPaidOrderWrapper);
		
		return lastPaidOrder;
	}

	
	public static Bon getLastBon() {
		LastPaidOrderWrapper lastPaidOrderWrapper = null; 
		
		lastPaidOrderWrapper = RESTModul.getRESTLastPaidOrder(Constants.SERVER_IP, Constants.REST_SERVER_PORT);
		if(lastPaidOrderWrapper == null) {
			return null;
		}
		PaidOrders paidOrders = RESTWrapperBeansConverter.convertLastPaidOrderWrapperToPaidOrders(lastPaidOrderWrapper);	
		
		// The sold products come from the receipt items inside the same wrapper, so no second
		// request is made.
		ArrayList<SoldProduct> soldProducts = RESTWrapperBeansConverter.convertSoldProductWrapperListToSoldProductList(lastPaidOrderWrapper.getReceitItems());
		
		
		// The customer number stored on the order is parsed to an int for the lookup. If a
		// customer is found, the order takes that customer's number.
		Customer customer = CustomersModul.getCustomerByID(ParserUtils.getIntFromString(paidOrders.getCustomerNumber()));
		
		if(customer != null) {
			paidOrders.setCustomerNumber(customer.getCustomerNumber());
			paidOrders.setCustomerDiscount(paidOrders.getCustomerDiscount());
		}
		
		// Taxes are fetched fresh for each call, as in makeNewBon.
		ArrayList<BonTaxProducts> bonTaxProducts = ProductOrderItemConverter.convertTaxesToBonTaxProductsArrayList(TaxesModul.getAllTaxes());		
		
		
		Bon lastBon = ProductOrderItemConverter.convertPaidOrdersToBon(paidOrders);
		lastBon.setSoldProductsList(soldProducts);
		lastBon.setBonTaxProductsList(bonTaxProducts);
		// WICHTIG !!!!!
		lastBon.calculateBon();
		
		return lastBon;
	}
	
	/**
	 * Changes the passed object in place and returns it. Example: a product priced 2.50 becomes
	 * -2.50, is flagged as storno, gets the new date and bon number, and has stornoString put in
	 * front of its name.
	 */
	private static SoldProduct makeStornoSoldProduct(SoldProduct soldProduct, Date date, String bonNumber, String stornoString) {
		if(soldProduct == null) return null;
		
		soldProduct.setBonNumber(bonNumber);
		soldProduct.setStorno(true);
		
		float productPrice =  - soldProduct.getProductPrice();
		soldProduct.setProductPrice(productPrice);
		
		soldProduct.setDate(date);
		
		String productName = soldProduct.getProductName();
		productName = stornoString + productName;
		soldProduct.setProductName(productName);
		
		return soldProduct;
	}	

	/**
	 * Sums price times count over the non-null items. An item whose base price is above its final
	 * price keeps that final price. Every other item gets the customer's percentage discount,
	 * unless there is no customer or the customer is flagged as without discount. A null or empty
	 * list gives 0.
	 */
	public static float getOrdersTotalPriceCustomerDiscountIncluded(OrderItems orderItems) {
		if(orderItems == null) return 0;
		if(orderItems.size() == 0) return 0;
		float totalPriceCustomerDiscountIncluded = 0;
		
		
		for(int i = 0; i<orderItems.size(); i++) {
			OrderItem orderItem = orderItems.getOrderItem(i);
			float orderItemPrice = 0;
			if(orderItem != null) {
				float productPriceWithAll = orderItem.getProductPriceWithAll();
				
				// Keine Kundenrabatt 
				if(orderItem.getProductPrice() > orderItem.getProductPriceWithAll()) {
					// The item is already reduced below its base price, so no customer discount is
					// added on top.
					orderItemPrice = productPriceWithAll * orderItem.getProductCount();
				} else {
					if(orderItems.getCustomer() != null && !orderItems.getCustomer().isWithoutCustomerDiscount()) {
						// Example: a final price of 10.0 with a customer discount of 5 becomes
						// 10.0 - 0.1 * 5 = 9.5. With a count of 2, the item adds 19.0.
						productPriceWithAll = productPriceWithAll - (productPriceWithAll/100)*orderItems.getCustomer().getCustomerDiscount();
						orderItemPrice = productPriceWithAll * orderItem.getProductCount();
					} else {
						orderItemPrice = productPriceWithAll * orderItem.getProductCount();
					}
				}
				
				totalPriceCustomerDiscountIncluded = totalPriceCustomerDiscountIncluded + orderItemPrice;
			}
		}
		return totalPriceCustomerDiscountIncluded;
	}



	/**
	 * Keeps the non-null products whose user ID equals the user's ID. A null user or null list
	 * gives an empty list. ArrayList.clone returns a shallow copy, so the product objects
	 * themselves are shared with the input.
	 */
	public static ArrayList<SoldProduct> getOnlyUserSoldProducts(ArrayList<SoldProduct> soldProducts, User user ) {
		ArrayList<SoldProduct> userSoldProducts = new ArrayList<SoldProduct>();
		if(soldProducts != null) {
			for(int i = 0; i < soldProducts.size(); i++) {
				SoldProduct currentSoldProduct = soldProducts.get(i);
				if(currentSoldProduct != null && user != null) {
					if(currentSoldProduct.getUserId() == user.getId()) {
						userSoldProducts.add(currentSoldProduct);
					}
				}
			}
			userSoldProducts = (ArrayList<SoldProduct>)userSoldProducts.clone();
		}
		return userSoldProducts;
	}

	/**
	 * Same filtering as getOnlyUserSoldProducts, but matches each order's personal ID against the
	 * user's ID.
	 */
	public static ArrayList<PaidOrders> getOnlyUserPaidOrders(ArrayList<PaidOrders> paidOrders, User user ) {
		ArrayList<PaidOrders> userPaidOrders = new ArrayList<PaidOrders>();
		if(paidOrders != null) {
			for(int i = 0; i < paidOrders.size(); i++) {
				PaidOrders currentPaidOrder = paidOrders.get(i);
				if(currentPaidOrder != null && user != null) {
					if(currentPaidOrder.getPersonalId() == user.getId()) {
						userPaidOrders.add(currentPaidOrder);
					}
				}
			}
			userPaidOrders = (ArrayList<PaidOrders>)userPaidOrders.clone();
		}
		return userPaidOrders;
	}



	
	/**
	 * Returns null for null text. After trimming, the first SCANNER_BARCODE_PREFIX.length()
	 * characters are cut without checking what they are, and the text must be at least that long
	 * or substring throws.
	 */
	public static String convertScannedBonNumberToBonNumber(String text) {
		String bonNumber = null;
		if(text == null) {
			return bonNumber;
		}
		
		text = text.trim();
		
		// Remove Scanner prefix
		text = text.substring(Constants.SCANNER_BARCODE_PREFIX.length());
		
		// Passing the value through an int yields the number's decimal text as ParserUtils parses
		// it, not the raw scanned digits.
		int bonNumberInt = ParserUtils.getIntFromString(text);
		bonNumber = "" + bonNumberInt;
		
		return bonNumber;
	
	}

	

	/**
	 * Merges equal products by summing their counts into the first occurrence. The later
	 * duplicates are removed from the input list itself, so the caller's list shrinks too.
	 * Example: [A(2), B(1), A(3)] gives [A(5), B(1)], and the input becomes [A, B]. Null entries
	 * are not copied to the result.
	 */
	public static ArrayList<SoldProduct> packSoldProductItems(ArrayList<SoldProduct> soldProductsListOld) {
		
		ArrayList<SoldProduct> soldProductsListNew = new ArrayList<SoldProduct>();
		
		if(soldProductsListOld == null) {
			return soldProductsListNew;
		}
		
		for(int i = 0; i < soldProductsListOld.size(); i++) {
			SoldProduct soldProductOld = soldProductsListOld.get(i);
			if(soldProductOld != null) {
				soldProductOld.getProductPLU();
				for(int j = i+1; j < soldProductsListOld.size(); j++ ) {
					SoldProduct soldProduct = soldProductsListOld.get(j);
					
					if(soldProduct != null) {
						if(soldProductOld.equals(soldProduct)) {
							int productCount = soldProductOld.getProductCount() + soldProduct.getProductCount();
							soldProductOld.setProductCount(productCount);
							soldProductsListOld.remove(j);
							// Removing index j shifts the next element down into j. Stepping j
							// back makes sure that element is still compared.
							j--;
							
						}	
					}
				}
				soldProductsListNew.add(soldProductOld);
			}
		}
			
		
		return soldProductsListNew;
	}
	

	
}
