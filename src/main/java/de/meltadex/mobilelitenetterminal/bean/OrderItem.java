package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.interfaces.ToCSV;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

/**
 * One line of the order list (basket). productDiscount is a percentage of the unit price.
 * orderIdName is the key of the line's row in tbl_temp. A new line belongs to the active
 * session (table).
 */
public class OrderItem implements Serializable, Cloneable, ToCSV {

	private static final long serialVersionUID = 41L;

	private int id;

	private int productId;

	private String PLU = "";

	private String productName = "";

	private int productCount;

	private float productPrice;

	private int productTaxID;

	private float productTax;

	private float maxProductDiscount;

	private float productDiscount;

	private String orderIdName = "";

	private String comment = "";

	private boolean printSaldo;

	private int sessionID = Config.AKTIVE_SESSION_ID;

	private String sessionName = "";

	public OrderItem() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getPLU() {
		return PLU;
	}

	public void setPLU(String PLU) {
		this.PLU = PLU;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public float getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(float productPrice) {
		this.productPrice = productPrice;
	}

	public int getProductTaxID() {
		return productTaxID;
	}

	public void setProductTaxID(int productTaxID) {
		this.productTaxID = productTaxID;
	}

	public float getProductTax() {
		return productTax;
	}

	public void setProductTax(float productTax) {
		this.productTax = productTax;
	}

	public float getMaxProductDiscount() {
		return maxProductDiscount;
	}

	public void setMaxProductDiscount(float maxProductDiscount) {
		this.maxProductDiscount = maxProductDiscount;
	}

	public float getProductDiscount() {
		return productDiscount;
	}

	public void setProductDiscount(float productDiscount) {
		this.productDiscount = productDiscount;
	}

	public String getOrderIdName() {
		return orderIdName;
	}

	public void setOrderIdName(String orderIdName) {
		this.orderIdName = orderIdName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isPrintSaldo() {
		return printSaldo;
	}

	public void setPrintSaldo(boolean printSaldo) {
		this.printSaldo = printSaldo;
	}

	public int getSessionID() {
		return sessionID;
	}

	public void setSessionID(int sessionID) {
		this.sessionID = sessionID;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	/**
	 * Unit price less the line discount (productDiscount is a percentage), rounded to cents; the
	 * plain unit price when there is no discount. 10.00 with 15 gives 8.50.
	 */
	public float getProductPriceWithDiscount() {
		if (productDiscount <= 0) {
			return productPrice;
		}
		return ParserUtils.roundFloat(productPrice - (productPrice / 100f) * productDiscount, 2);
	}

	/**
	 * Unit price with everything that applies to this line. Only the line discount does, so this
	 * equals getProductPrice() exactly when the line has no discount.
	 */
	public float getProductPriceWithAll() {
		return getProductPriceWithDiscount();
	}

	/**
	 * The supplement text of a line is its comment.
	 */
	public String getProductSupplementName() {
		return comment;
	}

	/**
	 * Copy of this line; null if it cannot be copied.
	 */
	public OrderItem cloneOrderItem() {
		OrderItem clone = null;
		try {
			clone = (OrderItem) this.clone();
		} catch (Exception e) {
		}
		return clone;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public String toCSV() {
		String csvSeparater = Constants.CSV_SEPARATER;

		String result = "";

		result += orderIdName + csvSeparater;
		result += sessionID + csvSeparater;
		result += productId + csvSeparater;
		result += PLU + csvSeparater;
		result += StringsUtil.replaceUmlauts(productName) + csvSeparater;
		result += productCount + csvSeparater;
		result += productPrice + csvSeparater;
		result += productDiscount + csvSeparater;
		result += productTax + csvSeparater;
		result += StringsUtil.replaceUmlauts(comment) + csvSeparater;

		return result;
	}

	@Override
	public String toString() {
		return "OrderItem [id=" + id + ", productId=" + productId + ", PLU=" + PLU + ", productName=" + productName + ", productCount=" + productCount + ", productPrice=" + productPrice + ", productTaxID=" + productTaxID + ", productTax=" + productTax + ", maxProductDiscount=" + maxProductDiscount + ", productDiscount=" + productDiscount + ", orderIdName=" + orderIdName + ", comment=" + comment + ", printSaldo=" + printSaldo + ", sessionID=" + sessionID + ", sessionName=" + sessionName + "]";
	}
}
