/*
 * Sends byte payloads to a customer display or an order-movement display, choosing the route from
 * the target address string, and drives an optional Android presentation display.
 * startPrintCustomerDisplayThread is the dispatcher for every byte payload: the address prefix
 * chooses USB, USB-serial, a binder service or a device file, and any other address goes to a
 * PrintCustomerDisplayUtil thread given the address and port. The message helpers build their
 * bytes with CustomerDisplay, clear first and then text, and pass them on with the address and
 * port from Config. The static PRESENTATION_DISPLAY is set by createPresentationDisplay and read
 * by printPresentationDisplayMessage; both act only when Config.CUSTOMER_DISPLAY_SERVER_IP
 * contains "presentation".
 */
package de.meltadex.mobilelitenetterminal.modul;

import android.content.Context;
import android.view.Display;

import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.print.CustomerDisplay;
import de.meltadex.mobilelitenetterminal.print.PresentationDisplay;
import de.meltadex.mobilelitenetterminal.print.PrintCustomerDisplayUtil;
import de.meltadex.mobilelitenetterminal.print.PrintUsbSerialUtil;
import de.meltadex.mobilelitenetterminal.print.PrintUsbUtil;
import de.meltadex.mobilelitenetterminal.print.sdks.SunMeT1Mini;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.FileUtil;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

public class CustomerDisplayModul {

	// for printing log
	private static final String LOG_TAG = "CustomerDisplayModul";
	private static final boolean PRINT_LOG = false;

	// -----------------------------------------------------
	// Presentation Display
	// -----------------------------------------------------
	public static PresentationDisplay PRESENTATION_DISPLAY = null;

