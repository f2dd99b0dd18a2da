/*
 * Serializable record of one paid order's header, filled and read through getters and setters that
 * check nothing, and turned into two outward forms. toCSV writes a fixed subset of the fields in a
 * fixed order for the CSV export. toJson hands the whole object to Gson, which writes every
 * instance field, the secure element and transaction data included, but not the static constants.
 * The device id is taken once per construction, and the date stays null until set.
 */
package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;
import com.google.gson.Gson;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.interfaces.ToCSV;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;
import java.util.Date;

/**
 * Header of a paid order (receipt): numbers, table, customer, user, payment and signing data.
 * orderMode is 1 in house, 2 take away. All text fields start as ""; deviceId starts as this
 * device's id, so the back office can tell which terminal made the order.
 */
public class PaidOrders implements Serializable, ToCSV {

	/**
	 * Changing it makes PaidOrders objects serialized before the change fail to load.
	 */
	private static final long serialVersionUID = 44L;

	/**
	 * Payment modes, the same texts the back office uses for its receipts.
	 */
	public static final String PAYMENT_MODE_CASCH = "Cash";
	public static final String PAYMENT_MODE_EC_CARD = "EC CARD";

	private int id;

	private String bonNumber = "";

	/**
	 * Kept as text, not a number, so leading zeros and letters in the number are kept as given.
	 */
	private String paymentOrdersNumber = "";

	/**
	 * Takes any text. The two constants above are the values this class offers for it, and nothing
	 * here checks that one of them is used.
	 */
	private String paymentMode = "";

	private int tableId;

	private String tableName = "";

	private String tableText = "";

	private int customerID;

	private String customerNumber = "";

	private float customerDiscount;

	private String customerText = "";

	private String customerShippingAdress = "";

	private int personalId;

	private String personalName = "";

	/**
	 * Null until set; toCSV then writes 0 in its place.
	 */
	private Date date;

	private float summ;

	private boolean paid;

	/**
	 * Starts at 0, which is neither of the two modes named in the class comment, until a caller
	 * sets it.
	 */
	private int orderMode;

	/**
	 * givenMoney, drinkMoney and backMoney are stored as separate floats; this class does not
	 * compute any of them from the others or from summ.
	 */
	private float givenMoney;

	private float drinkMoney;

	private float backMoney;

	private float inputMoney;

	private float outputMoney;

	private String comment = "";

	/**
	 * Calls DevicesUtil.getDeviceID each time an object is constructed; setDeviceId can replace
	 * the value afterwards.
	 */
	private String deviceId = DevicesUtil.getDeviceID();

	/**
	 * Both flags start false for a new order.
	 */
	private boolean serverReadSuccesfull;

	private boolean storno;

	private String receiptsSignature = "";

	private String secureElementClient = "";

	private int secureElementSequence;

	private int secureElementCounter;

	private String secureElementSerial = "";

	/**
	 * The three times are plain longs that start at 0; this class neither sets nor converts them.
	 */
	private long secureElementLogTime;

	private long secureElementStartTime;

	private long secureElementEndTime;

	private String transactionData = "";

	public PaidOrders() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBonNumber() {
		return bonNumber;
	}

	public void setBonNumber(String bonNumber) {
		this.bonNumber = bonNumber;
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

	public int getTableId() {
		return tableId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableText() {
		return tableText;
	}

	public void setTableText(String tableText) {
		this.tableText = tableText;
	}

	public int getCustomerID() {
		return customerID;
	}

	public void setCustomerID(int customerID) {
		this.customerID = customerID;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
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

	public String getCustomerShippingAdress() {
		return customerShippingAdress;
	}

	public void setCustomerShippingAdress(String customerShippingAdress) {
		this.customerShippingAdress = customerShippingAdress;
	}

	public int getPersonalId() {
		return personalId;
	}

	public void setPersonalId(int personalId) {
		this.personalId = personalId;
	}

	public String getPersonalName() {
		return personalName;
	}

	public void setPersonalName(String personalName) {
		this.personalName = personalName;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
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

	public int getOrderMode() {
		return orderMode;
	}

	public void setOrderMode(int orderMode) {
		this.orderMode = orderMode;
	}

	public float getGivenMoney() {
		return givenMoney;
	}

	public void setGivenMoney(float givenMoney) {
		this.givenMoney = givenMoney;
	}

	public float getDrinkMoney() {
		return drinkMoney;
	}

	public void setDrinkMoney(float drinkMoney) {
		this.drinkMoney = drinkMoney;
	}

	public float getBackMoney() {
		return backMoney;
	}

	public void setBackMoney(float backMoney) {
		this.backMoney = backMoney;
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

	public boolean isServerReadSuccesfull() {
		return serverReadSuccesfull;
	}

	public void setServerReadSuccesfull(boolean serverReadSuccesfull) {
		this.serverReadSuccesfull = serverReadSuccesfull;
	}

	public boolean isStorno() {
		return storno;
	}

	public void setStorno(boolean storno) {
		this.storno = storno;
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

	@Override
	public String toCSV() {
		// Writes 22 fields, each followed by the separator, so the row ends with one. tableText,
		// customerID, customerText, customerShippingAdress, serverReadSuccesfull and all signing
		// fields (receiptsSignature, the secureElement values, transactionData) are left out. The
		// column order is the order of the lines below, so reordering them changes the CSV layout.
		String csvSeparater = Constants.CSV_SEPARATER;

		String result = "";

		result += id + csvSeparater;
		result += bonNumber + csvSeparater;
		result += paymentOrdersNumber + csvSeparater;
		result += paymentMode + csvSeparater;
		result += tableId + csvSeparater;
		// Only tableName, personalName and comment pass through StringsUtil.replaceUmlauts;
		// bonNumber, paymentOrdersNumber, paymentMode, customerNumber and deviceId are written as
		// stored.
		result += StringsUtil.replaceUmlauts(tableName) + csvSeparater;
		result += customerNumber + csvSeparater;
		// Float values go through Float.toString, so a discount of 10 is written as "10.0" and a
		// sum of 12.5 as "12.5".
		result += customerDiscount + csvSeparater;
		result += personalId + csvSeparater;
		result += StringsUtil.replaceUmlauts(personalName) + csvSeparater;
		// The date goes out as milliseconds since the Unix epoch. The conditional is needed
		// because getTime on a null date would throw, and it yields 0 instead.
		result += (date != null ? date.getTime() : 0) + csvSeparater;
		result += summ + csvSeparater;
		// Booleans are written as "true" or "false".
		result += paid + csvSeparater;
		result += orderMode + csvSeparater;
		result += givenMoney + csvSeparater;
		result += drinkMoney + csvSeparater;
		result += backMoney + csvSeparater;
		result += inputMoney + csvSeparater;
		result += outputMoney + csvSeparater;
		result += storno + csvSeparater;
		result += deviceId + csvSeparater;
		result += StringsUtil.replaceUmlauts(comment) + csvSeparater;

		return result;
	}

	/**
	 * Objekt nach JSON umwandeln; "" if Gson fails.
	 */
	public String toJson() {
		// Starts as "" so that a Gson failure, caught below and ignored, gives the empty string.
		String jsonString = "";
		try {
			// Gson reads every instance field by reflection and by default leaves out null ones,
			// such as an unset date. It writes a Date in its own default format, unlike the
			// milliseconds toCSV writes.
			jsonString = new Gson().toJson(this);
		} catch (Exception e) {
		}
		return jsonString;
	}
}
