/*
 * Records which row of the split dialog's not-yet-split list was tapped, storing its index and a
 * copy of its item for the split button.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelitenetterminal.dialogs.OrderItemsSplitDialog;

public class OrderItemsSplitDialogToSplitListener implements
		AdapterView.OnItemClickListener {

	private final static String LOG_TAG = "OrderItemsSplitDialogToSplitListener";

	public OrderItemsSplitDialog parentDialog;

	public OrderItemsSplitDialogToSplitListener(OrderItemsSplitDialog parentDialog) {
		this.parentDialog = parentDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		// An exception while fetching or copying is dropped after the index is set, leaving the
		// previous selected item in place; the row is marked checked either way.
		try {
			parentDialog.formValues.selectedToSplitIndex = pos;
			// A copy, not the list's own object, becomes the selection.
			parentDialog.formValues.selectedToSplitOrderItem = 
					parentDialog.formValues.orderItemsToSplitList.getOrderItem(pos).cloneOrderItem();
		} catch (Exception e) {}
		
		parentDialog.orderItemsListToSplitView.setItemChecked(pos, true);
			
	}

}
