package de.meltadex.mobilelitenetterminal.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import de.meltadex.mobilelitenetterminal.config.Constants;

public class DevicesUtil {

	private static final String LOG_TAG = "DevicesUtil";
	private static final boolean PRINT_LOG = false;

	// The device's own address when it has no Wi-Fi address
	private static final String[] LOOPBACK_IP_ADDRESS_ARRAY = { "127", "0", "0", "1" };

	public static void Sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
		}
	}

	public static DisplayMetrics getMetricsDisplay(Activity activity) {
		DisplayMetrics metricsDisplay = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metricsDisplay);
		return metricsDisplay;
	}

	/**
	 * ANDROID_ID of the device; "" when it cannot be read (the DeviceID column is NOT NULL).
	 */
	public static String getDeviceID() {
		return getAndroidID(Constants.APPLICATION_CONTEXT);
	}

	/**
	 * The four parts of the device's IPv4 address, as Android reports it for the Wi-Fi
	 * connection. Without a Wi-Fi address the device's own address is its loopback address.
	 */
	public static String[] getLocalIpAddressArray() {
		try {
			WifiManager wifiManager = (WifiManager) Constants.APPLICATION_CONTEXT.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
			if (ipAddress != 0) {
				// little endian: the lowest byte is the first part
				return new String[] { "" + (ipAddress & 0xff), "" + ((ipAddress >> 8) & 0xff),
						"" + ((ipAddress >> 16) & 0xff), "" + ((ipAddress >> 24) & 0xff) };
			}
		} catch (Exception e) {
		}
		return LOOPBACK_IP_ADDRESS_ARRAY.clone();
	}

	public static Display[] getAllPresentationDisplays(Context context) {
		try {
			DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
			return displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
		} catch (Exception e) {
			return new Display[0];
		}
	}

	/**
	 * Plain system key of this device (its ANDROID_ID).
	 */
	public static String getSystemKeyPlainText(Activity activity) {
		return getAndroidID(activity);
	}

	/**
	 * Device code for the licence: the SHA-1 of the plain system key, in capitals.
	 */
	public static String getSystemKeyCrypted(Activity activity) {
		return CryptUtil.SHA1(getSystemKeyPlainText(activity)).toUpperCase();
	}

	/**
	 * Asks the licence server for a key.
	 *
	 * Stand-in: the licence server is not part of this project, so every request is refused
	 * (null).
	 */
	public static String getLizenzOnline(String customerNumber, String customerInvoice, String systemKeyCrypted) {
		return null;
	}

	private static String getAndroidID(Context context) {
		try {
			String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (androidID != null) {
				return androidID;
			}
		} catch (Exception e) {
		}
		return "";
	}

}
