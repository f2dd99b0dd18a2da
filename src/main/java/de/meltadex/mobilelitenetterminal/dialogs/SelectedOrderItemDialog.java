/*
 * Shows a small form for an order item with a cancel button and a comment control button, inflated
 * from a layout and wrapped in an AlertDialog. The cancel button closes the dialog itself when the
 * touch is released. The comment button is tagged and handed to
 * SelectedOrderItemDialogButtonsListener together with the activity and this dialog.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.listener.SelectedOrderItemDialogButtonsListener;

@SuppressLint({"ValidFragment", "NewApi"})
@SuppressWarnings("deprecation")
public class SelectedOrderItemDialog extends BaseDialog {

	private static final String LOG_TAG = "SelectedOrderItemDialog";
    private static final boolean PRINT_LOG = false;
	
	private MainActivity activity;
	
	// Package-private view fields, assigned only in onCreateDialog and null before it runs.
	View selectedOrderItemDialogForm;
	Button cancelNoButton;
	Button controlSelectedItemCommentButton;
	
	@SuppressLint("ValidFragment")
	public SelectedOrderItemDialog(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		this.selectedOrderItemDialogForm = inflater.inflate(
				getLayoutResourceID(activity, R.layout.selected_order_item_dialog), null);
		
		cancelNoButton = findButtonById(selectedOrderItemDialogForm, R.id.selectedOrderItemDialogForm_cancelNoButton);
		// Dismisses only on ACTION_UP, so pressing down alone does nothing. Returning false leaves
		// the event for the button's own touch handling.
		cancelNoButton.setOnTouchListener(new View.OnTouchListener() {
            
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					dismiss();
					
				}
				return false;
			}
		});
		
		showControlButtons();
		
		builder.setView(selectedOrderItemDialogForm);
		return builder.create();

	}
	
	private void showControlButtons() {
		
		// Needs selectedOrderItemDialogForm to be inflated already, so showControlButtons may only
		// be called from onCreateDialog after the inflate.
		controlSelectedItemCommentButton = findButtonById(selectedOrderItemDialogForm,
				R.id.selectedOrderItemDialogForm_controlSelectedItemCommentButton);
		controlSelectedItemCommentButton.setTag(Constants.CONTROL_SELECTED_ORDER_ITEM_COMMENT_BOTTON_TAG);
		controlSelectedItemCommentButton.setOnTouchListener(new SelectedOrderItemDialogButtonsListener(activity, this));
				
		setControlButtonsVisibility();
	}

	
	public void setControlButtonsVisibility() {
	}


}
