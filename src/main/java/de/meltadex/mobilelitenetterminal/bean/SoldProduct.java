/*
 * Holds one sold bon line as a serializable bean: product data, price, discount, tax, count, the
 * storno flag and the user and device that sold it. getProductPriceWithDiscount derives the
 * discounted unit price from productPrice and productDiscount only. equals and hashCode compare
 * the same eight product fields and ignore count, ids, user, bon, date and device, so two records
 * of the same line that differ only in those fields compare equal. toJson and toString give a text
 * form of every instance field.
 */
package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;
import com.google.gson.Gson;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import java.util.Date;
import java.util.Objects;

/**
 * One line of a bon (sold product). productDiscount and customerDiscount are percentages.
 * Text fields start as ""; deviceId starts as this device's id.
 */
public class SoldProduct implements Serializable {

	/**
	 * Changing this value makes objects serialized with the old value fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 45L;

	private int id;

	private String orderIdName = "";

	private String paymentOrderNumber = "";

	private String productPLU = "";

	private int userId;

	private String userName = "";

	private String bonNumber = "";

	private int productId;

	private String productName = "";

	/**
	 * Unit price before any discount; getProductPriceWithDiscount and equals both read it.
	 */
	private float productPrice;

	private float productDiscount;

	private int productTaxId;

	private float productTax;

	private boolean staticTax;

	/**
	 * Not part of equals or hashCode, so two lines that differ only in count are equal and collide
	 * as map keys.
	 */
	private int productCount;

	/**
	 * Stays null until setDate is called; toString then prints "null".
	 */
	private Date date;

	private boolean storno;

	private int productCategorieId;

	private String productCategorieName = "";

	private int mode;

	/**
	 * getProductPriceWithDiscount never applies this value; it uses productDiscount alone.
	 */
	private float customerDiscount;

	private String productAdditions = "";

	private String productSupplementName = "";

	/**
	 * Set when the object is constructed, so each instance carries the id of the device that
	 * created it unless setDeviceId overwrites it, e.g. with a value read back from elsewhere.
	 */
	private String deviceId = DevicesUtil.getDeviceID();

	public SoldProduct() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderIdName() {
		return orderIdName;
	}

	public void setOrderIdName(String orderIdName) {
		this.orderIdName = orderIdName;
	}

	public String getPaymentOrderNumber() {
		return paymentOrderNumber;
	}

	public void setPaymentOrderNumber(String paymentOrderNumber) {
		this.paymentOrderNumber = paymentOrderNumber;
	}

	public String getProductPLU() {
		return productPLU;
	}

	public void setProductPLU(String productPLU) {
		this.productPLU = productPLU;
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

	public String getBonNumber() {
		return bonNumber;
	}

	public void setBonNumber(String bonNumber) {
		this.bonNumber = bonNumber;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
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

	public boolean isStaticTax() {
		return staticTax;
	}

	public void setStaticTax(boolean staticTax) {
		this.staticTax = staticTax;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public boolean isStorno() {
		return storno;
	}

	public void setStorno(boolean storno) {
		this.storno = storno;
	}

	public int getProductCategorieId() {
		return productCategorieId;
	}

	public void setProductCategorieId(int productCategorieId) {
		this.productCategorieId = productCategorieId;
	}

	public String getProductCategorieName() {
		return productCategorieName;
	}

	public void setProductCategorieName(String productCategorieName) {
		this.productCategorieName = productCategorieName;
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

	public String getProductAdditions() {
		return productAdditions;
	}

	public void setProductAdditions(String productAdditions) {
		this.productAdditions = productAdditions;
	}

	public String getProductSupplementName() {
		return productSupplementName;
	}

	public void setProductSupplementName(String productSupplementName) {
		this.productSupplementName = productSupplementName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Unit price less the line discount (productDiscount is a percentage); the plain price when
	 * there is no discount. 5.00 with 10 gives 4.50.
	 */
	public float getProductPriceWithDiscount() {
		// A zero or negative discount returns the raw price unrounded, so a negative percentage
		// never raises the price.
		if (productDiscount <= 0) {
			return productPrice;
		}
		// The discount is taken per cent of the unit price, then ParserUtils.roundFloat is called
		// with 2: 3.33 with 15 gives 3.33 - 0.4995 = 2.8305 before rounding.
		return ParserUtils.roundFloat(productPrice - (productPrice / 100f) * productDiscount, 2);
	}

	/**
	 * Two sold products are equal when they are the same bon line apart from the count: same
	 * product, PLU, name, price, discount, tax, supplement and storno flag.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof SoldProduct)) {
			return false;
		}
		SoldProduct other = (SoldProduct) object;
		// Float.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0,
		// matching the Float.hashCode that Objects.hash uses in hashCode.
		return productId == other.productId
				&& Objects.equals(productPLU, other.productPLU)
				&& Objects.equals(productName, other.productName)
				&& Float.compare(productPrice, other.productPrice) == 0
				&& Float.compare(productDiscount, other.productDiscount) == 0
				&& Float.compare(productTax, other.productTax) == 0
				&& Objects.equals(productSupplementName, other.productSupplementName)
				&& storno == other.storno;
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, so equal objects always give equal hashes; if
		// a field is added to equals, add it here too.
		return Objects.hash(productId, productPLU, productName, productPrice, productDiscount, productTax, productSupplementName, storno);
	}

	/**
	 * Objekt nach JSON umwandeln; "" if Gson fails.
	 */
	public String toJson() {
		String jsonString = "";
		try {
			// Gson writes every non-static, non-transient field, including date and deviceId; the
			// static serialVersionUID is left out.
			jsonString = new Gson().toJson(this);
		} catch (Exception e) {
		}
		return jsonString;
	}

	@Override
	public String toString() {
		// Null text fields and a null date are printed as "null".
		return "SoldProduct [id=" + id + ", orderIdName=" + orderIdName + ", paymentOrderNumber=" + paymentOrderNumber + ", productPLU=" + productPLU + ", userId=" + userId + ", userName=" + userName + ", bonNumber=" + bonNumber + ", productId=" + productId + ", productName=" + productName + ", productPrice=" + productPrice + ", productDiscount=" + productDiscount + ", productTaxId=" + productTaxId + ", productTax=" + productTax + ", staticTax=" + staticTax + ", productCount=" + productCount + ", date=" + date + ", storno=" + storno + ", productCategorieId=" + productCategorieId + ", productCategorieName=" + productCategorieName + ", mode=" + mode + ", customerDiscount=" + customerDiscount + ", productAdditions=" + productAdditions + ", productSupplementName=" + productSupplementName + ", deviceId=" + deviceId + "]";
	}
}
