/*
 * Reacts to touches on the category buttons of the select-categories-and-products dialog. When a
 * finger lifts, the touched button's tag is parsed as a category id. ProductsModul then counts
 * that category's product pages using the dialog's button count as the page size. The count and
 * the id are stored on the dialog's form values, and the dialog is asked to show that category's
 * products.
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
import de.meltadex.mobilelitenetterminal.util.ParserUtils;

/**
 * Information:
 * Listener of Categories in SelectCategoriesAndProductsDialog.
 */

@SuppressLint("NewApi")
public class SelectCategoriesAndProductsDialogCategorieButtonsListener implements OnTouchListener {

     private static final String LOG_TAG = "SelectCategoriesAndProductsDialogCategorieButtonsListener";
     private static final boolean PRINT_LOG = false;

    public MainActivity activity;
    public SelectCategoriesAndProductsDialog parentDialog;

    public SelectCategoriesAndProductsDialogCategorieButtonsListener(SelectCategoriesAndProductsDialog parentDialog) {
        this.activity = parentDialog.activity;
        this.parentDialog = parentDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int selectedCategorieId;

                TextView textView = (TextView) v;
                // The tag holds the category id as text; how a non-numeric tag becomes an int is
                // left to ParserUtils.
                selectedCategorieId = ParserUtils.getIntFromString(textView.getTag().toString());
                
                parentDialog.formValues.productItemsPagesCount = ProductsModul.getProductsByCategoryPagesCount(selectedCategorieId, Constants.CATEGORIE_BUTTONS_DIALOG_COUNT);
                // Page count and id are set before the redraw, so the form values already describe
                // the category about to be shown.
                parentDialog.formValues.selectedCategorieId = selectedCategorieId;
                parentDialog.showProductsByCategorie(selectedCategorieId);
        }
        // Returning false leaves the touch unconsumed.
        return false;
    }
}
