/*
 * Reacts to a session picked in the main screen's session spinner by making it the active session
 * and redrawing the screen for it. The session name is resolved to an ID in
 * Config.AKTIVE_SESSION_ID. After that, the order list is rebuilt and shown, and then the control
 * buttons and totals are redrawn.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.modul.ParkingSessionsModul;

@SuppressLint("NewApi")
public class MainActivity_SessionsSpinnerListener implements
		AdapterView.OnItemSelectedListener {

	private final static String LOG_TAG = "ControlButtonsListener";

	public MainActivity activity;

	public MainActivity_SessionsSpinnerListener(MainActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    	// The choice is read from activity.sessionList's selected item, not from pos or parent.
    	try {
        	
        	// set Active Session by selected session name
    		Config.AKTIVE_SESSION_ID = ParkingSessionsModul.getParkingSessionIDByName(activity.sessionList.getSelectedItem().toString());
    		
    		// REINIT OrderList by Session ID
			activity.initOrderListView(true);

			// SHOW OrderList by Session ID
			activity.showOrderListView();

			// SHOW Control Buttons
			activity.showControlButtons();

			// SHOW Total values
			activity.showOrderTotalInfo();
    		
    	} catch (Exception ex) {
    		// Any exception in the steps above is caught and dropped, so a failure part way leaves
    		// the remaining redraw steps undone with no message.
    		;
    	}
		
    }

    /**
     * Nothing happens when the selection is cleared; the active session ID keeps its value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
	
}
