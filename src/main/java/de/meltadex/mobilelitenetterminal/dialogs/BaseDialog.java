package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.config.Constants;

/**
 *
 * Basis-Klasse für alle Dialog-Klassen im Programm.
 * Wie in BaseActivity: Bestimmung der Layout-Id (mit Constants.LAYOUT_PREFIX) und
 * find-Methoden für die Views des Dialog-Formulars.
 *
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class BaseDialog extends DialogFragment {

	private static final String LOG_TAG = "BaseDialog";
	private static final boolean PRINT_LOG = false;

	public BaseDialog() {
		super();
	}

	/**
	 *
	 * Bestimmung der Layout-Id für den Dialog.
	 * Falls der originale Layout-Name ergänzt mit Constants.LAYOUT_PREFIX als
	 * Resource-Layout-Id im Programm gefunden wurde, wird diese Id zurückgegeben.
	 * Ansonsten wird die originale Layout-Id zurückgegeben.
	 *
	 */
	public int getLayoutResourceID(Activity activity, int layoutResourceID) {
		Resources res = activity.getApplicationContext().getResources();
		String resourceName = res.getResourceEntryName(layoutResourceID);
		String resourcNametWithLayoutPrefix = resourceName + Constants.LAYOUT_PREFIX;
		int layoutID = res.getIdentifier(resourcNametWithLayoutPrefix, "layout",
			activity.getPackageName());
		if (layoutID != 0) {
			return layoutID;
		} else {
			return layoutResourceID;
		}
	}

	/**
	 * The find helpers never return null. A missing id or a view of another type yields a new
	 * detached view, so calls on it change nothing on screen.
	 */
	public Button findButtonById(View parentView, int viewID) {
		Button findView = null;
		try {
			findView = (Button) parentView.findViewById(viewID);
		} catch (Exception ex) {
			findView = null;
		}
		if (findView == null) {
			findView = new Button(parentView.getContext());
		}
		return findView;
	}

	public TextView findTextViewById(View parentView, int viewID) {
		TextView findView = null;
		try {
			findView = (TextView) parentView.findViewById(viewID);
		} catch (Exception ex) {
			findView = null;
		}
		if (findView == null) {
			findView = new TextView(parentView.getContext());
		}
		return findView;
	}

	public EditText findEditTextById(View parentView, int viewID) {
		EditText findView = null;
		try {
			findView = (EditText) parentView.findViewById(viewID);
		} catch (Exception ex) {
			findView = null;
		}
		if (findView == null) {
			findView = new EditText(parentView.getContext());
		}
		return findView;
	}

	public CheckBox findCheckBoxById(View parentView, int viewID) {
		CheckBox findView = null;
		try {
			findView = (CheckBox) parentView.findViewById(viewID);
		} catch (Exception ex) {
			findView = null;
		}
		if (findView == null) {
			findView = new CheckBox(parentView.getContext());
		}
		return findView;
	}

	/**
	 * Tags the OK and NO buttons of a dialog form and gives both one touch listener:
	 * NO closes the dialog, OK calls onOKButton().
	 */
	public void setOKAndNOButtons(Button okButton, Button noButton) {
		okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		noButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);

		View.OnTouchListener buttonsListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (view.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)) {
						dismiss();
					}
					if (view.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)) {
						onOKButton();
					}
				}
				return false;
			}
		};
		okButton.setOnTouchListener(buttonsListener);
		noButton.setOnTouchListener(buttonsListener);
	}

	/**
	 * Called by the OK button wired with setOKAndNOButtons.
	 */
	protected void onOKButton() {
	}

	public ImageButton findImageButtonById(View parentView, int viewID) {
		ImageButton findView = null;
		try {
			findView = (ImageButton) parentView.findViewById(viewID);
		} catch (Exception ex) {
			findView = null;
		}
		if (findView == null) {
			findView = new ImageButton(parentView.getContext());
		}
		return findView;
	}

}
