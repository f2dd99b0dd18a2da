/*
 * Describes one paid order as a flat bean: receipt and order numbers, payment mode, customer and
 * staff details, money amounts, secure-element signing data and the list of sold items. Instances
 * are filled through setters and read back through getters; apart from setCustomerNumber, every
 * setter stores its argument unchanged. Four static fields hold shared payment-mode and order-mode
 * values. They are mutable and have static setters, so a change made through them affects every
 * instance and every reader in the same JVM. Most String fields start as "", while levelDetailText
 * and receiptItems start as null.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

import java.util.List;

public class LastPaidOrderWrapper {
	
	/**
	 * Not final: setPaymentModeCasch replaces this text for every caller in the JVM, while a
	 * paymentMode string stored earlier on an instance keeps the old text.
	 */
	public static String PaymentModeCasch = "Cash";
	
	public static String PaymentModeEcCard = "EC CARD";
	
	/**
	 * The two order-mode values are 1 and 2 by default and are also non-final, so a check of
	 * orderMode against them uses the current static value rather than a fixed constant.
	 */
	public static int PaymentInHouseMode = 1;

	public static int PaymentOutOfHausMode = 2;

	private int id;

	private String receiptNumber = "";
	
	private String paymentOrdersNumber = "";
	
	private String paymentMode = "";

	private int productCount;

	private int levelDetailId;
	
	/**
	 * The only String field without an initializer, so getLevelDetailText returns null until set,
	 * while the other text getters return "".
	 */
	private String levelDetailText;
	
	private float discountSum;
	
	private float customerDiscount;
	
	private String customerText = "";
	
	private String customerNumber = "";
	
	private int personnelId;
	
	private String personnelName = "";
	
	/**
	 * Kept separately from stringDate; setting one never updates the other, so a caller must set
	 * both if both are read.
	 */
	private long date;
	
	private String stringDate = "";
	
	/**
	 * This and the other money amounts are float, which stores binary fractions with about seven
	 * significant digits. For example, 0.1f is held only approximately, so two sums compared with
	 * == can differ by a tiny amount.
	 */
	private float summ;
	
	/**
	 * paid, like serverReadSuccessful below, defaults to false until its setter is called.
	 */
	private boolean paid;
	
	/**
	 * The getter for this field is isReversal() and the setter is setReversal, so bean tools see
	 * the property under the name reversal.
	 */
	private boolean isReversal;
	
	private String shippingAdress = "";

	private int orderMode;

	private float moneyGiven;
	
	private float tippingMoney;

	private float returnMoney;
	
	private float inputMoney;
	
	private float outputMoney;
	
	private String comment = "";

	private String	deviceId = "";
	
	private boolean serverReadSuccessful;
	
	private String receiptsSignature = "";
	
	private String	secureElementClient = "";
	
	/**
	 * Sequence and counter are int and the three times below are long; their setters store
	 * whatever the caller passes with no range check.
	 */
	private int	secureElementSequence;
	
	private int	secureElementCounter;
	
	private String	secureElementSerial = "";
	
	private long	secureElementLogTime;
	
	private long	secureElementStartTime;
	
	private long	secureElementEndTime;
	
	private String transactionData = "";
			
	/**
	 * No initializer: getReceitItems returns null until setReceitItems is called.
	 */
	private List<SoldProductWrapper> receiptItems;
	
	public static String getPaymentModeCasch() {
		return PaymentModeCasch;
	}

	/**
	 * Static, so the new text applies at once to all instances and is not tied to any one object.
	 */
	public static void setPaymentModeCasch(String paymentModeCasch) {
		PaymentModeCasch = paymentModeCasch;
	}

	public static String getPaymentModeEcCard() {
		return PaymentModeEcCard;
	}

	public static void setPaymentModeEcCard(String paymentModeEcCard) {
		PaymentModeEcCard = paymentModeEcCard;
	}

	public static int getPaymentInHouseMode() {
		return PaymentInHouseMode;
	}

	public static void setPaymentInHouseMode(int paymentInHouseMode) {
		PaymentInHouseMode = paymentInHouseMode;
	}

	public static int getPaymentOutOfHausMode() {
		return PaymentOutOfHausMode;
	}

	public static void setPaymentOutOfHausMode(int paymentOutOfHausMode) {
		PaymentOutOfHausMode = paymentOutOfHausMode;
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

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}
	
	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}
	
	public int getLevelDetailId() {
		return levelDetailId;
	}

	public void setLevelDetailId(int levelDetailId) {
		this.levelDetailId = levelDetailId;
	}

	public String getLevelDetailText() {
		return levelDetailText;
	}

	public void setLevelDetailText(String levelDetailText) {
		this.levelDetailText = levelDetailText;
	}
	
	public float getDiscountSum() {
		return discountSum;
	}

	public void setDiscountSum(float discountSum) {
		this.discountSum = discountSum;
	}
	
	public float getCustomerDiscount() {
		return customerDiscount;
	}

	public void setCustomerDiscount(float customerDiscount) {
		this.customerDiscount = customerDiscount;
	}
	
	public String getCustomerText() {
		return customerText;
	}

	public void setCustomerText(String customerText) {
		this.customerText = customerText;
	}

	/**
	 * Always returns "" because setCustomerNumber discards its argument and nothing else in this
	 * class assigns customerNumber.
	 */
	public String getCustomerNumber() {
		return customerNumber;
	}

	// the given value is ignored
	public void setCustomerNumber(String customerNumber) {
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

	public String getStringDate() {
		return stringDate;
	}

	public void setStringDate(String stringDate) {
		this.stringDate = stringDate;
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

	public boolean isReversal() {
		return isReversal;
	}

	public void setReversal(boolean isReversal) {
		this.isReversal = isReversal;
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

	public boolean isServerReadSuccessful() {
		return serverReadSuccessful;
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

	public String getSecureElementClient() {
		return secureElementClient;
	}

	public void setSecureElementClient(String secureElementClient) {
		this.secureElementClient = secureElementClient;
	}

	public int getSecureElementSequence() {
		return secureElementSequence;
	}

	public void setSecureElementSequence(int secureElementSequence) {
		this.secureElementSequence = secureElementSequence;
	}

	public int getSecureElementCounter() {
		return secureElementCounter;
	}

	public void setSecureElementCounter(int secureElementCounter) {
		this.secureElementCounter = secureElementCounter;
	}

	public String getSecureElementSerial() {
		return secureElementSerial;
	}

	public void setSecureElementSerial(String secureElementSerial) {
		this.secureElementSerial = secureElementSerial;
	}

	public long getSecureElementLogTime() {
		return secureElementLogTime;
	}

	public void setSecureElementLogTime(long secureElementLogTime) {
		this.secureElementLogTime = secureElementLogTime;
	}

	public long getSecureElementStartTime() {
		return secureElementStartTime;
	}

	public void setSecureElementStartTime(long secureElementStartTime) {
		this.secureElementStartTime = secureElementStartTime;
	}

	public long getSecureElementEndTime() {
		return secureElementEndTime;
	}

	public void setSecureElementEndTime(long secureElementEndTime) {
		this.secureElementEndTime = secureElementEndTime;
	}

	public String getTransactionData() {
		return transactionData;
	}

	public void setTransactionData(String transactionData) {
		this.transactionData = transactionData;
	}
	
	/**
	 * Returns the stored list object itself, so changes the caller makes to it show up in this
	 * wrapper and in toString.
	 */
	public List<SoldProductWrapper> getReceitItems() {
		return receiptItems;
	}

	/**
	 * Keeps the caller's list reference as given, including null; later changes to that list are
	 * visible through this wrapper.
	 */
	public void setReceitItems(List<SoldProductWrapper> receiptItems) {
		this.receiptItems = receiptItems;
	}

	
	/**
	 * Builds the text field by field, with receiptItems under the label receitItems. It is
	 * rendered through List.toString, so each item's own toString appears, and an unset list
	 * prints as "null".
	 */
	@Override
	public String toString() {
		return "LastPaidOrderWrapper [id=" + id
				+ ", receiptNumber=" + receiptNumber
				+ ", paymentOrdersNumber=" + paymentOrdersNumber
				+ ", paymentMode=" + paymentMode
				+ ", productCount=" + productCount
				+ ", levelDetailId=" + levelDetailId
				+ ", levelDetailText=" + levelDetailText
				+ ", discountSum=" + discountSum
				+ ", customerDiscount=" + customerDiscount
				+ ", customerText=" + customerText
				+ ", customerNumber=" + customerNumber
				+ ", personnelId=" + personnelId
				+ ", personnelName=" + personnelName
				+ ", date=" + date
				+ ", stringDate=" + stringDate
				+ ", summ=" + summ
				+ ", paid=" + paid
				+ ", isReversal=" + isReversal
				+ ", shippingAdress=" + shippingAdress
				+ ", orderMode=" + orderMode
				+ ", moneyGiven=" + moneyGiven
				+ ", tippingMoney=" + tippingMoney
				+ ", returnMoney=" + returnMoney
				+ ", inputMoney=" + inputMoney
				+ ", outputMoney=" + outputMoney
				+ ", comment=" + comment
				+ ", deviceId=" + deviceId
				+ ", serverReadSuccessful=" + serverReadSuccessful
				+ ", receiptsSignature=" + receiptsSignature
				+ ", receitItems=" + receiptItems
				+ "]";
	}

}
