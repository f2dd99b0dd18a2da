package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.PaymentActivity;
import de.meltadex.mobilelitenetterminal.async.ECTransactionAsyncTask;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.ECPaymentDialog;

/**
 * Buttons of the EC payment dialog: OK books the order as paid by card without a terminal link,
 * the start button runs the card terminal transaction, NO closes the dialog.
 */
@SuppressLint("NewApi")
public class PaymentECDialogControlButtonsListener implements View.OnTouchListener {

	private static final String LOG_TAG = "PaymentECDialogControlButtonsListener";
	private static final boolean PRINT_LOG = false;

	public PaymentActivity activity;
	public ECPaymentDialog parentDialog;

	public PaymentECDialogControlButtonsListener(PaymentActivity activity, ECPaymentDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView buttonView = (TextView) v;
			String tag = buttonView.getTag().toString();

			if (tag.equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
				parentDialog.dismiss();
				return false;
			}

			if (tag.equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				doECPayment();
				return false;
			}

			// The terminal transaction runs in its own thread; it pays only on success.
			if (tag.equals(Constants.CONTROL_PAYMENT_EC_CARD_ZVT_BUTTON_TAG)) {
				new ECTransactionAsyncTask(activity, parentDialog).start();
				return false;
			}
		}
		return false;
	}

	private void doECPayment() {
		activity.formValues.ecPaymentFlag = true;
		parentDialog.dismiss();
		new PaymentControlButtonsListener(activity).doPayment();
	}

}
