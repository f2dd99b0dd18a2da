package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * Body of SelectProduct. No caller fills it in this app.
 */
public class ProductOrderWrapper {

	public ProductOrderWrapper() {
	}

}
