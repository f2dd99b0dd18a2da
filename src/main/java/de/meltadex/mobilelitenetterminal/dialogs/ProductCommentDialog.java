/*
 * Builds the comment dialog for the order line held in activity.formValues.selectedOrderItem and,
 * on OK, writes the trimmed text back to that line. onCreateDialog prefills the form from this
 * shared selection. doSaveComment reads the same selection again, together with
 * selectedOrderItemIndex, when OK is pressed. Both values must therefore still point at the same
 * line at that moment.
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
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.OrderItemsModul;

/**
 * Comment on the selected order line (opened from SelectedOrderItemDialog). OK stores the text as
 * the line's comment in the list and in the local database; the list shows it under the line.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
@SuppressWarnings("deprecation")
public class ProductCommentDialog extends BaseDialog {

	private static final String LOG_TAG = "ProductCommentDialog";
	private static final boolean PRINT_LOG = false;

	private MainActivity activity;

	View productCommentDialogForm;

	public TextView messageBox;
	public EditText productComment;

	Button commentOKButton;
	Button commentNOButton;

	@SuppressLint("ValidFragment")
	public ProductCommentDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// Inflated without a parent because the AlertDialog builder attaches the form through
		// setView below.
		productCommentDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.product_comment_dialog), null);

		messageBox = findTextViewById(productCommentDialogForm, R.id.productCommentDialogForm_messageBox);
		productComment = findEditTextById(productCommentDialogForm, R.id.productCommentDialogForm_comment);

		OrderItem selectedOrderItem = activity.formValues.selectedOrderItem;
		// Without a selection the form opens blank; a null comment leaves the field empty instead
		// of showing "null".
		if (selectedOrderItem != null) {
			messageBox.setText(selectedOrderItem.getProductName());
			if (selectedOrderItem.getComment() != null) {
				productComment.setText(selectedOrderItem.getComment());
			}
		}

		commentOKButton = findButtonById(productCommentDialogForm, R.id.productCommentDialogForm_OKButton);
		commentNOButton = findButtonById(productCommentDialogForm, R.id.productCommentDialogForm_NOButton);
		// Both buttons are handed to BaseDialog; this class only supplies onOKButton for the OK
		// case.
		setOKAndNOButtons(commentOKButton, commentNOButton);

		builder.setView(productCommentDialogForm);

		return builder.create();
	}

	@Override
	protected void onOKButton() {
		doSaveComment();
	}

	/**
	 * Same steps as OrderItemsModul.setSelectedOrderItemDiscount: the item, its list slot, the
	 * view, then the database row. The row is checked again because the list is redrawn.
	 */
	private void doSaveComment() {
		OrderItem selectedOrderItem = activity.formValues.selectedOrderItem;
		int selectedOrderItemIndex = activity.formValues.selectedOrderItemIndex;
		// With no item or no valid index there is nothing to write, so the dialog just closes.
		if (selectedOrderItem == null || selectedOrderItemIndex == Constants.ORDER_ITEM_UNSELECTED) {
			dismiss();
			return;
		}

		// Because of the trim, an entry of only blanks is stored as an empty string rather than
		// keeping the old comment.
		selectedOrderItem.setComment(productComment.getText().toString().trim());
		activity.orderItemsList.setOrderItem(selectedOrderItemIndex, selectedOrderItem);
		activity.showOrderListView();
		OrderItemsModul.saveOrderItem(activity, selectedOrderItem);
		activity.orderListContentView.setItemChecked(selectedOrderItemIndex, true);

		dismiss();
	}

}
