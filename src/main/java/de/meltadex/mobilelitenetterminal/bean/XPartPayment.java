package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Totals of an X report (Zwischenbericht) per tax rate, keyed like Bon by the rate as text.
 */
public class XPartPayment implements Serializable {

	private static final long serialVersionUID = 40L;

	private HashMap<String, BonTaxProducts> taxProducts = new HashMap<String, BonTaxProducts>();

	public XPartPayment() {
	}

	public HashMap<String, BonTaxProducts> getBonTaxProductsList() {
		return taxProducts;
	}
}
