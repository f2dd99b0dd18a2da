package de.meltadex.mobilelitenetterminal.print;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import de.meltadex.mobilelitenetterminal.config.Constants;

/**
 * Sends one print job to a USB printer. The constructor does the whole job: find the attached
 * device by vendor and product id, claim the given interface and write the bytes to its bulk OUT
 * endpoint. Without such a device, without permission for it or on any error nothing is printed.
 */
public class PrintUsbUtil {

	// for printing log
	private static final String LOG_TAG = "PrintUsbUtil";
	private static final boolean PRINT_LOG = false;

	private static final int TRANSFER_TIMEOUT = 5000;
	private static final int TRANSFER_BLOCK_SIZE = 16384;

	public PrintUsbUtil(int vendorId, int productId, int interfaceIndex, byte[] printByteText) {
		UsbDeviceConnection connection = null;
		UsbInterface usbInterface = null;
		try {
			UsbManager usbManager = (UsbManager) Constants.APPLICATION_CONTEXT.getSystemService(Context.USB_SERVICE);
			if (usbManager == null || usbManager.getDeviceList() == null || printByteText == null) {
				return;
			}

			UsbDevice usbDevice = null;
			for (UsbDevice device : usbManager.getDeviceList().values()) {
				if (device.getVendorId() == vendorId && device.getProductId() == productId) {
					usbDevice = device;
					break;
				}
			}
			if (usbDevice == null || !usbManager.hasPermission(usbDevice)
					|| interfaceIndex < 0 || interfaceIndex >= usbDevice.getInterfaceCount()) {
				return;
			}

			usbInterface = usbDevice.getInterface(interfaceIndex);
			UsbEndpoint endpoint = getBulkOutEndpoint(usbInterface);
			if (endpoint == null) {
				return;
			}

			connection = usbManager.openDevice(usbDevice);
			if (connection == null || !connection.claimInterface(usbInterface, true)) {
				return;
			}

			writeBulk(connection, endpoint, printByteText);
		} catch (Exception ex) {
			if (PRINT_LOG) Log.e(LOG_TAG, "usb print failed: " + ex);
		} finally {
			if (connection != null) {
				try {
					if (usbInterface != null) connection.releaseInterface(usbInterface);
					connection.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	static UsbEndpoint getBulkOutEndpoint(UsbInterface usbInterface) {
		for (int index = 0; index < usbInterface.getEndpointCount(); index++) {
			UsbEndpoint endpoint = usbInterface.getEndpoint(index);
			if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
					&& endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
				return endpoint;
			}
		}
		return null;
	}

	/**
	 * Writes the bytes in blocks; stops at the first failed block.
	 */
	static void writeBulk(UsbDeviceConnection connection, UsbEndpoint endpoint, byte[] bytes) {
		int offset = 0;
		while (offset < bytes.length) {
			int length = Math.min(TRANSFER_BLOCK_SIZE, bytes.length - offset);
			int sent = connection.bulkTransfer(endpoint, bytes, offset, length, TRANSFER_TIMEOUT);
			if (sent <= 0) {
				if (PRINT_LOG) Log.e(LOG_TAG, "bulk transfer failed at " + offset);
				return;
			}
			offset += sent;
		}
	}
}
