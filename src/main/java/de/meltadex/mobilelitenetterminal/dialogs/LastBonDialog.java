/*
 * Builds the last-bon reprint dialog. A close button is wired here, and the two print buttons are
 * handed to LastBonDialogButtonsListener together with this dialog. Each print button gets its own
 * listener instance, and its tag tells the listener which document to print. The config flags are
 * checked after the wiring, so a disabled button still has its listener and tag set.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.listener.LastBonDialogButtonsListener;
import de.meltadex.mobilelitenetterminal.util.ButtonsUtil;

/**
 * Reprint of the last bon or the last business receipt (main-screen button "cmdLastBon"). Both
 * print buttons go to LastBonDialogButtonsListener, which never closes the dialog; the close
 * button does. The server's DISABLE_REPRINT_* settings disable the matching button.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class LastBonDialog extends BaseDialog {

	private final static String LOG_TAG = "LastBonDialog";
	private final static boolean PRINT_LOG = false;

	private MainActivity activity;

	View lastBonDialogForm;

	public Button printLastBonButton;
	public Button printLastBusinessReceiptButton;
	public Button cancelNoButton;

	@SuppressLint("ValidFragment")
	public LastBonDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		lastBonDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.last_bon_dialog), null);

		cancelNoButton = findButtonById(lastBonDialogForm, R.id.lastBonDialogForm_cancelNoButton);
		// The button closes the dialog on ACTION_UP. Returning false does not consume the event,
		// so the button still gets the touch for its own handling.
		cancelNoButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dismiss();
				}
				return false;
			}
		});

		printLastBonButton = findButtonById(lastBonDialogForm, R.id.lastBonDialogForm_printLastBonButton);
		// Both print buttons share one listener class, and the tag is what separates them.
		printLastBonButton.setTag(Constants.CONTROL_PRINT_LASTBON_BOTTON_TAG);
		printLastBonButton.setOnTouchListener(new LastBonDialogButtonsListener(activity, this));

		printLastBusinessReceiptButton = findButtonById(lastBonDialogForm,
				R.id.lastBonDialogForm_printLastBusinessReceiptButton);
		printLastBusinessReceiptButton.setTag(Constants.CONTROL_PRINT_LAST_BUSINESSRECEIPT_BUTTON_TAG);
		printLastBusinessReceiptButton.setOnTouchListener(new LastBonDialogButtonsListener(activity, this));

		// The buttons are greyed out through ButtonsUtil but stay in the layout with their
		// listeners attached.
		if (!Config.SHOW_PRINT_LAST_BON_BUTTON) {
			ButtonsUtil.disableButton(printLastBonButton);
		}
		if (!Config.SHOW_PRINT_LAST_BUSINESS_RECEIPT_BUTTON) {
			ButtonsUtil.disableButton(printLastBusinessReceiptButton);
		}

		builder.setView(lastBonDialogForm);

		return builder.create();
	}

}
