package de.meltadex.mobilelitenetterminal.print;

/**
 * Sends one message to a network customer display: the same single TCP job as a network printer
 * gets (connect to host:port, write all bytes, close; nothing is read back).
 */
public class PrintCustomerDisplayUtil extends PrintNetSocketUtil {

	public PrintCustomerDisplayUtil(String printServerIP, int printServerPort, byte[] printByteText) {
		super(printServerIP, printServerPort, printByteText);
	}
}
