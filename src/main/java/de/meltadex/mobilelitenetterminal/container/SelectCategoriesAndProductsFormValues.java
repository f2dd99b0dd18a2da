package de.meltadex.mobilelitenetterminal.container;

import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.CategoriesModul;

/**
 * Paging state of SelectCategoriesAndProductsDialog. Pages count from 1.
 */
public class SelectCategoriesAndProductsFormValues {

	public int categoriesScrollPage = 1;

	public int productsScrollPage = 1;

	public int categorieItemsPagesCount = 0;

	public int productItemsPagesCount = 0;

	public int selectedCategorieId = 0;

	public SelectCategoriesAndProductsFormValues() {
		// Category pages of the dialog's button count, so its scroll buttons can show.
		categorieItemsPagesCount = CategoriesModul.getProductCategoriesPagesCount(Constants.CATEGORIE_BUTTONS_DIALOG_COUNT);
	}

	/**
	 * Resets the product state when the dialog goes back to the categories.
	 */
	public void initTempValues() {
		productsScrollPage = 1;
		productItemsPagesCount = 0;
		selectedCategorieId = 0;
	}

}
