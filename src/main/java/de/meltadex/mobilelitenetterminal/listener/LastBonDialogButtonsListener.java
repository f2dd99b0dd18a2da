package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.bean.Bon;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.LastBonDialog;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;
import de.meltadex.mobilelitenetterminal.modul.PrintModul;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;

@SuppressLint("NewApi")
public class LastBonDialogButtonsListener implements View.OnTouchListener {

	private final static String LOG_TAG = "LastBonDialogButtonsListener";
	private final static boolean PRINT_LOG = false;

	public MainActivity activity;
	public LastBonDialog parentDialog;

	public LastBonDialogButtonsListener(MainActivity activity,
			LastBonDialog parentDialog) {
		this.activity = activity;
		this.parentDialog = parentDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP triggers an action. Returning false leaves the event unconsumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			TextView lbl = (TextView) v;

			// Print last BON
			if (lbl.getTag().toString()
					.equals(Constants.CONTROL_PRINT_LASTBON_BOTTON_TAG)) {
				printLastBon();
			}
			
			// Print last receipt
			if (lbl.getTag().toString()
					.equals(Constants.CONTROL_PRINT_LAST_BUSINESSRECEIPT_BUTTON_TAG)) {
				printLastBusinessReceipt();
			}

			return false;
		}
		}
		return false;
	}

	// The wait for a pending bon runs off the touch thread, so the screen stays usable.
	private void printLastBon() {
		new Thread() {
			public void run() {
				Bon bon = getNewSavedBon();
				if (bon == null) return;

				PrintModul.printBon(bon);
			}
		}.start();
	}

	private void printLastBusinessReceipt() {
		new Thread() {
			public void run() {
				// get last BON
				Bon bon = getNewSavedBon();
				if (bon == null) return;

				// PRINT BON
				PrintModul.printBusinessReceipt(bon);
			}
		}.start();
	}
	
	/**
	 * Returns the last bon. Constants.LAST_TERMINAL_BON is preferred, and
	 * PaymentModul.getLastBon() is used only when that is null. If a bon number is pending, this
	 * polls up to 10 times, once per second, and returns as soon as the stored bon carries that
	 * number.
	 */
	private Bon getNewSavedBon() {
		Bon resultBon = Constants.LAST_TERMINAL_BON;
		if (resultBon == null) {
			resultBon = PaymentModul.getLastBon();
		}
		
		// wait up to 10 seconds for the bon with the last bon number
		if (!Constants.LAST_TERMINAL_BON_NUMBER.equals("")) {
			for (int iBonactual = 0; iBonactual < 10; iBonactual++) {
				// Each pass blocks the calling thread for one second; the print methods call this
				// on their own thread.
				DevicesUtil.Sleep(1000);
				// After ten misses, the result is the last terminal bon read here, or the
				// PaymentModul fallback while there is none.
				if (Constants.LAST_TERMINAL_BON != null) {
					resultBon = Constants.LAST_TERMINAL_BON;
				}
				if (resultBon != null && Constants.LAST_TERMINAL_BON_NUMBER.equals(resultBon.getBonNumber())) {
					return resultBon;
				}
			}
		}
		
		return resultBon;
	}
	
}
