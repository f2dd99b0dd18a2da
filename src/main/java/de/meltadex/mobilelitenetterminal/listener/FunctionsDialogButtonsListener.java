/*
 * Dispatches touches on the buttons of the functions menu dialog. On finger lift, the button's tag
 * is compared with a series of constants, and each match runs one action. An action can open
 * another dialog fragment through the activity's fragment manager, or ask the REST module to print
 * an X or Z report using the logged user's password. Other actions open the cash box and log it,
 * or print a temporary bon from a copy of the current order. Some branches close the functions
 * dialog afterwards, and others leave it open behind the new dialog.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.bean.OrderItems;
import de.meltadex.mobilelitenetterminal.bean.PaidOrders;
import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.container.PaymentActivityFormValues;
import de.meltadex.mobilelitenetterminal.converter.ProductOrderItemConverter;
import de.meltadex.mobilelitenetterminal.dialogs.CustomerDialog;
import de.meltadex.mobilelitenetterminal.dialogs.FunctionsDialog;
import de.meltadex.mobilelitenetterminal.dialogs.InputMoneyDialog;
import de.meltadex.mobilelitenetterminal.dialogs.LizenzesManagerDialog;
import de.meltadex.mobilelitenetterminal.dialogs.OutputMoneyDialog;
import de.meltadex.mobilelitenetterminal.dialogs.ParkOrderItemsDialog;
import de.meltadex.mobilelitenetterminal.dialogs.SettingsManagerDialog;
import de.meltadex.mobilelitenetterminal.dialogs.SystemInfoDialog;
import de.meltadex.mobilelitenetterminal.modul.CommunicateModul;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;
import de.meltadex.mobilelitenetterminal.modul.PrintModul;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTInteraktionModul;
import de.meltadex.mobilelitenetterminal.util.LogUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

@SuppressLint("NewApi")
public class FunctionsDialogButtonsListener implements View.OnTouchListener {

    // If Mode == false then no logging else write logging
    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "FunctionsDialogButtonsListener";

    public MainActivity activity;
    public FunctionsDialog parentDialog;

    public FunctionsDialogButtonsListener(MainActivity activity, FunctionsDialog parentDialog){
        this.activity = activity;
        this.parentDialog = parentDialog;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Only ACTION_UP is handled. The tag checks are separate ifs rather than else-ifs, so
        // every constant is tested in turn, and a tag equal to several constants would run several
        // actions.
        if (event.getAction()== MotionEvent.ACTION_UP) {
            TextView buttonView = (TextView)view;

            // The customer dialog is shown first and the functions dialog is dismissed after it.
            if (buttonView.getTag().toString().equals(Constants.CONTROL_TO_CUSTOMER_BOTTON_TAG)){
                showCustomerActionsDialog();
                parentDialog.dismiss();
            }

            if (buttonView.getTag().toString().equals(Constants.CONTROL_PARK_ORDER_ITEMS_BOTTON_TAG)){
                showParkOrderItemsDialog();
                parentDialog.dismiss();
            }

            // The wait alert appears before the report request is made. Only the X report passes
            // true as the extra last argument.
            if (buttonView.getTag().toString().equals(Constants.CONTROL_USER_XRESULTS_BOTTON_TAG)){
                StringsUtil.showAlertMessageFromResource(activity, R.string.xpartpayment_report_wait_message);
                // The REST call takes the logged user's password and the server address and port
                // from Constants. A user must therefore be logged in, or getLoggedUser() yields
                // nothing to read the password from.
                RESTInteraktionModul.printRESTXPayment(activity.activitysSession.getLoggedUser().getPassword(), Constants.SERVER_IP, Constants.REST_SERVER_PORT, true);
                parentDialog.dismiss();
            }

            if (buttonView.getTag().toString().equals(Constants.CONTROL_ZRESULTS_BOTTON_TAG)){
                StringsUtil.showAlertMessageFromResource(activity, R.string.zpartpayment_report_wait_message);
                RESTInteraktionModul.printRESTZPayment(activity.activitysSession.getLoggedUser().getPassword(), Constants.SERVER_IP, Constants.REST_SERVER_PORT);
                parentDialog.dismiss();
            }

            // For this tag the listener only closes the dialog and starts nothing else.
            if (buttonView.getTag().toString().equals(Constants.CONTROL_FIND_BON_BOTTON_TAG)){
                parentDialog.dismiss();
            }

            // The temporary bon, money input, money output, system info and license branches do
            // not dismiss, so the functions dialog stays open behind them.
            if (buttonView.getTag().toString().equals(Constants.CONTROL_TEMPORARY_BON_BUTTON_TAG)){
                printTemporaryBon();
            }

            if (buttonView.getTag().toString().equals(Constants.CONTROL_MONEY_INPUT_BOTTON_TAG)){
                showInputMoneyDialog();
            }

            if (buttonView.getTag().toString().equals(Constants.CONTROL_MONEY_OUTPUT_BOTTON_TAG)){
                showOutputMoneyDialog();
            }

            if (buttonView.getTag().toString().equals(Constants.CONTROL_SYSTEMINFO_BOTTON_TAG)){
                showSystemInfoDialog();
            }

            if (buttonView.getTag().toString().equals(Constants.CONTROL_OPEN_CASHBOX_BOTTON_TAG)){
                doOpenCashBox();
            }


            if (buttonView.getTag().toString().equals(Constants.CONTROL_SETTINGS_BOTTON_TAG)){
                showSettingsDialog();
                parentDialog.dismiss();
            }

            if (buttonView.getTag().toString().equals(Constants.CONTROL_LIZENZES_MANAGER_BUTTON_TAG)){
                showLizenzDialog();
            }


        }

        return false;
    }


    /**
     * The cash box is opened first, and then the event is logged for the logged user under
     * LogUtils.OPEN_CASHBOX. The dialog closes only after both steps.
     */
    private void doOpenCashBox(){
        PrintModul.openCashbox();
        CommunicateModul.saveToLog("", activity.activitysSession.getLoggedUser(), LogUtils.OPEN_CASHBOX);
        parentDialog.dismiss();
    }


    /**
     * The second argument to show() is the fragment tag under which the new dialog is added.
     */
    private void showInputMoneyDialog(){
        InputMoneyDialog inputmoneydialog = new InputMoneyDialog(activity);
        inputmoneydialog.show(activity.getFragmentManager(), "InputMoneyDialog");
    }


    private void showOutputMoneyDialog(){
        OutputMoneyDialog outputmoneydialog = new OutputMoneyDialog(activity);
        outputmoneydialog.show(activity.getFragmentManager(), "OutputMoneyDialog");

    }


    private void showSystemInfoDialog(){
        SystemInfoDialog systeminfodialog = new SystemInfoDialog(activity);
        systeminfodialog.show(activity.getFragmentManager(), "SystemInfoDialog");
    }


    private void showParkOrderItemsDialog(){
        ParkOrderItemsDialog parkOrderItemsDialog = new ParkOrderItemsDialog(activity);
        parkOrderItemsDialog.show(activity.getFragmentManager(), "ParkOrderItemsDialog");
    }


    private void showCustomerActionsDialog(){
        CustomerDialog customerDialog = new CustomerDialog(activity);
        customerDialog.show(activity.getFragmentManager(), "CustomerDialog");
    }


    private void showSettingsDialog(){
        SettingsManagerDialog settingsdialog = new SettingsManagerDialog(activity);
        settingsdialog.show(activity.getFragmentManager(), "SettingsManagerDialog");
    }


    private void showLizenzDialog(){
        LizenzesManagerDialog lizensymanagerdialog = new LizenzesManagerDialog(activity);
        lizensymanagerdialog.show(activity.getFragmentManager(), "LizenzesManagerDialog");
    }


    // print temporary bon without save to server
    private void printTemporaryBon(){

        // The conversion works on the result of clone() instead of the activity's list itself. If
        // that result is null or holds no items, the method returns before anything is printed.
        OrderItems clonedOrderItems = activity.orderItemsList.clone();

        if((clonedOrderItems == null) || (clonedOrderItems.size() == 0)){
            return;
        }
        User user = activity.activitysSession.getLoggedUser();
        Customer customer = clonedOrderItems.getCustomer();
        // The order is converted with a fresh, default PaymentActivityFormValues. Its order
        // number, turned into a string, and its order mode are then passed on when the
        // sold-products list for the bon is built.
        PaidOrders paidOrders = ProductOrderItemConverter.convertOrderItemsToPaidOrders(clonedOrderItems, new PaymentActivityFormValues(), user, 0.0F);

        // make bon without sending to server and print it
        PrintModul.printTemporaryBon(PaymentModul.makeNewBon(paidOrders,
                ProductOrderItemConverter.convertOrderItemsToSoldProductsArrayList(clonedOrderItems, ""+paidOrders.getPaymentOrdersNumber(), user, customer, paidOrders.getOrderMode())));
    }

}
