/*
 * A serialisable, cloneable data holder for one order line, with plain getters and setters for
 * every field. equals and hashCode use the same six fields, so equal lines meet in hash-based
 * collections, and clone gives a field-by-field copy. toCSV writes most of the fields in a fixed
 * order for export.
 */
package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.interfaces.ToCSV;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;
import java.util.Date;
import java.util.Objects;

/**
 * One stored line of an open order (a row of tbl_temp), keyed by itemIdName (the order line's
 * orderIdName). sessionId is the table the line belongs to; printSaldo marks a line already
 * sent to the kitchen. productDiscount and customerDiscount are percentages.
 */
public class CompositeOrderItem implements Serializable, Cloneable, ToCSV {

	private static final long serialVersionUID = 43L;

	private int id;

	/**
	 * Defaults to empty rather than null, like the other String fields, so toCSV and equals only
	 * meet null if a setter stores it.
	 */
	private String itemIdName = "";

	private int sessionId;

	private int userId;

	private String userName = "";

	private int productId;

	private String productPLU = "";

	private String productName = "";

	private int productCount;

	private float productPrice;

	private float productDiscount;

	private int productTaxId;

	private float productTax;

	/**
	 * No default: stays null until set, and toCSV then writes 0.
	 */
	private Date date;

	private int productCategorieId;

	private boolean printSaldo;

	private boolean storno;

	private String customerNumber = "";

	private float customerDiscount;

	private String comment = "";

	private int bonId;

	public CompositeOrderItem() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getItemIdName() {
		return itemIdName;
	}

	public void setItemIdName(String itemIdName) {
		this.itemIdName = itemIdName;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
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

	public String getProductPLU() {
		return productPLU;
	}

	public void setProductPLU(String productPLU) {
		this.productPLU = productPLU;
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

	public float getProductDiscount() {
		return productDiscount;
	}

	public void setProductDiscount(float productDiscount) {
		this.productDiscount = productDiscount;
	}

	public int getProductTaxId() {
		return productTaxId;
	}

	public void setProductTaxId(int productTaxId) {
		this.productTaxId = productTaxId;
	}

	public float getProductTax() {
		return productTax;
	}

	public void setProductTax(float productTax) {
		this.productTax = productTax;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getProductCategorieId() {
		return productCategorieId;
	}

	public void setProductCategorieId(int productCategorieId) {
		this.productCategorieId = productCategorieId;
	}

	public boolean isPrintSaldo() {
		return printSaldo;
	}

	public void setPrintSaldo(boolean printSaldo) {
		this.printSaldo = printSaldo;
	}

	public boolean isStorno() {
		return storno;
	}

	public void setStorno(boolean storno) {
		this.storno = storno;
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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getBonId() {
		return bonId;
	}

	public void setBonId(int bonId) {
		this.bonId = bonId;
	}

	/**
	 * Two lines are equal when they order the same thing the same way: same product, PLU, name,
	 * price, discount and comment. Id, item id name, count, user and date are not compared, so
	 * equal lines can be merged on one kitchen ticket.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof CompositeOrderItem)) {
			return false;
		}
		CompositeOrderItem other = (CompositeOrderItem) object;
		// Float.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0,
		// matching the boxed Float hash codes used in hashCode.
		return productId == other.productId
				&& Objects.equals(productPLU, other.productPLU)
				&& Objects.equals(productName, other.productName)
				&& Float.compare(productPrice, other.productPrice) == 0
				&& Float.compare(productDiscount, other.productDiscount) == 0
				&& Objects.equals(comment, other.comment);
	}

	@Override
	public int hashCode() {
		// Built from exactly the fields equals compares, so equal lines always hash alike; a field
		// added to equals must be added here too. Objects.hash accepts null strings.
		return Objects.hash(productId, productPLU, productName, productPrice, productDiscount, comment);
	}

	/**
	 * Shallow copy.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The Date object is shared between copy and original, so changing it through setTime
		// affects both; Strings cannot change, so sharing them has no such effect.
		return super.clone();
	}

	@Override
	public String toCSV() {
		// Fields are written in a fixed order, each followed by the separator, so the row ends
		// with a trailing separator and a reader must split by this order.
		String csvSeparater = Constants.CSV_SEPARATER;

		String result = "";

		// 17 fields are written; productTaxId, productCategorieId, storno and bonId are not part
		// of the row.
		result += id + csvSeparater;
		result += itemIdName + csvSeparater;
		result += sessionId + csvSeparater;
		result += userId + csvSeparater;
		// Umlauts are replaced only in the free-text fields userName, productName and comment.
		result += StringsUtil.replaceUmlauts(userName) + csvSeparater;
		result += productId + csvSeparater;
		result += productPLU + csvSeparater;
		result += StringsUtil.replaceUmlauts(productName) + csvSeparater;
		result += productCount + csvSeparater;
		result += productPrice + csvSeparater;
		result += productDiscount + csvSeparater;
		result += productTax + csvSeparater;
		// The date is written as milliseconds since the epoch, or 0 when unset.
		result += (date != null ? date.getTime() : 0) + csvSeparater;
		// printSaldo appears as the text true or false.
		result += printSaldo + csvSeparater;
		result += customerNumber + csvSeparater;
		result += customerDiscount + csvSeparater;
		result += StringsUtil.replaceUmlauts(comment) + csvSeparater;

		return result;
	}

	@Override
	public String toString() {
		return "CompositeOrderItem [id=" + id + ", itemIdName=" + itemIdName + ", sessionId=" + sessionId + ", userId=" + userId + ", userName=" + userName + ", productId=" + productId + ", productPLU=" + productPLU + ", productName=" + productName + ", productCount=" + productCount + ", productPrice=" + productPrice + ", productDiscount=" + productDiscount + ", productTaxId=" + productTaxId + ", productTax=" + productTax + ", date=" + date + ", productCategorieId=" + productCategorieId + ", printSaldo=" + printSaldo + ", storno=" + storno + ", customerNumber=" + customerNumber + ", customerDiscount=" + customerDiscount + ", comment=" + comment + ", bonId=" + bonId + "]";
	}
}
