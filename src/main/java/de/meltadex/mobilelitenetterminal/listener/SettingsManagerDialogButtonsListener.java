/*
 * Handles the buttons of the settings dialog and stores its options. When a finger lifts, the
 * button's tag picks one of three paths. The device-manager tag closes the settings dialog and
 * opens a devices manager dialog, and the cancel tag closes it without saving. The OK tag reads
 * every checkbox and the bon header text from the dialog, saves each as a named SettingsParameter
 * through LocalSettingsParameterModul, and then closes the dialog. Parameters are handed over one
 * call at a time, so those before a failing call have already reached the module.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.bean.SettingsParameter;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.DevicesManagerDialog;
import de.meltadex.mobilelitenetterminal.dialogs.SettingsManagerDialog;
import de.meltadex.mobilelitenetterminal.modul.LocalSettingsParameterModul;

/**
 * Information:
 * Control Listener for Settings dialog:
 */

@SuppressLint("NewApi")
public class SettingsManagerDialogButtonsListener implements OnTouchListener {

     private static final String LOG_TAG = "SettingsManagerDialog_ControlButtonsListener";
     private static final boolean PRINT_LOG = false;

    public MainActivity activity;
    public SettingsManagerDialog parentDialog;

    /**
     * This activity is the one whose fragment manager shows the devices manager dialog.
     */
    public SettingsManagerDialogButtonsListener(MainActivity activity, SettingsManagerDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TextView textView = (TextView) v;

            // The settings dialog is dismissed before the devices manager is opened, and the early
            // return skips the remaining tag checks.
            if (textView.getTag().toString().equals(Constants.CONTROL_DEVICE_MANAGER_BOTTON_TAG)){
                // Closse Settings dialog:
                parentDialog.dismiss();
                // Show Device Manager dialog:
                showDevicesManagerDialog();
                // Both early returns, like the final one, leave the touch unconsumed.
                return false;
            }
            // Cancel botton for SettingsManager pressed:
            if (textView.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)){
                // Closse Settings dialog:
                parentDialog.dismiss();
                return false;
            }

