/*
 * Finds customers in a list taken from the in-memory MemoryDBModul cache when it holds entries, or
 * else fetched from the server over REST. Each finder calls getAllCustomers() again, walks the
 * list from the start, skips null entries and returns the first match or null. This class does not
 * store the REST result, so while the cache is empty every lookup repeats the server request.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;

import java.util.ArrayList;

public class CustomersModul {
	
	private static final String LOG_TAG = "CustomersModul";
	private static final boolean PRINT_LOG = false;
	

	/**
	 * Compares the numeric ID with ==; if IDs repeat, the customer that comes first in the list is
	 * returned.
	 */
	public static Customer getCustomerByID(int id){

		ArrayList<Customer> allCustomers = CustomersModul.getAllCustomers();

    	Customer customer = null;
        
        for(int i = 0; i < allCustomers.size(); i++){
        	customer = allCustomers.get(i);
        	
        	if (customer != null) {
	        	if (customer.getId() == id) {
	        		return customer;
	        	}
        	}
        }
        
        return null;
	} 

	// passt auf customerNumber / customerCart / customerName
	public static Customer getCustomerByNumberCartName(String customerNumberCartName){

		ArrayList<Customer> allCustomers = CustomersModul.getAllCustomers();

    	Customer customer = null;
        
        for(int i = 0; i < allCustomers.size(); i++){
        	customer = allCustomers.get(i);
        	if (customer != null) {
	        	// The input is checked against customer number, card and name, and the first
	        	// customer in list order that matches any one of them is returned, even when a
	        	// later customer matches on a different field.
	        	if (    customer.getCustomerNumber().equals( customerNumberCartName )		// KundenNummer
	        		 || customer.getCustomerCart  ().equals( customerNumberCartName )		// KundenKarte
	        		 || customer.getCustomerName  ().equals( customerNumberCartName )		// KundenName
	        	
	        	   ) {
	        		return customer;
	        	}
        	}
        }
        
        return null;
	} 	
	
	/**
	 * Exact, case-sensitive String.equals match on the customer number.
	 */
	public static Customer getCustomerByNumber(String customerNumber) {

		ArrayList<Customer> allCustomers = CustomersModul.getAllCustomers();

    	Customer customer = null;
        
        for(int i = 0; i < allCustomers.size(); i++){
        	customer = allCustomers.get(i);
        	if (customer != null) {
	        	if (customer.getCustomerNumber().equals(customerNumber)) {
	        		return customer;
	        	}
        	}
        }
        
        return null;
	} 
	
	
	/**
	 * Compares the card argument with getCustomerCart() using exact, case-sensitive equals.
	 */
	public static Customer getCustomerByCard(String customerCard) {

		ArrayList<Customer> allCustomers = CustomersModul.getAllCustomers();

    	Customer customer = null;
        
        for(int i = 0; i < allCustomers.size(); i++){
        	customer = allCustomers.get(i);
        	if (customer != null) {
	        	if (customer.getCustomerCart().equals(customerCard)) {
	        		return customer;
	        	}
        	}
        }
        
        return null;
	} 
	

	public static ArrayList<Customer> getAllCustomers(){

    	// A non-empty cache is returned as the same list object, so changes the caller makes to it
    	// change the cache; a null or empty cache falls through to the server request.
    	if(MemoryDBModul.ALL_DB_CUSTOMERS != null &&
    			MemoryDBModul.ALL_DB_CUSTOMERS.size() > 0) {
    		return MemoryDBModul.ALL_DB_CUSTOMERS;
    	}

		// Server address and port come from Constants. A null conversion result becomes a new
		// empty list, so this method never returns null and the finders can call size() without a
		// check.
		ArrayList<Customer> allCustomers = RESTWrapperBeansConverter.convertCustomerWrapperListToCustomerList(RESTModul.getRESTCustomerList(Constants.SERVER_IP, Constants.REST_SERVER_PORT));
        if (allCustomers == null) {
    		return new ArrayList<Customer>();
    	}
		
		return allCustomers;
	}
	
	
	public static int getCustomerCount(){
		
		ArrayList<Customer> allCustomers = CustomersModul.getAllCustomers();
		
		if (allCustomers != null) {
			return allCustomers.size();
		}
		
		return 0;
	} 	
	

} // CustomersModul {}
