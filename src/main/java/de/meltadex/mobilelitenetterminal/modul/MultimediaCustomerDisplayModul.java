/*
 * Sends order text to a network customer display without blocking the caller. Each public method
 * first checks that Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP is non-null and not blank. If it
 * is, the method renders a message into a fresh CustomerDisplay and passes its bytes to
 * startPrintCustomerDisplayThread, which runs a PrintCustomerDisplayUtil on a new thread. The
 * general method forwards the caller's message unchanged. The clear and bon methods build a packet
 * from fixed fields, each followed by the display separator, and end it with the line-end and
 * packet-end markers.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.print.CustomerDisplay;
import de.meltadex.mobilelitenetterminal.print.PrintCustomerDisplayUtil;

public class MultimediaCustomerDisplayModul {

	private static final String LOG_TAG = "MultimediaCustomerDisplayModul";
	private static final boolean PRINT_LOG = false;

	/**
	 * Each call starts its own thread and never joins it, so nothing here orders the sends of
	 * separate calls. The caller gets no result or error back from the network send.
	 */
	public static void startPrintCustomerDisplayThread(
			String displayServerIP, int displayServerPort,
			byte[] bytesInputForPrinter) 
	{
		PrintCustomerDisplayUtil printerUtil = new PrintCustomerDisplayUtil(
				displayServerIP, displayServerPort, bytesInputForPrinter);
		Thread thread = new Thread(printerUtil);
		thread.start();
	}

	
	public static void printMultimediaCustomerDisplayMessage(final String message) 
	{
		// A null or whitespace-only server IP makes the call a no-op, so the display is optional
		// and every method can be called unconditionally.
		if( Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP != null &&
			 !Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP.trim().equals("") ) 
		{
			CustomerDisplay customerDisplay = new CustomerDisplay();
			customerDisplay.printText(message);
			MultimediaCustomerDisplayModul.startPrintCustomerDisplayThread(
					Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP,
					Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT,
					customerDisplay.getBytes());
		}
	}
	
	
	public static void clearMultimediaCustomerDisplay() 
	{
		if( Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP != null &&
			 !Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP.trim().equals("") ) 
		{
			// The packet has four fields, "1", "Storno", an empty field and "0", each followed by
			// the separator, then the line end and the packet end.
			StringBuilder sb = new StringBuilder();
			sb.append("1");
			sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR);
			sb.append("Storno");
			sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR);
			sb.append("");
			sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR);
			sb.append("0");
			sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR);
			sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_LINEEND);
			sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_PAKETEND);
			
			CustomerDisplay customerDisplay = new CustomerDisplay();
			customerDisplay.printText(sb.toString());
			MultimediaCustomerDisplayModul.startPrintCustomerDisplayThread(
					Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP,
					Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT,
					customerDisplay.getBytes());
		}
	}
	

	public static void printMultimediaCustomerDisplayBonNumber(String bonNumber) 
	{
		if( Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP != null &&
				 !Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP.trim().equals("") ) 
		{
			// This uses the same layout as the clear packet, with "Bon" as the second field and
			// the bon number as the third. A null bonNumber is appended by StringBuilder as the
			// text "null".
			StringBuilder sb = new StringBuilder();
			sb.append("1");
			sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR);
			sb.append("Bon");
			sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR);
			sb.append(bonNumber);
			sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR);
			sb.append("0");
			sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR);
			sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_LINEEND);
			sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_PAKETEND);
			
			CustomerDisplay customerDisplay = new CustomerDisplay();
			customerDisplay.printText(sb.toString());
			MultimediaCustomerDisplayModul.startPrintCustomerDisplayThread(
					Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP,
					Config.MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT,
					customerDisplay.getBytes());
		}
	}
	
}
