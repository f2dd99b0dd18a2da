/*
 * Manages the current order held in the activity. Scanned EANs, barcode formats, PLUs and product
 * IDs become OrderItem objects in activity.orderItemsList. Each item is persisted as a
 * CompositeOrderItem through CompositeOrderItemModul, logged through CommunicateModul, and echoed
 * to both the plain and the multimedia customer display. Count changes, discounts and removals
 * follow the same path: change the in-memory item, save or delete its stored copy, refresh the
 * list view, log, then update the displays. All state is shared through MainActivity fields
 * (orderItemsList, orderItemsViewArrayList, formValues, activitysSession), and stored items are
 * matched back to list items by their generated orderIdName.
 */
package de.meltadex.mobilelitenetterminal.modul;

import android.widget.ListView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.adapter.MainListAdapter;
import de.meltadex.mobilelitenetterminal.bean.BarcodeFormat;
import de.meltadex.mobilelitenetterminal.bean.CompositeOrderItem;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.bean.OrderItems;
import de.meltadex.mobilelitenetterminal.bean.Product;
import de.meltadex.mobilelitenetterminal.bean.Tax;
import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.converter.ProductOrderItemConverter;
import de.meltadex.mobilelitenetterminal.util.DateUtils;
import de.meltadex.mobilelitenetterminal.util.LogUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;

public class OrderItemsModul {

	private static final String LOG_TAG = "OrderItemsModul";
	private static final boolean PRINT_LOG = false;

	/**
	 * Rebuilds the order from every stored CompositeOrderItem. It returns null rather than an
	 * empty list when the store returns null, and it silently drops items the converter returns as
	 * null.
	 */
	public static ArrayList<OrderItem> getOrderItemList() 
	{
		ArrayList<OrderItem> result = new ArrayList<OrderItem>();
		ArrayList<CompositeOrderItem> compositeOrderItemList = CompositeOrderItemModul
				.getAllCompositeOrderItems();
		if (compositeOrderItemList == null) {
			return null;
		}
		for (int i = 0; i < compositeOrderItemList.size(); i++) {
			CompositeOrderItem ci = compositeOrderItemList.get(i);
			OrderItem oi = ProductOrderItemConverter
					.convertCompositeOrderItemToOrderItem(ci);
			if (oi != null) {
				result.add(oi);
			}
		}
		return result;
	}

	
	public static boolean addOrderItemsToListByScannedEANList(
			MainActivity activity, final String get_ean_list) 
	{
		// Spaces are stripped from the whole input before splitting on
		// Constants.PLU_LIST_SEPARATER. Each non-blank piece is then handled as a single scanned
		// EAN. The result is true in every case, even when pieces match nothing or an exception is
		// thrown, so it carries no success information.
		String ean_list = get_ean_list.replace(" ", "");

		try {
			String[] ean_array = ean_list
					.split(Constants.PLU_LIST_SEPARATER);

			if (ean_array == null || ean_array.length <= 0) {
				return true;
			}
			for (int i = 0; i < ean_array.length; i++) {
				String ean_ch = ean_array[i];
				if( ean_ch != null &&
					!ean_ch.trim().equals("")) 
				{
					addOrderItemToListByScannedEAN(activity, ean_ch.trim());
				}
			}
		} catch (Exception e) {
			return true;
		}

		return true;
	}


	public static boolean addOrderItemToListByScannedBarcodeFormat(
			MainActivity activity, String scannedBarcode) 
	{
		// The pending count is cast to int, dropping any fraction. Unlike
		// addProductToOrderItemListByID, a count of zero is used as is.
		int ordersCount = (int) activity.formValues.newOrderItemsCount;

		BarcodeFormat barcodeFormat = BarcodeFormatModul
				.selectBarcodeFormatByScannedBarcode(scannedBarcode);
		if (barcodeFormat == null) {
			return false;
		}

		Tax tax = TaxesModul.getTaxByValue(barcodeFormat.getBarcodeFormatTax());

		OrderItem orderItem = new OrderItem();

		orderItem.setPLU(scannedBarcode);
		orderItem.setProductName(barcodeFormat.getBarcodeFormatName());
		orderItem.setProductCount(ordersCount);
		orderItem.setProductPrice(barcodeFormat
				.getBarcodeFormatPrice(scannedBarcode));
		orderItem.setProductTaxID(tax.getId());
		orderItem.setProductTax(tax.getTax());
		orderItem.setMaxProductDiscount(0.0f);

		return addOtherOrderItemToList(activity, orderItem);
	}
	

