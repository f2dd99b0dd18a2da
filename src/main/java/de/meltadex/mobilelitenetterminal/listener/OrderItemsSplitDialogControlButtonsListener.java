package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.PaymentActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.bean.OrderItems;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.OrderItemsSplitDialog;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

@SuppressLint("NewApi")
public class OrderItemsSplitDialogControlButtonsListener implements
		View.OnTouchListener {

	private final static String LOG_TAG = "OrderItemsSplitDialogControlButtonsListener";

	public PaymentActivity activity;
	public OrderItemsSplitDialog parentDialog;

	public OrderItemsSplitDialogControlButtonsListener(
			PaymentActivity activity, OrderItemsSplitDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	/**
	 * Each handler returns right after its action, so one release triggers at most one action.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			TextView lbl = (TextView) v;

			// Close dialog
			if (lbl.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
				doClose();
				return false;
			}

			// SPLIT Orders
			if (lbl.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				doSplit();
				return false;
			}
			
			// ADD SplitOrderItem to List
			if (lbl.getTag().toString().equals(
					Constants.CONTROL_ORDER_ITEMS_SPLIT_BOTTON_TAG)) {
				moveOrderItemToSplittedList();
				return false;
			}
			
			// REMOVE SplitOrderItem from List
			if (lbl.getTag().toString().equals(
					Constants.CONTROL_ORDER_ITEMS_UNDO_SPLIT_BOTTON_TAG)) {
				undoSplitOrderItemList();
				return false;
			}
			
		}
		}
		return false;
	}

	/**
	 * The selected item is added to the split list before it is removed from the to-split list by
	 * its stored index. initTempValues then clears the selection, so a second press does nothing
	 * until another row is picked.
	 */
	private void moveOrderItemToSplittedList() {
		// add SELECTED OrderItem from UnSplitted to Splitted List
		if (parentDialog.formValues.selectedToSplitOrderItem != null) {
			// GET TEMP selectedOrderItem from formValues
			OrderItem oi = parentDialog.formValues.selectedToSplitOrderItem;
			
			// Add selectedSplitOrderItem to Splitted List / to TABLE
			parentDialog.formValues.orderItemsSplitedList.addOrderItem(oi);
			
			// Remove selectedSplitOrderItem from UnSplitted List / from TABLE
			int index = parentDialog.formValues.selectedToSplitIndex;
			parentDialog.formValues.orderItemsToSplitList.removeOrderItems(index);
			
			// RE-INIT SELECTED & TEMP OrderItems
			parentDialog.formValues.initTempValues();
			
			// RE-SHOW TABLES
			parentDialog.showOrderItemsToSplitListView();
			parentDialog.showOrderItemsSplitedListView();
		}
	}
	
	/**
	 * Mirror of the split move: add to the to-split list, remove from the split list by stored
	 * index, clear the selection, then redraw both tables.
	 */
	private void undoSplitOrderItemList() {
		// add SELECTED OrderItem from Splitted to UnSplitted List
		if (parentDialog.formValues.selectedSplitedOrderItem != null) {
			// GET TEMP selectedOrderItem from formValues
			OrderItem oi = parentDialog.formValues.selectedSplitedOrderItem;
			
			// Add UNSplitOrderItem to UnSplitted List / to TABLE
			parentDialog.formValues.orderItemsToSplitList.addOrderItem(oi);
			
			// Remove RESET Splitted OrderItem from List / from TABLE
			int index = parentDialog.formValues.selectedSplitedIndex;
			parentDialog.formValues.orderItemsSplitedList.removeOrderItems(index);
			
			// RE-INIT SELECTED & TEMP OrderItems
			parentDialog.formValues.initTempValues();
			
			// RE-SHOW TABLES
			parentDialog.showOrderItemsToSplitListView();
			parentDialog.showOrderItemsSplitedListView();
		}
	}
		
	// Split Orders
	private boolean doSplit() {
		// CHECK: are there any items in the Splitted List
		parentDialog.formValues.orderItemsToSplitList.clone();
		if ((parentDialog.formValues.orderItemsSplitedList == null) 
				|| (parentDialog.formValues.orderItemsSplitedList.size() == 0)){
			StringsUtil.showAlertMessageFromResource(activity,
					R.string.orders_split_no_splitted_items_error);
			return false;
		}
		
		// ORDERS ARE SPLITTED OK
		// Go to Payment
		toPayment();
		
		return true;
	}
	
	// Go to Payment
	private void toPayment() {
		// ADD Splitted OrderItems to Session
		OrderItems orderItemsList = parentDialog.formValues.orderItemsSplitedList;
		orderItemsList = orderItemsList.clone();
		activity.activitysSession.addSessionValue("TO_PAYMENT_ORDER_ITEMS", orderItemsList);
		
		activity.startOtherActivity(PaymentActivity.class);
	}
	
	private void doClose() {
		// Closes the dialog without handing any items to payment.
		parentDialog.dismiss();
	}
	
}
