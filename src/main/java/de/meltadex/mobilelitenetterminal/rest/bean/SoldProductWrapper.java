/*
 * Holds one sold item as a mutable record with 27 fields. Most have a getter and a setter.
 * additionsPrice, serverReadSuccessful, isProcessed and processedTime can only be set, so nothing
 * in this class reads them back. Strings start as "" and numbers as 0, so the string getters
 * return non-null values until a setter stores null.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One sold item of a receipt. date and processedTime are in milliseconds since the epoch.
 */
public class SoldProductWrapper {
	
	private int id;
	
	/**
	 * paymentOrderNumber, orderIdName and receiptNumber are three separate string identifiers;
	 * setting one never changes the others.
	 */
	private String paymentOrderNumber = "";
	
	private String orderIdName = "";
	
	private String receiptNumber = "";
	
	private int userId;
	
	private String userName = "";
	
	private int productId;
	
	private String plu = "";
	
	private String name = "";
	
	/**
	 * count is an int while price, discount, customerDiscount and additionsPrice are floats; no
	 * total is derived here, so any line amount must be computed by the caller.
	 */
	private int count;
	
	private float price;
	
	private float discount;
	
	private int taxId;
	
	private float tax;
	
	private boolean staticTax;
	
	/**
	 * date is a long in milliseconds, the same unit that DateUtils.getNowTimeStamp returns from
	 * System.currentTimeMillis().
	 */
	private long date;
	
	private int categoryId;
	
	private String categoryName = "";
	
	private int mode;
	
	private float customerDiscount;
	
	/**
	 * additionsPrice has only a setter; its value is kept apart from price and is not added to it
	 * here.
	 */
	private float additionsPrice;
	
	private String additions = "";
	
	private String supplementName = "";
	
	/**
	 * DevicesUtil.getDeviceID returns "" rather than null when ANDROID_ID cannot be read, which
	 * matches this field's "" default.
	 */
	private String deviceId = "";
	
	private boolean serverReadSuccessful;
	
	/**
	 * isProcessed is an int, not a boolean, so it can hold more than two states; what each value
	 * means is decided by the code that sets it.
	 */
	private int isProcessed;
	
	/**
	 * processedTime stays 0 until setProcessedTime is called; like date, it is a long.
	 */
	private long processedTime;
	
	public SoldProductWrapper() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPaymentOrderNumber() {
		return paymentOrderNumber;
	}

	public void setPaymentOrderNumber(String paymentOrderNumber) {
		this.paymentOrderNumber = paymentOrderNumber;
	}

	public String getOrderIdName() {
		return orderIdName;
	}

	public void setOrderIdName(String orderIdName) {
		this.orderIdName = orderIdName;
	}

	public String getReceiptNumber() {
		return receiptNumber;
	}

	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getPlu() {
		return plu;
	}

	public void setPlu(String plu) {
		this.plu = plu;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getDiscount() {
		return discount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public int getTaxId() {
		return taxId;
	}

	public void setTaxId(int taxId) {
		this.taxId = taxId;
	}

	public float getTax() {
		return tax;
	}

	public void setTax(float tax) {
		this.tax = tax;
	}

	public boolean isStaticTax() {
		return staticTax;
	}

	public void setStaticTax(boolean staticTax) {
		this.staticTax = staticTax;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public float getCustomerDiscount() {
		return customerDiscount;
	}

	public void setCustomerDiscount(float customerDiscount) {
		this.customerDiscount = customerDiscount;
	}

	public void setAdditionsPrice(float additionsPrice) {
		this.additionsPrice = additionsPrice;
	}

	public String getAdditions() {
		return additions;
	}

	public void setAdditions(String additions) {
		this.additions = additions;
	}

	public String getSupplementName() {
		return supplementName;
	}

	public void setSupplementName(String supplementName) {
		this.supplementName = supplementName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setServerReadSuccessful(boolean serverReadSuccessful) {
		this.serverReadSuccessful = serverReadSuccessful;
	}

	public void setIsProcessed(int isProcessed) {
		this.isProcessed = isProcessed;
	}

	public void setProcessedTime(long processedTime) {
		this.processedTime = processedTime;
	}

}
