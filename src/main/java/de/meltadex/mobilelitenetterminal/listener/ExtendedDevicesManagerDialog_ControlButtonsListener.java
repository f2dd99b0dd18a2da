/*
 * Handles button touches in the extended devices manager dialog. On finger lift it compares the
 * button's tag with three constants: cancel closes the dialog, select loads a setting, and OK
 * saves one. The select and save paths both take the name chosen in the dialog's list. Both store
 * the result in the dialog's selectedSetting field and then call initInputsElements, so the
 * dialog's inputs always show that field. A save right after a select updates the loaded object in
 * place; otherwise it builds a new one.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.bean.SettingsParameter;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.ExtendedDevicesManagerDialog;
import de.meltadex.mobilelitenetterminal.modul.LocalSettingsParameterModul;

@SuppressLint("NewApi")
public class ExtendedDevicesManagerDialog_ControlButtonsListener  implements View.OnTouchListener {

    // If Mode == false then no logging else write logging
    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "ExtendedDevicesManagerDialog_ControlButtonsListener";

    public MainActivity activity;
    public ExtendedDevicesManagerDialog parentDialog;

    public ExtendedDevicesManagerDialog_ControlButtonsListener(MainActivity activity, ExtendedDevicesManagerDialog  parentDialog){
        this.activity = activity;
        this.parentDialog = parentDialog;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Only ACTION_UP is handled, and every path returns false, so the touch is never consumed
        // and the view still gets its normal touch handling.
        if (event.getAction()== MotionEvent.ACTION_UP) {
            // Every view this listener is attached to must be a TextView carrying a tag, because
            // the tag's toString() is compared on each lift.
            TextView buttonView = (TextView)view;

            if (buttonView.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)){
                parentDialog.dismiss();
                return false;
            }

            if (buttonView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)){
                saveSelectedDeviceSettings();
                return false;
            }

            if (buttonView.getTag().toString().equals(Constants.CONTROL_SELECT_EXTENDED_DEVICE_SETTINGS_BOTTON_TAG)){

                getSelectedDeviceSetting();
            }

        }

        return false;
    }



    private void saveSelectedDeviceSettings(){

        String deviceSettingName = parentDialog.deviceSettingNamesList.getSelectedItem().toString();

        // setting names containing spaces are not saved
        if(deviceSettingName!= null){
            // The name is trimmed before the check, so " Printer " is still saved, while "Main
            // Printer" returns here without saving or refreshing.
            if (deviceSettingName.trim().contains(" ")){
                return;
            }

        }

        SettingsParameter selectedSetting = parentDialog.selectedSetting;

        // The value is trimmed and every dot is turned into a comma, so an entry of " 12.5 " is
        // stored as "12,5".
        String settingsValue = parentDialog.deviceSettingsValue.getEditableText().toString().trim().replace(".",",");

        // When the loaded setting has the name chosen in the list, that same object is updated in
        // place instead of being replaced.
        if(selectedSetting != null && deviceSettingName.equals(selectedSetting.getSettingsName())){
            selectedSetting.setSettingsValue(settingsValue);
        } else{
            // If the select button loaded no setting, or another one than the name selected in
            // the list, a new one is built under the name selected in the list.
            selectedSetting = new SettingsParameter(deviceSettingName, settingsValue);
        }

        LocalSettingsParameterModul.saveSettingsParameter(selectedSetting);

        // Keeping the saved object on the dialog lets a second OK in the same dialog update it
        // instead of building another new one.
        parentDialog.selectedSetting = selectedSetting;
        parentDialog.initInputsElements();
    }


    private void getSelectedDeviceSetting(){

        String deviceSettingName = parentDialog.deviceSettingNamesList.getSelectedItem().toString();

        // A null result means no setting is stored under this name, which the branch below
        // handles.
        SettingsParameter selectedSetting = LocalSettingsParameterModul.getSettingsParameterByName(deviceSettingName);

        if(selectedSetting != null){
            parentDialog.selectedSetting = selectedSetting;
        } else{
            // unknown setting: start with an empty value
            parentDialog.selectedSetting = new SettingsParameter(deviceSettingName, "");
        }

        // Refreshes the dialog's inputs from the selectedSetting just set, so the value field
        // shows the loaded value or an empty one.
        parentDialog.initInputsElements();
    }


}
