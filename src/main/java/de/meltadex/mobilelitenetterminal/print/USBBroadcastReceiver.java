package de.meltadex.mobilelitenetterminal.print;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receiver for USB device broadcasts (attached, detached, permission). It only logs them.
 */
public class USBBroadcastReceiver extends BroadcastReceiver {

	// for printing log
	private static final String LOG_TAG = "USBBroadcastReceiver";
	private static final boolean PRINT_LOG = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (PRINT_LOG && intent != null) Log.d(LOG_TAG, "USB broadcast: " + intent.getAction());
	}
}
