/*
 * Handles the buttons of the selected-order-item dialog, where only the comment button has an
 * effect. When a finger lifts on a button whose tag equals the comment-button constant, a new
 * product comment dialog is shown through the activity's fragment manager. The selected-item
 * dialog is then dismissed; any other tag falls through with no action.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.ProductCommentDialog;
import de.meltadex.mobilelitenetterminal.dialogs.SelectedOrderItemDialog;

/**
 * Information:
 * Listener for buttons of SelectedOrderItem Dialog:
 */

@SuppressLint("NewApi")
public class SelectedOrderItemDialogButtonsListener implements OnTouchListener {

    private static final String LOG_TAG = "SelectedOrderItemDialogButtonsListener";
    private static final boolean PRINT_LOG=false;

    public MainActivity activity;
    public SelectedOrderItemDialog parentDialog;

    /**
     * The activity is passed in separately here rather than read from the dialog.
     */
    public SelectedOrderItemDialogButtonsListener(MainActivity activity, SelectedOrderItemDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TextView textView = (TextView) v;

            if (textView.getTag().toString().equals(Constants.CONTROL_SELECTED_ORDER_ITEM_COMMENT_BOTTON_TAG)) {
                // Show comment dialog for selected Product:
                showProductCommentDialog();
                // close SelectedOrderItemDialog:
                parentDialog.dismiss();
            }
        }
        return false;
    }

    private void showProductCommentDialog() {
        // A fresh ProductCommentDialog is built on every comment lift and is given only the
        // activity.
        ProductCommentDialog selectProductCommentDialog = new ProductCommentDialog(activity);
        // The second argument is the fragment tag under which the dialog is added.
        selectProductCommentDialog.show(activity.getFragmentManager(), "ProductCommentDialog");

   }
}
