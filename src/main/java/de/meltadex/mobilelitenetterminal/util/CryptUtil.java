package de.meltadex.mobilelitenetterminal.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CryptUtil {

	private static final String LOG_TAG = "CryptUtil";
	private static final boolean PRINT_LOG = false;

	/**
	 * Plain text of an old-style licence key.
	 *
	 * Stand-in: the cipher of the old licence keys is not part of this code, so no text is
	 * accepted as a valid cipher text and null ("does not decrypt") is returned for every input.
	 * The old-style licence check therefore stays closed; the current check compares the
	 * SHA1-based code of CheckModul.generateLizenzFromDeviceCode.
	 */
	public static String decryptText(String cipherText, String password) {
		return null;
	}

	// SHA-1 of the UTF-8 bytes as 40 hex digits (lower case)
	public static String SHA1(String text) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
			byte[] digest = messageDigest.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
			StringBuilder result = new StringBuilder();
			for (byte b : digest) {
				result.append(String.format("%02x", b & 0xff));
			}
			return result.toString();
		} catch (Exception e) {
			return "";
		}
	}

}
