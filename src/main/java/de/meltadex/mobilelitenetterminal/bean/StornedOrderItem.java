/*
 * Holds one cancelled order line as a serializable bean: table, product, count, price, tax,
 * discount, user, date and the place, gang and comment fields. It has only accessors and toString
 * and no equals or hashCode, so two instances are equal only when they are the same object.
 */
package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds one cancelled order line as it is reported to the back office.
 */
public class StornedOrderItem implements Serializable {

	/**
	 * Changing this value makes objects serialized with the old value fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 35L;

	/**
	 * Text fields start as "", but the setters store null as given.
	 */
	private String itemIdName = "";

	private int tableId;

	private String tableName = "";

	private int productId;

	private String productPLU = "";

	private String productName = "";

	private int productCount;

	private float productPrice;

	private float productTax;

	private int productCategorieId;

	private int userId;

	private String userName = "";

	/**
	 * Stays null until setDate is called; toString then prints "null".
	 */
	private Date date;

	private float productDiscount;

	private boolean happyHour;

	private int place;

	private int gang;

	private String comment = "";

	/**
	 * Leaves numbers at 0, flags false, texts "" and date null, so every field must be set before
	 * the item is used.
	 */
	public StornedOrderItem() {
	}

	public String getItemIdName() {
		return itemIdName;
	}

	public void setItemIdName(String itemIdName) {
		this.itemIdName = itemIdName;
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

	public float getProductTax() {
		return productTax;
	}

	public void setProductTax(float productTax) {
		this.productTax = productTax;
	}

	public int getProductCategorieId() {
		return productCategorieId;
	}

	public void setProductCategorieId(int productCategorieId) {
		this.productCategorieId = productCategorieId;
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

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public float getProductDiscount() {
		return productDiscount;
	}

	public void setProductDiscount(float productDiscount) {
		this.productDiscount = productDiscount;
	}

	public boolean isHappyHour() {
		return happyHour;
	}

	public void setHappyHour(boolean happyHour) {
		this.happyHour = happyHour;
	}

	public int getPlace() {
		return place;
	}

	public void setPlace(int place) {
		this.place = place;
	}

	public int getGang() {
		return gang;
	}

	public void setGang(int gang) {
		this.gang = gang;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@Override
	public String toString() {
		// Prints every field; a null date or text shows as "null".
		return "StornedOrderItem [itemIdName=" + itemIdName + ", tableId=" + tableId + ", tableName=" + tableName + ", productId=" + productId + ", productPLU=" + productPLU + ", productName=" + productName + ", productCount=" + productCount + ", productPrice=" + productPrice + ", productTax=" + productTax + ", productCategorieId=" + productCategorieId + ", userId=" + userId + ", userName=" + userName + ", date=" + date + ", productDiscount=" + productDiscount + ", happyHour=" + happyHour + ", place=" + place + ", gang=" + gang + ", comment=" + comment + "]";
	}
}
