/*
 * Builds a settings form with checkboxes and a bon-header text field preloaded from
 * LocalSettingsParameterModul, plus device-manager, cancel and save buttons. onCreateDialog
 * inflates the layout and finds the message box. It then calls initInputsElements to look up and
 * preload the inputs, and showControllButtons to tag the three buttons and attach a
 * SettingsManagerDialogButtonsListener to each. The widgets are public fields, so code holding the
 * dialog can reach the edited values after creation. Checkboxes here are only ever switched on,
 * never off, so a false setting leaves a box as the layout defines it.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.listener.SettingsManagerDialogButtonsListener;
import de.meltadex.mobilelitenetterminal.modul.LocalSettingsParameterModul;

@SuppressLint({"ValidFragment", "NewApi"})
@SuppressWarnings("deprecation")
public class SettingsManagerDialog extends BaseDialog {

	private static final String LOG_TAG = "SettingsManagerDialog";
	private static final boolean PRINT_LOG = false;
	
	private MainActivity activity;

	// Root of the inflated layout. Every find call in this class searches it, so it must be set
	// before initInputsElements or showControllButtons run.
	public View settingsManagerDialogForm;
	
	public TextView messageBox;
	
	public CheckBox usePrintSpoller;
	public CheckBox noPrintQRCode;
	
	public CheckBox directBonToKasse;
	public CheckBox defaultInHouseSale;
	public CheckBox printDoubleBonByECPayment;
	public CheckBox printDoubleBon;
	public CheckBox bonCommentIsMandatory;
	public CheckBox defaultNotPrintBon;
	public CheckBox defaultPrintSingleBon;
	public CheckBox printSingleBonToSaldoPrinter;
	public CheckBox defaultPrintDeliveryNote;
	public CheckBox printDeliveryNoteToSaldoPrinter;
	public CheckBox rememberCategorieAfterBon;
	public CheckBox showItemsOnlyFromAktiveUser;
	public CheckBox showInHousPaymentButton;
	
	public EditText localBonHeader;

	public Button deviceManagerButton;
	public Button noButton;
	public Button saveButton;

	@SuppressLint("ValidFragment")
	public SettingsManagerDialog(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		settingsManagerDialogForm = inflater.inflate(
				getLayoutResourceID(activity, R.layout.settings_manager_dialog), null);
		
		messageBox = findTextViewById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_messageBox);
		
		// Inputs are loaded before any button listener is attached, so the form already holds the
		// stored settings when the buttons become active.
		initInputsElements();
		
		showControllButtons();
		builder.setView(settingsManagerDialogForm);
		return builder.create();
	}
	
	public void showControllButtons() {
		
		deviceManagerButton = findButtonById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_deviceManagerButton);
		// The tags tell the three buttons apart. Each button gets its own listener instance built
		// from the activity and this dialog.
		deviceManagerButton.setTag(Constants.CONTROL_DEVICE_MANAGER_BOTTON_TAG);	
		deviceManagerButton.setOnTouchListener(new SettingsManagerDialogButtonsListener(activity, this));
		
		noButton = findButtonById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_keyboardNOButton);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(new SettingsManagerDialogButtonsListener(activity, this));

		saveButton = findButtonById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(new SettingsManagerDialogButtonsListener(activity, this));
		
	}

	// Repeats one pattern per setting: find the checkbox by id, read the boolean setting by its
	// constant name, and check the box only when the value is true.
	private void initInputsElements() {
		
		usePrintSpoller = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_usePrintSpoller);
		
		boolean usePrintSpollerValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_USE_PRINT_SPOOLER_SETTINGS_NAME);
		
		// A false value skips the call entirely, so nothing here unchecks the box.
		if(usePrintSpollerValue) {
			usePrintSpoller.setChecked(true);
		}

		noPrintQRCode = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_noPrintQRCode);
		
		boolean noPrintQRCodeValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_NO_PRINT_QRCODE_SETTINGS_NAME);
		
		if(noPrintQRCodeValue) {
			noPrintQRCode.setChecked(true);
		}

		
		directBonToKasse = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_directBonToKasse);
		
		boolean directBonToKasseValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_REDIRECT_BY_BON_TO_KASSE_SETTINGS_NAME);
		
		if(directBonToKasseValue) {
			directBonToKasse.setChecked(true);
		}

		defaultInHouseSale = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_defaultInHouseSale);
		
		boolean defaultInHouseSaleValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_DEFAULT_IN_HOUSE_SETTINGS_NAME);
		
		if(defaultInHouseSaleValue) {
			defaultInHouseSale.setChecked(true);
		}

		
		// Double printing on card payment and double printing in general are separate settings,
		// each with its own checkbox.
		printDoubleBonByECPayment = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_printDoubleBonByECPayment);
		
		boolean printDoubleBonByECPaymentValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_PRINT_DOUBLE_BON_BY_CARD_PAYMENT_SETTINGS_NAME);
		
		if(printDoubleBonByECPaymentValue) {
			printDoubleBonByECPayment.setChecked(true);
		}


		
		printDoubleBon = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_printDoubleBon);
		
		boolean printDoubleBonValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_PRINT_DOUBLE_BON_SETTINGS_NAME);
		
		if(printDoubleBonValue) {
			printDoubleBon.setChecked(true);
		}
		

		bonCommentIsMandatory = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_bonCommentIsMandatory);
		
		boolean bonCommentIsMandatoryValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_BON_COMMENT_IS_MANDATORY_SETTINGS_NAME);
		
		if(bonCommentIsMandatoryValue) {
			bonCommentIsMandatory.setChecked(true);
		}
		
		// Not printing the bon by default and printing a single bon by default are read
		// independently. This method does nothing to stop both boxes from being checked together.
		defaultNotPrintBon = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_defaultNotPrintBon);
		
		boolean defaultNotPrintBonValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_DEFAULT_NOT_PRINT_BON_SETTINGS_NAME);
		
		if(defaultNotPrintBonValue) {
			defaultNotPrintBon.setChecked(true);
		}

		defaultPrintSingleBon = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_defaultPrintSingleBon);
		
		boolean defaultPrintSingleBonValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_DEFAULT_PRINT_SINGLE_BON_SETTINGS_NAME);
		
		if(defaultPrintSingleBonValue) {
			defaultPrintSingleBon.setChecked(true);
		}

		
		// The field name says single bon, but this box is bound to the setting for printing single
		// products to the saldo printer.
		printSingleBonToSaldoPrinter = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_printSingleBonToSaldoPrinter);
		
		boolean printSingleBonToSaldoPrinterValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER_SETTINGS_NAME);
		
		if(printSingleBonToSaldoPrinterValue) {
			printSingleBonToSaldoPrinter.setChecked(true);
		}

		defaultPrintDeliveryNote = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_defaultPrintDeliveryNote);
		
		boolean defaultPrintDeliveryNoteValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_DEFAULT_PRINT_DELIVERY_NOTE_SETTINGS_NAME);
		
		if(defaultPrintDeliveryNoteValue) {
			defaultPrintDeliveryNote.setChecked(true);
		}
		
		// The delivery-note default and the delivery-note-to-saldo-printer setting are likewise
		// read independently into two boxes.
		printDeliveryNoteToSaldoPrinter = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_printDeliveryNoteToSaldoPrinter);
		
		boolean printDeliveryNoteToSaldoPrinterValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER_SETTINGS_NAME);
		
		if(printDeliveryNoteToSaldoPrinterValue) {
			printDeliveryNoteToSaldoPrinter.setChecked(true);
		}
		
		// The field name says after bon, but this box is bound to the setting for remembering the
		// last category on start.
		rememberCategorieAfterBon = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_rememberCategorieAfterBon);
		
		boolean rememberCategorieAfterBonValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_REMEMBER_LAST_CATEGORIE_ON_START_SETTINGS_NAME);
		
		if(rememberCategorieAfterBonValue) {
			rememberCategorieAfterBon.setChecked(true);
		}

		showItemsOnlyFromAktiveUser = findCheckBoxById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_showItemsOnlyFromAktiveUser);
		
		boolean showItemsOnlyFromAktiveUserValue = LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(
				Constants.CONFIG_SHOW_ITEMS_ONLY_FROM_AKTIVE_USER_SETTINGS_NAME);
		
		if(showItemsOnlyFromAktiveUserValue) {
			showItemsOnlyFromAktiveUser.setChecked(true);
		}
		
		
		// The bon header is the only text input preloaded here. Its value is read as a string
		// rather than a boolean.
		localBonHeader = findEditTextById(settingsManagerDialogForm, R.id.settingsManagerDialogForm_bonHeader);
		String localBonHeaderValue = 
				LocalSettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_LOCAL_BON_HEADER_SETTINGS_NAME);
		// A null, empty or whitespace-only value leaves the text field untouched. For example, a
		// stored "   " is skipped because it trims to "".
		if(localBonHeaderValue!=null && !localBonHeaderValue.trim().equals("")) {
			// Stored text marks line breaks with Constants.TEMPLATE_LINE_END. Replacing each with
			// Constants.LINE_END puts every header line on its own line in the field. The trim
			// only decides whether to fill; the untrimmed value is what is shown.
			localBonHeader.setText(localBonHeaderValue.replace(Constants.TEMPLATE_LINE_END, Constants.LINE_END));
		}

		
	}


}