	// -----------------------------------------------------
	// Customer Display
	// -----------------------------------------------------
	/**
	 * print to Print Device (Socket, File, USB or Binder)
	 * 
	 * @param aCustomerDisplayPrinterIPAddress
	 * @param aCustomerDisplayPrinterPort
	 * @param aPrintDataByteArray
	 */
	public static void startPrintCustomerDisplayThread(
			String aCustomerDisplayPrinterIPAddress,
			int aCustomerDisplayPrinterPort, byte[] aPrintDataByteArray) {

		// The checks are contains() tests in the order usb:, usbserial:, binder:, /dev, so the
		// first match wins. "usbserial:" does not contain "usb:", because "serial" comes between
		// "usb" and the colon. Only the last branch starts a thread here.
		if (aCustomerDisplayPrinterIPAddress != null
				&& aCustomerDisplayPrinterIPAddress.contains("usb:")) {
			// After "usb:" is removed, the fields split by CSV_SEPARATER are read as vendor id,
			// product id and interface number.
			String deviceIdentString = aCustomerDisplayPrinterIPAddress
					.replace("usb:", "");
			String[] printer_usb_array = deviceIdentString
					.split(Constants.CSV_SEPARATER);
			// At most three fields are accepted. Missing product id or interface stay 0.
			if (printer_usb_array == null || printer_usb_array.length > 3) {
				return;
			}
			// Utils insight
			int printer_usb_id_vendor = 0;
			if (printer_usb_array[0] != null)
				printer_usb_id_vendor = ParserUtils
						.getIntFromString(printer_usb_array[0]);
			int printer_usb_id_product = 0;
			if (printer_usb_array.length > 1 && printer_usb_array[1] != null)
				printer_usb_id_product = ParserUtils
						.getIntFromString(printer_usb_array[1]);
			int printer_usb_interface = 0;
			if (printer_usb_array.length > 2 && printer_usb_array[2] != null)
				printer_usb_interface = ParserUtils
						.getIntFromString(printer_usb_array[2]);
			// print over Usb Utils
			new PrintUsbUtil(printer_usb_id_vendor, printer_usb_id_product,
					printer_usb_interface, aPrintDataByteArray);
		} else if (aCustomerDisplayPrinterIPAddress != null
				&& aCustomerDisplayPrinterIPAddress.contains("usbserial:")) {
			// Only the first field, the device index, is read, and any later fields are ignored.
			// The port argument is passed through unchanged.
			String deviceIdentString = aCustomerDisplayPrinterIPAddress
					.replace("usbserial:", "");
			String[] printer_usb_array = deviceIdentString
					.split(Constants.CSV_SEPARATER);
			if (printer_usb_array == null) {
				return;
			}
			// Parse Utils
			int printer_usb_device_index = 0;
			if (printer_usb_array[0] != null)
				printer_usb_device_index = ParserUtils
						.getIntFromString(printer_usb_array[0]);
			// print in UsbSerial Utils
			new PrintUsbSerialUtil(printer_usb_device_index,
					aCustomerDisplayPrinterPort, aPrintDataByteArray)
					.print();
		}
		// print over Binder Service
		else if (aCustomerDisplayPrinterIPAddress != null
				&& aCustomerDisplayPrinterIPAddress.contains("binder:")) {
			// prepare binder type
			String customer_display_type = aCustomerDisplayPrinterIPAddress
					.replace("binder:", "");
			// binder type 002: SunMi T1 Mini customer display
			if (customer_display_type != null
					&& customer_display_type.trim().equals("002")) {
				// The bytes are decoded with the platform default charset. Binder types other than
				// "002" send nothing.
				String printText = new String(aPrintDataByteArray);
				SunMeT1Mini.printToCustomerDisplay(printText);
			}
		} else if (aCustomerDisplayPrinterIPAddress != null
				&& aCustomerDisplayPrinterIPAddress.contains("/dev")) {
			// remove pseudo prefix 'device:'
			String deviceIdentString = aCustomerDisplayPrinterIPAddress
					.replace("device:", "");
			// print to special device (for Example: "/dev/printer0")
			printToFile(deviceIdentString, aPrintDataByteArray);
		} else {

			// Init and start PrintThread
			PrintCustomerDisplayUtil printThread = new PrintCustomerDisplayUtil(
					aCustomerDisplayPrinterIPAddress,
					aCustomerDisplayPrinterPort, aPrintDataByteArray);

			// Any address that matches no prefix, null included, reaches this branch.
			new Thread(printThread).start();

		}
	}

	/**
	 * Writes the whole payload to the given path, for example a device node. The boolean result of
	 * saveContentToFile is dropped.
	 */
	public static void printToFile(String filePath, byte[] aPrintDataByteArray) {

		FileUtil.saveContentToFile(filePath, aPrintDataByteArray);

	}

	public static void printCustomerDisplayMessage(
			String customerDisplayServerIP, int customerDisplayServerPORT,
			String label, int width) {

		// Kassendisplay drucken
		CustomerDisplay customerDisplay = new CustomerDisplay();
		// The clear command goes into the buffer before the text, so the clearing and the new text
		// travel in one payload.
		customerDisplay.clearCustomerDisplay();
		String sentence = StringsUtil.cutString("", width) + label;
		customerDisplay.printText(sentence);
		startPrintCustomerDisplayThread(customerDisplayServerIP,
				customerDisplayServerPORT, customerDisplay.getBytes());

	}

	/**
	 * The Config setting decides the route: a value containing "presentation" goes to the
	 * presentation display, a blank value sends nothing, and anything else goes through the
	 * dispatcher.
	 */
	public static void printCustomerDisplayMessage(String label) {
		// Print on Presentation Display
		if (Config.CUSTOMER_DISPLAY_SERVER_IP.trim().toLowerCase()
				.contains("presentation")) {
			// Every "Total" gets a line break in front of it, so "Sum 3 Total 9.50" shows "Total
			// 9.50" on a line of its own.
			label = label.replace("Total", "\nTotal");
			printPresentationDisplayMessage(label);
			return;
		}
		// NO action
		if (Config.CUSTOMER_DISPLAY_SERVER_IP.trim().toLowerCase().equals("")) {
			// After trim, a whitespace-only setting also counts as blank.
			return;
		}
		// print Message to CustomerDisplay
		CustomerDisplay customerDisplay = new CustomerDisplay();
		customerDisplay.clearCustomerDisplay();
		customerDisplay.printText(label);
		startPrintCustomerDisplayThread(
				Config.CUSTOMER_DISPLAY_SERVER_IP,
				Config.CUSTOMER_DISPLAY_SERVER_PORT,
				customerDisplay.getBytes());
	}

