/*
 * STAND-IN: the vendor SDK for the matrix printer of the APOS006 terminal (address
 * "binder:001") cannot be had. This stand-in has only the member the app calls and sends nothing
 * anywhere, as on a device without that hardware.
 */
package de.meltadex.mobilelitenetterminal.print.sdks;

public class SUP_Apos006 {

	public static void printToMatrixPrinter(byte[] printByteText) {
	}
}
