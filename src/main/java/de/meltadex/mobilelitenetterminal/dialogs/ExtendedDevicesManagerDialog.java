/*
 * Builds the dialog for editing one extended-device setting in a MainActivity. It holds a spinner
 * of setting names from a string-array resource, a text field for the value, select, save and
 * cancel buttons, and an image button that hides the soft keyboard. onCreateDialog inflates the
 * form first, then initInputsElements fills the field and spinner from selectedSetting, then
 * showControllButtons wires the buttons. All of these read the form field, so this order is
 * needed. The three control buttons share one listener class and are told apart by tag, and the
 * views are public fields assigned during creation.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.SettingsParameter;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.listener.ExtendedDevicesManagerDialog_ControlButtonsListener;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ExtendedDevicesManagerDialog extends BaseDialog {

	private final static String LOG_TAG = "ExtendedDevicesManagerDialog";
	private static final boolean PRINT_LOG = false;

	private MainActivity activity;
	public View extendDevicesManagerDialogForm;

	// ======

	public TextView messageBox;

	public Button selectSettingButton;
	public Button saveButton;
	public Button noButton;

	public EditText deviceSettingsValue;
	public Spinner deviceSettingNamesList;

	// Setting shown on creation: assign it before the dialog is created to preselect a name and
	// value, otherwise initInputsElements makes a new SettingsParameter.
	public SettingsParameter selectedSetting;

	public ImageButton hideKayboard;

	// ========================

	@SuppressLint("ValidFragment")
	public ExtendedDevicesManagerDialog(MainActivity activity) {
		super();
		this.activity = activity;

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Every lookup below depends on this form, so inflation must come before
		// initInputsElements and showControllButtons.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		extendDevicesManagerDialogForm = activity
				.getLayoutInflater().inflate(
						getLayoutResourceID(activity, R.layout.extend_devices_manager_dialog),
						null);

		messageBox = findTextViewById(extendDevicesManagerDialogForm,
				R.id.extendDevicesManagerDialogForm_messageBox);

		initInputsElements();
		showControllButtons();

		builder.setView(extendDevicesManagerDialogForm);

		return builder.create();
	}

	public void showControllButtons() {
		selectSettingButton = findButtonById(extendDevicesManagerDialogForm,
				R.id.extendDevicesManagerDialogForm_selectSettingButton);
		selectSettingButton
				.setTag(Constants.CONTROL_SELECT_EXTENDED_DEVICE_SETTINGS_BOTTON_TAG);
		selectSettingButton
				.setOnTouchListener(new ExtendedDevicesManagerDialog_ControlButtonsListener(
						activity, this));
		noButton = findButtonById(extendDevicesManagerDialogForm,
				R.id.extendDevicesManagerDialogForm_keyboardNOButton);
		noButton.setTag(Constants.CONTROL_CANCEL_BOTTON_TAG);
		noButton.setOnTouchListener(new ExtendedDevicesManagerDialog_ControlButtonsListener(
				activity, this));

		saveButton = findButtonById(extendDevicesManagerDialogForm,
				R.id.extendDevicesManagerDialogForm_keyboardSaveButton);
		saveButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		saveButton.setOnTouchListener(new ExtendedDevicesManagerDialog_ControlButtonsListener(
				activity, this));

		this.hideKayboard = findImageButtonById(extendDevicesManagerDialogForm,
				R.id.extendDevicesManagerDialogForm_hideKayboard);
		hideKayboard.setFocusable(true);
		// Any exception from looking up the input service or hiding the keyboard is swallowed, so
		// a failed hide leaves the dialog as it is.
		this.hideKayboard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(hideKayboard.getWindowToken(),
							0);

				} catch (Exception e) {
				}
			}
		});

	}

	public void initInputsElements() {
		// Creates a default setting when none was given, so the calls on selectedSetting below and
		// in the spinner code have an object to read.
		if (selectedSetting == null) {
			selectedSetting = new SettingsParameter();

		}

		deviceSettingsValue = findEditTextById(
				extendDevicesManagerDialogForm,
				R.id.extendDevicesManagerDialogForm_deviceSettingsValue);
		deviceSettingsValue.setText(selectedSetting.getSettingsValue());

		showDevicesSettingsList();
	}

	public void showDevicesSettingsList() {

		final String INITIAL_STRING = "";

		deviceSettingNamesList = (Spinner) extendDevicesManagerDialogForm
				.findViewById(R.id.extendDevicesManagerDialogForm_deviceSettingsName);
		String[] array_spinner = getResources().getStringArray(
				R.array.device_settings_array);

		int itemResourceId = getLayoutResourceID(activity, R.layout.spinner_dropdown_settings_name_item);

		// The adapter uses the application context and the item layout id resolved by
		// getLayoutResourceID for this activity.
		ArrayAdapter adapter = new ArrayAdapter(activity.getApplicationContext(), itemResourceId,
				array_spinner);
		deviceSettingNamesList.setAdapter(adapter);

		String initialForDevice = INITIAL_STRING;

		// The loop does not break, so the last entry equal to the setting's name is kept; if none
		// matches, initialForDevice keeps its starting value.
		for (int i = 0; i < array_spinner.length; i++) {
			if (selectedSetting != null
					&& array_spinner[i].equals(selectedSetting.getSettingsName())) {
				initialForDevice = INITIAL_STRING + array_spinner[i];

			}
		}

		// getPosition returns the first index of the chosen text; for example, with names A, B, C
		// and a setting named B the spinner opens on position 1.
		int spinnerPosition = ((ArrayAdapter<String>) deviceSettingNamesList
				.getAdapter()).getPosition(initialForDevice);
		deviceSettingNamesList.setSelection(spinnerPosition);

	}

}
