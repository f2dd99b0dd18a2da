/*
 * Builds the licence key dialog from three input fields and three buttons. Each button gets its
 * own LizenzesManagerDialog_ControlButtonsListener instance built from the activity and this
 * dialog, and its tag selects the action. The three EditText fields are public, so the listener
 * has the dialog and its entered values.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.listener.LizenzesManagerDialog_ControlButtonsListener;

/**
 * Licence key entry (functions dialog button "cmdLizenzManager"): customer number, invoice number
 * and the key.
 * Checking and saving the key, and the online request, are done only by
 * LizenzesManagerDialog_ControlButtonsListener.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class LizenzesManagerDialog extends BaseDialog {

	private final static String LOG_TAG = "LizenzesManagerDialog";
	private final static boolean PRINT_LOG = false;

	private MainActivity activity;

	View lizenzesManagerDialogForm;

	public EditText customerNumber;
	public EditText customerInvoice;
	public EditText lizenzKey;

	Button getLizenzOnlineButton;
	Button lizenzOKButton;
	Button cancelButton;

	@SuppressLint("ValidFragment")
	public LizenzesManagerDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		lizenzesManagerDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.lizenzes_manager_dialog), null);

		customerNumber = findEditTextById(lizenzesManagerDialogForm, R.id.lizenzesManagerDialogForm_customerNumber);
		customerInvoice = findEditTextById(lizenzesManagerDialogForm, R.id.lizenzesManagerDialogForm_customerInvoice);
		lizenzKey = findEditTextById(lizenzesManagerDialogForm, R.id.lizenzesManagerDialogForm_lizenzKey);

		getLizenzOnlineButton = findButtonById(lizenzesManagerDialogForm, R.id.lizenzesManagerDialogForm_getLizenzOnlineButton);
		// The online-request button has its own control tag, which keeps it apart from OK and
		// cancel in the shared listener.
		getLizenzOnlineButton.setTag(Constants.CONTROL_GET_LIZENZ_ONLINE_BUTTON_TAG);
		getLizenzOnlineButton.setOnTouchListener(new LizenzesManagerDialog_ControlButtonsListener(activity, this));

		lizenzOKButton = findButtonById(lizenzesManagerDialogForm, R.id.lizenzesManagerDialogForm_OKButton);
		// OK reuses the general keyboard OK tag rather than a licence-specific one.
		lizenzOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		lizenzOKButton.setOnTouchListener(new LizenzesManagerDialog_ControlButtonsListener(activity, this));

		cancelButton = findButtonById(lizenzesManagerDialogForm, R.id.lizenzesManagerDialogForm_cancelButton);
		// Cancel goes through the same listener with the cancel tag; this dialog has no close
		// handler of its own.
		cancelButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		cancelButton.setOnTouchListener(new LizenzesManagerDialog_ControlButtonsListener(activity, this));

		builder.setView(lizenzesManagerDialogForm);

		return builder.create();
	}

}
