/*
 * Builds a yes/no exit confirmation dialog for any BaseActivity. onCreateDialog inflates the exit
 * layout and tags its OK and NO buttons with the shared keyboard tags. It gives each button its
 * own ExitDialogButtonsListener holding the activity and this dialog, then wraps the form in an
 * AlertDialog.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import de.meltadex.mobilelitenetterminal.BaseActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.listener.ControlButtonsListener;
import de.meltadex.mobilelitenetterminal.listener.ExitDialogButtonsListener;

@SuppressLint({ "ValidFragment", "NewApi" })
public class ExitDialog extends BaseDialog {

	private final static String LOG_TAG = "ExitDialog";
	private final static boolean PRINT_LOG = false;

	private BaseActivity activity;

	ControlButtonsListener bottonListener;

	@SuppressLint("ValidFragment")
	public ExitDialog(BaseActivity activity) {
		super();

		this.activity = activity;

		this.bottonListener = bottonListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		View exitDialogForm = activity.getLayoutInflater()
				.inflate(
						getLayoutResourceID(activity, R.layout.exit_dialog),
						null);

		// The buttons stay local, so nothing outside this method can reach them; the listeners get
		// the dialog itself instead.
		Button exitOKButton = findButtonById(exitDialogForm,
				R.id.exitDialogForm_exitOKButton);
		Button exitNoButton = findButtonById(exitDialogForm,
				R.id.exitDialogForm_exitNoButton);

		// The tag is the only difference between the two listener instances, which are otherwise
		// built the same way.
		exitNoButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		exitNoButton.setOnTouchListener(new ExitDialogButtonsListener(
				activity, this));

		exitOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		exitOKButton.setOnTouchListener(new ExitDialogButtonsListener(activity,
				this));

		builder.setView(exitDialogForm);

		return builder.create();
	}


}
