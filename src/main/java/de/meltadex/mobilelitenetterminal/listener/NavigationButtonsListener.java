/*
 * Handles button releases on the navigation bar and picks an action by tag: log out, show the exit
 * dialog, or open the server's web address. The tag object itself is compared with equals, without
 * toString, so a button matches only if its tag equals the constant.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.BaseActivity;
import de.meltadex.mobilelitenetterminal.LoginActivity;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.ExitDialog;

@SuppressLint("NewApi")
public class NavigationButtonsListener implements View.OnTouchListener {

	private final static String LOG_TAG = "NavigationButtonsListener";
	private final static boolean PRINT_LOG = false;

	public BaseActivity activity;

	public NavigationButtonsListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			TextView lbl = (TextView) v;

			// Logout
			if (lbl.getTag().equals(Constants.NAVIGATION_LOGOUT_BOTTON_TAG)) {
				Logout();
			}
			
			// Exit
			if (lbl.getTag().equals(Constants.NAVIGATION_EXIT_BOTTON_TAG)) {
				showExitDialog();
			}
			
			// TO OFFICE
			if (lbl.getTag().equals(Constants.NAVIGATION_TO_OFFICE_BOTTON_TAG)) {
				toOffice();
			}
			
		}
		}
		// The event is never consumed, whether it is a release or any other action.
		return false;
	}

	public void toOffice() {
		String url = "http://" + Constants.SERVER_IP + ":" + Constants.REST_SERVER_PORT;
		// A VIEW intent with that URI lets the system choose an app able to show it.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		activity.startActivity(i);
	}

	public void showExitDialog() {
		// SHOW Exit Dialog
		ExitDialog dialog = new ExitDialog(activity);
		dialog.show(activity.getFragmentManager(), "ExitDialog");
	}

	/**
	 * Clears the static user session and the activity's session object before the login screen
	 * starts, so the old user's values don't carry over.
	 */
	public void Logout() {
		// clear UserSession
		Constants.AKTIVE_USER_SESSION = "";
		
		// clear SESSIONS variables
		activity.activitysSession = null;

		// RESTART Login Activity
		activity.startOtherActivity(LoginActivity.class);
	}
	
}
