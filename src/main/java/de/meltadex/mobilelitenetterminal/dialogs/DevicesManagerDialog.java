/*
 * Edits the device settings. onCreateDialog inflates the form, initInputsElements fills every
 * field through initEditText or initCheckBox, and showControllButtons wires seven buttons to one
 * shared touch listener that acts by button tag. The test buttons read the fields directly through
 * getText and getInt and hand them to PrintModul or CustomerDisplayModul. Save runs saveSettings,
 * which writes each field back under the same settings name it was filled from. initInputsElements
 * and saveSettings must stay paired field by field: a field missing from one would either not show
 * its stored value or not be saved. Nothing here changes the Config values currently in effect.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.SettingsParameter;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.CustomerDisplayModul;
import de.meltadex.mobilelitenetterminal.modul.LocalSettingsParameterModul;
import de.meltadex.mobilelitenetterminal.modul.PrintModul;
import de.meltadex.mobilelitenetterminal.print.Printer;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

/**
 * Device manager (settings dialog button "cmdDeviceManager"): receipt printer, saldo printer,
 * cash drawer and the customer displays. Each field shows the local setting of its name, or the
 * value in effect when there is none. Save stores every field as a local setting (read by
 * Config.readConfig at the next start) and closes the dialog. The test buttons use the values in
 * the fields, saved or not. "Extended" closes this dialog and opens ExtendedDevicesManagerDialog.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class DevicesManagerDialog extends BaseDialog {

	private final static String LOG_TAG = "DevicesManagerDialog";
	private final static boolean PRINT_LOG = false;

	private MainActivity activity;

	// Parent view of all find calls; it must be inflated before initInputsElements and
	// showControllButtons run.
	public View devicesManagerDialogForm;

	public EditText printServerIP;
	public EditText printServerPort;
	public EditText printerCharCountProLine;
	public EditText printerLineSpacing;
	public EditText printerCharset;

	public EditText saldoPrintServerIP;
	public EditText saldoPrintServerPort;

	// Only shown and saved; the cash box test runs whether this box is checked or not.
	public CheckBox haveCashBox;
	// Used as text: the cash box test passes it on unparsed, unlike the numeric fields.
	public EditText cashBoxPort;

	public EditText customerDisplayServerIP;
	public EditText customerDisplayServerPort;
	public EditText customerDisplayCharsProLine;
	public EditText customerDisplayLeftCharsCount;
	public EditText customerDisplayStartMessage;
	public CheckBox showOnlySummOnCustomerDisplay;

	// The multimedia and orders movement addresses are only shown and saved, since no test button
	// reads them.
	public EditText multimediaCustomerDisplayServerIP;
	public EditText multimediaCustomerDisplayServerPort;

	public EditText ordersMovementDisplayServerIP;
	public EditText ordersMovementDisplayServerPort;

	public Button testPrinterButton;
	public Button testSaldoPrinterButton;
	public Button testCashboxButton;
	public Button testCustomerDisplayButton;
	public Button extendedDeviceManagerButton;
	public Button noButton;
	public Button saveButton;

	@SuppressLint("ValidFragment")
	public DevicesManagerDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		devicesManagerDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.devices_manager_dialog), null);

		initInputsElements();
		showControllButtons();

		builder.setView(devicesManagerDialogForm);

		return builder.create();
	}

	private void initInputsElements() {
		// Each call pairs a view, the settings name that saveSettings writes under, and the value
		// in effect shown when no local setting exists.
		printServerIP = initEditText(R.id.devicesManagerDialogForm_printServerIP,
				Constants.CONFIG_PRINT_SERVER_IP_SETTINGS_NAME, Config.PRINT_SERVER_IP);
		printServerPort = initEditText(R.id.devicesManagerDialogForm_printServerPort,
				Constants.CONFIG_PRINT_SERVER_PORT_SETTINGS_NAME, "" + Config.PRINT_SERVER_PORT);
		printerCharCountProLine = initEditText(R.id.devicesManagerDialogForm_printerCharCountProLine,
				Constants.CONFIG_PRINTER_CHAR_COUNT_PRO_LINE_SETTINGS_NAME, "" + Config.PRINTER_CHAR_COUNT_PRO_LINE);
		printerLineSpacing = initEditText(R.id.devicesManagerDialogForm_printerLineSpacing,
				Constants.CONFIG_PRINTER_LINE_SPACING_SETTINGS_NAME, "" + Config.PRINTER_LINE_SPACING);
		// With no local setting the field shows the constant Printer.PC437_USA_STANDARD_EUROPE,
		// not a Config value.
		printerCharset = initEditText(R.id.devicesManagerDialogForm_printerCharset,
				Constants.CONFIG_PRINTER_CHARSET_SETTINGS_NAME, "" + Printer.PC437_USA_STANDARD_EUROPE);

		saldoPrintServerIP = initEditText(R.id.devicesManagerDialogForm_saldoPrintServerIP,
				Constants.CONFIG_SALDO_PRINT_SERVER_IP_SETTINGS_NAME, Config.SALDO_PRINT_SERVER_IP);
		saldoPrintServerPort = initEditText(R.id.devicesManagerDialogForm_saldoPrintServerPort,
				Constants.CONFIG_SALDO_PRINT_SERVER_PORT_SETTINGS_NAME, "" + Config.SALDO_PRINT_SERVER_PORT);

		haveCashBox = initCheckBox(R.id.devicesManagerDialogForm_haveCashBox,
				Constants.CONFIG_HAVE_CASH_BOX_SETTINGS_NAME, Config.HAVE_CASH_BOX);
		// Config.CASH_BOX_PORT is already a String, so it needs no "" + conversion.
		cashBoxPort = initEditText(R.id.devicesManagerDialogForm_cashBoxPort,
				Constants.CONFIG_CASH_BOX_PORT_SETTINGS_NAME, Config.CASH_BOX_PORT);

		customerDisplayServerIP = initEditText(R.id.devicesManagerDialogForm_customerDisplayServerIP,
				Constants.CONFIG_CUSTOMER_DISPLAY_SERVER_IP_SETTINGS_NAME, Config.CUSTOMER_DISPLAY_SERVER_IP);
		customerDisplayServerPort = initEditText(R.id.devicesManagerDialogForm_customerDisplayServerPort,
				Constants.CONFIG_CUSTOMER_DISPLAY_SERVER_PORT_SETTINGS_NAME, "" + Config.CUSTOMER_DISPLAY_SERVER_PORT);
		customerDisplayCharsProLine = initEditText(R.id.devicesManagerDialogForm_customerDisplayCharsProLine,
				Constants.CONFIG_CUSTOMER_DISPLAY_CHARS_PRO_LINE_SETTINGS_NAME, "" + Config.CUSTOMER_DISPLAY_CHARS_PRO_LINE);
		customerDisplayLeftCharsCount = initEditText(R.id.devicesManagerDialogForm_customerDisplayLeftCharsCount,
				Constants.CONFIG_CUSTOMER_DISPLAY_LEFT_CHARS_COUNT_SETTINGS_NAME, "" + Config.CUSTOMER_DISPLAY_LEFT_CHARS_COUNT);
		customerDisplayStartMessage = initEditText(R.id.devicesManagerDialogForm_customerDisplayStartMessage,
				Constants.CONFIG_CUSTOMER_DISPLAY_START_MESSAGE_SETTINGS_NAME, Config.CUSTOMER_DISPLAY_START_MESSAGE);
		showOnlySummOnCustomerDisplay = initCheckBox(R.id.devicesManagerDialogForm_showOnlySummOnCustomerDisplay,
				Constants.CONFIG_SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY_SETTINGS_NAME, Config.SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY);

		multimediaCustomerDisplayServerIP = initEditText(R.id.devicesManagerDialogForm_multimediaCustomerDisplayServerIP,
				Constants.CONFIG_MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP_SETTINGS_NAME, Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP);
		multimediaCustomerDisplayServerPort = initEditText(R.id.devicesManagerDialogForm_multimediaCustomerDisplayServerPort,
				Constants.CONFIG_MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT_SETTINGS_NAME, "" + Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT);

		ordersMovementDisplayServerIP = initEditText(R.id.devicesManagerDialogForm_ordersMovementDisplayServerIP,
				Constants.CONFIG_ORDERS_MOVEMENT_DISPLAY_SERVER_IP_SETTINGS_NAME, Config.ORDERS_MOVEMENT_DISPLAY_SERVER_IP);
		// The same settings name is used when this field is saved, so the pair stays consistent.
		ordersMovementDisplayServerPort = initEditText(R.id.devicesManagerDialogForm_ordersMovementDisplayServerPort,
				Constants.CONFIG_ORDERS_MOVEMENT_SERVER_PORT_SETTINGS_NAME, "" + Config.ORDERS_MOVEMENT_SERVER_PORT);
	}

	/**
	 * The local setting of that name, or valueInEffect when there is none.
	 */
	private EditText initEditText(int viewId, String settingsName, String valueInEffect) {
		EditText editText = findEditTextById(devicesManagerDialogForm, viewId);
		// A stored value wins over valueInEffect and is shown as stored text, so a value that was
		// saved unchecked appears here again as typed.
		if (LocalSettingsParameterModul.isSettingsParameterByName(settingsName)) {
			editText.setText(LocalSettingsParameterModul.getSettingsParameterValueByName(settingsName));
		} else {
			editText.setText(valueInEffect);
		}
		return editText;
	}

	private CheckBox initCheckBox(int viewId, String settingsName, boolean valueInEffect) {
		CheckBox checkBox = findCheckBoxById(devicesManagerDialogForm, viewId);
		if (LocalSettingsParameterModul.isSettingsParameterByName(settingsName)) {
			// saveSettings stores the check boxes as "true" or "false".
			checkBox.setChecked(LocalSettingsParameterModul.getSettingsParameterBooleanValueByName(settingsName));
		} else {
			checkBox.setChecked(valueInEffect);
		}
		return checkBox;
	}

	private void showControllButtons() {
		// One listener object serves all seven buttons, and only the tag set by initButton decides
		// the action.
		View.OnTouchListener buttonsListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Acts only on release, so each touch triggers its action once.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					String tag = view.getTag().toString();

					// Cancel, Save and Extended return right after dismiss, so no later branch
					// runs for them.
					if (tag.equals(Constants.CONTROL_CANCEL_BOTTON_TAG)) {
						dismiss();
						return false;
					}
					if (tag.equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
						// Saves before dismissing, so the trimmed field texts are read while the
						// form still exists.
						saveSettings();
						dismiss();
						return false;
					}
					if (tag.equals(Constants.CONTROL_EXTENDED_DEVICE_SETTINGS_BOTTON_TAG)) {
						// This dialog closes first; the extended dialog then opens as a separate
						// fragment.
						dismiss();
						showExtendedDevicesManagerDialog();
						return false;
					}
					if (tag.equals(Constants.PRINT_TEST_SITE_BOTTON_TAG)) {
						// Uses the values now in the fields, saved or not, parsed through getInt;
						// the dialog stays open after a test.
						PrintModul.printTestSite(getText(printServerIP), getInt(printServerPort),
								getInt(printerCharCountProLine), getInt(printerLineSpacing), getInt(printerCharset));
					}
					if (tag.equals(Constants.SALDO_PRINT_TEST_SITE_BOTTON_TAG)) {
						// The saldo printer has no fields for characters per line or line spacing,
						// so these come from Config, while the charset is taken from the main
						// printer field.
						PrintModul.printTestSite(getText(saldoPrintServerIP), getInt(saldoPrintServerPort),
								Config.SALDO_PRINTER_CHAR_COUNT_PRO_LINE, Config.SALDO_PRINTER_LINE_SPACING, getInt(printerCharset));
					}
					if (tag.equals(Constants.CASHBOX_TEST_BOTTON_TAG)) {
						// The cash box is tested through the main print server's IP and port, with
						// the cash box port passed as text.
						PrintModul.testCashbox(getText(printServerIP), getInt(printServerPort), getText(cashBoxPort));
					}
					if (tag.equals(Constants.CUSTOMER_DISPLAY_TEST_BOTTON_TAG)) {
						// Sends the test message from resources with the display's IP, port and
						// left character count; the characters-per-line field is not passed.
						CustomerDisplayModul.printCustomerDisplayMessage(getText(customerDisplayServerIP),
								getInt(customerDisplayServerPort),
								StringsUtil.getStringFromResource(activity, R.string.devices_manager_dialog_customer_display_test_message),
								getInt(customerDisplayLeftCharsCount));
					}
				}
				// Returning false leaves the touch unconsumed, so the button's normal touch
				// handling still runs.
				return false;
			}
		};

		testPrinterButton = initButton(R.id.devicesManagerDialogForm_testPrinterButton,
				Constants.PRINT_TEST_SITE_BOTTON_TAG, buttonsListener);
		testSaldoPrinterButton = initButton(R.id.devicesManagerDialogForm_testSaldoPrinterButton,
				Constants.SALDO_PRINT_TEST_SITE_BOTTON_TAG, buttonsListener);
		testCashboxButton = initButton(R.id.devicesManagerDialogForm_testCashboxButton,
				Constants.CASHBOX_TEST_BOTTON_TAG, buttonsListener);
		testCustomerDisplayButton = initButton(R.id.devicesManagerDialogForm_testCustomerDisplayButton,
				Constants.CUSTOMER_DISPLAY_TEST_BOTTON_TAG, buttonsListener);
		extendedDeviceManagerButton = initButton(R.id.devicesManagerDialogForm_extendedDeviceManagerButton,
				Constants.CONTROL_EXTENDED_DEVICE_SETTINGS_BOTTON_TAG, buttonsListener);
		// NO carries the control cancel tag, which is the one the listener's cancel branch checks.
		noButton = initButton(R.id.devicesManagerDialogForm_keyboardNOButton,
				Constants.CONTROL_CANCEL_BOTTON_TAG, buttonsListener);
		// Save carries the OK tag, which triggers saveSettings and then dismiss.
		saveButton = initButton(R.id.devicesManagerDialogForm_keyboardSaveButton,
				Constants.KEYBOARD_OK_BOTTON_TAG, buttonsListener);
	}

	private Button initButton(int viewId, String tag, View.OnTouchListener listener) {
		Button button = findButtonById(devicesManagerDialogForm, viewId);
		button.setTag(tag);
		button.setOnTouchListener(listener);
		return button;
	}

	private String getText(EditText editText) {
		// Trimming removes surrounding spaces, e.g. " 9100 " becomes "9100", for both tests and
		// saving.
		return editText.getText().toString().trim();
	}

	private int getInt(EditText editText) {
		// Parses the trimmed text through ParserUtils.getIntFromString.
		return ParserUtils.getIntFromString(getText(editText));
	}

	private void showExtendedDevicesManagerDialog() {
		ExtendedDevicesManagerDialog extendedDevicesManagerDialog = new ExtendedDevicesManagerDialog(activity);
		// Shown through the activity's fragment manager under the tag
		// "ExtendedDevicesManagerDialog".
		extendedDevicesManagerDialog.show(activity.getFragmentManager(), "ExtendedDevicesManagerDialog");
	}

	/**
	 * Each field is stored under its setting name, the check boxes as "true"/"false".
	 */
	private void saveSettings() {
		// Texts are stored as trimmed and not validated, so a port such as "abc" is saved just as
		// it was typed.
		saveSetting(Constants.CONFIG_PRINT_SERVER_IP_SETTINGS_NAME, getText(printServerIP));
		saveSetting(Constants.CONFIG_PRINT_SERVER_PORT_SETTINGS_NAME, getText(printServerPort));
		saveSetting(Constants.CONFIG_PRINTER_CHAR_COUNT_PRO_LINE_SETTINGS_NAME, getText(printerCharCountProLine));
		saveSetting(Constants.CONFIG_PRINTER_LINE_SPACING_SETTINGS_NAME, getText(printerLineSpacing));
		saveSetting(Constants.CONFIG_PRINTER_CHARSET_SETTINGS_NAME, getText(printerCharset));

		saveSetting(Constants.CONFIG_SALDO_PRINT_SERVER_IP_SETTINGS_NAME, getText(saldoPrintServerIP));
		saveSetting(Constants.CONFIG_SALDO_PRINT_SERVER_PORT_SETTINGS_NAME, getText(saldoPrintServerPort));

		// "" + boolean gives "true" or "false".
		saveSetting(Constants.CONFIG_HAVE_CASH_BOX_SETTINGS_NAME, "" + haveCashBox.isChecked());
		saveSetting(Constants.CONFIG_CASH_BOX_PORT_SETTINGS_NAME, getText(cashBoxPort));

		saveSetting(Constants.CONFIG_CUSTOMER_DISPLAY_SERVER_IP_SETTINGS_NAME, getText(customerDisplayServerIP));
		saveSetting(Constants.CONFIG_CUSTOMER_DISPLAY_SERVER_PORT_SETTINGS_NAME, getText(customerDisplayServerPort));
		saveSetting(Constants.CONFIG_CUSTOMER_DISPLAY_CHARS_PRO_LINE_SETTINGS_NAME, getText(customerDisplayCharsProLine));
		saveSetting(Constants.CONFIG_CUSTOMER_DISPLAY_LEFT_CHARS_COUNT_SETTINGS_NAME, getText(customerDisplayLeftCharsCount));
		saveSetting(Constants.CONFIG_CUSTOMER_DISPLAY_START_MESSAGE_SETTINGS_NAME, getText(customerDisplayStartMessage));
		saveSetting(Constants.CONFIG_SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY_SETTINGS_NAME, "" + showOnlySummOnCustomerDisplay.isChecked());

		saveSetting(Constants.CONFIG_MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP_SETTINGS_NAME, getText(multimediaCustomerDisplayServerIP));
		saveSetting(Constants.CONFIG_MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT_SETTINGS_NAME, getText(multimediaCustomerDisplayServerPort));

		saveSetting(Constants.CONFIG_ORDERS_MOVEMENT_DISPLAY_SERVER_IP_SETTINGS_NAME, getText(ordersMovementDisplayServerIP));
		saveSetting(Constants.CONFIG_ORDERS_MOVEMENT_SERVER_PORT_SETTINGS_NAME, getText(ordersMovementDisplayServerPort));
	}

	private void saveSetting(String settingsName, String value) {
		// Each field is saved as a new SettingsParameter holding its name and text value.
		LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(settingsName, value));
	}

}
