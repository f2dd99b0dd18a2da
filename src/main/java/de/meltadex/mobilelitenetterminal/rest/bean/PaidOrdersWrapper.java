/*
 * A mutable flat holder for one paid receipt: receipt and payment numbers, level detail id and
 * text, customer, personnel, money amounts, comment, device id and signature. Each field has a
 * setter, and all but one also have a getter. Strings start empty and numbers at zero or false, so
 * nothing here is null until a setter stores null.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One paid receipt, without its items (ExecuteReceipt order, getLookupReceipts). The keys
 * match LastPaidOrderWrapper. date is in milliseconds since the epoch.
 */
public class PaidOrdersWrapper {
	
	private int id;
	
	private String receiptNumber = "";
	
	private String paymentOrdersNumber = "";
	
	private String paymentMode = "";
	
	private int levelDetailId;
	
	private String levelDetailText = "";
	
	private float customerDiscount;
	
	private String customerText = "";
	
	private String customerNumber = "";
	
	private int personnelId;
	
	private String personnelName = "";
	
	/**
	 * Starts at 0 for a new object; setDate accepts any long without a check.
	 */
	private long date;
	
	/**
	 * The total is stored as given. This class does not compute it from moneyGiven, returnMoney or
	 * the other amounts.
	 */
	private float summ;
	
	/**
	 * Starts false for a new object and changes only through setPaid.
	 */
	private boolean paid;
	
	private String shippingAdress = "";
	
	private int orderMode;
	
	/**
	 * moneyGiven, tippingMoney, returnMoney, inputMoney and outputMoney are five separate floats.
	 * No setter checks them against each other or against summ, so the code that fills them must
	 * keep them consistent.
	 */
	private float moneyGiven;
	
	private float tippingMoney;
	
	private float returnMoney;
	
	private float inputMoney;
	
	private float outputMoney;
	
	private String comment = "";
	
	private String deviceId = "";
	
	/**
	 * Starts false; setServerReadSuccessful is the only member of this class that changes it.
	 */
	private boolean serverReadSuccessful;
	
	/**
	 * A string that defaults to empty and is stored as given; this class makes no format check on
	 * it.
	 */
	private String receiptsSignature = "";
	
	public PaidOrdersWrapper() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getReceiptNumber() {
		return receiptNumber;
	}

	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public String getPaymentOrdersNumber() {
		return paymentOrdersNumber;
	}

	public void setPaymentOrdersNumber(String paymentOrdersNumber) {
		this.paymentOrdersNumber = paymentOrdersNumber;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	/**
	 * paymentMode is a free string, not a checked set of values, so any text is stored.
	 */
	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public int getLevelDetailId() {
		return levelDetailId;
	}

	/**
	 * Only the id is stored here. levelDetailText is a separate field, and setting one does not
	 * update the other.
	 */
	public void setLevelDetailId(int levelDetailId) {
		this.levelDetailId = levelDetailId;
	}

	public String getLevelDetailText() {
		return levelDetailText;
	}

	public void setLevelDetailText(String levelDetailText) {
		this.levelDetailText = levelDetailText;
	}

	public float getCustomerDiscount() {
		return customerDiscount;
	}

	/**
	 * The discount sits beside customerNumber and customerText without any link between them, so
	 * changing the customer fields does not reset it.
	 */
	public void setCustomerDiscount(float customerDiscount) {
		this.customerDiscount = customerDiscount;
	}

	public String getCustomerText() {
		return customerText;
	}

	public void setCustomerText(String customerText) {
		this.customerText = customerText;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}

	public int getPersonnelId() {
		return personnelId;
	}

	public void setPersonnelId(int personnelId) {
		this.personnelId = personnelId;
	}

	public String getPersonnelName() {
		return personnelName;
	}

	public void setPersonnelName(String personnelName) {
		this.personnelName = personnelName;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public float getSumm() {
		return summ;
	}

	public void setSumm(float summ) {
		this.summ = summ;
	}

	public boolean isPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public String getShippingAdress() {
		return shippingAdress;
	}

	public void setShippingAdress(String shippingAdress) {
		this.shippingAdress = shippingAdress;
	}

	public int getOrderMode() {
		return orderMode;
	}

	/**
	 * orderMode is a plain int with no range check; any value is kept.
	 */
	public void setOrderMode(int orderMode) {
		this.orderMode = orderMode;
	}

	public float getMoneyGiven() {
		return moneyGiven;
	}

	public void setMoneyGiven(float moneyGiven) {
		this.moneyGiven = moneyGiven;
	}

	public float getTippingMoney() {
		return tippingMoney;
	}

	public void setTippingMoney(float tippingMoney) {
		this.tippingMoney = tippingMoney;
	}

	public float getReturnMoney() {
		return returnMoney;
	}

	public void setReturnMoney(float returnMoney) {
		this.returnMoney = returnMoney;
	}

	public float getInputMoney() {
		return inputMoney;
	}

	public void setInputMoney(float inputMoney) {
		this.inputMoney = inputMoney;
	}

	public float getOutputMoney() {
		return outputMoney;
	}

	public void setOutputMoney(float outputMoney) {
		this.outputMoney = outputMoney;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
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

	public String getReceiptsSignature() {
		return receiptsSignature;
	}

	public void setReceiptsSignature(String receiptsSignature) {
		this.receiptsSignature = receiptsSignature;
	}

}
