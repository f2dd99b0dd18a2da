/*
 * Turns the code typed in the search dialog into order lines on the main screen. State passes
 * through the shared activity.formValues: newOrderItemsCount is reset, and scannedEAN is set only
 * for the duration of the EAN lookup. Success refreshes the list and the message box and dismisses
 * the dialog. Failure leaves the dialog open with a not-found message.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.Product;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.SearchPLUEANDialog;
import de.meltadex.mobilelitenetterminal.modul.OrderItemsModul;
import de.meltadex.mobilelitenetterminal.modul.ProductsModul;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

/**
 * Information:
 * Listener for buttons of SearchPLUEAN Dialog: OK adds the product with the typed PLU, or else
 * the product(s) with the typed EAN; NO closes the dialog.
 */

@SuppressLint("NewApi")
public class SearchPLUEANDialogButtonsListener implements OnTouchListener {

    private static final String LOG_TAG = "SearchPLUEANDialogButtonsListener";
    private static final boolean PRINT_LOG = false;

    public MainActivity activity;
    public SearchPLUEANDialog parentDialog;

    public SearchPLUEANDialogButtonsListener(MainActivity activity, SearchPLUEANDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on finger-up, and the tag decides which button was pressed; false is returned
        // so the touch is not consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TextView textView = (TextView) v;

            if (textView.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
                parentDialog.dismiss();
            }

            if (textView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
                doAddProductByPLUEAN();
            }
        }
        return false;
    }

    /**
     * The number left in newOrderItemsCount by ControlButtonsListener is the PLU that was not
     * found, not a count, so the product is added once. Not found: a message, the dialog stays.
     */
    private void doAddProductByPLUEAN() {
        String productPLUEAN = parentDialog.productPLU.getText().toString().trim();
        // A blank or whitespace-only entry does nothing, and the dialog stays open.
        if (productPLUEAN.equals("")) {
            return;
        }

        activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;

        boolean result = false;
        Product product = ProductsModul.getProductByPLU(productPLUEAN);
        // A PLU product with a float price goes to the price dialog instead of being added here,
        // and that counts as found.
        if (product != null && product.isFloatPrice()) {
            activity.showProductWithFloatPriceDialog(product);
            result = true;
        } else if (product != null) {
            result = OrderItemsModul.addOrderItemToListByPLU(activity, productPLUEAN);
        } else {
            // showEANProductsListDialog reads the EAN from formValues.scannedEAN.
            activity.formValues.scannedEAN = productPLUEAN;
            result = OrderItemsModul.addOrderItemToListByScannedEAN(activity, productPLUEAN);
            // Cleared right after the lookup so the typed code does not remain in formValues for
            // later reads.
            activity.formValues.scannedEAN = "";
        }

        if (!result) {
            parentDialog.messageBox.setText(StringsUtil.getStringFromResource(activity,
                    R.string.search_plu_ean_dialog_not_found));
            return;
        }

        // Reached only on success; the list is redrawn before the main form takes focus and the
        // dialog closes.
        activity.showOrderListView();

        activity.formValues.newOrderItemsFirstInputFlag = true;
        activity.messageBoxInfoView.setText("");
        activity.formView.requestFocus();

        parentDialog.dismiss();
    }
}
