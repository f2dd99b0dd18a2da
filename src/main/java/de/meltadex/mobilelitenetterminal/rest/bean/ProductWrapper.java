/*
 * Holds one product as a mutable record. Most fields have both a getter and a setter.
 * happyHourPrice can only be read and maxDiscount can only be set. String fields start as "" and
 * numbers as 0, so an unset value reads as empty or zero until a setter stores something else,
 * including null.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One product from getProducts and GetProductsByBarcode. The back office sends a happy-hour
 * price; maxDiscount is only sent the other way.
 */
public class ProductWrapper {
	
	private int id;
	
	private String name = "";
	
	private String plu = "";
	
	private float price;
	
	/**
	 * happyHourPrice has no setter, so getHappyHourPrice returns either 0 or a value written into
	 * the field directly.
	 */
	private float happyHourPrice;
	
	/**
	 * maxDiscount has a setter but no getter, so nothing in this class reads the stored value
	 * back.
	 */
	private float maxDiscount;
	
	private boolean staticTax;
	
	private int taxId;
	
	private float tax;
	
	private int categoryId;
	
	private String productColor = "";
	
	private int sortId;
	
	private int productConsisted;
	
	private boolean hasVariablePrice;
	
	private float totalUnitCount;
	
	private String minUnitName = "";
	
	private boolean holdingSet;
	
	public ProductWrapper() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlu() {
		return plu;
	}

	public void setPlu(String plu) {
		this.plu = plu;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getHappyHourPrice() {
		return happyHourPrice;
	}

	/**
	 * Only writes the field; there is no matching getMaxDiscount.
	 */
	public void setMaxDiscount(float maxDiscount) {
		this.maxDiscount = maxDiscount;
	}

	public boolean isStaticTax() {
		return staticTax;
	}

	public void setStaticTax(boolean staticTax) {
		this.staticTax = staticTax;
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

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getProductColor() {
		return productColor;
	}

	public void setProductColor(String productColor) {
		this.productColor = productColor;
	}

	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	public int getProductConsisted() {
		return productConsisted;
	}

	public void setProductConsisted(int productConsisted) {
		this.productConsisted = productConsisted;
	}

	/**
	 * The boolean getters keep the field name after the is prefix, for example isHasVariablePrice
	 * for hasVariablePrice, so any lookup by property name has to use these exact names.
	 */
	public boolean isHasVariablePrice() {
		return hasVariablePrice;
	}

	public void setHasVariablePrice(boolean hasVariablePrice) {
		this.hasVariablePrice = hasVariablePrice;
	}

	public float getTotalUnitCount() {
		return totalUnitCount;
	}

	public void setTotalUnitCount(float totalUnitCount) {
		this.totalUnitCount = totalUnitCount;
	}

	public String getMinUnitName() {
		return minUnitName;
	}

	public void setMinUnitName(String minUnitName) {
		this.minUnitName = minUnitName;
	}

	public boolean isHoldingSet() {
		return holdingSet;
	}

	public void setHoldingSet(boolean holdingSet) {
		this.holdingSet = holdingSet;
	}

}
