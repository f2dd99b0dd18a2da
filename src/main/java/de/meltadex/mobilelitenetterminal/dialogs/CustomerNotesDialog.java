/*
 * Builds the notes form in onCreateDialog. It fills in the order customer's name and wires three
 * tagged buttons, each to its own CustomerNotesDialogButtonsListener. It then draws the notes with
 * showCustomerNotesTexts. That method reads the notes afresh through CustomerNotesModul on every
 * call, so calling it again shows notes added since. The public fields customerName,
 * customerNotesTexts and newCustomerNote are the views the listener can reach.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.bean.CustomerNote;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.listener.CustomerNotesDialogButtonsListener;
import de.meltadex.mobilelitenetterminal.modul.CustomerNotesModul;
import de.meltadex.mobilelitenetterminal.util.DateUtils;

import java.util.ArrayList;

/**
 * Notes of the customer attached to the order (customer dialog button "cmdCustomerNotes"): lists
 * them, adds a new one (OK) and prints them. All buttons go to CustomerNotesDialogButtonsListener.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class CustomerNotesDialog extends BaseDialog {

	private final static String LOG_TAG = "CustomerNotesDialog";
	private final static boolean PRINT_LOG = false;

	private MainActivity activity;

	View customerNotesDialogForm;

	public TextView customerName;
	public TextView customerNotesTexts;
	public EditText newCustomerNote;

	Button addCustomerNoteButton;
	Button printCustomerNotesButton;
	Button cancelButton;

	@SuppressLint("ValidFragment")
	public CustomerNotesDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		customerNotesDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.customer_notes_dialog), null);

		customerName = findTextViewById(customerNotesDialogForm, R.id.customerNotesDialogForm_customerName);
		customerNotesTexts = findTextViewById(customerNotesDialogForm, R.id.customerNotesDialogForm_customerNotesTexts);
		newCustomerNote = findEditTextById(customerNotesDialogForm, R.id.customerNotesDialogForm_newCustomerNote);

		Customer customer = activity.orderItemsList.getCustomer();
		// With no customer attached, the name view keeps whatever text the layout gives it.
		if (customer != null) {
			customerName.setText(customer.getCustomerName());
		}

		addCustomerNoteButton = findButtonById(customerNotesDialogForm, R.id.customerNotesDialogForm_OKButton);
		// The add button carries the OK tag, so the listener treats adding a note as this dialog's
		// OK.
		addCustomerNoteButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		addCustomerNoteButton.setOnTouchListener(new CustomerNotesDialogButtonsListener(activity, this));

		printCustomerNotesButton = findButtonById(customerNotesDialogForm, R.id.customerNotesDialogForm_printCustomerNotesButton);
		printCustomerNotesButton.setTag(Constants.CONTROL_PRINT_CUSTOMER_NOTES_BUTTON_TAG);
		printCustomerNotesButton.setOnTouchListener(new CustomerNotesDialogButtonsListener(activity, this));

		cancelButton = findButtonById(customerNotesDialogForm, R.id.customerNotesDialogForm_cancelButton);
		// Cancel uses the control cancel tag rather than the keyboard NO tag.
		cancelButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		cancelButton.setOnTouchListener(new CustomerNotesDialogButtonsListener(activity, this));

		showCustomerNotesTexts();

		builder.setView(customerNotesDialogForm);

		return builder.create();
	}

	/**
	 * Lists the notes of the order's customer, each as on the printout: date, user and ":", then
	 * the text, then an empty line.
	 */
	public void showCustomerNotesTexts() {
		// Stays empty when there is no customer or no notes, so the view is cleared rather than
		// left with old text.
		String notesString = "";

		Customer customer = activity.orderItemsList.getCustomer();
		if (customer != null) {
			// The notes are looked up by the customer's id; they are not kept on the customer
			// object.
			ArrayList<CustomerNote> customerNotes = CustomerNotesModul.getAllCustomerNotesByCustomerID(customer.getId());
			if (customerNotes != null) {
				for (CustomerNote customerNote : customerNotes) {
					// Null entries are skipped so that one bad row does not stop the whole list.
					if (customerNote == null) {
						continue;
					}
					// Two notes produce: date and user with ":", the first text, an empty line,
					// then the same three lines for the second note.
					notesString += DateUtils.getFormatedString(customerNote.getCustomerNoteDate(), Config.BON_DATE_FORMAT_SHORT)
							+ " " + customerNote.getUserName() + ":" + Constants.LINE_END;
					notesString += customerNote.getCustomerNote() + Constants.LINE_END + Constants.LINE_END;
				}
			}
		}

		// Replaces the whole text, so each call shows the current list instead of adding to it.
		customerNotesTexts.setText(notesString);
	}

}
