package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;

/**
 * 
 * -----------------------------------------------------------------------------
 * 
 * Diese Klasse haelt die Summen der Bon-Positionen eines Steuersatzes.
 * 
 * -----------------------------------------------------------------------------
 * 
 * 
 */
public class BonTaxProducts extends Tax implements Serializable, Cloneable {
	private static final long serialVersionUID = 1621L;

	private static final String LOG_TAG = BonTaxProducts.class.getSimpleName();
	private static final boolean PRINT_LOG = false;

	/**
	 * These are the sums for one tax rate. calculateBon sets them to zero and then adds each item.
	 * Per item, brutto equals netto plus tax before rounding.
	 */
	private float totalBrutto;
	private float totalNetto;
	private float totalAbsoluteTax;

	public float getTotalBrutto() {
		return totalBrutto;
	}

	public void setTotalBrutto(final float totalBrutto) {
		this.totalBrutto = totalBrutto;
	}

	public float getTotalNetto() {
		return totalNetto;
	}

	public void setTotalNetto(final float totalNetto) {
		this.totalNetto = totalNetto;
	}

	public float getTotalAbsoluteTax() {
		return totalAbsoluteTax;
	}

	public void setTotalAbsoluteTax(final float totalAbsoluteTax) {
		this.totalAbsoluteTax = totalAbsoluteTax;
	}

	@Override
	public String toString() {
		return super.toString() + "BonTaxProducts [totalBrutto=" + totalBrutto
				+ ", totalNetto=" + totalNetto + ", totalAbsoluteTax="
				+ totalAbsoluteTax + "]";
	}

}
