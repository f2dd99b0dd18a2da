/*
 * STAND-IN: the vendor SDK for the built-in receipt printer and customer display of the
 * T1 mini terminal (address "binder:002") cannot be had. This stand-in has only the members the
 * app calls and sends nothing anywhere, as on a device without that hardware.
 */
package de.meltadex.mobilelitenetterminal.print.sdks;

public class SunMeT1Mini {

	public static void printToInternPrinter(byte[] printByteText) {
	}

	public static void printToCustomerDisplay(String text) {
	}
}
