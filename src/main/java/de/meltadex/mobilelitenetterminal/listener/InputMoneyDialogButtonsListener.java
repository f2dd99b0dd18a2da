/*
 * Handles the Cancel and OK buttons of the cash-input dialog. Cancel closes the dialog. OK first
 * checks that the entered amount is above zero and then sends an input receipt with that sum and
 * comment to the server. Only if the send succeeds does it open the cash box, print the last bon
 * from the payment module, and close the dialog. If the check or the send fails, the dialog stays
 * open.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.Bon;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.InputMoneyDialog;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;
import de.meltadex.mobilelitenetterminal.modul.PrintModul;
import de.meltadex.mobilelitenetterminal.rest.bean.InputOutputReceiptWrapper;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTInteraktionModul;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

@SuppressLint("NewApi")
public class InputMoneyDialogButtonsListener implements View.OnTouchListener {

    // If Mode == false then no logging else write logging
    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "InputMoneyDialogButtonsListener";

    public MainActivity activity;
    public InputMoneyDialog parentDialog;

    public InputMoneyDialogButtonsListener(MainActivity activity, InputMoneyDialog parentDialog){
        this.activity = activity;
        this.parentDialog = parentDialog;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Only ACTION_UP is handled, and every path returns false, so the touch is not consumed.
        if (event.getAction()== MotionEvent.ACTION_UP) {
            TextView buttonView = (TextView)view;

            if (buttonView.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)){
                parentDialog.dismiss();
            }

            if (buttonView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)){
                doInputMoney();
            }
        }

        return false;
    }



    /**
     * Parses the amount field and accepts only values strictly greater than zero, so "0" or a
     * negative entry fails the check.
     */
    private boolean checkInputMoneyFormValues(){
        float inputMoney = ParserUtils.getFloatFromString(parentDialog.inputCashMoney.getEditableText().toString());
        if (inputMoney > 0 ) {return true;} else return false;
    }


    private void doInputMoney(){

        // On a rejected amount an alert is shown and the method returns, leaving the dialog open
        // so the value can be corrected.
        if(!checkInputMoneyFormValues()){
            StringsUtil.showAlertMessageFromResource(this.activity, R.string.input_money_false_value);
            return;
        }

        float inputMoneySum = ParserUtils.getFloatFromString(parentDialog.inputCashMoney.getText().toString());
        String inputComment = parentDialog.inputCashComment.getText().toString();
        activity.activitysSession.getLoggedUser();

        // The receipt is flagged as an input and explicitly not as an output, so the server can
        // tell it apart from a cash output receipt.
        InputOutputReceiptWrapper inputReceipt = new InputOutputReceiptWrapper();
        inputReceipt.setInput(true);
        inputReceipt.setOutput(false);

        inputReceipt.setSum(inputMoneySum);
        inputReceipt.setComment(inputComment);
        activity.activitysSession.getLoggedUser().getPassword();
        // The session id sent with the receipt comes from Constants.AKTIVE_USER_SESSION, not from
        // the logged user object.
        inputReceipt.setSessionId(Constants.AKTIVE_USER_SESSION);

        // send money input receipt to server
        if(RESTInteraktionModul.sendInputOutputReceiptREST(inputReceipt, Constants.SERVER_IP, Constants.REST_SERVER_PORT) == false){
            // A failed send stops here: no cash box is opened, nothing is printed and the dialog
            // stays open.
            return;
        }

        // The printed bon is whatever PaymentModul reports as the last bon; it is not built from
        // the receipt in this method.
        Bon printBon = PaymentModul.getLastBon();

        // open cashbox and print money input bon
        PrintModul.openCashbox();
        // The cash box is opened before the bon is printed, and the dialog is closed only after
        // both.
        PrintModul.printInputMoneyBon(printBon);
        // this dialog-windows from this fragment will be closed
        parentDialog.dismiss();
    }


}
