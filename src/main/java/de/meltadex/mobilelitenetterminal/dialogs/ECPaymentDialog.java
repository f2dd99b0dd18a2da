/*
 * Builds the card-payment dialog for a PaymentActivity. onCreateDialog inflates the form, puts one
 * of two resource texts in the message box depending on Config.ZVT_USE_TERMINAL, wires the buttons
 * and returns an AlertDialog that shows the form. showControlButtons reads the form held in
 * ecPaymentDialogForm, so it only works after inflation. All three buttons share one listener
 * class, each with its own instance bound to this dialog, and the tag on each button is what tells
 * them apart.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.PaymentActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.listener.PaymentECDialogControlButtonsListener;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ECPaymentDialog extends BaseDialog {

	private final static String LOG_TAG = "ECPaymentDialog";

	private PaymentActivity activity;
	// Inflated form, null until onCreateDialog runs and read again by showControlButtons.
	View ecPaymentDialogForm;

	// ======

	public TextView messageBox;

	public Button ecOKButton;
	public Button ecNoButton;
	public Button startECTransactionButton;

	// ========================

	@SuppressLint("ValidFragment")
	public ECPaymentDialog(PaymentActivity activity) {
		super();

		this.activity = activity;

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		ecPaymentDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.ec_payment_dialog), null);

		messageBox = findTextViewById(ecPaymentDialogForm,
				R.id.ecPaymentDialogForm_messageBox);

		// The default text is loaded first and replaced when a terminal is configured, so exactly
		// one of the two strings reaches the box.
		String messageBoxText = StringsUtil.getStringFromResource(activity,
				R.string.ec_payment_dialog_name);

		if (Config.ZVT_USE_TERMINAL) {
			messageBoxText = StringsUtil.getStringFromResource(activity,
					R.string.ec_payment_dialog_with_zwt_name);
		}

		messageBox.setText(messageBoxText);

		showControlButtons();

		builder.setView(ecPaymentDialogForm);

		return builder.create();
	}

	// Public and can run again: each call looks the buttons up afresh and attaches new listener
	// instances.
	public void showControlButtons() {
		startECTransactionButton = findButtonById(ecPaymentDialogForm,
				R.id.ecPaymentDialogForm_startECTransactionButton);

		ecOKButton = findButtonById(ecPaymentDialogForm,
				R.id.ecPaymentDialogForm_ecOKButton);
		ecNoButton = findButtonById(ecPaymentDialogForm,
				R.id.ecPaymentDialogForm_ecNoButton);

		ecNoButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		ecNoButton.setOnTouchListener(new PaymentECDialogControlButtonsListener(
				activity, this));
		ecOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		ecOKButton.setOnTouchListener(new PaymentECDialogControlButtonsListener(
				activity, this));

		startECTransactionButton.setTag(Constants.CONTROL_PAYMENT_EC_CARD_ZVT_BUTTON_TAG);
		startECTransactionButton
				.setOnTouchListener(new PaymentECDialogControlButtonsListener(
						activity, this));

		// With a ZVT terminal the transaction is started by the terminal button
		if (Config.ZVT_USE_TERMINAL) {
			// INVISIBLE hides the button but keeps its layout space, so the other buttons do not
			// shift; at any time only one of OK and start-transaction is visible.
			ecOKButton.setVisibility(Button.INVISIBLE);
		} else {
			startECTransactionButton.setVisibility(Button.INVISIBLE);
		}

	}

}
