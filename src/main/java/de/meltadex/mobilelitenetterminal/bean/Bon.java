/*
 * Collects the items of one receipt and derives its totals from them. calculateBon walks bonItems
 * once, summing the product count, the discount and the discounted price, and adds each item's
 * gross, tax and net amounts into per-rate BonTaxProducts groups. The groups must be registered
 * through setBonTaxProductsList first, because the calculation only updates groups that already
 * exist under the rate's string key. Order data inherited from PaidOrders, namely the order mode
 * and cash in or cash out, decides how tax is applied. The totals are valid only after
 * calculateBon has run.
 */
package de.meltadex.mobilelitenetterminal.bean;

import com.google.gson.Gson;

import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.rest.bean.EcrZvtResponseWrapper;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * -----------------------------------------------------------------------------
 * 
 * Diese Klasse haelt alle Daten eines Bons.
 * 
 * -----------------------------------------------------------------------------
 * 
 * 
 */
public class Bon extends PaidOrders implements Serializable {
	private static final long serialVersionUID = 20L;

	private static final String LOG_TAG = Bon.class.getSimpleName();
	private static final boolean PRINT_LOG = false;

	private ArrayList<SoldProduct> bonItems; // Alle Posititionen des Bons
	private ArrayList<SoldProduct> bonSingleItems;

	/**
	 * Keys are the string form of a float rate: for example, 19.0f gives "19.0". Every lookup must
	 * build its key the same way.
	 */
	private HashMap<String, BonTaxProducts> taxProducts; // Alle Posititionen des Bons nach Steuersatzen unterteilt

	/**
	 * Written only by calculateBon and zeroed by clear. Adding or changing items leaves these
	 * totals stale until the next calculation.
	 */
	private float totalPrice;
	private float totalDiscount;
	private int totalProductsCount;

	private EcrZvtResponseWrapper ecResponse = null;

	public Bon() {
		init();
	}

	private void init() {
		bonItems = new ArrayList<SoldProduct>();
		bonSingleItems = new ArrayList<SoldProduct>();
		taxProducts = new HashMap<String, BonTaxProducts>();
		totalPrice = 0.0f;
		totalProductsCount = 0;
	}

