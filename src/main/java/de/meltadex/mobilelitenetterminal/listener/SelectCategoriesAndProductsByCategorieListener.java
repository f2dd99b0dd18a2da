/*
 * Reacts to touches on the product buttons and the back button shown inside a category of the
 * select-categories-and-products dialog. When a finger lifts, a back tag resets the dialog's
 * temporary form values and redraws the category buttons. Any other tag is taken as a product PLU.
 * If ProductsModul knows that PLU, it is stored on the activity's form values before the order
 * list view is shown.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.SelectCategoriesAndProductsDialog;
import de.meltadex.mobilelitenetterminal.modul.ProductsModul;

/**
 * Information:
 * Listener of Products of Categories in SelectCategoriesAndProductsDialog.
 */

@SuppressLint("NewApi")
public class SelectCategoriesAndProductsByCategorieListener  implements OnTouchListener {

     private static final String LOG_TAG = "SelectCategoriesAndProductsByCategorieListener";
     private static final boolean PRINT_LOG = false;

     private MainActivity activity;
     private SelectCategoriesAndProductsDialog parentDialog;

    public SelectCategoriesAndProductsByCategorieListener(SelectCategoriesAndProductsDialog parentDialog) {
        this.activity = parentDialog.activity;
        this.parentDialog = parentDialog;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TextView textView = (TextView) v;
            // Each button needs a non-null tag, since equals is called on it directly.
            if (!textView.getTag().equals(Constants.CATEGORIE_BACK_BOTTON_TAG)) {
                // Start selection Product:
                doAddNewProduct(textView.getTag().toString());
            } else {
                // Back Botton pressed:
                parentDialog.formValues.initTempValues();
                parentDialog.showCategorieButtons();
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    private void doAddNewProduct(String selectedProductPLU) {
        // An unknown PLU returns here with no change to form values or views, so the dialog stays
        // as it was.
        if (ProductsModul.getProductByPLU(selectedProductPLU) == null)
            return;
        parentDialog.activity.formValues.selectedProductPLU = selectedProductPLU;
        activity.showOrderListView();
    }
}
