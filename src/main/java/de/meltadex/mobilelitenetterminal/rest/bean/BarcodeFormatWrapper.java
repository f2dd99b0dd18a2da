/*
 * A read-only holder of a barcode format's name, prefix, length and tax. Strings start empty,
 * numbers start at zero, and there are no setters.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One barcode format from getBarcodeFormats.
 */
public class BarcodeFormatWrapper {
	
	private int id;
	
	private String barcodeFormatName = "";
	
	private String barcodeFormatPrefix = "";
	
	/**
	 * A new object reports 0 here until a value is assigned, which this class cannot tell apart
	 * from a real 0.
	 */
	private int barcodeFormatLength;
	
	private int barcodeFormatTaxId;
	
	private float barcodeFormatTax;
	
	public BarcodeFormatWrapper() {
	}

	public int getId() {
		return id;
	}

	public String getBarcodeFormatName() {
		return barcodeFormatName;
	}

	public String getBarcodeFormatPrefix() {
		return barcodeFormatPrefix;
	}

	public int getBarcodeFormatLength() {
		return barcodeFormatLength;
	}

	public int getBarcodeFormatTaxId() {
		return barcodeFormatTaxId;
	}

	public float getBarcodeFormatTax() {
		return barcodeFormatTax;
	}

}
