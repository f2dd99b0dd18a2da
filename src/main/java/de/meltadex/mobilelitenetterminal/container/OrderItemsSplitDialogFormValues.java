package de.meltadex.mobilelitenetterminal.container;

import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.bean.OrderItems;
import de.meltadex.mobilelitenetterminal.config.Constants;

/**
 * The two lists of the split dialog: the items still to split (at first all items of the payment
 * order) and the items split off for payment (at first none), plus the row selected in each.
 */
public class OrderItemsSplitDialogFormValues {

	public OrderItems orderItemsToSplitList;
	public OrderItems orderItemsSplitedList;

	public OrderItem selectedToSplitOrderItem = null;
	public int selectedToSplitIndex = Constants.ORDER_ITEM_UNSELECTED;

	public OrderItem selectedSplitedOrderItem = null;
	public int selectedSplitedIndex = Constants.ORDER_ITEM_UNSELECTED;

	/**
	 * The split list carries the order's customer, so its discount also applies to the part paid.
	 */
	public OrderItemsSplitDialogFormValues(OrderItems toPaymentOrderItems) {
		orderItemsToSplitList = toPaymentOrderItems.clone();
		orderItemsSplitedList = new OrderItems();
		orderItemsSplitedList.setCustomer(toPaymentOrderItems.getCustomer());
	}

	// Clears the selection in both lists.
	public void initTempValues() {
		selectedToSplitOrderItem = null;
		selectedToSplitIndex = Constants.ORDER_ITEM_UNSELECTED;
		selectedSplitedOrderItem = null;
		selectedSplitedIndex = Constants.ORDER_ITEM_UNSELECTED;
	}

}
