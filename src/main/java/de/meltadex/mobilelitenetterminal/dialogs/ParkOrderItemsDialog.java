/*
 * Builds the park/rebook dialog for the main activity. showSessionsList fills targetSessions and
 * the list view from the same filtered sessions, so a tapped row's position picks the matching
 * session. doParkOrderItems moves the rows in storage first, then clears the selection and asks
 * the activity to redraw its order list and session list. The dialog closes after that.
 */
package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.CompositeOrderItem;
import de.meltadex.mobilelitenetterminal.bean.ParkingSession;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.CompositeOrderItemModul;
import de.meltadex.mobilelitenetterminal.modul.ParkingSessionsModul;

import java.util.ArrayList;

/**
 * Park / rebook (functions dialog button "cmdParkOrderItems"): lists the parking sessions other
 * than the active one. Tapping one moves every stored line of the active session to it, then the
 * main screen is redrawn (the active session stays selected and is then empty).
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class ParkOrderItemsDialog extends BaseDialog {

	private final static String LOG_TAG = "ParkOrderItemsDialog";
	private final static boolean PRINT_LOG = false;

	private MainActivity activity;

	View parkOrderItemsDialogForm;

	public ListView sessionsList;
	Button cancelNoButton;

	// target sessions, in the order of the list rows
	private ArrayList<ParkingSession> targetSessions = new ArrayList<ParkingSession>();

	@SuppressLint("ValidFragment")
	public ParkOrderItemsDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		parkOrderItemsDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.park_order_items_dialog), null);

		cancelNoButton = findButtonById(parkOrderItemsDialogForm, R.id.parkOrderItemsDialogForm_NOButton);
		cancelNoButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
		// NO closes the dialog on ACTION_UP without moving anything. Returning false leaves the
		// touch to the button as well.
		cancelNoButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dismiss();
				}
				return false;
			}
		});

		showSessionsList();

		builder.setView(parkOrderItemsDialogForm);

		return builder.create();
	}

	private void showSessionsList() {
		// Cleared first, so calling showSessionsList again does not append the sessions twice.
		targetSessions.clear();
		ArrayList<ParkingSession> allParkingSessions = ParkingSessionsModul.getAllParkingSessions();
		if (allParkingSessions != null) {
			for (ParkingSession session : allParkingSessions) {
				// Null entries and the active session are skipped. For example, with ids 1, 2 and
				// 3 and active id 2, the rows are 1 and 3, and tapping the second row targets
				// session 3.
				if (session != null && session.getParkingSessionId() != Config.AKTIVE_SESSION_ID) {
					targetSessions.add(session);
				}
			}
		}

		// The names come from the filtered list, not from all sessions, so row order matches
		// targetSessions.
		String[] sessionNames = ParkingSessionsModul.getParkingSessionsNamesArrayFromParkingSessions(targetSessions);

		sessionsList = (ListView) parkOrderItemsDialogForm.findViewById(R.id.parkOrderItemsDialogForm_sessionsList);
		sessionsList.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, sessionNames));
		sessionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items are moved and the main screen is redrawn before the dialog is dismissed.
				doParkOrderItems(targetSessions.get(position));
				dismiss();
			}
		});
	}

	/**
	 * Every stored line of the active session gets the target session id and is saved again.
	 */
	private void doParkOrderItems(ParkingSession targetSession) {
		ArrayList<CompositeOrderItem> compositeOrderItems = CompositeOrderItemModul.getAllCompositeOrderItems();
		if (compositeOrderItems != null) {
			for (CompositeOrderItem compositeOrderItem : compositeOrderItems) {
				// Only stored lines of the active session are moved; lines of other sessions are
				// left as they are.
				if (compositeOrderItem == null || compositeOrderItem.getSessionId() != Config.AKTIVE_SESSION_ID) {
					continue;
				}
				compositeOrderItem.setSessionId(targetSession.getParkingSessionId());
				// Each line is saved one at a time. If a later save fails, lines saved earlier are
				// already in the target session.
				CompositeOrderItemModul.saveCompositeOrderItem(compositeOrderItem);
			}
		}

		// The selected line has just moved away, so the selection is cleared before the redraw.
		activity.formValues.selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;
		activity.formValues.selectedOrderItem = null;

		// The order list is rebuilt and shown, then the session list is shown again, so the
		// emptied active session and the filled target both appear.
		activity.initOrderListView(true);
		activity.showOrderListView();
		activity.showSessionsList();
	}

}
