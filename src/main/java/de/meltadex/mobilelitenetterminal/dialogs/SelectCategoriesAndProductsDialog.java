/*
 * Shows a paged grid of category buttons that can switch to a paged grid of products for one
 * category, reusing the same button array. onCreateDialog looks up the category buttons by
 * numbered resource name, fills them with one page of category parameters and wires the cancel
 * button. Paging state lives in formValues: current page and page count, kept separately for
 * categories and products. Each redraw, through showCategorieButtons or showProductsByCategorie,
 * replaces the button listeners and resets the back and forward scroll buttons. Touch handling
 * therefore follows whichever mode was drawn last.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.ButtonParameter;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.container.SelectCategoriesAndProductsFormValues;
import de.meltadex.mobilelitenetterminal.listener.SelectCategoriesAndProductsByCategorieListener;
import de.meltadex.mobilelitenetterminal.listener.SelectCategoriesAndProductsDialogCategorieButtonsListener;
import de.meltadex.mobilelitenetterminal.listener.SelectCategoriesAndProductsDialogControlButtonsListener;
import de.meltadex.mobilelitenetterminal.modul.CategoriesModul;
import de.meltadex.mobilelitenetterminal.modul.ProductsModul;
import de.meltadex.mobilelitenetterminal.util.ButtonsUtil;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;

@SuppressLint({"ValidFragment", "NewApi"})
@SuppressWarnings("deprecation")
public class SelectCategoriesAndProductsDialog extends BaseDialog {

	private static final String LOG_TAG = "SelectCategoriesAndProductsDialog";
	private static final boolean PRINT_LOG = false;
	
	// The grid buttons shared by the category and product views. Entries may be null, and both
	// redraw loops skip them.
	public Button[] categorieButtons;
	
	public Button cancelNoButton;

	public Button scrollBackButton;
	public Button scrollFortButton;  
	
	public View selectCategoriesAndProductsDialogForm;
	
	public TextView messageBoxView;

	// Paging state created once in the constructor, so it is kept across redraws and across
	// repeated onCreateDialog calls.
	public SelectCategoriesAndProductsFormValues formValues;
	
	public MainActivity activity;

	@SuppressLint("ValidFragment")
	public SelectCategoriesAndProductsDialog(MainActivity activity) {
		this.activity = activity;
		
		this.formValues = new SelectCategoriesAndProductsFormValues();

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		selectCategoriesAndProductsDialogForm = inflater.inflate(
				getLayoutResourceID(activity, R.layout.select_categories_and_products_dialog), null);
		
		// The number strings returned here are combined with the id prefix below to find each grid
		// button in the inflated view by resource name within this package.
		String[] buttonNumers = StringsUtil.getNumbersStringArray(1, Constants.CATEGORIE_BUTTONS_DIALOG_COUNT);
		categorieButtons = ButtonsUtil.getButtonArrayByNumberFromView(buttonNumers, 
				"selectCategorieAndProductsForm_productCategorieButton_", selectCategoriesAndProductsDialogForm, activity.getPackageName());
		
		// Both calls need the inflated form assigned above. The category grid is drawn before the
		// cancel button is wired.
		showCategorieButtons();
		showControlButtons();

		builder.setView(selectCategoriesAndProductsDialogForm);
		return builder.create();

	}

	public void showControlButtons() {
		cancelNoButton = findButtonById(selectCategoriesAndProductsDialogForm, R.id.selectCategorieAndProductsForm_NOButton);
		cancelNoButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		cancelNoButton.setOnTouchListener(new SelectCategoriesAndProductsDialogControlButtonsListener(this));
	}
	
	public void showCategorieButtons() {

		// Requests the category parameters for the page in formValues.categoriesScrollPage, sized
		// to the dialog's button count.
		ArrayList<ButtonParameter> buttonParamterVector = CategoriesModul.getCategorieButtonParameterVector(
				Constants.CATEGORIE_BUTTONS_DIALOG_COUNT, formValues.categoriesScrollPage);
		
		this.categorieButtons = ButtonsUtil.setButtonsParameter(categorieButtons, buttonParamterVector);
		
		// buttons beyond the parameter list are cleared
		for(int i=0; i<categorieButtons.length; i++) {
			// Example: with 12 buttons and 5 parameters, indexes 0 to 4 get a fresh category
			// listener, and 5 to 11 lose their listener, text and tag, so nothing from an earlier
			// page or from the product view stays active.
			if(categorieButtons[i] != null) {
				if(i < buttonParamterVector.size()) {
					categorieButtons[i].setOnTouchListener(new SelectCategoriesAndProductsDialogCategorieButtonsListener(this));
				} else {
					categorieButtons[i].setOnTouchListener(null);
					categorieButtons[i].setText("");
					categorieButtons[i].setTag(null);
				}
			}
		}
		
		// Scroll buttons are refreshed last, from the paging values now in formValues.
		showCategoriesScrollButtons();

	}

	public void showCategoriesScrollButtons() {
		
		scrollBackButton = findButtonById(selectCategoriesAndProductsDialogForm, 
				R.id.selectCategorieAndProductsForm_productCategorieScrollBackButton);

		// Back shows only when there are several pages and the current one is past the first. With
		// 3 pages, page 1 hides it and page 2 shows it.
		if(formValues.categorieItemsPagesCount > 1 && formValues.categoriesScrollPage > 1) {
			scrollBackButton.setTag(Constants.CONTROL_CATEGORIES_SCROLL_BACK_BOTTON_TAG);
			scrollBackButton.setOnTouchListener(new SelectCategoriesAndProductsDialogControlButtonsListener(this));
			scrollBackButton.setVisibility(View.VISIBLE);
		} else {
			scrollBackButton.setVisibility(View.INVISIBLE);
			// Visibility and listener are both reset because the same two scroll buttons also
			// serve the product view with other tags and listeners.
			scrollBackButton.setOnTouchListener(null);
		}
		
		
		scrollFortButton = findButtonById(selectCategoriesAndProductsDialogForm, 
				R.id.selectCategorieAndProductsForm_productCategorieScrollFortButton);

		// Forward uses != rather than <, so it shows on any page but the last. With 3 pages, pages
		// 1 and 2 show it and page 3 hides it.
		if(formValues.categorieItemsPagesCount > 1 && formValues.categoriesScrollPage != formValues.categorieItemsPagesCount) {
			scrollFortButton.setTag(Constants.CONTROL_CATEGORIES_SCROLL_FORT_BOTTON_TAG);
			scrollFortButton.setOnTouchListener(new SelectCategoriesAndProductsDialogControlButtonsListener(this));
			scrollFortButton.setVisibility(View.VISIBLE);
		} else {
			scrollFortButton.setVisibility(View.INVISIBLE);
			scrollFortButton.setOnTouchListener(null);
		}
	}

	// Overwrites the shared buttons with products of categorieID for
	// formValues.productsScrollPage. The category view is gone until showCategorieButtons runs
	// again.
	public void showProductsByCategorie(int categorieID) {
        
        int categoriesButtonCount = Constants.CATEGORIE_BUTTONS_DIALOG_COUNT;

		ArrayList<ButtonParameter> buttonParametersList = ProductsModul.getProductsByCategorieButtonParameter(activity, 
				categoriesButtonCount, categorieID, formValues.productsScrollPage);
			
		categorieButtons = ButtonsUtil.setButtonsParameter(this.categorieButtons, buttonParametersList);
		
		for(int i=0; i<this.categorieButtons.length; i++) {
			if(categorieButtons[i] != null) {
				if(i < buttonParametersList.size()) {
					// Filled buttons get the product listener instead of the category one. The
					// remaining buttons are cleared exactly as in showCategorieButtons.
					categorieButtons[i].setOnTouchListener(new SelectCategoriesAndProductsByCategorieListener(this));
				} else {
					categorieButtons[i].setOnTouchListener(null);
					categorieButtons[i].setText("");
					categorieButtons[i].setTag(null);
				}
			}
		}

		showProductsByCategorieScrollButtons();

	}
	
	// Same visibility rules as showCategoriesScrollButtons, but driven by the product page values
	// and using product tags on the same two scroll buttons.
	public void showProductsByCategorieScrollButtons() {
		
		scrollBackButton = findButtonById(selectCategoriesAndProductsDialogForm, 
				R.id.selectCategorieAndProductsForm_productCategorieScrollBackButton);
		
		if(formValues.productItemsPagesCount > 1 && formValues.productsScrollPage > 1) {
			scrollBackButton.setTag(Constants.CONTROL_PRODUCTS_SCROLL_BACK_BOTTON_TAG);
			scrollBackButton.setOnTouchListener(new SelectCategoriesAndProductsDialogControlButtonsListener(this));
			scrollBackButton.setVisibility(View.VISIBLE);
		} else {
			scrollBackButton.setVisibility(View.INVISIBLE);
			scrollBackButton.setOnTouchListener(null);
		}
		
		
		scrollFortButton = findButtonById(selectCategoriesAndProductsDialogForm, 
				R.id.selectCategorieAndProductsForm_productCategorieScrollFortButton);
		// As with categories, != makes forward appear on every product page except the last, once
		// there is more than one page.
		if(formValues.productItemsPagesCount > 1 && formValues.productsScrollPage != formValues.productItemsPagesCount) {
			scrollFortButton.setTag(Constants.CONTROL_PRODUCTS_SCROLL_FORT_BOTTON_TAG);
			scrollFortButton.setOnTouchListener(new SelectCategoriesAndProductsDialogControlButtonsListener(this));
			scrollFortButton.setVisibility(View.VISIBLE);
		} else {
			scrollFortButton.setVisibility(View.INVISIBLE);
			scrollFortButton.setOnTouchListener(null);
		}
	}
}
