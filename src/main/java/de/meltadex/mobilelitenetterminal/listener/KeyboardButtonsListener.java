/*
 * Handles touches on the main activity's keypad. C resets the entry state and the selection in
 * activity.formValues. Plus and minus change the product count of the selected order item, unless
 * isSaldoPrinted blocks the change. The two scroll buttons move the order list by four rows. Any
 * other tag goes to digit entry, which builds the quantity for the next items to be added and
 * shows it in the info text view. The first-input flag in formValues decides whether a digit
 * replaces the count or is appended to it, and Clear sets that flag again.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.CompositeOrderItem;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.CompositeOrderItemModul;
import de.meltadex.mobilelitenetterminal.modul.OrderItemsModul;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

public class KeyboardButtonsListener implements View.OnTouchListener {

    private static final boolean PRINT_LOG = true;
    private static final String LOG_TAG = "KeyboardButtonsListener";

    public MainActivity activity;

    public KeyboardButtonsListener(MainActivity activity){
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (event.getAction()== MotionEvent.ACTION_UP) {
            TextView buttonView = (TextView) view;
            // The index is read before any branch runs, so plus and minus can re-check the same
            // row after the count changes.
            int selectedOrderItemIndex = activity.formValues.selectedOrderItemIndex;

            boolean doChanges = true;
            // The C branch does not return. It sets doChanges to false so that digit entry is
            // skipped, but the remaining tag checks still run.
            if (buttonView.getTag().equals(Constants.KEYBOARD_C_BOTTON_TAG)) {
                Clear();
                doChanges = false;
            }

            if (buttonView.getTag().equals(Constants.KEYBOARD_PLUS_BOTTON_TAG)) {
                // isSaldoPrinted also returns true when no item is selected or no composite item
                // is found, so plus and minus show the same alert in those cases.
                if (isSaldoPrinted()) {
                    StringsUtil.showAlertMessageFromResource(activity, R.string.saldo_no_change_item_possible);
                    return false;
                }
                OrderItemsModul.changeSelectedOrderItemProductCount(activity, activity.formValues.selectedOrderItemIndex, +1);
                // Re-checks the row that was selected before the count change, so the selection
                // stays highlighted after the list updates.
                activity.orderListContentView.setItemChecked(selectedOrderItemIndex, true);
                return false;
            }

            if (buttonView.getTag().equals(Constants.KEYBOARD_MINUS_BOTTON_TAG)) {
                if (isSaldoPrinted()) {
                    StringsUtil.showAlertMessageFromResource(activity, R.string.saldo_no_change_item_possible);
                    return false;
                }
                OrderItemsModul.changeSelectedOrderItemProductCount(activity, activity.formValues.selectedOrderItemIndex, -1);
                activity.orderListContentView.setItemChecked(selectedOrderItemIndex, true);
                return false;
            }

            if (buttonView.getTag().equals(Constants.KEYBOARD_SCROLL_TO_TOP_BOTTON_TAG)) {
                try {
                    activity.orderListContentView.getCount();

                    // Moves the first visible row up by four and clamps at zero: first visible 10
                    // becomes 6, and first visible 2 becomes 0. Any exception is swallowed and the
                    // touch is ignored.
                    int firstVisibleItem = activity.orderListContentView.getFirstVisiblePosition();
                    int scrollCountValue = 4;

                    firstVisibleItem = firstVisibleItem - scrollCountValue;
                    if (firstVisibleItem < 0) {
                        firstVisibleItem = 0;
                    }

                    activity.orderListContentView.setSelection(firstVisibleItem);

                } catch (Exception ex) {
                }

                return false;
            }

            if (buttonView.getTag().equals(Constants.KEYBOARD_SCROLL_TO_DOWN_BOTTON_TAG)) {
                try {
                    activity.orderListContentView.getCount();

                    // Moves the first visible row down by four with no upper clamp here, so 10
                    // becomes 14. Exceptions are swallowed as in the upward case.
                    int firstVisibleItem = activity.orderListContentView.getFirstVisiblePosition();
                    int scrollCountValue = 4;

                    firstVisibleItem = firstVisibleItem + scrollCountValue;
                    activity.orderListContentView.setSelection(firstVisibleItem);
                } catch (Exception ex) {
                }

                return false;
            }

            // Every tag not handled above reaches digit entry. A tag that matches no digit
            // constant adds no digit. In append mode that leaves the count unchanged, and in
            // first-input mode the empty string fails to parse, so the count falls back to the
            // default.
            if (doChanges == true) {
                setNewAddOrderItemsCount(buttonView.getTag().toString());
            }
        }

        return false;
    }


    /**
     * Builds the new count as decimal text and parses it back to a long, falling back to
     * NEW_ORDER_ITEM_DEFAULT_COUNT whenever the result is unusable, then shows it in the info
     * view.
     */
    private void setNewAddOrderItemsCount(String buttonTag){

        long oldNewOrderItemCount = activity.formValues.newOrderItemsCount;
        boolean oldNewOrderItemsFirstInputFlag = activity.formValues.newOrderItemsFirstInputFlag;

        String orderItemsCountStringCurrent = "" + oldNewOrderItemCount;
        String orderItemsCountStringNew = "";

        // In append mode the digit text is added to the current count's text: a count of 12
        // followed by 3 gives 123, and followed by 00 gives 1200.
        if (!oldNewOrderItemsFirstInputFlag) {

            if (buttonTag.equals(Constants.KEYBOARD_1_BOTTON_TAG)) {
                orderItemsCountStringNew = "1";
            }
            if (buttonTag.equals(Constants.KEYBOARD_2_BOTTON_TAG)) {
                orderItemsCountStringNew = "2";
            }
            if (buttonTag.equals(Constants.KEYBOARD_3_BOTTON_TAG)) {
                orderItemsCountStringNew = "3";
            }
            if (buttonTag.equals(Constants.KEYBOARD_4_BOTTON_TAG)) {
                orderItemsCountStringNew = "4";
            }
            if (buttonTag.equals(Constants.KEYBOARD_5_BOTTON_TAG)) {
                orderItemsCountStringNew = "5";
            }
            if (buttonTag.equals(Constants.KEYBOARD_6_BOTTON_TAG)) {
                orderItemsCountStringNew = "6";
            }
            if (buttonTag.equals(Constants.KEYBOARD_7_BOTTON_TAG)) {
                orderItemsCountStringNew = "7";
            }
            if (buttonTag.equals(Constants.KEYBOARD_8_BOTTON_TAG)) {
                orderItemsCountStringNew = "8";
            }
            if (buttonTag.equals(Constants.KEYBOARD_9_BOTTON_TAG)) {
                orderItemsCountStringNew = "9";
            }
            if (buttonTag.equals(Constants.KEYBOARD_0_BOTTON_TAG)) {
                orderItemsCountStringNew = "0";
            }
            if (buttonTag.equals(Constants.KEYBOARD_00_BOTTON_TAG)) {
                orderItemsCountStringNew = "00";
            }

        } else {
            // In first-input mode the current count is dropped and the key replaces it. Here 0
            // gives 10 and 00 gives 100 instead of zero, so pressing 0 first sets the count to 10.
            orderItemsCountStringCurrent = "";

            if (buttonTag.equals(Constants.KEYBOARD_1_BOTTON_TAG)) {
                orderItemsCountStringNew = "1";
            }
            if (buttonTag.equals(Constants.KEYBOARD_2_BOTTON_TAG)) {
                orderItemsCountStringNew = "2";
            }
            if (buttonTag.equals(Constants.KEYBOARD_3_BOTTON_TAG)) {
                orderItemsCountStringNew = "3";
            }
            if (buttonTag.equals(Constants.KEYBOARD_4_BOTTON_TAG)) {
                orderItemsCountStringNew = "4";
            }
            if (buttonTag.equals(Constants.KEYBOARD_5_BOTTON_TAG)) {
                orderItemsCountStringNew = "5";
            }
            if (buttonTag.equals(Constants.KEYBOARD_6_BOTTON_TAG)) {
                orderItemsCountStringNew = "6";
            }
            if (buttonTag.equals(Constants.KEYBOARD_7_BOTTON_TAG)) {
                orderItemsCountStringNew = "7";
            }
            if (buttonTag.equals(Constants.KEYBOARD_8_BOTTON_TAG)) {
                orderItemsCountStringNew = "8";
            }
            if (buttonTag.equals(Constants.KEYBOARD_9_BOTTON_TAG)) {
                orderItemsCountStringNew = "9";
            }

            if (buttonTag.equals(Constants.KEYBOARD_0_BOTTON_TAG)) {
                orderItemsCountStringNew = "10";
            }
            if (buttonTag.equals(Constants.KEYBOARD_00_BOTTON_TAG)) {
                orderItemsCountStringNew = "100";
            }

            // reset firstInputFlag after first using:
            activity.formValues.newOrderItemsFirstInputFlag = false;
        }


        // Text that does not parse falls back to the default count. That includes the empty string
        // and a number too long for a long.
        try {
            String newOrderItemsCountString = orderItemsCountStringCurrent + orderItemsCountStringNew;
            activity.formValues.newOrderItemsCount = Long.parseLong(newOrderItemsCountString);
        } catch (Exception ex) {
            // set to default value
            activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
        }

        // Dont use value 0
        if (activity.formValues.newOrderItemsCount <= 0) {
            // A count that parses to zero falls back to the default as well. For example, a count
            // of 0 followed by 00 gives "000", which is 0.
            activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
        }

        // The added_items_count resource is formatted with the final count and shown in the
        // activity's info text view.
        String infospanelText = StringsUtil.getStringFromResource(activity, R.string.added_items_count);
        infospanelText = StringsUtil.formatString(infospanelText, activity.formValues.newOrderItemsCount);
        activity.messageBoxInfoView.setText(infospanelText);
    }


    /**
     * Returns true whenever a count change must be refused: when no item is selected, when its
     * composite order item cannot be found, or when that composite is marked as saldo printed.
     */
    private boolean isSaldoPrinted(){

        if((activity.formValues.selectedOrderItem == null)){
            return true;
        }

        // The composite order item is looked up by the selected item's order id name.
        CompositeOrderItem compositeOrderItem = CompositeOrderItemModul.getCompositeOrderItemsByOrderItemIDName(activity.formValues.selectedOrderItem.getOrderIdName());
        if((compositeOrderItem == null)){
            return true;
        }

        if(compositeOrderItem.isPrintSaldo() == true){
            return true;
        }

        return false;

    }


    /**
     * Resets the digit entry to the default count and sets the first-input flag, so the next digit
     * replaces the count instead of being appended. It also clears the selected index and item,
     * the info text and the scanned EAN, and moves focus to the form view.
     */
    private void Clear(){

        // reset before saved order items
        activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
        activity.formValues.newOrderItemsFirstInputFlag = true;

        activity.formValues.selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;
        activity.formValues.selectedOrderItem = null;

        activity.messageBoxInfoView.setText("");

        activity.formValues.scannedEAN = "";

        activity.formView.setFocusable(true);
        activity.formView.requestFocus();

        // clear old selected item - only one item can be selected
        int selectedOrderItemIndex = activity.orderListContentView.getCheckedItemPosition();
        activity.orderListContentView.setItemChecked(selectedOrderItemIndex, false);
    }

}
