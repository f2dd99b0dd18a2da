/*
 * Write-only record of one cancelled order line. Each of its 25 fields has a setter and none has a
 * getter, so only direct access to the private fields reads them. The original user and the
 * reversal user are kept as separate id and name pairs. Unset strings stay "" and numbers stay 0.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * A cancelled order line with the user who cancelled it (InsertCancellation). Dates are in
 * milliseconds since the epoch.
 */
public class ReturnedOrderItemWrapper {
	
	private int id;
	
	private String itemIdName = "";
	
	private int levelDetailId;
	
	private String levelDetailName = "";
	
	/**
	 * Nothing ties userId to userName, or reversalUserId to reversalUserName, so a caller must set
	 * both fields of a pair for them to match.
	 */
	private int userId;
	
	private String userName = "";
	
	private int reversalUserId;
	
	private String reversalUserName = "";
	
	private int productId;
	
	private String productPlu = "";
	
	private String productName = "";
	
	/**
	 * productCount is an int while price, discount and tax are floats; the class computes nothing,
	 * so any line total must be worked out by the caller.
	 */
	private int productCount;
	
	private float productPrice;
	
	private float productDiscount;
	
	private float productTax;
	
	/**
	 * date and reversalDate are longs that fit millisecond timestamps such as
	 * DateUtils.getNowTimeStamp returns; an unset one stays 0.
	 */
	private long date;
	
	private long reversalDate;
	
	private int productCategorieId;
	
	/**
	 * The boolean fields keep the is prefix in the field name and in the setter (setIsDiscounted,
	 * setIsHappyHour, setIsInstantReversal).
	 */
	private boolean isDiscounted;
	
	private boolean isHappyHour;
	
	private String comment = "";
	
	private String reversalComment = "";
	
	/**
	 * seat and course default to 0 when their setters are not called.
	 */
	private int seat;
	
	private int course;
	
	private boolean isInstantReversal;
	
	public ReturnedOrderItemWrapper() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setItemIdName(String itemIdName) {
		this.itemIdName = itemIdName;
	}

	public void setLevelDetailId(int levelDetailId) {
		this.levelDetailId = levelDetailId;
	}

	public void setLevelDetailName(String levelDetailName) {
		this.levelDetailName = levelDetailName;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setReversalUserId(int reversalUserId) {
		this.reversalUserId = reversalUserId;
	}

	public void setReversalUserName(String reversalUserName) {
		this.reversalUserName = reversalUserName;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setProductPlu(String productPlu) {
		this.productPlu = productPlu;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public void setProductPrice(float productPrice) {
		this.productPrice = productPrice;
	}

	public void setProductDiscount(float productDiscount) {
		this.productDiscount = productDiscount;
	}

	public void setProductTax(float productTax) {
		this.productTax = productTax;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setReversalDate(long reversalDate) {
		this.reversalDate = reversalDate;
	}

	public void setProductCategorieId(int productCategorieId) {
		this.productCategorieId = productCategorieId;
	}

	public void setIsDiscounted(boolean isDiscounted) {
		this.isDiscounted = isDiscounted;
	}

	public void setIsHappyHour(boolean isHappyHour) {
		this.isHappyHour = isHappyHour;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setReversalComment(String reversalComment) {
		this.reversalComment = reversalComment;
	}

	public void setSeat(int seat) {
		this.seat = seat;
	}

	public void setCourse(int course) {
		this.course = course;
	}

	public void setIsInstantReversal(boolean isInstantReversal) {
		this.isInstantReversal = isInstantReversal;
	}

}
