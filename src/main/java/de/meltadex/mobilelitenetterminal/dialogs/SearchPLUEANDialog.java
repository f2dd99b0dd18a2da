/*
 * Builds a modal form with a message area, a text field for a product code and OK and cancel
 * buttons, inflated from a layout resource and wrapped in an AlertDialog. onCreateDialog inflates
 * the view and stores its widgets in public fields. It then calls showControlButtons, which labels
 * and tags both buttons and gives each its own SearchPLUEANDialogButtonsListener built from the
 * activity and this dialog.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.listener.SearchPLUEANDialogButtonsListener;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

@SuppressLint({"ValidFragment", "NewApi"})
@SuppressWarnings("deprecation")
public class SearchPLUEANDialog extends BaseDialog {

	private static final String LOG_TAG = "SearchPLUEANDialog";
	
	// Host activity from the constructor; it supplies the builder context, the inflater, the
	// button labels and the input method service, so it must not be null when onCreateDialog runs.
	private MainActivity activity;
	
	public TextView messageBox;
	public EditText productPLU;
	public Button formOKButton;
	public Button formNOButton;
	
	// A fragment with a non-default constructor trips the ValidFragment lint check, which is
	// suppressed here.
	@SuppressLint("ValidFragment")
	public SearchPLUEANDialog(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		
		View searchPLUEANDialogForm = inflater.inflate(
				getLayoutResourceID(activity, R.layout.search_products_by_plu_dialog), null);
		
		messageBox = (TextView) searchPLUEANDialogForm.findViewById(R.id.searchProductByPLUDialogForm_messageBox);
		productPLU = (EditText) searchPLUEANDialogForm.findViewById(R.id.searchProductByPLUDialogForm_productPLU);
		productPLU.setFocusable(true);
    	
		formOKButton = (Button) searchPLUEANDialogForm.findViewById(R.id.searchProductByPLUDialogForm_OKButton);
		formNOButton = (Button) searchPLUEANDialogForm.findViewById(R.id.searchProductByPLUDialogForm_NOButton);
		// Must run after both buttons are found, because showControlButtons dereferences
		// formOKButton and formNOButton without a null check.
		showControlButtons();

		messageBox.setFocusable(true);
        // hide the soft keyboard when the message box is clicked
        messageBox.setOnClickListener(new View.OnClickListener() {   
            @Override
            public void onClick(View v) {
                // Any exception while hiding the keyboard is swallowed, including one from a null
                // input method manager, so a tap on the message box cannot crash the dialog.
                try {                            
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(messageBox.getWindowToken(), 0);
                } catch (Exception e) {
                }    
            }
        });

		builder.setView(searchPLUEANDialogForm);
	    return builder.create();
		
	}
    
	public void showControlButtons() {

		formOKButton.setText(StringsUtil.getStringFromResource(activity, R.string.button_ok_name));
		// The two buttons get listeners built the same way, so these tags are what tells the OK
		// button from the cancel button.
		formOKButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
		formOKButton.setOnTouchListener(new SearchPLUEANDialogButtonsListener(activity, this));

		formNOButton.setText(StringsUtil.getStringFromResource(activity, R.string.button_cancel_name));
		formNOButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		formNOButton.setOnTouchListener(new SearchPLUEANDialogButtonsListener(activity, this));

	}

}
