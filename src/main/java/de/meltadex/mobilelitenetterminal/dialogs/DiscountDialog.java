/*
 * Builds the discount dialog for the main activity's selected order line and checks the typed
 * percentage when OK is pressed. onCreateDialog puts the product name and its maximum discount
 * into the message and pre-fills any discount already set. setOKAndNOButtons hands the buttons to
 * BaseDialog, whose onOKButton hook is overridden here to run doSetDiscount. Both methods read
 * activity.formValues.selectedOrderItem on their own, so the line chosen on the main screen is
 * what they act on.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.modul.OrderItemsModul;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

/**
 * Discount in percent for the selected order line (main-screen button "cmdRabbat"). The opener
 * only shows it for a selected line whose maximum product discount is not 0. A value from 0 up to
 * that maximum is stored through OrderItemsModul.setSelectedOrderItemDiscount; anything else gets
 * an alert and the dialog stays open.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class DiscountDialog extends BaseDialog {

	private final static String LOG_TAG = "DiscountDialog";
	private final static boolean PRINT_LOG = false;

	private MainActivity activity;

	View discountDialogForm;

	public TextView messageBox;
	public EditText discount;

	Button discountOKButton;
	Button discountNOButton;

	@SuppressLint("ValidFragment")
	public DiscountDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		discountDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.discount_dialog), null);

		messageBox = findTextViewById(discountDialogForm, R.id.discountDialogForm_messageBox);
		discount = findEditTextById(discountDialogForm, R.id.discountDialogForm_discount);

		OrderItem selectedOrderItem = activity.formValues.selectedOrderItem;
		if (selectedOrderItem != null) {
			messageBox.setText(StringsUtil.formatString(
					StringsUtil.getStringFromResource(activity, R.string.discount_dialog_max_discount),
					selectedOrderItem.getProductName(),
					selectedOrderItem.getMaxProductDiscount()));
			// Only a discount above zero is pre-filled; at 0 the field stays empty.
			if (selectedOrderItem.getProductDiscount() > 0.0f) {
				// The concatenation uses Java's float text, so a discount of 10 shows as 10.0.
				discount.setText("" + selectedOrderItem.getProductDiscount());
			}
		}

		discountOKButton = findButtonById(discountDialogForm, R.id.discountDialogForm_OKButton);
		discountNOButton = findButtonById(discountDialogForm, R.id.discountDialogForm_NOButton);
		setOKAndNOButtons(discountOKButton, discountNOButton);

		builder.setView(discountDialogForm);

		return builder.create();
	}

	@Override
	protected void onOKButton() {
		doSetDiscount();
	}

	private void doSetDiscount() {
		OrderItem selectedOrderItem = activity.formValues.selectedOrderItem;
		// If the selection was cleared while the dialog was open, it closes and nothing changes.
		if (selectedOrderItem == null) {
			dismiss();
			return;
		}

		float discountInPercent = ParserUtils.getFloatFromString(discount.getText().toString());

		// Both bounds are inclusive. With a maximum of 15, both 0 and 15 pass, while 15.5 or -1
		// fail. The return shows the alert and keeps the dialog open so the value can be fixed.
		if (discountInPercent < 0.0f || discountInPercent > selectedOrderItem.getMaxProductDiscount()) {
			StringsUtil.showAlertMessageFromResource(activity, R.string.discount_dialog_false_value);
			return;
		}

		// The value is stored before dismiss, so the dialog closes only after a discount was
		// accepted.
		OrderItemsModul.setSelectedOrderItemDiscount(activity, discountInPercent);
		dismiss();
	}

}