	// -----------------------------------------------------
	// Presentation Display
	// -----------------------------------------------------
	public static void printPresentationDisplayMessage(String label) {

		try {
			// Text is shown only when the setting contains "presentation". If no display was
			// created, the null field throws, the exception is caught and nothing is shown.
			if (!Config.CUSTOMER_DISPLAY_SERVER_IP.trim().toLowerCase().contains("presentation")) {
				return;
			}
			PRESENTATION_DISPLAY.setDisplayInfoText(label);
		} catch (Exception ex) {

		}

	}

	public static void createPresentationDisplay(Context aContext) {

		try {
			if (!Config.CUSTOMER_DISPLAY_SERVER_IP.trim().toLowerCase().contains("presentation")) {
				return;
			}
			// The displays are looked up through Constants.APPLICATION_CONTEXT, while the
			// PresentationDisplay itself is built on aContext. The first display found is used; if
			// none is found, the field keeps its earlier value.
			Display[] displays = DevicesUtil
					.getAllPresentationDisplays(Constants.APPLICATION_CONTEXT);
			if (displays != null && displays.length > 0) {
				Display presentationDisplay = displays[0];
				// Each call that finds a display replaces the field with a new instance, which is
				// then shown with empty info text.
				PRESENTATION_DISPLAY = new PresentationDisplay(aContext,
						presentationDisplay);
				PRESENTATION_DISPLAY.show();
				PRESENTATION_DISPLAY.setDisplayInfoText("");
			}
		} catch (Exception ex) {

		}

	}

	// -----------------------------------------------------
	// Orders Movements Display-Service Stuff
	// -----------------------------------------------------
	public static void sendAddNewOrderToPreparationList(String anOrderItemText) {

		// A null or blank server address means nothing is sent.
		if (Config.ORDERS_MOVEMENT_DISPLAY_SERVER_IP == null
				|| Config.ORDERS_MOVEMENT_DISPLAY_SERVER_IP.trim().equals("")) {
			return;
		}

		// The payload is the text followed by ADD_TO_PREPARATION_LIST_COMMAND and END_COMMAND,
		// converted with the default charset. Because it goes through the dispatcher, the address
		// may use any prefix the dispatcher accepts.
		String commandText = anOrderItemText
				+ Constants.ADD_TO_PREPARATION_LIST_COMMAND
				+ Constants.END_COMMAND;

		CustomerDisplayModul.startPrintCustomerDisplayThread(
				Config.ORDERS_MOVEMENT_DISPLAY_SERVER_IP,
				Config.ORDERS_MOVEMENT_SERVER_PORT, commandText.getBytes());

	}

	// -----------------------------------------------------
	// Simple Utils
	// -----------------------------------------------------
	public static void clearCustomerDisplay() {

		// Unlike printCustomerDisplayMessage(String), this does not check for a presentation or
		// blank setting, so the clear bytes always go through the dispatcher with the configured
		// address.
		CustomerDisplay customerDisplay = new CustomerDisplay();
		customerDisplay.clearCustomerDisplay();
		CustomerDisplayModul.startPrintCustomerDisplayThread(
				Config.CUSTOMER_DISPLAY_SERVER_IP,
				Config.CUSTOMER_DISPLAY_SERVER_PORT,
				customerDisplay.getBytes());

	}

}
