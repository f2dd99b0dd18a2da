/*
 * A read-only holder of where one field lies within a barcode format; it is tied to its format by
 * barcodeFormatId and has no setters.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One field of a barcode format from getBarcodeFormatFields.
 */
public class BarcodeFormatFieldsWrapper {
	
	private int id;
	
	private int barcodeFormatId;
	
	private int barcodeFormatFieldTyp;
	
	/**
	 * Start and stop are kept as given; this class keeps no order between them.
	 */
	private int barcodeFormatFieldStart;
	
	private int barcodeFormatFieldStop;
	
	public BarcodeFormatFieldsWrapper() {
	}

	public int getId() {
		return id;
	}

	public int getBarcodeFormatId() {
		return barcodeFormatId;
	}

	public int getBarcodeFormatFieldTyp() {
		return barcodeFormatFieldTyp;
	}

	public int getBarcodeFormatFieldStart() {
		return barcodeFormatFieldStart;
	}

	public int getBarcodeFormatFieldStop() {
		return barcodeFormatFieldStop;
	}

}
