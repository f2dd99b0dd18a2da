/*
 * Writes a byte array to a USB serial device that is chosen by its position, not by an id. Every
 * attached device with a CDC data interface is collected, the list is sorted by device name, and
 * deviceIndex picks one entry. print() runs on the calling thread and blocks through the control
 * and bulk transfers, so the caller decides which thread that is. Finding the bulk OUT endpoint
 * and the blocked write are done by the package-private helpers of PrintUsbUtil.
 */
package de.meltadex.mobilelitenetterminal.print;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import de.meltadex.mobilelitenetterminal.config.Constants;

/**
 * Sends bytes to a USB serial device (printer, cash drawer or customer display) of the USB
 * communications device class (CDC ACM). The attached serial devices are ordered by their device
 * name; deviceIndex picks one of them. print() sets the baud rate (8 data bits, 1 stop bit, no
 * parity) and writes the bytes. Without such a device, without permission or on any error nothing
 * is sent.
 */
public class PrintUsbSerialUtil {

	// for printing log
	private static final String LOG_TAG = "PrintUsbSerialUtil";
	/**
	 * This constant is false, so the Log.e call in print() never runs and failures pass silently.
	 */
	private static final boolean PRINT_LOG = false;

	/**
	 * Milliseconds each of the two control transfers may wait. Their results are not checked, so a
	 * failed or timed-out transfer does not stop the write that follows.
	 */
	private static final int CONTROL_TIMEOUT = 1000;
	// CDC ACM class requests
	private static final int USB_RT_ACM = UsbConstants.USB_TYPE_CLASS | 0x01;
	private static final int SET_LINE_CODING = 0x20;
	private static final int SET_CONTROL_LINE_STATE = 0x22;
	private static final int CONTROL_LINE_DTR_RTS = 0x03;

	/**
	 * This is a position in the name-sorted list of serial devices, not a USB id. When devices are
	 * plugged in or out, the same index can point at another device.
	 */
	private int deviceIndex;
	/**
	 * It is sent as four bytes, lowest first, in the line coding. For example, 9600 (0x2580)
	 * becomes 0x80, 0x25, 0x00, 0x00.
	 */
	private int baudRate;
	private byte[] printByteText;

	public PrintUsbSerialUtil(int deviceIndex, int baudRate, byte[] printByteText) {
		this.deviceIndex = deviceIndex;
		this.baudRate = baudRate;
		this.printByteText = printByteText;
	}

	/**
	 * The steps run in this order: collect and pick the device, check permission, find the bulk
	 * OUT endpoint, open the device and claim the data interface, set up the line if possible,
	 * write, then release and close in finally. Any precondition that fails returns without a
	 * message.
	 */
	public void print() {
		UsbDeviceConnection connection = null;
		UsbInterface controlInterface = null;
		UsbInterface dataInterface = null;
		try {
			UsbManager usbManager = (UsbManager) Constants.APPLICATION_CONTEXT.getSystemService(Context.USB_SERVICE);
			// A null byte array returns before any device is touched. An empty array goes on, and
			// writeBulk then sends nothing.
			if (usbManager == null || usbManager.getDeviceList() == null || printByteText == null) {
				return;
			}

			ArrayList<UsbDevice> serialDevices = new ArrayList<UsbDevice>();
			for (UsbDevice device : usbManager.getDeviceList().values()) {
				// A device counts as serial only if one of its interfaces has the CDC data class.
				// A communications-class interface is optional at this point.
				if (getInterface(device, UsbConstants.USB_CLASS_CDC_DATA) != null) {
					serialDevices.add(device);
				}
			}
			// Sorting by a plain string comparison of the full names gives deviceIndex a meaning
			// that does not depend on the iteration order of the device map.
			Collections.sort(serialDevices, new Comparator<UsbDevice>() {
				@Override
				public int compare(UsbDevice first, UsbDevice second) {
					return first.getDeviceName().compareTo(second.getDeviceName());
				}
			});
			if (deviceIndex < 0 || deviceIndex >= serialDevices.size()) {
				return;
			}

			UsbDevice usbDevice = serialDevices.get(deviceIndex);
			// Permission must already be granted. No request is made here, so a device without
			// permission is skipped.
			if (!usbManager.hasPermission(usbDevice)) {
				return;
			}

			// Each lookup returns the first interface of that class on the device, or null if
			// there is none.
			controlInterface = getInterface(usbDevice, UsbConstants.USB_CLASS_COMM);
			dataInterface = getInterface(usbDevice, UsbConstants.USB_CLASS_CDC_DATA);
			UsbEndpoint endpoint = PrintUsbUtil.getBulkOutEndpoint(dataInterface);
			if (endpoint == null) {
				return;
			}

			connection = usbManager.openDevice(usbDevice);
			// Passing true forces the claim, so any kernel driver bound to the interface is
			// detached first.
			if (connection == null || !connection.claimInterface(dataInterface, true)) {
				return;
			}

			// The line is set up only when the device also has a communications-class interface
			// that can be claimed. Otherwise the bytes go out with whatever line settings the
			// device already has.
			if (controlInterface != null && connection.claimInterface(controlInterface, true)) {
				int controlIndex = controlInterface.getId();
				// Line coding layout: the baud rate as four bytes, lowest first, then stop bits,
				// parity and data bits.
				byte[] lineCoding = new byte[] {
						(byte) (baudRate & 0xff), (byte) ((baudRate >> 8) & 0xff),
						(byte) ((baudRate >> 16) & 0xff), (byte) ((baudRate >> 24) & 0xff),
						0, // 1 stop bit
						0, // no parity
						8  // data bits
				};
				connection.controlTransfer(USB_RT_ACM, SET_LINE_CODING, 0, controlIndex, lineCoding, lineCoding.length, CONTROL_TIMEOUT);
				connection.controlTransfer(USB_RT_ACM, SET_CONTROL_LINE_STATE, CONTROL_LINE_DTR_RTS, controlIndex, null, 0, CONTROL_TIMEOUT);
			}

			PrintUsbUtil.writeBulk(connection, endpoint, printByteText);
		} catch (Exception ex) {
			if (PRINT_LOG) Log.e(LOG_TAG, "usb serial print failed: " + ex);
		} finally {
			// Interfaces are released before the connection is closed, and only when a connection
			// was opened at all.
			if (connection != null) {
				try {
					if (controlInterface != null) connection.releaseInterface(controlInterface);
					if (dataInterface != null) connection.releaseInterface(dataInterface);
					connection.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * A linear scan over the device's interfaces that returns the first one whose class matches.
	 */
	private static UsbInterface getInterface(UsbDevice device, int interfaceClass) {
		for (int index = 0; index < device.getInterfaceCount(); index++) {
			UsbInterface usbInterface = device.getInterface(index);
			if (usbInterface.getInterfaceClass() == interfaceClass) {
				return usbInterface;
			}
		}
		return null;
	}
}
