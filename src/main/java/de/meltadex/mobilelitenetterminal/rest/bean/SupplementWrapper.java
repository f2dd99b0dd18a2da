package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One product supplement from getSupplements. The app reads no value of it.
 */
public class SupplementWrapper {

	public SupplementWrapper() {
	}

}
