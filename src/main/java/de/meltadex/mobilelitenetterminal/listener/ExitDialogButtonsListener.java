/*
 * Closes the exit dialog on finger-up of either button, and OK also calls activity.Exit() after
 * the dismiss. The two tag checks are separate ifs, so a tag matching neither does nothing.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.BaseActivity;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.ExitDialog;

/**
 * Handles the OK and No buttons of the exit dialog, told apart by their tags.
 * OK ends the app, No only closes the dialog.
 */
@SuppressLint("NewApi")
public class ExitDialogButtonsListener implements View.OnTouchListener {

	private final static String LOG_TAG = "ExitDialogButtonsListener";
	private final static boolean PRINT_LOG = false;

	public BaseActivity activity;
	public ExitDialog parentDialog;

	public ExitDialogButtonsListener(BaseActivity activity, ExitDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView buttonView = (TextView) view;

			// The tag is read with toString, so each button must carry a non-null tag.
			if (buttonView.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
				parentDialog.dismiss();
			}

			if (buttonView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
				parentDialog.dismiss();
				activity.Exit();
			}
		}

		// Returning false leaves the event unconsumed, so other touch handling on the button still
		// runs.
		return false;
	}
}
