/*
 * Builds the function menu dialog of the MainActivity. onCreateDialog inflates the form and wires
 * a cancel button that dismisses the dialog. Then showFunctionsDialogControlButtons looks up each
 * menu button, tags it, attaches a touch listener and finally calls setControlButtonsVisibility.
 * The payment button gets a ControlButtonsListener built from the activity alone, while each other
 * menu button gets its own FunctionsDialogButtonsListener holding the activity and this dialog, so
 * the tag decides the action. setControlButtonsVisibility then disables buttons by configuration
 * flags and by the logged-in user's settings.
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
import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.listener.ControlButtonsListener;
import de.meltadex.mobilelitenetterminal.listener.FunctionsDialogButtonsListener;
import de.meltadex.mobilelitenetterminal.modul.ParkingSessionsModul;
import de.meltadex.mobilelitenetterminal.util.ButtonsUtil;

@SuppressLint({ "ValidFragment", "NewApi" })
public class FunctionsDialog extends BaseDialog {

	private final static String LOG_TAG = "FunctionsDialog";
	private final static boolean PRINT_LOG = false;

	private MainActivity activity;

	// Inflated form; the public button fields below stay null until onCreateDialog has run.
	View functionsDialogForm;

	// ========================

	public Button controlToPaymentButton;
	public Button controlToCustomerButton;
	
	public Button controlParkOrderItemsButton;
	public Button controlZResultsButton;
	public Button controlUserXResultsButton;
	
	public Button controlSettingsButton;
	
	public Button controlMoneyInputButton;
	public Button controlMoneyOutputButton;
	public Button controlSystemInfoButton;
	public Button controlOpenCashBoxButton;
	
	public Button controlTemporaryBonButton;
	
	
	public Button lizenzManagerButton;
	

	public Button cancelNoButton;
	
	// ========================

	@SuppressLint("ValidFragment")
	public FunctionsDialog(MainActivity activity) {
		super();

		this.activity = activity;

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		functionsDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.functions_dialog), null);

		cancelNoButton = findButtonById(functionsDialogForm, R.id.functionsDialogForm_cancelNoButton);
		
		// Cancel is handled inline here instead of by a tag-driven listener.
		cancelNoButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				// Dismissing only on ACTION_UP closes the dialog once the finger lifts, not on the
				// initial press or on moves.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dismiss();
				}

				// Returning false leaves the event unconsumed, so the button still runs its normal
				// touch handling, such as its pressed state.
				return false;
			}
		});

		showFunctionsDialogControlButtons();

		builder.setView(functionsDialogForm);

		return builder.create();
	}

	private void showFunctionsDialogControlButtons() {
		
		controlToPaymentButton = findButtonById(functionsDialogForm,
				R.id.functionsDialogForm_controlToPaymentButton);
		controlToCustomerButton = findButtonById(functionsDialogForm,
				R.id.functionsDialogForm_controlToCustomerButton);
		
		controlParkOrderItemsButton = findButtonById(functionsDialogForm,
				R.id.functionsDialogForm_controlParkOrderItemsButton);

		controlUserXResultsButton = findButtonById(functionsDialogForm,
				R.id.functionsDialogForm_controlUserXResultsButton);
		
		controlZResultsButton = findButtonById(functionsDialogForm,
				R.id.functionsDialogForm_controlZResultsButton);

		controlSettingsButton = findButtonById(functionsDialogForm,
				R.id.functionsDialogForm_controlSettingsButton);
		
		controlMoneyInputButton = findButtonById(functionsDialogForm,
				R.id.functionsDialogForm_controlMoneyInputButton);
		controlMoneyOutputButton = findButtonById(functionsDialogForm,
				R.id.functionsDialogForm_controlMoneyOutputButton);

		controlSystemInfoButton = findButtonById(functionsDialogForm,
				R.id.functionsDialogForm_controlSystemInfoButton);
		
		controlOpenCashBoxButton = findButtonById(functionsDialogForm,
				R.id.functionsDialogForm_controlOpenCashBoxButton);
		
		controlTemporaryBonButton = (Button)functionsDialogForm.findViewById(R.id.functionsDialogForm_controlTemporaryBonButton);
		
		lizenzManagerButton = (Button)functionsDialogForm.findViewById(R.id.functionsDialogForm_lizenzManagerButton);
	
		// ======
		
		controlToPaymentButton.setTag(Constants.CONTROL_PAYMENT_BUTTON_TAG);
		controlToCustomerButton.setTag(Constants.CONTROL_TO_CUSTOMER_BOTTON_TAG);
		
		controlParkOrderItemsButton.setTag(Constants.CONTROL_PARK_ORDER_ITEMS_BOTTON_TAG);
		controlUserXResultsButton.setTag(Constants.CONTROL_USER_XRESULTS_BOTTON_TAG);
		controlZResultsButton.setTag(Constants.CONTROL_ZRESULTS_BOTTON_TAG);

		
		controlSettingsButton.setTag(Constants.CONTROL_SETTINGS_BOTTON_TAG);
		
		controlMoneyInputButton
				.setTag(Constants.CONTROL_MONEY_INPUT_BOTTON_TAG);
		controlMoneyOutputButton
				.setTag(Constants.CONTROL_MONEY_OUTPUT_BOTTON_TAG);
		
		controlSystemInfoButton
				.setTag(Constants.CONTROL_SYSTEMINFO_BOTTON_TAG);
		controlOpenCashBoxButton
				.setTag(Constants.CONTROL_OPEN_CASHBOX_BOTTON_TAG);
		
		controlTemporaryBonButton
				.setTag(Constants.CONTROL_TEMPORARY_BON_BUTTON_TAG);
		lizenzManagerButton.setTag(Constants.CONTROL_LIZENZES_MANAGER_BUTTON_TAG);
		
		// ======

		controlToPaymentButton
				.setOnTouchListener(new ControlButtonsListener(activity));
		
		controlToCustomerButton
				.setOnTouchListener(new FunctionsDialogButtonsListener(
						activity, this));

		controlParkOrderItemsButton
				.setOnTouchListener(new FunctionsDialogButtonsListener(
						activity, this));
		
		controlUserXResultsButton
				.setOnTouchListener(new FunctionsDialogButtonsListener(
						activity, this));
		controlZResultsButton
				.setOnTouchListener(new FunctionsDialogButtonsListener(
						activity, this));

		controlSettingsButton
				.setOnTouchListener(new FunctionsDialogButtonsListener(
						activity, this));
		
		controlMoneyInputButton
				.setOnTouchListener(new FunctionsDialogButtonsListener(
						activity, this));
		controlMoneyOutputButton
				.setOnTouchListener(new FunctionsDialogButtonsListener(
						activity, this));

		controlSystemInfoButton
				.setOnTouchListener(new FunctionsDialogButtonsListener(
						activity, this));
		controlOpenCashBoxButton
				.setOnTouchListener(new FunctionsDialogButtonsListener(
						activity, this));

		controlTemporaryBonButton
				.setOnTouchListener(new FunctionsDialogButtonsListener(
						activity, this));
		
		lizenzManagerButton
		.setOnTouchListener(new FunctionsDialogButtonsListener(
				activity, this));
		
		// Runs last so every button field is already assigned when it is disabled.
		setControlButtonsVisibility();
	}

	// No branch enables a button, so the checks only add to the disabled set and their order does
	// not matter. The Z results button, for example, is disabled when SHOW_ZRESULTS_BUTTON or
	// SHOW_XRESULTS_BUTTON is false, or when the user lacks the money input/output setting.
	public void setControlButtonsVisibility() {
		// loggedUser is dereferenced without a check, so a user must be logged in before the
		// dialog is created.
		User loggedUser = activity.activitysSession.getLoggedUser();

		// The cash-box button needs both the hardware flag and the display flag; if either one is
		// false, the button is disabled.
		if (!Config.HAVE_CASH_BOX || !Config.SHOW_OPEN_CASHBOX_BUTTON) {
			ButtonsUtil.disableButton(controlOpenCashBoxButton);
		}

		if (!Config.SHOW_ZRESULTS_BUTTON) {
			ButtonsUtil.disableButton(controlZResultsButton);
		}
		
		if (!Config.SHOW_MONEY_INPUT_BUTTON) {
			ButtonsUtil.disableButton(controlMoneyInputButton);
		}
		if (!Config.SHOW_MONEY_OUTPUT_BUTTON) {
			ButtonsUtil.disableButton(controlMoneyOutputButton);
		}
		
		if (!Config.SHOW_TEMPORARY_BON_BUTTON) {
			ButtonsUtil.disableButton(controlTemporaryBonButton);
		}

		// The X results flag covers the Z results button too.
		if (!Config.SHOW_XRESULTS_BUTTON) {
			ButtonsUtil.disableButton(controlZResultsButton);
			ButtonsUtil.disableButton(controlUserXResultsButton);
		}
		

		// ======

		if (!loggedUser
				.getUserSetting(Constants.USER_SETTINGS_ARRAY_MONEY_INPUT_OUTPUT_INDEX)) {
			ButtonsUtil.disableButton(controlMoneyInputButton);
			ButtonsUtil.disableButton(controlMoneyOutputButton);
			ButtonsUtil.disableButton(controlZResultsButton);
		}
		// Parking order items needs both the rebook setting and at least one parking session; with
		// the setting granted but a count of 0, the button is still disabled.
		if (!loggedUser
				.getUserSetting(Constants.USER_SETTINGS_ARRAY_MAKE_REBOOK_INDEX) || (ParkingSessionsModul.getParkingSessionsCount()==0)) {
			ButtonsUtil.disableButton(controlParkOrderItemsButton);
		}
		if (!loggedUser.getUserSetting(Constants.USER_SETTINGS_ARRAY_MAKE_INVOICE_INDEX)) {
			ButtonsUtil.disableButton(controlToPaymentButton);
		}

		if (!loggedUser
				.getUserSetting(Constants.USER_SETTINGS_ARRAY_CHANGE_SETTINGS_INDEX)) {
			ButtonsUtil.disableButton(controlSettingsButton);
		}

		if (!Config.SHOW_CUSTOMER_BUTTON) {
			ButtonsUtil.disableButton(controlToCustomerButton);
		}
	}


	

}
