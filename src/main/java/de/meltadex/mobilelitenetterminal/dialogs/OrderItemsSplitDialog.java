/*
 * Builds the bill-split dialog on top of PaymentActivity. The constructor creates
 * OrderItemsSplitDialogFormValues from the activity's toPaymentOrderItems. onCreateDialog then
 * draws that state into two list views and wires a listener on each. Row taps go to listeners that
 * get only this dialog. Split, undo, OK and NO go to OrderItemsSplitDialogControlButtonsListener,
 * which gets both the activity and this dialog. The two show…ListView methods are public, so
 * either list can be redrawn from formValues after rows have moved.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import de.meltadex.mobilelitenetterminal.PaymentActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.adapter.ListAdapter;
import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.bean.OrderItems;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.container.OrderItemsSplitDialogFormValues;
import de.meltadex.mobilelitenetterminal.listener.OrderItemsSplitDialogControlButtonsListener;
import de.meltadex.mobilelitenetterminal.listener.OrderItemsSplitDialogSplitedListener;
import de.meltadex.mobilelitenetterminal.listener.OrderItemsSplitDialogToSplitListener;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;

/**
 * Dialog for splitting the bill: rows are moved between the list still to split and the list
 * split off; OK pays only the split rows.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class OrderItemsSplitDialog extends BaseDialog {

	private final static String LOG_TAG = "OrderItemsSplitDialog";

	private PaymentActivity activity;
	View orderItemsSplitDialogForm;

	// ======

	public OrderItemsSplitDialogFormValues formValues;

	public ListView orderItemsListToSplitView;
	public ListView orderItemsListSplitedView;

	public Button splitButton;
	public Button undoSplitButton;
	public Button okButton;
	public Button noButton;

	// ========================

	@SuppressLint("ValidFragment")
	public OrderItemsSplitDialog(PaymentActivity activity) {
		super();

		this.activity = activity;
		this.formValues = new OrderItemsSplitDialogFormValues(activity.toPaymentOrderItems);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		orderItemsSplitDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.order_items_split_dialog), null);

		orderItemsListToSplitView = (ListView) orderItemsSplitDialogForm
				.findViewById(R.id.orderItemsSplitDialogForm_toSplitList);
		// The to-split list and the split-off list each get their own item-click listener class.
		orderItemsListToSplitView.setOnItemClickListener(new OrderItemsSplitDialogToSplitListener(this));

		orderItemsListSplitedView = (ListView) orderItemsSplitDialogForm
				.findViewById(R.id.orderItemsSplitDialogForm_splitedList);
		orderItemsListSplitedView.setOnItemClickListener(new OrderItemsSplitDialogSplitedListener(this));

		// Both lists are drawn from formValues before the buttons are wired.
		showOrderItemsToSplitListView();
		showOrderItemsSplitedListView();

		showControlButtons();

		builder.setView(orderItemsSplitDialogForm);

		return builder.create();
	}

	// Looks up all four buttons again on each call and gives each a fresh listener instance. The
	// tags tell the shared listener class which action a touch means.
	public void showControlButtons() {
		noButton = findButtonById(orderItemsSplitDialogForm,
				R.id.orderItemsSplitDialogForm_NOButton);
		okButton = findButtonById(orderItemsSplitDialogForm,
				R.id.orderItemsSplitDialogForm_OKButton);
		splitButton = findButtonById(orderItemsSplitDialogForm,
				R.id.orderItemsSplitDialogForm_splitButton);
		undoSplitButton = findButtonById(orderItemsSplitDialogForm,
				R.id.orderItemsSplitDialogForm_undoSplitButton);

		noButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		noButton.setOnTouchListener(new OrderItemsSplitDialogControlButtonsListener(activity, this));
		okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		okButton.setOnTouchListener(new OrderItemsSplitDialogControlButtonsListener(activity, this));
		splitButton.setTag(Constants.CONTROL_ORDER_ITEMS_SPLIT_BOTTON_TAG);
		splitButton.setOnTouchListener(new OrderItemsSplitDialogControlButtonsListener(activity, this));
		undoSplitButton.setTag(Constants.CONTROL_ORDER_ITEMS_UNDO_SPLIT_BOTTON_TAG);
		undoSplitButton.setOnTouchListener(new OrderItemsSplitDialogControlButtonsListener(activity, this));
	}

	public void showOrderItemsToSplitListView() {
		showOrderItemsListView(orderItemsListToSplitView, formValues.orderItemsToSplitList);
	}

	public void showOrderItemsSplitedListView() {
		showOrderItemsListView(orderItemsListSplitedView, formValues.orderItemsSplitedList);
	}

	/**
	 * Rebinds the list view to the rows of the order items; the checked row is cleared, as the
	 * selection is cleared after every move.
	 */
	private void showOrderItemsListView(ListView listView, OrderItems orderItems) {
		ArrayList<String> orderItemsTextList = new ArrayList<String>();
		// Rows are built in index order, so list position i is orderItems.getOrderItem(i).
		for (int i = 0; i < orderItems.size(); i++) {
			orderItemsTextList.add(makeOrderItemText(orderItems.getOrderItem(i)));
		}
		listView.clearChoices();
		// A new adapter replaces the old one each time, so the view shows exactly the current
		// contents of orderItems.
		listView.setAdapter(new ListAdapter(activity,
				android.R.layout.simple_list_item_1, orderItemsTextList));
	}

	private String makeOrderItemText(OrderItem orderItem) {
		// Fills the order_list_item resource with PLU, name, count, full price and currency. The
		// last argument is an empty string.
		return StringsUtil.formatString(
				StringsUtil.getStringFromResource(activity, R.string.order_list_item),
				orderItem.getPLU(),
				orderItem.getProductName(),
				orderItem.getProductCount(),
				orderItem.getProductPriceWithAll(),
				Config.CURRENCY_NAME,
				"");
	}

}
