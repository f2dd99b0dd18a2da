/*
 * Builds the cash input dialog of the MainActivity. onCreateDialog inflates the form, looks up the
 * amount and comment fields and the message box, and wires the OK and NO buttons. It then makes
 * the message box hide the soft keyboard when tapped and wraps the form in an AlertDialog. Both
 * buttons carry their own InputMoneyDialogButtonsListener holding the activity and this dialog, so
 * the tag on each button is what tells them apart. The field and message box references are public
 * and stay null until creation has run.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.listener.InputMoneyDialogButtonsListener;

@SuppressLint({ "ValidFragment", "NewApi" })
public class InputMoneyDialog extends BaseDialog {

	private final static String LOG_TAG = "InputMoneyDialog";
	private static final boolean PRINT_LOG = false;

	private MainActivity activity;
	public View inputMoneyDialogForm;

	// ======

	public TextView messageBox;

	// Amount and comment entry fields; nothing in this class fills them in.
	public EditText inputCashMoney;
	public EditText inputCashComment;

	Button inputMoneyNOButton;
	Button inputMoneyOKButton;

	// ========================

	@SuppressLint("ValidFragment")
	public InputMoneyDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		inputMoneyDialogForm = activity
				.getLayoutInflater()
				.inflate(
						getLayoutResourceID(activity,
								R.layout.inputmoney_dialog), null);

		inputCashMoney = findEditTextById(inputMoneyDialogForm,
				R.id.inputmoneyDialogForm_inputCash);
		inputCashComment = findEditTextById(inputMoneyDialogForm,
				R.id.inputmoneyDialogForm_inputCashComment);

		messageBox = findTextViewById(inputMoneyDialogForm,
				R.id.inputmoneyDialogForm_messageBox);

		showControlButtons();

		// Tapping the message box hides the soft keyboard
		messageBox.setFocusable(true);
		messageBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception from the service lookup or the hide call is ignored. The message
				// box's window token is used because it shares the window with the input fields.
				try {
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(messageBox.getWindowToken(), 0);

				} catch (Exception e) {
				}
			}
		});

		builder.setView(inputMoneyDialogForm);

		return builder.create();
	}

	// Reads inputMoneyDialogForm, so it only works after the form has been inflated.
	public void showControlButtons() {

		inputMoneyOKButton = findButtonById(inputMoneyDialogForm,
				R.id.inputmoneyDialogForm_keyboardOKButton);
		inputMoneyOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		inputMoneyOKButton.setOnTouchListener(new InputMoneyDialogButtonsListener(
				activity, this));

		inputMoneyNOButton = findButtonById(inputMoneyDialogForm,
				R.id.inputmoneyDialogForm_keyboardNOButton);
		inputMoneyNOButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		inputMoneyNOButton.setOnTouchListener(new InputMoneyDialogButtonsListener(
				activity, this));
	}

}