	/**
	 * Returns null instead of throwing when indx is outside 0 to size minus 1.
	 */
	public SoldProduct getSoldProduct(final int indx) {
		SoldProduct result = null;
		try {
			result = bonItems.get(indx);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	public BonTaxProducts getBonTaxProducts(final int productTax) {
		BonTaxProducts result = null;
		try {
			// The int rate is cast to float before it becomes a string, so 19 looks up "19.0" and
			// matches keys built from float rates.
			result = taxProducts.get("" + (float) productTax);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	public int SoldProductsSize() {
		return bonItems.size();
	}

	public int BonTaxProductsSize() {
		return taxProducts.size();
	}

	/**
	 * Empties the items and the tax groups and zeroes the totals. bonSingleItems and ecResponse
	 * keep their contents.
	 */
	public void clear() {
		bonItems.clear();
		taxProducts.clear();
		totalPrice = 0.0f;
		totalDiscount = 0.0f;
		totalProductsCount = 0;
	}

	/*
	 * berechnet Gesamtpreis, Gesamtrabatt, Produktanzahl und die Summen pro Steuersatz
	 */
	public void calculateBon() {
		float tempTotalPrice = 0.0f;
		int tempTotalProductsCount = 0;
		float tempTotalDiscount = 0.0f;

		int size = bonItems.size();

		// Decided per item from the order's cash-in and cash-out values. Those values do not
		// change during the loop, so every item gets the same result.
		boolean withoutTax = false;

		// Configuration defaults, used only to overwrite item tax when the order mode is 1.
		int productTaxId = Config.PRODUCT_TAX_ID_DEFAULT_VALUE;
		float productTax = Config.PRODUCT_TAX_DEFAULT_VALUE;

		// Each calculation sums the tax groups from zero.
		for (BonTaxProducts taxGroup : taxProducts.values()) {
			taxGroup.setTotalBrutto(0.0f);
			taxGroup.setTotalAbsoluteTax(0.0f);
			taxGroup.setTotalNetto(0.0f);
		}

		for (int i = 0; i < size; i++) {
			try {
				SoldProduct soldProduct = bonItems.get(i);
				if (soldProduct == null) {
					continue;
				}

				tempTotalProductsCount = tempTotalProductsCount + soldProduct.getProductCount();

				// The discount of a line is (list price − discounted price) × count. Price 5.00,
				// discounted price 4.50 and count 2 give a discount of 1.00, and the line adds
				// 9.00 to the total price.
				float pricePerPostionDiscount = ((soldProduct.getProductPrice() - soldProduct.getProductPriceWithDiscount()) * soldProduct
						.getProductCount());

				tempTotalDiscount = tempTotalDiscount + pricePerPostionDiscount;

				float productPriceWithCount = soldProduct.getProductPriceWithDiscount() * soldProduct.getProductCount();
				tempTotalPrice = tempTotalPrice + productPriceWithCount;

				// Ein- und Auszahlungen werden ohne Steueranteil gebucht
				if ((getInputMoney() > 0) || (getOutputMoney() > 0)) {
					// Marking the item static-tax makes the order-mode-1 override below skip it,
					// and withoutTax forces its tax amount to 0, so its net equals its gross.
					withoutTax = true;
					soldProduct.setStaticTax(true);
				} else {
					withoutTax = false;
				}

				/*
				 * Im Autorisierungsmodus (orderMode 1) erhalten alle nicht statisch
				 * besteuerten Produkte den Standard-Steuersatz der Konfiguration
				 */
				if (!soldProduct.isStaticTax()) {
					// This changes the item object in place; the set call writes the same
					// reference back into the list.
					if (getOrderMode() == 1) {
						soldProduct.setProductTax(productTax);
						soldProduct.setProductTaxId(productTaxId);
						bonItems.set(i, soldProduct);
					}
				}

				// A group must exist for the item's rate. If none does, editTax is null and the
				// first setter throws. The exception is swallowed, so the item stays counted in
				// the totals but lands in no group.
				BonTaxProducts editTax = taxProducts.get("" + soldProduct.getProductTax());

				float currentTax = soldProduct.getProductTax();

				// Tax is taken out of a gross price. At rate 19, a gross of 11.90 gives 11.90 /
				// 119 × 19 = 1.90 tax and 10.00 net.
				float productTaxCount = productPriceWithCount / (currentTax + 100) * currentTax;
				if (withoutTax) {
					productTaxCount = 0;
				}
				float priceNettoWithCount = productPriceWithCount - productTaxCount;

				// The values pass through ParserUtils.roundFloat with precision 3 only after net
				// has been computed. For a single item, the rounded net plus the rounded tax can
				// therefore differ from the rounded gross.
				productTaxCount = ParserUtils.roundFloat(productTaxCount, 3);
				priceNettoWithCount = ParserUtils.roundFloat(priceNettoWithCount, 3);
				productPriceWithCount = ParserUtils.roundFloat(productPriceWithCount, 3);

				editTax.setTotalBrutto(editTax.getTotalBrutto() + productPriceWithCount);
				editTax.setTotalAbsoluteTax(editTax.getTotalAbsoluteTax() + productTaxCount);
				editTax.setTotalNetto(editTax.getTotalNetto() + priceNettoWithCount);

				taxProducts.put("" + soldProduct.getProductTax(), editTax);
			} catch (Exception e) {
			}
		}

		// The totals are written only after the loop, so each call replaces them as a whole.
		totalPrice = tempTotalPrice;
		totalDiscount = tempTotalDiscount;
		totalProductsCount = tempTotalProductsCount;
	}

	public ArrayList<SoldProduct> getSoldProductsList() {
		return bonItems;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up in the next
	 * calculateBon.
	 */
	public void setSoldProductsList(ArrayList<SoldProduct> bonItems) {
		this.bonItems = bonItems;
	}

	public ArrayList<SoldProduct> getSoldProductsSingeleList() {
		return bonSingleItems;
	}

	public void setSoldProductsSingeleList(ArrayList<SoldProduct> bonSingleItems) {
		this.bonSingleItems = bonSingleItems;
	}

	public HashMap<String, BonTaxProducts> getBonTaxProductsList() {
		return taxProducts;
	}

	/**
	 * Adds or replaces groups under the key "" + getTax(). Groups with other keys stay in place,
	 * and null entries are skipped.
	 */
	public void setBonTaxProductsList(ArrayList<BonTaxProducts> taxProducts) {
		for (int i = 0; i < taxProducts.size(); i++) {
			BonTaxProducts bonTaxProducts = taxProducts.get(i);
			if (bonTaxProducts == null) {
				continue;
			}
			this.taxProducts.put("" + bonTaxProducts.getTax(), bonTaxProducts);
		}
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public float getTotalDiscount() {
		return totalDiscount;
	}

	public int getTotalProductCount() {
		return totalProductsCount;
	}

	public EcrZvtResponseWrapper getEcResponse() {
		return ecResponse;
	}

	public void setEcResponse(EcrZvtResponseWrapper ecResponse) {
		this.ecResponse = ecResponse;
	}

	@Override
	public String toString() {
		String result = "PaidOrders [Id=" + getId() + ", paymentOrdersNumber=" + getPaymentOrdersNumber()
				+ ", bonNumber=" + getBonNumber() + ", personalId=" + getPersonalId() + ", personalName="
				+ getPersonalName() + ", date=" + getDate() + ", summ=" + getSumm() + ", paid=" + isPaid()
				+ ", givenMoney=" + getGivenMoney() + ", paymentMode=" + getPaymentMode() + ", backMoney="
				+ getBackMoney() + ", drinkMoney=" + getDrinkMoney() + ", storno=" + isStorno() + ", tableId="
				+ getTableId() + ", tableText=" + getTableText() + ", customerNumber=" + getCustomerNumber()
				+ ", customerDiscount=" + getCustomerDiscount() + ", customerText=" + getCustomerText()
				+ ", customerShippingAdress=" + getCustomerShippingAdress() + ", orderMode=" + getOrderMode()
				+ ", inputMoney=" + getInputMoney() + ", outputMoney=" + getOutputMoney() + ", comment="
				+ getComment() + ", serverReadSuccesfull=" + isServerReadSuccesfull() + "]";
		// The item list and totals are appended after the inherited order fields.
		result = result + "SoldProductList [totalPrice=" + totalPrice + ", totalProductCount=" + totalProductsCount;
		for (int i = 0; i < bonItems.size(); i++) {
			result = result + "i=" + i + " " + bonItems.get(i).toString();
		}
		result = result + "]";
		return result;
	}

	/**
	 * Objekt nach JSON umwandeln
	 * 
	 * @return - String im Json-Format
	 */
	@Override
	public String toJson() {
		// Gson serializes this object's fields, including the inherited ones. Any exception yields
		// an empty string.
		String jsonString = "";
		Gson gson = null;
		try {
			gson = new Gson();
			jsonString = gson.toJson(this);
		} catch (Exception e) {
		}
		return jsonString;
	}
}
