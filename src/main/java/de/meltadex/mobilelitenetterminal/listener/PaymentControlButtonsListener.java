package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.LoginActivity;
import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.PaymentActivity;
import de.meltadex.mobilelitenetterminal.async.SaveBonAsyncTask;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.bean.OrderItems;
import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.container.PaymentActivityFormValues;
import de.meltadex.mobilelitenetterminal.dialogs.ECPaymentDialog;
import de.meltadex.mobilelitenetterminal.dialogs.OrderItemsSplitDialog;
import de.meltadex.mobilelitenetterminal.modul.CompositeOrderItemModul;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;

import java.util.ArrayList;

/**
 * Touch listener for the buttons of the payment screen. It acts on the view's tag on finger-up
 * and always returns false, so the touch is never consumed.
 */
@SuppressLint("NewApi")
public class PaymentControlButtonsListener implements View.OnTouchListener {

	private static final String LOG_TAG = "PaymentControlButtonsListener";
	private static final boolean PRINT_LOG = false;

	public PaymentActivity activity;

	public PaymentControlButtonsListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView buttonView = (TextView) v;
			String tag = buttonView.getTag().toString();

			// Pay
			if (tag.equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				doPayment();
				return false;
			}

			// Back to the order, nothing paid
			if (tag.equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
				activity.startOtherActivity(MainActivity.class);
				return false;
			}

			if (tag.equals(Constants.CONTROL_PAYMENT_SPLITT_BOTTON_TAG)) {
				showOrderItemsSplitDialog();
				return false;
			}

			if (tag.equals(Constants.CONTROL_PAYMENT_EC_CARD_BUTTON_TAG)) {
				showECPaymentDialog();
				return false;
			}

			if (tag.equals(Constants.CONTROL_PAYMENT_IN_HOUSE_BUTTON_TAG)) {
				activity.formValues.inHouseFlag = !activity.formValues.inHouseFlag;
				activity.showControlButtons();
				return false;
			}

			if (tag.equals(Constants.CONTROL_PAYMENT_NO_PRINT_BON_BUTTON_TAG)) {
				activity.formValues.noPrintBonFlag = !activity.formValues.noPrintBonFlag;
				activity.showControlButtons();
				return false;
			}

			if (tag.equals(Constants.CONTROL_PAYMENT_PRINT_SINGLE_BON_PRODUCTS_BUTTON_TAG)) {
				activity.formValues.printSingleBonProductsFlag = !activity.formValues.printSingleBonProductsFlag;
				activity.showControlButtons();
				return false;
			}

			if (tag.equals(Constants.CONTROL_PAYMENT_PRINT_BUSINESS_RECEIPT_BUTTON_TAG)) {
				activity.formValues.printBusinessReceipt = !activity.formValues.printBusinessReceipt;
				activity.showControlButtons();
				return false;
			}

			if (tag.equals(Constants.CONTROL_PAYMENT_PRINT_DELIVERY_NOTE_BUTTON_TAG)) {
				activity.formValues.printDeliveryNoteFlag = !activity.formValues.printDeliveryNoteFlag;
				activity.showControlButtons();
				return false;
			}

			if (tag.equals(Constants.CONTROL_PAYMENT_SHIPPING_ADRESS_BUTTON_TAG)) {
				doChangeShippingAddress();
				return false;
			}

