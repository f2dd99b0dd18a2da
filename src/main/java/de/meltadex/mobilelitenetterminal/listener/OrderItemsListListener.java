/*
 * Records a tapped order line as the main screen's selection: its position and the order item at
 * that position go into the activity's form values, and the row is marked checked. A plain tap
 * only selects the line; opening the item dialog happens in the long-press listener.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.dialogs.SelectedOrderItemDialog;

@SuppressLint("NewApi")
public class OrderItemsListListener implements AdapterView.OnItemClickListener {

	private final static String LOG_TAG = "OrderItemsListListener";
	private final static boolean PRINT_LOG = false;

	public MainActivity activity;

	public OrderItemsListListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		activity.formValues.selectedOrderItemIndex = pos;
		activity.formValues.selectedOrderItem = activity.orderItemsList
				.getOrderItem(pos);
		activity.orderListContentView.setItemChecked(pos, true);
	}

	private void showSelectedOrderItemDialog() {
		SelectedOrderItemDialog dialog = new SelectedOrderItemDialog(activity);
		dialog.show(this.activity.getFragmentManager(),
				"SelectedOrderItemDialog");
	}

}
