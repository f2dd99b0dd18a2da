package de.meltadex.mobilelitenetterminal.config;

import de.meltadex.mobilelitenetterminal.interfaces.LayoutParameter;

/**
 * Layout of landscape terminals (at least 900 x 600 dp).
 *
 * The category grid (main screen and SelectCategoriesAndProductsDialog) has the same 12 buttons in
 * every layout class, because the layouts hold ids ..._productCategorieButton_1 to _12.
 */
public class LayoutsParameter_Horizontal extends LayoutParameter {

	public LayoutsParameter_Horizontal() {
		DISPLAY_WIDTH = 900;
		DISPLAY_HIGHT = 600;
	}

	@Override
	public void setLayoutsParameter() {
		Constants.DISPLAY_WIDTH = DISPLAY_WIDTH;
		Constants.DISPLAY_HIGHT = DISPLAY_HIGHT;

		Constants.LEVEL_BUTTONS_COUNT = 8;
		Constants.TABLE_BUTTONS_COUNT = 20;
		Constants.CATEGORIE_BUTTONS_COUNT = 12;
		Constants.CATEGORIE_BUTTONS_DIALOG_COUNT = 12;

		// Anzahl der Zeichen in der Spalte "Product"
		Constants.LISTVIEW_PRODUCT_TEXT_LENGTH = 28;
		Constants.LISTVIEW_TEXT_SIZE = 18;
		Constants.SESSIONS_SPINNER_ITEMS_HEIGHT = 50;
		Constants.MESSAGE_TEXT_SIZE = 20;
	}

}
