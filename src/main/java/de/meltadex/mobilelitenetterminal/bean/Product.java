/*
 * Represents a sellable item with identifiers, texts, price, tax, discount limit, category,
 * display color and unit data as a serializable bean. compareTo orders products by
 * productSortIndex. getMaxAbsoluteProductDiscount turns the stored discount limit into an amount
 * of the price. cloneProduct yields a shallow copy that shares object references, such as the
 * Categorie, with the original.
 */
package de.meltadex.mobilelitenetterminal.bean;

import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;

import java.io.Serializable;

public class Product implements Serializable, Comparable<Product>, Cloneable{

	private static final long serialVersionUID = 12;

	private static final boolean PRINT_LOG = false;

	private static final String LOG_TAG = "Product";

	private int id;

	private int productConsisted = 0;

	private String PLU;

	private String EAN;

	private String productName;

	private String productDescription;

	private String productStockRoom;

	private String productStockPlace;

	private float productPrice;

	private boolean floatPrice;

	private boolean staticTax;

	private int productTaxId;

	private float productTax;

	/**
	 * categorieId and categorie are stored independently, and no method here links them, so code
	 * that sets one has to set the other itself.
	 */
	private int categorieId;

	private Categorie categorie;

	private float maxProductDiscount;

	private String productColor;

	private int productSortIndex;

	private float totalUnitCount;

	private String minUnitName;

	private boolean holdingSet;

	/**
	 * Strings start as empty, price and discount as 0 and tax as Config.PRODUCT_TAX_DEFAULT_VALUE,
	 * while productColor and categorie stay null.
	 */
	public Product(){
		PLU = "";
		EAN = "";
		productName = "";
		productDescription = "";
		productStockRoom = "";
		productStockPlace = "";
		productPrice = 0f;
		maxProductDiscount = 0f;
		productTax = Config.PRODUCT_TAX_DEFAULT_VALUE;
		minUnitName = "";
	}

	/**
	 * Unlike the no-argument constructor, this one leaves EAN and productColor null, and
	 * maxProductDiscount keeps its default 0.
	 */
	public Product(String PLU, String productName, float productPrice){
		this.PLU = PLU;
		this.productName = productName;
		this.productDescription = "";
		this.productStockRoom = "";
		this.productStockPlace = "";
		this.productPrice = productPrice;
		productTax = Config.PRODUCT_TAX_DEFAULT_VALUE;
		minUnitName = "";
	}

	public String getPLU() {
		return PLU;
	}

	public void setPLU(String plu) {
		PLU = plu;
	}

	public String getEAN() {
		return EAN;
	}

	public void setEAN(String ean) {
		EAN = ean;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public String getProductStockRoom() {
		return productStockRoom;
	}

	public void setProductStockRoom(String productStockRoom) {
		this.productStockRoom = productStockRoom;
	}

	public String getProductStockPlace() {
		return productStockPlace;
	}

	public void setProductStockPlace(String productStockPlace) {
		this.productStockPlace = productStockPlace;
	}

	public int getProductConsisted() {
		return productConsisted;
	}

	public void setProductConsisted(int productConsisted) {
		this.productConsisted = productConsisted;
	}

	public float getProductPrice() {
		return productPrice;
	}

	public boolean isFloatPrice() {
		return floatPrice;
	}

	public void setFloatPrice(boolean floatPrice) {
		this.floatPrice = floatPrice;
	}

	public boolean isStaticTax() {
		return staticTax;
	}

	public void setStaticTax(boolean staticTax) {
		this.staticTax = staticTax;
	}

	public void setProductPrice(float productPrice) {
		this.productPrice = productPrice;
	}

	public float getMaxProductDiscount() {
		return maxProductDiscount;
	}

	public void setMaxProductDiscount(float maxProductDiscount) {
		this.maxProductDiscount = maxProductDiscount;
	}

	public float getMaxAbsoluteProductDiscount() {
		// maxProductDiscount is read as a percent of the price. A price of 12.50 with a limit of
		// 10 gives 12.50 / 100 * 10 = 1.25, which is then passed to ParserUtils.roundFloat with 2.
		float absoluteProductDiscount = ( productPrice / 100f ) * maxProductDiscount;
		return ParserUtils.roundFloat(absoluteProductDiscount, 2);
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public float getProductTax() {
		return productTax;
	}

	public void setProductTax(float productTax) {
		this.productTax = productTax;
	}

	public int getProductTaxId() {
		return productTaxId;
	}

	public void setProductTaxId(int productTaxId) {
		this.productTaxId = productTaxId;
	}

	public int getCategorieId() {
		return categorieId;
	}

	public void setCategorieId(int categorieId) {
		this.categorieId = categorieId;
	}

	public Categorie getCategorie() {
		return categorie;
	}

	public void setCategorie(Categorie categorie) {
		this.categorie = categorie;
	}

	public String getProductColor() {
		return productColor;
	}

	public void setProductColor(String productColor) {
		this.productColor = productColor;
	}

	public int getProductSortIndex() {
		return productSortIndex;
	}

	public void setProductSortIndex(int productSortIndex) {
		this.productSortIndex = productSortIndex;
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

	public boolean isWightProduct(){
		// True only for a unit count above 1, so a count of 0 or 1 both give false.
		return totalUnitCount > 1;
	}

	public boolean isHoldingSet() {
		return holdingSet;
	}

	public void setHoldingSet(boolean holdingSet) {
		this.holdingSet = holdingSet;
	}

    @Override
	public String toString() {
		return "Product [id=" + id 
				+ ", PLU=" + PLU
				+ ", EAN=" + EAN 
				+ ", productName=" + productName
				+ ", productDescription=" + productDescription
				+ ", productStockRoom=" + productStockRoom
				+ ", productStockPlace=" + productStockPlace
				+ ", productConsisted=" + productConsisted
				+ ", productPrice=" + productPrice
				+ ", floatPrice=" + floatPrice
				+ ", staticTax=" + staticTax
                + ", productTaxId=" + productTaxId 
			    + ", productTax=" + productTax
                + ", categorieId=" + categorieId
				+ ", categorie=" + categorie
                + ", maxProductDiscount=" + maxProductDiscount
                + ", productColor=" + productColor
				+ ", productSortIndex=" + productSortIndex
                + ", totalUnitCount=" + totalUnitCount 
                + ", minUnitName=" + minUnitName
                + ", holdingSet=" + holdingSet
                + "]";
    }

	@Override
	public int compareTo(Product product) {
		// Sorts in ascending order of productSortIndex. With this index 3 and the other index 5
		// the result is -1, and with the other index 2 it is 1. Equal indexes and a null argument
		// both return 0, so a null argument compares as equal instead of throwing.
		int result = 0;
		if (product == null) {
			return 0;
		} else if (product.getProductSortIndex() == productSortIndex) {
			return 0;
		} else if (product.getProductSortIndex() > productSortIndex) {
			result = -1;
		} else if (product.getProductSortIndex() < productSortIndex) {
			result = 1;
		}
		return result;
	}

	/**
	 * Wraps clone so callers need no checked exception. If cloning throws, the exception is
	 * swallowed and null is returned, so callers must handle a null result.
	 */
	public Product cloneProduct() {
		Product clone = null;
		try {
			clone = (Product) this.clone();
		} catch (Exception e) {
		}

		return clone;
	}

	/**
	 * Delegates to Object.clone, which copies each field value, so the Categorie reference and the
	 * strings are shared with the original. The class implements Cloneable, which Object.clone
	 * requires.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