	/**
	 * Returns false when no product has this EAN. Several matches open a chooser dialog, and a
	 * float-price product opens a price-entry dialog; both return true without adding anything
	 * yet. Only a single fixed-price match is added directly, by its ID.
	 */
	public static boolean addOrderItemToListByScannedEAN(
			MainActivity activity, String eanFromScan) 
	{
		ArrayList<Product> products = ProductsModul
				.getProductsByEAN(eanFromScan);
		if (products == null || products.size() == 0) {
			return false;
		}

		if (products.size() > 1) {
			activity.showEANProductsListDialog();
			return true;
		}

		Product product = products.get(0);
		if (product == null) {
			return false;
		}
		if (product != null && product.isFloatPrice()) {
			activity.showProductWithFloatPriceDialog(product);
			return true;
		} else {
			return addProductToOrderItemListByID(activity, product.getId());
		}
	}


	/**
	 * Returns false only when no product has the PLU. The add's own result and any exception are
	 * ignored and reported as true.
	 */
	public static boolean addOrderItemToListByPLU(MainActivity activity,
			String plu) 
	{
		try {
			Product product = ProductsModul.getProductByPLU(plu);
			if (product == null) {
				return false;
			}
			addProductToOrderItemListByID(activity, product.getId());
			return true;
		} catch (Exception e) {
			return true;
		}
	}

	
	/**
	 * Expands the product into the IDs from getSetProductIDsByMasterProductID and adds each one as
	 * its own order item, skipping null IDs and unknown products. Each added item gets its own
	 * orderIdName and is saved, logged and shown on both displays. Returns false only when the set
	 * lookup returns null; exceptions return true.
	 */
	public static boolean addProductToOrderItemListByID(MainActivity activity,
			int productID) 
	{
		try {
			
			// When the order is empty, the view rows left over from the previous order are cleared
			// before new rows are added.
			if (activity.orderItemsList.size() == 0) {
				activity.orderItemsViewArrayList.clear();
			}

			ArrayList<Integer> products = ProductsModul
					.getSetProductIDsByMasterProductID(productID);
			if (products == null) {
				return false;
			}

			for (int i = 0; i < products.size(); i++) {
				Integer id = products.get(i);
				if (id == null) {
					continue;
				}
				Product product = ProductsModul.getProductByID(id);
				if (product == null) {
					continue;
				}
				
				OrderItem orderItem = ProductOrderItemConverter
						.convertProductToOrderItem(product);
				// Only a positive pending count overrides the count set by the converter.
				if (activity.formValues.newOrderItemsCount > 0) {
					orderItem.setProductCount((int) activity.formValues.newOrderItemsCount);
				}

				// The name is generated before addOrderItem, so its suffix is the list size before
				// this item is added. For example, with two items already present the name ends in
				// "_2".
				orderItem.setOrderIdName(generateOrderItemIdName(activity));

				activity.orderItemsList.addOrderItem(orderItem);
				saveOrderItem(activity, orderItem);
				CommunicateModul.saveToLog(orderItem.toCSV(), 
						                  activity.activitysSession.getLoggedUser(),
							              LogUtils.ADD_NEW_PRODUCT_ACTION);

				CustomerDisplayModul.printCustomerDisplayMessage(getCustomerDisplayAddProductText(activity,orderItem));
				MultimediaCustomerDisplayModul.printMultimediaCustomerDisplayMessage(activity.orderItemsList.getAllOrderItemsString());
			}
		} catch (Exception e) {
			return true;
		}
		return true;
	}
	
	
	/**
	 * With SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY set, returns only the formatted total. Otherwise it
	 * fills the resource format with the product name (umlauts replaced, cut to
	 * CUSTOMER_DISPLAY_CHARS_PRO_LINE and prefixed by cutString("",
	 * CUSTOMER_DISPLAY_LEFT_CHARS_COUNT)), then the count, the discounted price, the running total
	 * and an empty last argument.
	 */
	private static String getCustomerDisplayAddProductText(
			MainActivity activity, OrderItem orderItem)
	{
		if( Config.SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY )
		{
			return(getCustomerDisplayAddProductTotalSumm(activity));
		}
		else
		{
			String orderName = StringsUtil
					.replaceUmlauts(orderItem.getProductName());
			String orderShortLine = StringsUtil.cutString("",
					Config.CUSTOMER_DISPLAY_LEFT_CHARS_COUNT)
					+ StringsUtil.cutString(orderName,
							Config.CUSTOMER_DISPLAY_CHARS_PRO_LINE);
			String item_line = "";
			item_line = StringsUtil.formatString(
					StringsUtil
							.getStringFromResource(
									activity,
									R.string.customer_display_order_list_item_with_total),
					orderShortLine,
					orderItem.getProductCount(),
					orderItem
							.getProductPriceWithDiscount(),
					activity.orderItemsList.getTotalPrice(),
					"");
			return (item_line);
			
		}
	}

		
	/**
	 * Formats the order total with FLOAT_FORMAT_SIMPLE and then forces a dot as the decimal mark,
	 * so a comma-decimal output such as "12,50" is sent as "12.50".
	 */
	public static String getCustomerDisplayAddProductTotalSumm(
			MainActivity activity) 
	{
		String result = StringsUtil.formatString(Config.FLOAT_FORMAT_SIMPLE,
				activity.orderItemsList.getTotalPrice());
		result = result.replace(",", ".");
		return (result);
	}

