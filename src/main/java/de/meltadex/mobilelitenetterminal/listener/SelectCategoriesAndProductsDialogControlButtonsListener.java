/*
 * Drives the paging and close buttons of the select-categories-and-products dialog. When a finger
 * lifts, the touched button's tag is compared with five constant tags. The two category scroll
 * tags move the dialog's category page forward or back and redraw the category buttons. The two
 * product scroll tags move the product page and redraw the products of the category remembered in
 * the form values. The no-button tag dismisses the dialog.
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

/**
 * Information:
 * Control Listener for SelectCategoriesAndProducts dialog:
 */

@SuppressLint("NewApi")
public class SelectCategoriesAndProductsDialogControlButtonsListener implements OnTouchListener {

     private static final String LOG_TAG = "SelectCategoriesAndProductsDialogControlButtonsListener";
     private static final boolean PRINT_LOG = false;

    public MainActivity activity;
    public SelectCategoriesAndProductsDialog parentDialog;

    public SelectCategoriesAndProductsDialogControlButtonsListener(SelectCategoriesAndProductsDialog parentDialog) {
        this.activity = parentDialog.activity;
        this.parentDialog = parentDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TextView textView = (TextView) v;

            // Control buttons for Categories:
            if (textView.getTag().toString().equals(Constants.CONTROL_CATEGORIES_SCROLL_FORT_BOTTON_TAG)){
                // No bound is checked here; each lift moves the counter by exactly one, e.g. page
                // 2 becomes 3 before the redraw.
                parentDialog.formValues.categoriesScrollPage++;
                parentDialog.showCategorieButtons();
            }

            // Each check is a separate if, so all five comparisons run on every lift, and a tag
            // equal to several constants would trigger each matching action.
            if (textView.getTag().toString().equals(Constants.CONTROL_CATEGORIES_SCROLL_BACK_BOTTON_TAG)){
                parentDialog.formValues.categoriesScrollPage--;
                parentDialog.showCategorieButtons();
            }

            // Control buttons for Products:
            if (textView.getTag().toString().equals(Constants.CONTROL_PRODUCTS_SCROLL_FORT_BOTTON_TAG)){
                parentDialog.formValues.productsScrollPage++;
                // The category id comes from the form values set when a category button was
                // lifted, so paging stays within that category.
                parentDialog.showProductsByCategorie(parentDialog.formValues.selectedCategorieId);
            }

            if (textView.getTag().toString().equals(Constants.CONTROL_PRODUCTS_SCROLL_BACK_BOTTON_TAG)){
                parentDialog.formValues.productsScrollPage--;
                parentDialog.showProductsByCategorie(parentDialog.formValues.selectedCategorieId);
            }

            if (textView.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)){
                parentDialog.dismiss();
            }
        }
        return false;
    }

}
