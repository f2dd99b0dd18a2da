/*
 * Read-only tax rate: six private fields with getters and no setters, so the values are the
 * defaults (0 and "") or values written into the fields directly.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One tax rate from getTaxes.
 */
public class TaxWrapper {
	
	private int id;
	
	private String name = "";
	
	private String description = "";
	
	private float taxValue;
	
	private String country = "";
	
	private int status;
	
	public TaxWrapper() {
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public float getTaxValue() {
		return taxValue;
	}

	public String getCountry() {
		return country;
	}

	public int getStatus() {
		return status;
	}

}
