package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.OrderItemsModul;

/**
 * Confirmation for cancelling the whole current order (main-screen button "cmdCancel"). OK removes
 * all lines of the active session and refreshes the screen, NO only closes the dialog.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class CancelDialog extends BaseDialog {

	private final static String LOG_TAG = "CancelDialog";
	private final static boolean PRINT_LOG = false;

	private MainActivity activity;

	View cancelDialogForm;

	Button cancelOKButton;
	Button cancelNOButton;

	@SuppressLint("ValidFragment")
	public CancelDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		cancelDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.cancel_dialog), null);

		cancelOKButton = findButtonById(cancelDialogForm, R.id.cancelDialogForm_OKButton);
		cancelNOButton = findButtonById(cancelDialogForm, R.id.cancelDialogForm_NOButton);
		setOKAndNOButtons(cancelOKButton, cancelNOButton);

		builder.setView(cancelDialogForm);

		return builder.create();
	}

	@Override
	protected void onOKButton() {
		doCancelOrder();
		dismiss();
	}

	/**
	 * Removes all lines of the current order, then redraws as ControlButtonsListener does after
	 * removing a line (selection cleared first, then list, order view and sessions list).
	 */
	private void doCancelOrder() {
		OrderItemsModul.removeAllOrderItems(activity);

		activity.formValues.selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		activity.formValues.selectedOrderItem = null;

		activity.initOrderListView(true);
		activity.showOrderListView();
		activity.showSessionsList();
	}

}
