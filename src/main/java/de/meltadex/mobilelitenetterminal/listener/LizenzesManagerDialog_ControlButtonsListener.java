/*
 * Handles button releases in the license dialog and picks an action by the view's tag: close the
 * dialog, check and save a typed license key, or fetch a key online. A typed or fetched key goes
 * through doSaveLizenzCode. That method checks the key with checkInput, writes the trimmed key to
 * a file, and closes the dialog only when the save succeeds. checkInput accepts a key that
 * decrypts to this device's plain system key, or one that equals the license generated from the
 * crypted device code. Error texts collect in errorMessage.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.BaseActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.LizenzesManagerDialog;
import de.meltadex.mobilelitenetterminal.modul.CheckModul;
import de.meltadex.mobilelitenetterminal.util.CryptUtil;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.FileUtil;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

@SuppressLint("NewApi")
public class LizenzesManagerDialog_ControlButtonsListener implements
		View.OnTouchListener {

	private final static String LOG_TAG = "LizenzesManagerDialog_ControlButtonsListener";
	private final static boolean PRINT_LOG = false;

	public BaseActivity activity;
	public LizenzesManagerDialog parentDialog;

	/**
	 * Holds the alert text built by checkInput; doSaveLizenzCode resets it before each check, so
	 * messages from earlier attempts don't pile up.
	 */
	private String errorMessage = "";
	
	public LizenzesManagerDialog_ControlButtonsListener(BaseActivity activity,
			LizenzesManagerDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
		errorMessage = "";
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Only the finger release starts an action, and every path returns false, so the touch
		// event is never consumed.
		case MotionEvent.ACTION_UP: {
			TextView lbl = (TextView) v;

			// Close Dialog
			if (lbl.getTag().toString()
					.equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
				parentDialog.dismiss();
				return false;
			}

			// Accept Values from form and close Dialog
			if (lbl.getTag().toString()
					.equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				// READ Values from form
				doSaveLizenzCode();
				return false;
			}
			
			// LIZENZ ONLINE
			if (lbl.getTag().toString()
					.equals(Constants.CONTROL_GET_LIZENZ_ONLINE_BUTTON_TAG)) {
				getLizenzOnline();
			}
			
			return false;
		}
		}
		return false;
	}

	private void getLizenzOnline() {
		// Runs on the thread that delivered the touch, sending the customer number and invoice
		// typed in the dialog together with this device's crypted system key.
		String lizenzKey = DevicesUtil.getLizenzOnline(parentDialog.customerNumber.getEditableText().toString(), parentDialog.customerInvoice.getEditableText().toString(), DevicesUtil.getSystemKeyCrypted(activity));
		
		if (lizenzKey != null) {
			// Putting the fetched key into the field lets doSaveLizenzCode read, check and save it
			// exactly like a typed key; a key that fails the check stays in the field and an alert
			// is shown.
			parentDialog.lizenzKey.setText(lizenzKey);
			doSaveLizenzCode();
		} else {
			StringsUtil.showAlertMessageFromResource(activity,
					R.string.get_lizenz_online_error);
		}
	}
	
	private void doSaveLizenzCode() {
		errorMessage = "";
		if (!checkInput(parentDialog.lizenzKey.getEditableText().toString())) {
			StringsUtil.showAlertMessage(activity, errorMessage);
			return;
		}
		
		if (!saveLizenzCodeToFile()) {
			StringsUtil.showAlertMessageFromResource(activity,
					R.string.lizenz_save_error);
		} else {
			parentDialog.dismiss();
		}
	}

	private boolean checkInput(String lizenz) {
		String lizenzSystemKey = "";
		// Null or blank input stops here and replaces errorMessage with the empty-key text alone.
		if (lizenz == null || lizenz.trim().equals("")) {
			errorMessage = StringsUtil.getStringFromResource(activity,
					R.string.lizenz_key_is_empty) + Constants.LINE_END;
			return false;
		}

		lizenz = lizenz.trim();
		String systemKeyPlainText = DevicesUtil.getSystemKeyPlainText(activity);
		
		// First check: the key decrypted with the built-in password must equal the device's plain
		// system key; a null from decryption falls through to the second check.
		String lizenzKeyText = CryptUtil.decryptText(lizenz, Constants.LIZENZ_CRYPT_PASSWORD);
		if (lizenzKeyText != null && lizenzKeyText.equals(systemKeyPlainText)) {
			return true;
		}
		
		// Second check: the trimmed key must equal the license derived from the crypted device
		// code; a null or blank derived license skips this comparison.
		lizenzSystemKey = CheckModul.generateLizenzFromDeviceCode(DevicesUtil.getSystemKeyCrypted(activity));
		if (lizenzSystemKey != null && !lizenzSystemKey.trim().equals("")) {
			if (lizenz.equals(lizenzSystemKey)) {
				return true;
			}
		}

		errorMessage = errorMessage
				+ StringsUtil.getStringFromResource(activity,
						R.string.lizenz_key_is_not_valid_for_this_device)
				+ Constants.LINE_END;
		return false;
	}

	private boolean saveLizenzCodeToFile() {
		// Reads the field again instead of reusing the checked string, and trims it so the stored
		// key is the same text checkInput accepted.
		String lizenz = parentDialog.lizenzKey.getEditableText().toString();
		if (lizenz == null || lizenz.trim().equals("")) {
			return false;
		}
		lizenz = lizenz.trim();
		// The file helper's result is passed back; false makes doSaveLizenzCode show the save
		// error and leave the dialog open.
		return FileUtil.saveContentToFile(Constants.BASE_DIR_PATH
				+ Constants.LIZENZ_FILENAME_PATH, lizenz);
	}

}
