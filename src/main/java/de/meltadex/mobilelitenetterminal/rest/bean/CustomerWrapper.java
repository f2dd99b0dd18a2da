/*
 * A read-only holder of one customer's number, company, name, address, card, discount, comment and
 * two time values. It has no setters; strings start empty and numbers at zero.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One customer from getCustomers. Birthday and creation date are in milliseconds since the epoch.
 */
public class CustomerWrapper {
	
	private int customerId;
	
	private String customerNumber = "";
	
	private String customerCompany = "";
	
	private String customerName = "";
	
	private String customerAddress = "";
	
	private String customerZip = "";
	
	private String customerCity = "";
	
	private String customerCard = "";
	
	private float customerDiscount;
	
	private String customerComment = "";
	
	/**
	 * A new object holds 0 here, which in epoch milliseconds is the epoch itself. This class alone
	 * therefore cannot tell an unset birthday from that instant.
	 */
	private long customerBirthday;
	
	private long customerCreationDate;
	
	public CustomerWrapper() {
	}

	public int getCustomerId() {
		return customerId;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public String getCustomerCompany() {
		return customerCompany;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public String getCustomerZip() {
		return customerZip;
	}

	public String getCustomerCity() {
		return customerCity;
	}

	public String getCustomerCard() {
		return customerCard;
	}

	public float getCustomerDiscount() {
		return customerDiscount;
	}

	public String getCustomerComment() {
		return customerComment;
	}

	public long getCustomerBirthday() {
		return customerBirthday;
	}

	public long getCustomerCreationDate() {
		return customerCreationDate;
	}

}
