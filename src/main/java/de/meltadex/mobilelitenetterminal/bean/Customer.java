/*
 * Plain serializable record of one customer's contact data, discount settings and two dates, read
 * and written only through getters and setters. No setter checks or changes a value on its way in,
 * so null or negative values are stored as given. clone gives a field-by-field copy whose two Date
 * fields are fresh objects. That is what lets OrderItems.clone hand out a customer that can be
 * edited apart from the original.
 */
package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds one customer. customerDiscount is a percentage; withoutCustomerDiscount switches it off
 * for the current order. All text fields start as "".
 */
public class Customer implements Serializable, Cloneable {

	/**
	 * Part of the serialized form: changing it makes Customer objects serialized before the change
	 * fail to load.
	 */
	private static final long serialVersionUID = 38L;

	private int id;

	private String customerNumber = "";

	private String customerFirma = "";

	private String customerName = "";

	private String customerStreet = "";

	private String customerZipCode = "";

	private String customerCity = "";

	private String customerCart = "";

	private String customerComment = "";

	private String customerEmail = "";

	private String customerMobilePhone = "";

	private String customerLandLinePhone = "";

	/**
	 * Starts at 0, which means no discount. Nothing here limits it to 0 to 100, and this class
	 * never applies it to a price.
	 */
	private float customerDiscount;

	/**
	 * Both dates are null until set; toString then prints "null" and clone leaves them null in the
	 * copy.
	 */
	private Date customerBirthDay;

	private Date customerDate;

	/**
	 * Starts false, so a new customer does not switch the discount off.
	 */
	private boolean withoutCustomerDiscount;

	public Customer() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}

	public String getCustomerFirma() {
		return customerFirma;
	}

	public void setCustomerFirma(String customerFirma) {
		this.customerFirma = customerFirma;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerStreet() {
		return customerStreet;
	}

	public void setCustomerStreet(String customerStreet) {
		this.customerStreet = customerStreet;
	}

	public String getCustomerZipCode() {
		return customerZipCode;
	}

	public void setCustomerZipCode(String customerZipCode) {
		this.customerZipCode = customerZipCode;
	}

	public String getCustomerCity() {
		return customerCity;
	}

	public void setCustomerCity(String customerCity) {
		this.customerCity = customerCity;
	}

	public String getCustomerCart() {
		return customerCart;
	}

	public void setCustomerCart(String customerCart) {
		this.customerCart = customerCart;
	}

	public String getCustomerComment() {
		return customerComment;
	}

	public void setCustomerComment(String customerComment) {
		this.customerComment = customerComment;
	}

	public String getCustomerEmail() {
		return customerEmail;
	}

	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}

	public String getCustomerMobilePhone() {
		return customerMobilePhone;
	}

	public void setCustomerMobilePhone(String customerMobilePhone) {
		this.customerMobilePhone = customerMobilePhone;
	}

	public String getCustomerLandLinePhone() {
		return customerLandLinePhone;
	}

	public void setCustomerLandLinePhone(String customerLandLinePhone) {
		this.customerLandLinePhone = customerLandLinePhone;
	}

	public float getCustomerDiscount() {
		return customerDiscount;
	}

	public void setCustomerDiscount(float customerDiscount) {
		this.customerDiscount = customerDiscount;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changing the returned object changes this
	 * customer; only clone makes a separate Date.
	 */
	public Date getCustomerBirthDay() {
		return customerBirthDay;
	}

	public void setCustomerBirthDay(Date customerBirthDay) {
		this.customerBirthDay = customerBirthDay;
	}

	public Date getCustomerDate() {
		return customerDate;
	}

	public void setCustomerDate(Date customerDate) {
		this.customerDate = customerDate;
	}

	public boolean isWithoutCustomerDiscount() {
		return withoutCustomerDiscount;
	}

	public void setWithoutCustomerDiscount(boolean withoutCustomerDiscount) {
		this.withoutCustomerDiscount = withoutCustomerDiscount;
	}

	/**
	 * Copy of this customer; the dates are copied too, so changing the copy leaves this object
	 * alone.
	 */
	@Override
	public Customer clone() {
		Customer clone = null;
		try {
			// Object.clone copies every field as it is. The String fields can stay shared because
			// Strings cannot change, but the two Dates can, so they are replaced below.
			clone = (Customer) super.clone();
		} catch (CloneNotSupportedException e) {
			// Returns null instead of passing the checked exception on; OrderItems.clone passes
			// this result straight to setCustomer.
			return null;
		}
		// A null date needs no copy, because the shallow copy already holds null there.
		if (customerBirthDay != null) {
			clone.customerBirthDay = (Date) customerBirthDay.clone();
		}
		if (customerDate != null) {
			clone.customerDate = (Date) customerDate.clone();
		}
		return clone;
	}

	@Override
	public String toString() {
		// Prints every field, personal contact data included, with null Dates shown as "null".
		return "Customer [id=" + id + ", customerNumber=" + customerNumber + ", customerFirma=" + customerFirma + ", customerName=" + customerName + ", customerStreet=" + customerStreet + ", customerZipCode=" + customerZipCode + ", customerCity=" + customerCity + ", customerCart=" + customerCart + ", customerComment=" + customerComment + ", customerEmail=" + customerEmail + ", customerMobilePhone=" + customerMobilePhone + ", customerLandLinePhone=" + customerLandLinePhone + ", customerDiscount=" + customerDiscount + ", customerBirthDay=" + customerBirthDay + ", customerDate=" + customerDate + ", withoutCustomerDiscount=" + withoutCustomerDiscount + "]";
	}
}
