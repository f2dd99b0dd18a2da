/*
 * Handles a long press on an order line. It first selects the line exactly as a plain tap does,
 * then opens the selected-item dialog only for an item that exists and has a non-blank PLU.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.dialogs.SelectedOrderItemDialog;

@SuppressLint("NewApi")
public class OrderItemsListLongListener implements AdapterView.OnItemLongClickListener {

	private final static String LOG_TAG = "OrderItemsListListener";
	private final static boolean PRINT_LOG = false;

	public MainActivity activity;

	public OrderItemsListLongListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long id) {
		activity.formValues.selectedOrderItemIndex = pos;
		activity.formValues.selectedOrderItem = activity.orderItemsList
				.getOrderItem(pos);
		activity.orderListContentView.setItemChecked(pos, true);

		// Returning true on every path consumes the long press, so no plain click follows it, even
		// when no dialog opens.
		if (activity.formValues.selectedOrderItem == null) {
			return true;
		}
		// A PLU that is blank after trimming skips the dialog; the selection made above still
		// stands.
		if (activity.formValues.selectedOrderItem.getPLU().trim().equals("")) {
			return true;
		}
		showSelectedOrderItemDialog();

		return true;
	}

	private void showSelectedOrderItemDialog() {
		SelectedOrderItemDialog dialog = new SelectedOrderItemDialog(activity);
		dialog.show(this.activity.getFragmentManager(),
				"SelectedOrderItemDialog");
	}

}
