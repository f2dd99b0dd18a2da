/*
 * Builds the free-text product dialog for the main activity. onCreateDialog pre-fills the name and
 * hands OK and NO to BaseDialog, whose onOKButton hook is overridden here to run
 * doAddOtherProduct. That method checks the name and price and builds an OrderItem. The keypad
 * count is taken from the shared activity.formValues, and after a successful add those count
 * fields are reset. The dialog closes after any OK that passes the checks, whether or not the line
 * was added.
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
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.OrderItemsModul;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

/**
 * Free-text ("other") product (main-screen button "cmdProductNotice"). The name starts with
 * Config.OTHER_PRODUCTS_START_TEXT; name and price make an order line with the PLU
 * Constants.OTHER_PRODUCTS_PLU_VALUE, the default tax and no discount, added through
 * OrderItemsModul.addOtherOrderItemToList. The count is the one typed on the keypad before.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class OtherProductsDialog extends BaseDialog {

	private final static String LOG_TAG = "OtherProductsDialog";
	private final static boolean PRINT_LOG = false;

	private MainActivity activity;

	View otherProductsDialogForm;

	public TextView messageBox;
	public EditText productName;
	public EditText productPrice;

	Button otherProductOKButton;
	Button otherProductNOButton;

	@SuppressLint("ValidFragment")
	public OtherProductsDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		otherProductsDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.other_products_dialog), null);

		messageBox = findTextViewById(otherProductsDialogForm, R.id.otherProductsDialogForm_messageBox);
		productName = findEditTextById(otherProductsDialogForm, R.id.otherProductsDialogForm_productName);
		productPrice = findEditTextById(otherProductsDialogForm, R.id.otherProductsDialogForm_productPrice);

		// The start text is only a prefill. A name left as that text passes the empty check below.
		productName.setText(Config.OTHER_PRODUCTS_START_TEXT);

		otherProductOKButton = findButtonById(otherProductsDialogForm, R.id.otherProductsDialogForm_OKButton);
		otherProductNOButton = findButtonById(otherProductsDialogForm, R.id.otherProductsDialogForm_NOButton);
		setOKAndNOButtons(otherProductOKButton, otherProductNOButton);

		builder.setView(otherProductsDialogForm);

		return builder.create();
	}

	@Override
	protected void onOKButton() {
		doAddOtherProduct();
	}

	private void doAddOtherProduct() {
		String name = productName.getText().toString().trim();
		float price = ParserUtils.getFloatFromString(productPrice.getText().toString());

		// The name is trimmed first, so a name of only spaces counts as empty. A price of 0 or
		// less is rejected, and the return keeps the dialog open for correction.
		if (name.equals("") || price <= 0.0f) {
			StringsUtil.showAlertMessageFromResource(activity, R.string.other_products_dialog_false_values);
			return;
		}

		// A positive keypad count replaces the default, and the cast narrows it to int. At 0 or
		// below, the default count is used.
		int count = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		if (activity.formValues.newOrderItemsCount > 0) {
			count = (int) activity.formValues.newOrderItemsCount;
		}

		OrderItem orderItem = new OrderItem();
		orderItem.setPLU(Constants.OTHER_PRODUCTS_PLU_VALUE);
		orderItem.setProductName(name);
		orderItem.setProductCount(count);
		orderItem.setProductPrice(price);
		orderItem.setProductTaxID(Config.PRODUCT_TAX_ID_DEFAULT_VALUE);
		orderItem.setProductTax(Config.PRODUCT_TAX_DEFAULT_VALUE);
		// A maximum discount of 0 keeps these lines out of the discount dialog. Its range check
		// would also accept only 0.
		orderItem.setMaxProductDiscount(0.0f);

		// The keypad count and the info text are reset only when the line was actually added. On
		// failure the typed count is kept for the next line.
		if (OrderItemsModul.addOtherOrderItemToList(activity, orderItem)) {
			// the typed count was used for this line; the next number typed starts a new count
			activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
			activity.formValues.newOrderItemsFirstInputFlag = true;
			activity.messageBoxInfoView.setText("");
		}

		// Reached on success and on failure alike, so a rejected add still closes the dialog.
		dismiss();
	}

}
