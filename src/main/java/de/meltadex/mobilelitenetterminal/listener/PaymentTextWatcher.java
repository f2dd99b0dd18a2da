/*
 * Recalculates the change on the payment screen after each edit of the cash field.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.text.Editable;
import android.text.TextWatcher;

import de.meltadex.mobilelitenetterminal.PaymentActivity;

/**
 * Watches the cash field of the payment screen: every change recalculates the change shown.
 */
public class PaymentTextWatcher implements TextWatcher {

	private static final String LOG_TAG = "PaymentTextWatcher";

	public PaymentActivity activity;

	public PaymentTextWatcher(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, including text set by code, so the shown change follows the
		// field's final content; the two earlier callbacks stay empty.
		activity.calculateDeliveryMoney();
	}

}
