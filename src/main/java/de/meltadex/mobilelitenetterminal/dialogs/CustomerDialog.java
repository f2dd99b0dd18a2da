/*
 * Builds the customer form in onCreateDialog, which starts selectedCustomer as a clone of the
 * order's customer or null. It then gives each button its own tag and its own
 * CustomerDialogButtonsListener holding the activity and this dialog. The public fields
 * customerNumberCartName, customerInfo and selectedCustomer are the state that this listener can
 * reach. showCustomerInfo reads only selectedCustomer, so calling it again after that field
 * changes redraws the info line.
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
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.listener.CustomerDialogButtonsListener;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

/**
 * Customer of the current order (functions dialog button "cmdToCustomer"). Search by customer
 * number, card or name, choose with or without the customer discount, attach (OK), remove, or
 * open the customer's notes. All buttons go to CustomerDialogButtonsListener. The dialog starts
 * with a copy of the customer already attached to the order, if any.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class CustomerDialog extends BaseDialog {

	private final static String LOG_TAG = "CustomerDialog";
	private final static boolean PRINT_LOG = false;

	// Set only by the constructor; onCreateDialog takes the builder context, the inflater and the
	// order's customer from it.
	private MainActivity activity;

	View customerDialogForm;

	// Text typed for the search by customer number, card or name.
	public EditText customerNumberCartName;
	public TextView customerInfo;

	// The customer the info line is drawn from; null means none is selected.
	public Customer selectedCustomer;

	Button searchCustomerButton;
	Button customerWithDiscountButton;
	Button customerWithoutDiscountButton;
	Button deleteCustomerButton;
	Button customerNotesButton;
	Button customerOKButton;
	Button customerNOButton;

	@SuppressLint("ValidFragment")
	public CustomerDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		customerDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.customer_dialog), null);

		// The find helpers never return null, so the later setText calls need no check.
		customerNumberCartName = findEditTextById(customerDialogForm, R.id.customerDialogForm_customerNumberCartName);
		customerInfo = findTextViewById(customerDialogForm, R.id.customerDialogForm_customerInfo);

		Customer orderCustomer = activity.orderItemsList.getCustomer();
		// The selection starts with the order's customer; with no customer it is null and
		// showCustomerInfo shows the no-customer text.
		selectedCustomer = orderCustomer != null ? orderCustomer.clone() : null;

		showControlButtons();
		// Must run after selectedCustomer is set, since it reads that field.
		showCustomerInfo();

		builder.setView(customerDialogForm);

		return builder.create();
	}

	// Each button gets a new listener instance, but all of them share the same activity and
	// dialog; the tag tells the listener which action was touched.
	private void showControlButtons() {
		searchCustomerButton = findButtonById(customerDialogForm, R.id.customerDialogForm_searchCustomerButton);
		searchCustomerButton.setTag(Constants.CONTROL_SEARCH_CUSTOMER_BUTTON_TAG);
		searchCustomerButton.setOnTouchListener(new CustomerDialogButtonsListener(activity, this));

		customerWithDiscountButton = findButtonById(customerDialogForm, R.id.customerDialogForm_customerWithDiscountButton);
		customerWithDiscountButton.setTag(Constants.CONTROL_CUSTOMER_WITH_DISCOUNT_BOTTON_TAG);
		customerWithDiscountButton.setOnTouchListener(new CustomerDialogButtonsListener(activity, this));

		customerWithoutDiscountButton = findButtonById(customerDialogForm, R.id.customerDialogForm_customerWithoutDiscountButton);
		customerWithoutDiscountButton.setTag(Constants.CONTROL_CUSTOMER_WITHOUT_DISCOUNT_BOTTON_TAG);
		customerWithoutDiscountButton.setOnTouchListener(new CustomerDialogButtonsListener(activity, this));

		deleteCustomerButton = findButtonById(customerDialogForm, R.id.customerDialogForm_deleteCustomerButton);
		deleteCustomerButton.setTag(Constants.CONTROL_CUSTOMER_DELETE_BOTTON_TAG);
		deleteCustomerButton.setOnTouchListener(new CustomerDialogButtonsListener(activity, this));

		customerNotesButton = findButtonById(customerDialogForm, R.id.customerDialogForm_customerNotesButton);
		customerNotesButton.setTag(Constants.CONTROL_CUSTOMER_NOTES_BUTTON_TAG);
		customerNotesButton.setOnTouchListener(new CustomerDialogButtonsListener(activity, this));

		// NO and OK are tagged by hand instead of through setOKAndNOButtons, so their touches also
		// go to CustomerDialogButtonsListener and onOKButton is never called here.
		customerNOButton = findButtonById(customerDialogForm, R.id.customerDialogForm_NOButton);
		customerNOButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		customerNOButton.setOnTouchListener(new CustomerDialogButtonsListener(activity, this));

		customerOKButton = findButtonById(customerDialogForm, R.id.customerDialogForm_OKButton);
		customerOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		customerOKButton.setOnTouchListener(new CustomerDialogButtonsListener(activity, this));
	}

	/**
	 * Shows number, name and the discount that applies (0 when chosen without discount) of the
	 * selected customer, or that none is selected.
	 */
	public void showCustomerInfo() {
		if (selectedCustomer == null) {
			customerInfo.setText(StringsUtil.getStringFromResource(activity, R.string.customer_dialog_no_customer));
			return;
		}

		// The without-discount flag overrides the stored discount, e.g. a customer with 5.0
		// percent chosen without discount shows 0.0.
		float discount = selectedCustomer.isWithoutCustomerDiscount() ? 0.0f : selectedCustomer.getCustomerDiscount();

		// The resource string receives number, name and discount in this order, so its
		// placeholders must follow that order and fit a float for the third.
		customerInfo.setText(StringsUtil.formatString(
				StringsUtil.getStringFromResource(activity, R.string.customer_dialog_customer_info),
				selectedCustomer.getCustomerNumber(),
				selectedCustomer.getCustomerName(),
				discount));
	}

}
