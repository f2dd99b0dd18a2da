package de.meltadex.mobilelitenetterminal.print;

import android.util.Log;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one print job to a network printer: connect to host:port over TCP, write all bytes,
 * close. Nothing is read back. Errors are logged and dropped.
 */
public class PrintNetSocketUtil implements Runnable {

	// for printing log
	private static final String LOG_TAG = "PrintNetSocketUtil";
	private static final boolean PRINT_LOG = false;

	private static final int CONNECT_TIMEOUT = 5000;

	private String printServerIP;
	private int printServerPort;
	private byte[] printByteText;

	public PrintNetSocketUtil(String printServerIP, int printServerPort, byte[] printByteText) {
		this.printServerIP = printServerIP;
		this.printServerPort = printServerPort;
		this.printByteText = printByteText;
	}

	@Override
	public void run() {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(printServerIP, printServerPort), CONNECT_TIMEOUT);
			OutputStream outputStream = socket.getOutputStream();
			if (printByteText != null) {
				outputStream.write(printByteText);
			}
			outputStream.flush();
		} catch (Exception ex) {
			if (PRINT_LOG) Log.e(LOG_TAG, "send to " + printServerIP + ":" + printServerPort + " failed: " + ex);
		} finally {
			try {
				socket.close();
			} catch (Exception ex) {
			}
		}
	}
}
