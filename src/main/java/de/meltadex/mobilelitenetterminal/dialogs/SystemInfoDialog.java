/*
 * Shows a read-only text built from a resource format string and closes on its single button. The
 * string is filled with the build number, the server address and port, the device's address and
 * the device id. The device address is assembled by getDeviceAddress from the address parts
 * returned by DevicesUtil.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

/**
 * Read-only system information (functions dialog button "cmdSystemInfo"): software build, back
 * office address, the device's own network address and its device id. Only a close button.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class SystemInfoDialog extends BaseDialog {

	private final static String LOG_TAG = "SystemInfoDialog";
	private final static boolean PRINT_LOG = false;

	private MainActivity activity;

	View systemInfoDialogForm;

	public TextView systemInfoText;
	Button cancelNoButton;

	@SuppressLint("ValidFragment")
	public SystemInfoDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		systemInfoDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.system_info_dialog), null);

		systemInfoText = findTextViewById(systemInfoDialogForm, R.id.systemInfoDialogForm_systemInfoText);
		// The five values are passed in this order to fill the resource text, so reordering them
		// changes what each placeholder shows.
		systemInfoText.setText(StringsUtil.formatString(
				StringsUtil.getStringFromResource(activity, R.string.system_info_dialog_text),
				Constants.SOFTWARE_BUILD_NUMBER,
				Constants.SERVER_IP,
				Constants.REST_SERVER_PORT,
				getDeviceAddress(),
				DevicesUtil.getDeviceID()));

		cancelNoButton = findButtonById(systemInfoDialogForm, R.id.systemInfoDialogForm_cancelNoButton);
		cancelNoButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Dismisses only on finger-up; returning false leaves the touch unconsumed, so the
				// button's own press handling still runs.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dismiss();
				}
				return false;
			}
		});

		builder.setView(systemInfoDialogForm);

		return builder.create();
	}

	/**
	 * The device's IPv4 address as dotted text, or "" when it has none.
	 */
	private String getDeviceAddress() {
		String[] ipAddressArray = DevicesUtil.getLocalIpAddressArray();
		if (ipAddressArray == null) {
			return "";
		}
		String ipAddress = "";
		for (int i = 0; i < ipAddressArray.length; i++) {
			ipAddress = ipAddress + (i > 0 ? "." : "") + ipAddressArray[i];
		}
		return ipAddress;
	}

}
