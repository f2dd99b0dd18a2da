/*
 * Records which row of the split dialog's already-split list was tapped, storing its index and a
 * copy of its item for the undo-split button.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelitenetterminal.dialogs.OrderItemsSplitDialog;

public class OrderItemsSplitDialogSplitedListener implements
		AdapterView.OnItemClickListener {

	private final static String LOG_TAG = "OrderItemsSplitDialogSplitedListener";

	public OrderItemsSplitDialog parentDialog;

	public OrderItemsSplitDialogSplitedListener(OrderItemsSplitDialog parentDialog) {
		this.parentDialog = parentDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// An exception while fetching or copying is dropped after the index is set, leaving the
		// previous selected item in place; the row is marked checked either way.
		try {
			parentDialog.formValues.selectedSplitedIndex = pos;
			// A copy, not the list's own object, becomes the selection.
			parentDialog.formValues.selectedSplitedOrderItem = 
					parentDialog.formValues.orderItemsSplitedList.getOrderItem(pos).cloneOrderItem();
		} catch (Exception e) {}
		
		parentDialog.orderItemsListSplitedView.setItemChecked(pos, true);
	}

}
