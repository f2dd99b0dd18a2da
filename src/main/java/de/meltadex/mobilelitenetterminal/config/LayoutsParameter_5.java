package de.meltadex.mobilelitenetterminal.config;

import de.meltadex.mobilelitenetterminal.interfaces.LayoutParameter;

/**
 * Layout of small (5 inch) terminals; the fallback for every display size.
 *
 * The category grid (main screen and SelectCategoriesAndProductsDialog) has the same 12 buttons in
 * every layout class, because the layouts hold ids ..._productCategorieButton_1 to _12.
 */
public class LayoutsParameter_5 extends LayoutParameter {

	public LayoutsParameter_5() {
		DISPLAY_WIDTH = 0;
		DISPLAY_HIGHT = 0;
	}

	@Override
	public void setLayoutsParameter() {
		Constants.DISPLAY_WIDTH = DISPLAY_WIDTH;
		Constants.DISPLAY_HIGHT = DISPLAY_HIGHT;

		Constants.LEVEL_BUTTONS_COUNT = 6;
		Constants.TABLE_BUTTONS_COUNT = 12;
		Constants.CATEGORIE_BUTTONS_COUNT = 12;
		Constants.CATEGORIE_BUTTONS_DIALOG_COUNT = 12;

		// Anzahl der Zeichen in der Spalte "Product"
		Constants.LISTVIEW_PRODUCT_TEXT_LENGTH = 16;
		Constants.LISTVIEW_TEXT_SIZE = 14;
		Constants.SESSIONS_SPINNER_ITEMS_HEIGHT = 40;
		Constants.MESSAGE_TEXT_SIZE = 16;
	}

}