			// The customer is chosen in the customer dialog of the main screen, so this goes back
			// there with the order unchanged.
			if (tag.equals(Constants.CONTROL_PAYMENT_CUSTOMER_BUTTON_TAG)) {
				activity.startOtherActivity(MainActivity.class);
				return false;
			}
		}
		return false;
	}

	/**
	 * Starts the background save of the bon, deletes the paid items from the local order store
	 * and leaves the payment screen. Also called from ECTransactionAsyncTask's worker thread, so
	 * the screen change is posted to the UI thread.
	 */
	public void doPayment() {

		if (!doSaveBon()) {
			return;
		}

		deletePaidOrderItems();

		if (Config.LOGOUT_AFTER_BON) {
			DevicesUtil.Sleep(2000L);
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Config.LOGOUT_AFTER_BON) {
					activity.activitysSession = null;
					activity.startOtherActivity(LoginActivity.class);
					return;
				}
				activity.startOtherActivity(MainActivity.class);
			}
		});
	}

	/**
	 * Starts a background save of the order shown on the payment screen, with the cash, comment
	 * and bon options of the screen. An empty cash field counts as the rounded total, as for
	 * direct pay. Returns false only for an empty order.
	 */
	private boolean doSaveBon() {

		OrderItems toPaymentOrderItems = activity.toPaymentOrderItems;
		if (toPaymentOrderItems == null || toPaymentOrderItems.size() == 0) {
			return false;
		}

		PaymentActivityFormValues formValues = activity.formValues;
		User loggedUser = activity.activitysSession.getLoggedUser();

		String cashMoneyText = activity.cachMoneyView.getText().toString();
		float cashMoney = ParserUtils.getFloatFromString(cashMoneyText);
		if (cashMoneyText.trim().equals("")) {
			cashMoney = ParserUtils.roundFloat(PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded(toPaymentOrderItems), 2);
		}

		SaveBonAsyncTask saveBonAsyncTask = new SaveBonAsyncTask();

		saveBonAsyncTask.setToPaymentOrderItems(toPaymentOrderItems);
		saveBonAsyncTask.setUser(loggedUser);
		saveBonAsyncTask.setFormValues(formValues);

		saveBonAsyncTask.setCashMoney(cashMoney);
		saveBonAsyncTask.setBonComment(activity.bonCommentView.getText().toString());

		saveBonAsyncTask.setNoPrintBonFlag(formValues.noPrintBonFlag);
		saveBonAsyncTask.setPrintSingleBonProductsFlag(formValues.printSingleBonProductsFlag);
		saveBonAsyncTask.setPrintBusinessReceipt(formValues.printBusinessReceipt);
		saveBonAsyncTask.setPrintDeliveryNote(formValues.printDeliveryNoteFlag);

		saveBonAsyncTask.start();

		return true;
	}

	/**
	 * Deletes the stored items of every paid order item by order id name; null entries are
	 * skipped. Items of the order that were split off and not paid stay stored.
	 */
	private void deletePaidOrderItems() {
		ArrayList<OrderItem> orderItemsList = activity.toPaymentOrderItems.getOrderItems();
		for (int i = 0; i < orderItemsList.size(); i++) {
			OrderItem orderItem = orderItemsList.get(i);
			if (orderItem != null) {
				CompositeOrderItemModul.deleteCompositeOrderItemByOrderItemIdName(orderItem.getOrderIdName());
			}
		}
	}

	/**
	 * A set address is cleared. Otherwise the address of the order's customer is taken (name,
	 * street, zip code and city, one per line); without a customer it stays blank.
	 */
	private void doChangeShippingAddress() {
		PaymentActivityFormValues formValues = activity.formValues;
		if (formValues.shippingAddress != null && !formValues.shippingAddress.trim().equals("")) {
			formValues.shippingAddress = "";
		} else {
			formValues.shippingAddress = getCustomerAddress(activity.toPaymentOrderItems.getCustomer());
		}
		activity.showControlButtons();
	}

	private String getCustomerAddress(Customer customer) {
		if (customer == null) {
			return "";
		}
		String[] lines = { customer.getCustomerName(), customer.getCustomerStreet(),
				(customer.getCustomerZipCode() + " " + customer.getCustomerCity()) };
		String address = "";
		for (String line : lines) {
			if (line == null || line.trim().equals("")) {
				continue;
			}
			if (!address.equals("")) {
				address = address + Constants.LINE_END;
			}
			address = address + line.trim();
		}
		return address;
	}

	private void showECPaymentDialog() {
		DialogFragment ecPaymentDialog = new ECPaymentDialog(activity);
		ecPaymentDialog.show(activity.getFragmentManager(), "ECPaymentDialog");
	}

	private void showOrderItemsSplitDialog() {
		DialogFragment orderItemsSplitDialog = new OrderItemsSplitDialog(activity);
		orderItemsSplitDialog.show(activity.getFragmentManager(), "OrderItemsSplitDialog");
	}

}
