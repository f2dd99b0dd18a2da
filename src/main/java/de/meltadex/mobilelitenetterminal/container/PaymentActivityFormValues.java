package de.meltadex.mobilelitenetterminal.container;

import de.meltadex.mobilelitenetterminal.config.Config;

/**
 * Bon options of the payment screen. A new object starts with the defaults from Config; the
 * payment buttons flip them, and SaveBonAsyncTask and ProductOrderItemConverter read them.
 */
public class PaymentActivityFormValues {

	// Blank means no shipping address.
	public String shippingAddress = "";

	// true = in house (order mode 1), false = take away (order mode 2)
	public boolean inHouseFlag = Config.DEFAULT_IN_HOUSE;

	// true = paid by EC card
	public boolean ecPaymentFlag = false;

	public boolean noPrintBonFlag = Config.DEFAULT_NOT_PRINT_BON;

	public boolean printSingleBonProductsFlag = Config.DEFAULT_PRINT_SINGLE_BON;

	// Bewirtungsbeleg
	public boolean printBusinessReceipt = false;

	public boolean printDeliveryNoteFlag = Config.DEFAULT_PRINT_DELIVERY_NOTE;

	public PaymentActivityFormValues() {
	}

}
