package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * A product id alone: the body of getProductSet and each entry of its reply.
 */
public class WrappedProduct {
	
	private int productId;
	
	public WrappedProduct() {
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

}
