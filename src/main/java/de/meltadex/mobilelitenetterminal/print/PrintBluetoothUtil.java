package de.meltadex.mobilelitenetterminal.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.OutputStream;
import java.util.UUID;

/**
 * Sends one print job to a Bluetooth printer (serial port profile). The constructor does the whole
 * job on its own thread: connect to the device with the given MAC address, write the bytes, close.
 * Without a Bluetooth adapter, with Bluetooth off or on any error nothing is printed.
 */
public class PrintBluetoothUtil {

	// for printing log
	private static final String LOG_TAG = "PrintBluetoothUtil";
	private static final boolean PRINT_LOG = false;

	// Serial Port Profile
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private String bluetoothDeviceAdress;
	private byte[] printByteText;

	public PrintBluetoothUtil(String bluetoothDeviceAdress, byte[] printByteText) {
		this.bluetoothDeviceAdress = bluetoothDeviceAdress;
		this.printByteText = printByteText;

		new Thread(new Runnable() {
			@Override
			public void run() {
				print();
			}
		}).start();
	}

	private void print() {
		BluetoothSocket socket = null;
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null || !adapter.isEnabled() || bluetoothDeviceAdress == null) {
				return;
			}
			BluetoothDevice device = adapter.getRemoteDevice(bluetoothDeviceAdress.trim().toUpperCase());
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			adapter.cancelDiscovery();
			socket.connect();

			OutputStream outputStream = socket.getOutputStream();
			if (printByteText != null) {
				outputStream.write(printByteText);
			}
			outputStream.flush();
		} catch (Exception ex) {
			if (PRINT_LOG) Log.e(LOG_TAG, "print to " + bluetoothDeviceAdress + " failed: " + ex);
		} finally {
			try {
				if (socket != null) socket.close();
			} catch (Exception ex) {
			}
		}
	}
}