            // OK Botton pressed for save Settings data:
            if (textView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)){
                // save settings:
                doSaveSettings();
            }
        }
        // Tags that match none of the three constants reach here with no action.
        return false;
    }

    private void showDevicesManagerDialog() {
        // A new dialog is built on each press and added under the fragment tag
        // DeviceManagerDialog.
        DevicesManagerDialog deviceManagerDialog = new DevicesManagerDialog(activity);
        deviceManagerDialog.show(activity.getFragmentManager(), "DeviceManagerDialog");
    }

    /**
     * Saving runs before dismiss, so saveToConfig reads the dialog's checkboxes and text field
     * while the dialog is still open.
     */
    private void doSaveSettings() {
        saveToConfig();
        // Dismis this dialog:
        parentDialog.dismiss();
    }



    /**
     * Every option follows one pattern: read a checkbox, turn its boolean into text and save it
     * under its constant name. Each call builds a new SettingsParameter, and no value is compared
     * with what was stored before, so unchanged options are written again too.
     */
    private void saveToConfig(){

        // CONFIG_USE_PRINT_SPOOLER_SETTINGS_NAME
        boolean cUPS = parentDialog.usePrintSpoller.isChecked();
        String printSpooler_SettingsName = Constants.CONFIG_USE_PRINT_SPOOLER_SETTINGS_NAME;
        // Concatenating with an empty string gives the boolean's text, so a checked box is saved
        // as true and an unchecked one as false.
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(printSpooler_SettingsName, "" + cUPS));

        // CONFIG_NO_PRINT_QRCODE_SETTINGS_NAME
        boolean cQrC = parentDialog.noPrintQRCode.isChecked();
        String qrC_SettingsName = Constants.CONFIG_NO_PRINT_QRCODE_SETTINGS_NAME;
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(qrC_SettingsName, "" + cQrC));

        // CONFIG_REDIRECT_BY_BON_TO_KASSE_SETTINGS_NAME
        boolean cRBTK   = parentDialog.directBonToKasse.isChecked();
        String rBTKC_SettingsName = Constants.CONFIG_REDIRECT_BY_BON_TO_KASSE_SETTINGS_NAME;
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(rBTKC_SettingsName, "" + cRBTK));

        // CONFIG_DEFAULT_IN_HOUSE_SETTINGS_NAME
        boolean cInH = parentDialog.defaultInHouseSale.isChecked();
        String inH_SettingsName = Constants.CONFIG_DEFAULT_IN_HOUSE_SETTINGS_NAME;
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(inH_SettingsName, "" + cInH));

        // CONFIG_PRINT_DOUBLE_BON_BY_CARD_PAYMENT_SETTINGS_NAME
        boolean cDBonECP = parentDialog.printDoubleBonByECPayment.isChecked();
        String dBonECP_SettingsName = Constants.CONFIG_PRINT_DOUBLE_BON_BY_CARD_PAYMENT_SETTINGS_NAME;
        // Double printing for card payments and general double printing are saved as two separate
        // parameters; nothing here links one to the other.
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(dBonECP_SettingsName, "" + cDBonECP));

        // CONFIG_PRINT_DOUBLE_BON_SETTINGS_NAME
        boolean cDBon   = parentDialog.printDoubleBon.isChecked();
        String dBon_SettingsName = Constants.CONFIG_PRINT_DOUBLE_BON_SETTINGS_NAME;
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(dBon_SettingsName, "" + cDBon));

        // CONFIG_BON_COMMENT_IS_MANDATORY_SETTINGS_NAME
        boolean bMComm   = parentDialog.bonCommentIsMandatory.isChecked();
        String bMCommBon_SettingsName = Constants.CONFIG_BON_COMMENT_IS_MANDATORY_SETTINGS_NAME;
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(bMCommBon_SettingsName, "" + bMComm));

        // CONFIG_DEFAULT_NOT_PRINT_BON_SETTINGS_NAME
        boolean cdNPBon   = parentDialog.defaultNotPrintBon.isChecked();
        String dnpbBon_SettingsName = Constants.CONFIG_DEFAULT_NOT_PRINT_BON_SETTINGS_NAME;
        // The not-print and print-single defaults are saved independently, so both are stored as
        // true if both boxes are checked.
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(dnpbBon_SettingsName, "" + cdNPBon));

        // CONFIG_DEFAULT_PRINT_SINGLE_BON_SETTINGS_NAME
        boolean cDPSBon = parentDialog.defaultPrintSingleBon.isChecked();
        String dpsbs_SettingsName = Constants.CONFIG_DEFAULT_PRINT_SINGLE_BON_SETTINGS_NAME;
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(dpsbs_SettingsName, "" + cDPSBon));

        // CONFIG_PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER_SETTINGS_NAME
        boolean cPSPSal = parentDialog.printSingleBonToSaldoPrinter.isChecked();
        String pspsp_SettingsName = Constants.CONFIG_PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER_SETTINGS_NAME;
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(pspsp_SettingsName, "" + cPSPSal));

        // CONFIG_DEFAULT_PRINT_DELIVERY_NOTE_SETTINGS_NAME
        boolean cPDN = parentDialog.defaultPrintDeliveryNote.isChecked();
        String dpDN_SettingsName = Constants.CONFIG_DEFAULT_PRINT_DELIVERY_NOTE_SETTINGS_NAME;
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(dpDN_SettingsName, "" + cPDN));

        // CONFIG_PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER_SETTINGS_NAME
        boolean cPDNSal = parentDialog.printDeliveryNoteToSaldoPrinter.isChecked();
        String pdnsp_SettingsName = Constants.CONFIG_PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER_SETTINGS_NAME;
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(pdnsp_SettingsName, "" + cPDNSal));

        // CONFIG_REMEMBER_LAST_CATEGORIE_ON_START_SETTINGS_NAME
        boolean cRLC = parentDialog.rememberCategorieAfterBon.isChecked();
        String rlc_SettingsName = Constants.CONFIG_REMEMBER_LAST_CATEGORIE_ON_START_SETTINGS_NAME;
        // The same checkbox-to-text pattern applies to the remaining two boolean options.
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(rlc_SettingsName, "" + cRLC));

        // CONFIG_SHOW_ITEMS_ONLY_FROM_AKTIVE_USER_SETTINGS_NAME
        boolean cSIAU = parentDialog.showItemsOnlyFromAktiveUser.isChecked();
        String sIAU_SettingsName = Constants.CONFIG_SHOW_ITEMS_ONLY_FROM_AKTIVE_USER_SETTINGS_NAME;
        LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(sIAU_SettingsName, ""+cSIAU));

        // CONFIG_LOCAL_BON_HEADER_SETTINGS_NAME
        String cLocalBonHeader = parentDialog.localBonHeader.getEditableText().toString();
        if (cLocalBonHeader != null) {
            // Typed line ends are swapped for the template line-end marker, e.g. a two-line header
            // becomes one string with the marker where the break was.
            String cLBH = cLocalBonHeader.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);
            String localBonHeader_SettingsName = Constants.CONFIG_LOCAL_BON_HEADER_SETTINGS_NAME;
            // Trim runs after the replacement, so a trailing typed line end has already become the
            // marker and stays unless the marker itself is whitespace. Surrounding spaces are
            // removed, and a header of only spaces is saved as empty text.
            LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter(localBonHeader_SettingsName, "" + cLBH.trim()));
        }
    }
}
