package de.meltadex.mobilelitenetterminal.print;

import java.io.ByteArrayOutputStream;

import de.meltadex.mobilelitenetterminal.config.Config;

/**
 * Byte builder for customer display messages: the clear command from Config, then plain text.
 */
public class CustomerDisplay {

	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	/**
	 * Adds INIT_CUSTOMER_DISPLAY and CUSTOMER_DISPLAY_CLEAR.
	 */
	public void clearCustomerDisplay() {
		addBytes(Config.INIT_CUSTOMER_DISPLAY);
		addBytes(Config.CUSTOMER_DISPLAY_CLEAR);
	}

	/**
	 * Adds the text as it is, in the platform default charset.
	 */
	public void printText(String text) {
		if (text == null) {
			return;
		}
		addBytes(text.getBytes());
	}

	public byte[] getBytes() {
		return buffer.toByteArray();
	}

	private void addBytes(byte[] bytes) {
		if (bytes == null) {
			return;
		}
		buffer.write(bytes, 0, bytes.length);
	}
}
