/*
 * A mutable holder for one order line that keeps table, user, product and customer values side by
 * side in one flat object, not as nested objects. Every field has a setter, and most also have a
 * getter. String fields start as empty strings and number fields at zero, so a new object answers
 * every getter without returning null.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One open (not yet receipted) order line of a table. date is in milliseconds since the epoch.
 */
public class CompositeOrderWrapper {
	
	private int id;
	
	private String itemIdName = "";
	
	private String orderIdName = "";
	
	private int tableId;
	
	private String tableName = "";
	
	private int userId;
	
	private String userName = "";
	
	private int productId;
	
	private String plu = "";
	
	private String productName = "";
	
	/**
	 * A whole-unit count as an int, so no fractional quantity can be stored here.
	 */
	private int productCount;
	
	/**
	 * Price, discount and tax are separate floats. Nothing in this class derives one from another
	 * or from productCount.
	 */
	private float productPrice;
	
	private float productDiscount;
	
	private float productTax;
	
	private long date;
	
	private int categoryId;
	
	/**
	 * Starts false for a new object.
	 */
	private boolean saldo;
	
	private String customerNumber = "";
	
	private float customerDiscount;
	
	private String comment = "";
	
	private String productKitchenName = "";
	
	private int status;
	
	public CompositeOrderWrapper() {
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

	/**
	 * Setters store the argument as given. Passing null replaces the empty-string default, and the
	 * matching getter then returns null.
	 */
	public void setItemIdName(String itemIdName) {
		this.itemIdName = itemIdName;
	}

	public void setOrderIdName(String orderIdName) {
		this.orderIdName = orderIdName;
	}

	public int getTableId() {
		return tableId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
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

	public float getProductTax() {
		return productTax;
	}

	public void setProductTax(float productTax) {
		this.productTax = productTax;
	}

	public long getDate() {
		return date;
	}

	/**
	 * There is no range check: any long, negative values included, is stored as given.
	 */
	public void setDate(long date) {
		this.date = date;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public boolean isSaldo() {
		return saldo;
	}

	public void setSaldo(boolean saldo) {
		this.saldo = saldo;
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

	public void setProductKitchenName(String productKitchenName) {
		this.productKitchenName = productKitchenName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
