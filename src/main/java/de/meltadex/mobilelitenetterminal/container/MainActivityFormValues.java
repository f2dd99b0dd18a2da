package de.meltadex.mobilelitenetterminal.container;

import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.config.Constants;

/**
 * Input state of the main screen: the count typed on the keypad for the next item, the selected
 * order line, the scanned EAN and the pages of the category/product grid.
 */
public class MainActivityFormValues {

	// Count for the next added item; digits typed on the keypad change it.
	public long newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;

	// true = the next digit starts a new count instead of being appended.
	public boolean newOrderItemsFirstInputFlag = true;

	public int selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;

	public OrderItem selectedOrderItem = null;

	// Characters of the scanner (or the typed PLU) collected until Enter.
	public String scannedEAN = "";

	// Pages count from 1.
	public int categoriesScrollPage = 1;

	public int productsScrollPage = 1;

	// PLU picked in SelectCategoriesAndProductsDialog; MainActivity.showOrderListView adds it.
	public String selectedProductPLU = "";

	// Static, so the last opened category outlives the activity (REMEMBER_LAST_CATEGORIE_ON_START).
	// 0 = no category opened.
	public static int selectedCategorieId = 0;

	public MainActivityFormValues() {
	}

}