	/**
	 * Adds an item built by the caller, such as a barcode-format item. Unlike the product-ID path,
	 * it does not call orderItemsList.addOrderItem. It inserts the stored copy with
	 * insertCompositeOrderItem and then calls initOrderListView(true) and showOrderListView.
	 * Returns false for a null item or on any exception.
	 */
	public static boolean addOtherOrderItemToList(MainActivity activity,
			OrderItem orderItem) 
	{

		if (orderItem == null) {
			return false;
		}

		try {
			if (activity.orderItemsList.size() == 0) {
				activity.orderItemsViewArrayList.clear();
			}
			orderItem.setOrderIdName(generateOrderItemIdName(activity));

			insertOrderItem(activity, orderItem);
			CommunicateModul.saveToLog(orderItem.toCSV(), 
	                                   activity.activitysSession.getLoggedUser(),
			                           LogUtils.ADD_NEW_PRODUCT_ACTION);

			activity.initOrderListView(true);
			activity.showOrderListView();

			CustomerDisplayModul.printCustomerDisplayMessage(getCustomerDisplayAddProductText(activity,orderItem));
			MultimediaCustomerDisplayModul.printMultimediaCustomerDisplayMessage(activity.orderItemsList.getAllOrderItemsString());
			
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	 
	/**
	 * Adds selectedItemCountChange, which may be negative, to the selected item's count. When the
	 * count is exactly 1, any change below 1 is ignored, so the last unit is not removed here. For
	 * example, a count of 2 with a change of -1 becomes 1, and a count of 1 with a change of -1
	 * stays 1.
	 */
	public static void changeSelectedOrderItemProductCount(
			MainActivity activity,
			int selectedItemIndex,
			int selectedItemCountChange ) 
	{
		try{
			if (selectedItemIndex == Constants.ORDER_ITEM_UNSELECTED) {
				return;
			}
			OrderItem orderItem = activity.orderItemsList.getOrderItem(selectedItemIndex);
			if( orderItem != null )
			{
				if( orderItem.getProductCount()==1 && selectedItemCountChange<1 )
				{
					return;
				}
				
				int count = orderItem.getProductCount();
				orderItem.setProductCount(count + selectedItemCountChange );
				// The item is written back into the list before the view refresh and the save, so
				// the view and the stored copy both see the new count.
				activity.orderItemsList.setOrderItem(selectedItemIndex,orderItem);
				activity.showOrderListView();
				saveOrderItem(activity, orderItem);
				CommunicateModul.saveToLog(orderItem.toCSV(), 
						                   activity.activitysSession.getLoggedUser(),
			                               LogUtils.CHANGE_PRODUCT_ACTION);
				
				CustomerDisplayModul.printCustomerDisplayMessage(getCustomerDisplayAddProductText(activity,orderItem));
				MultimediaCustomerDisplayModul.printMultimediaCustomerDisplayMessage(activity.orderItemsList.getAllOrderItemsString());
			}
		} catch (Exception e) {
			return;
		}
	}

	
	/**
	 * Relies on the caller having set formValues.selectedOrderItem and
	 * formValues.selectedOrderItemIndex to the same item.
	 */
	public static void setSelectedOrderItemDiscount(
			MainActivity activity,
			float discountInPercent) 
	{
		activity.formValues.selectedOrderItem.setProductDiscount(discountInPercent);
		// important need as well!!!
		activity.orderItemsList.setOrderItem(
				activity.formValues.selectedOrderItemIndex,
				activity.formValues.selectedOrderItem);
		activity.showOrderListView();
		OrderItem selectedItemOrder = activity.formValues.selectedOrderItem;
		saveOrderItem(activity, selectedItemOrder);
		CommunicateModul.saveToLog(selectedItemOrder.toCSV(), 
				                   activity.activitysSession.getLoggedUser(),
	                               LogUtils.CHANGE_PRODUCT_ACTION);
		
		CustomerDisplayModul.printCustomerDisplayMessage(getCustomerDisplayAddProductText(activity,selectedItemOrder));
		MultimediaCustomerDisplayModul.printMultimediaCustomerDisplayMessage(activity.orderItemsList.getAllOrderItemsString());
	}
	

	/**
	 * Builds one list row. The notes text gets the discount label when the discount is above 0 and
	 * Constants.HACK_MARK when printSaldo is set. The other-products PLU is shown by its resource
	 * name, and a non-blank comment is appended, trimmed, on its own line after LINE_END. getPLU()
	 * must not be null, because equals is called on it.
	 */
	public static String makeOrderItemText(MainActivity activity,
			OrderItem orderItem) 
	{
		String discountText = "";
		if( orderItem.getProductDiscount()>0.0f )
		{
			String discount_name = StringsUtil.getStringFromResource(
					activity,
					R.string.order_list_item_note_discount);
			discountText = discount_name + " ";
		}
		if( orderItem.isPrintSaldo() )
		{
			discountText = discountText + Constants.HACK_MARK + " ";
		}
		
		String pluText = orderItem.getPLU();
		if( orderItem.getPLU().equals(Constants.OTHER_PRODUCTS_PLU_VALUE) )
		{
			pluText = StringsUtil.getStringFromResource(
					activity,
					R.string.other_product_order_item_plu_name);	
		}

		String result = StringsUtil.formatString(
				StringsUtil.getStringFromResource(activity,
						R.string.order_list_item),
				pluText,
				orderItem.getProductName(),
				orderItem.getProductCount(),
				orderItem.getProductPriceWithAll(), 
				Config.CURRENCY_NAME,
				discountText);
		
		String productComment = orderItem.getComment();
		if( productComment!=null && !productComment.trim().equals("") )
		{
			result = result + Constants.LINE_END + productComment.trim();
		}
		return (result);
	}
	

	/**
	 * Both this and insertOrderItem return 0 when no CompositeOrderItem can be built (a null
	 * orderItem). Otherwise each returns whatever its CompositeOrderItemModul call returns; they
	 * differ only in calling save versus insert.
	 */
	public static long saveOrderItem(MainActivity activity,
			OrderItem orderItem) 
	{
		CompositeOrderItem compositeOrderItem = makeNewCompositeOrderItem(
				activity, orderItem);
		if (compositeOrderItem == null) {
			return 0;
		}
		long res = CompositeOrderItemModul.saveCompositeOrderItem(compositeOrderItem);
		return res;
	}


	public static long insertOrderItem(
			MainActivity activity,
			OrderItem orderItem
	) {
		CompositeOrderItem compositeOrderItem = makeNewCompositeOrderItem(
				activity, orderItem);
		if (compositeOrderItem == null) {
			return 0;
		}
		long res = CompositeOrderItemModul
				.insertCompositeOrderItem(compositeOrderItem);
		return res;
	}
	

	/**
	 * Converts the item with the logged user (possibly null) and a fixed 0 as the third argument.
	 * The order's customer is passed only when orderItemsList exists, and null otherwise.
	 */
	public static CompositeOrderItem makeNewCompositeOrderItem(
			MainActivity activity,
			OrderItem orderItem) 
	{
		if (orderItem == null) {
			return null;
		}
		User user = activity.activitysSession.getLoggedUser();
		int userID = 0;
		if (user != null) {
			userID = user.getId();
		}
		
		CompositeOrderItem result = ProductOrderItemConverter
				.convertOrderItemToCompositeOrderItem(orderItem, user,
						0,
						activity.orderItemsList != null ? activity.orderItemsList.getCustomer() : null
						);
		return (result);
	}
	

	/**
	 * Joins the logged user name, the current timestamp and the order size with underscores, for
	 * example "<user>_<timestamp>_3". It falls back to 1 when the list is null. removeOrderItem
	 * finds stored items by this name.
	 */
	public static String generateOrderItemIdName( MainActivity activity ) 
	{
		int lastOrderItemIndex = 1;

		if (activity.orderItemsList != null) 
		{
			lastOrderItemIndex = activity.orderItemsList.size();
		}

		String orderIdName = activity.activitysSession.getLoggedUserName()
				+ "_" + DateUtils.getNowTimeStamp() + "_" + lastOrderItemIndex;
		return orderIdName;
	}
	

	/**
	 * Resets the pending count to its default and sets the first-input flag, so the next entry
	 * starts fresh. It then appends the new row's text and rebinds a new adapter over
	 * orderItemsViewArrayList so the list shows it.
	 */
	public static void refreshOrdersViewsByAdd(
			MainActivity activity,
			OrderItem orderItem ) 
	{
		activity.messageBoxInfoView.setText(StringsUtil
				.getStringFromResource(activity, R.string.char_empty));

		activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		activity.formValues.newOrderItemsFirstInputFlag = true;

		String newOrderItemText = makeOrderItemText(activity, orderItem);
		activity.orderItemsViewArrayList.add(newOrderItemText);

		activity.showOrderTotalInfo();
		activity.orderListContentView = (ListView) activity
				.findViewById(R.id.formFrame_orderListContentView);

		activity.orderListContentView
				.setAdapter(new MainListAdapter(
						activity, 
						android.R.layout.simple_list_item_1,
						activity.orderItemsViewArrayList ));
	}
	

	/**
	 * Deletes every stored item, then prints a cancellation for them only when the active session
	 * ID differs from the default, and finally clears the multimedia display. If the store returns
	 * null, nothing is deleted and printStornoProducts receives null.
	 */
	public static void removeAllOrderItems(MainActivity activity) 
	{

		ArrayList<CompositeOrderItem> compositeOrderItemsList = CompositeOrderItemModul
				.getAllCompositeOrderItems();
		if( compositeOrderItemsList != null )
		{
			CompositeOrderItemModul
				.deleteCompositeOrderItems(compositeOrderItemsList);
		}
		
		if( Config.AKTIVE_SESSION_ID != Config.DEFAULT_AKTIVE_SESSION_ID )
		{
			PrintModul.printStornoProducts(compositeOrderItemsList);
		}

		MultimediaCustomerDisplayModul.clearMultimediaCustomerDisplay();
	}
	

	/**
	 * When the list is null or holds exactly one item, the whole order is cleared instead.
	 * Otherwise the item taken from formValues.selectedOrderItem, not from selectedItemIndex, is
	 * removed by its orderIdName. Its stored copy is deleted and a cancellation printed, the
	 * delete label is shown, and the list view is rebuilt. Both displays then get the item with a
	 * negated price and the remaining order.
	 */
	public static void removeOrderItem(
			MainActivity activity, 
			int selectedItemIndex) 
	{
		int orderItemsArraySize = 0;
		
		if( activity.orderItemsList == null ||
			activity.orderItemsList.size()==1)
		{
			removeAllOrderItems(activity);
			return;
		}
		
		if (selectedItemIndex == Constants.ORDER_ITEM_UNSELECTED) 
		{
			orderItemsArraySize = activity.orderItemsList.size();
		}
		OrderItem selectedItemOrder = activity.formValues.selectedOrderItem;
		CompositeOrderItem compositeOrderItemForRemove = null;
		if (selectedItemOrder != null) 
		{
			compositeOrderItemForRemove = CompositeOrderItemModul
					.getCompositeOrderItemsByOrderItemIDName(selectedItemOrder
							.getOrderIdName());
			CompositeOrderItemModul
					.deleteCompositeOrderItem(compositeOrderItemForRemove);
			ArrayList<CompositeOrderItem> compositeOrderItemsForStornoPrinting = new ArrayList<CompositeOrderItem>();
			compositeOrderItemsForStornoPrinting
					.add(compositeOrderItemForRemove);
			PrintModul.printStornoProducts(compositeOrderItemsForStornoPrinting);
			
			CustomerDisplayModul.printCustomerDisplayMessage(StringsUtil
					.getStringFromResource(activity,
							R.string.button_product_delete_name));
			activity.initOrderListView(true);
			
			// negative price shows the removal on the customer display
			selectedItemOrder.setProductPrice(-selectedItemOrder.getProductPrice());
			CustomerDisplayModul.printCustomerDisplayMessage(getCustomerDisplayAddProductText(activity,selectedItemOrder));
			MultimediaCustomerDisplayModul.printMultimediaCustomerDisplayMessage(activity.orderItemsList.getAllOrderItemsString());
		}

		if (selectedItemOrder != null) {
			CommunicateModul.saveToLog(selectedItemOrder.toCSV(), 
					                   activity.activitysSession.getLoggedUser(),
			                           LogUtils.DELETE_PRODUCT_ACTION);
		}
	}
	

	/**
	 * Does nothing when the customer number is null. Any other number, including an empty string,
	 * is written to all stored items of the active session.
	 */
	public static void setCustomerInfoToDB(MainActivity activity )
	{
		Customer customer = activity.orderItemsList.getCustomer();
		if( customer.getCustomerNumber() == null )
		{
			return;
		}
		CompositeOrderItemModul.setCustomersInfoToCompositeOrderItemsToAktiveSessionID(customer);
	}

	/**
	 * Clears the customer by storing one with an empty number and a zero discount. The empty
	 * number passes the null check in setCustomerInfoToDB, so the stored items are overwritten.
	 */
	public static void removeCustomerInfoFromDB(MainActivity activity )
	{
		Customer customer = new Customer();
		customer.setCustomerNumber("");
		customer.setCustomerDiscount(0.0f);
		activity.orderItemsList.setCustomer(customer);
		setCustomerInfoToDB(activity);
	}

	
	/**
	 * Restores the customer from the first stored item only. It returns the given object unchanged
	 * when nothing is stored or the customer number is unknown. A zero discount on that item marks
	 * the customer as having no customer discount.
	 */
	public static OrderItems setCustomerToOrderItems(OrderItems orderItems )
	{
		ArrayList<CompositeOrderItem> compositeOrderItemsList = CompositeOrderItemModul.getAllCompositeOrderItems();
		if( compositeOrderItemsList == null || 
			compositeOrderItemsList.size()<=0)
		{
			return orderItems;
		}
		
		CompositeOrderItem firstCompositeOrderItem = compositeOrderItemsList.get(0);
		Customer customer = CustomersModul.getCustomerByNumber(firstCompositeOrderItem.getCustomerNumber());
		if( customer == null )
		{
			return orderItems;
		}
		
		if(firstCompositeOrderItem.getCustomerDiscount()==0.0f)
		{
			customer.setWithoutCustomerDiscount(true);
		}
		orderItems.setCustomer(customer);
		return orderItems;
	}

}
