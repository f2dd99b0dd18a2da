package de.meltadex.mobilelitenetterminal.util;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import de.meltadex.mobilelitenetterminal.config.Constants;

import java.util.Locale;

public class StringsUtil {

	private static final String LOG_TAG = "StringsUtil";
	private static final boolean PRINT_LOG = false;

	// Stored form of a special character: "&#" + code point + ";"
	private static final String SPECIAL_CHAR_PREFIX = "&#";
	private static final String SPECIAL_CHAR_SUFFIX = ";";

	private static ToneGenerator errorToneGenerator = null;

	/**
	 * Text of a string resource. "" when the context is missing or the id is unknown, so that the
	 * static initialisers of Config never throw.
	 */
	public static String getStringFromResource(Context context, int resourceID) {
		if (context == null) {
			return "";
		}
		try {
			return context.getResources().getString(resourceID);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * java.util.Formatter with the default locale.
	 */
	public static String formatString(String format, Object... args) {
		return String.format(Locale.getDefault(), format, args);
	}

	/**
	 * Exactly length characters: the text cut, or filled up with blanks on the right.
	 */
	public static String cutString(String text, int length) {
		if (text == null) {
			text = "";
		}
		if (length <= 0) {
			return "";
		}
		if (text.length() >= length) {
			return text.substring(0, length);
		}
		StringBuilder result = new StringBuilder(text);
		while (result.length() < length) {
			result.append(' ');
		}
		return result.toString();
	}

	// text repeated count times
	public static String getCopyString(String text, int count) {
		StringBuilder result = new StringBuilder();
		if (text == null) {
			return "";
		}
		for (int i = 0; i < count; i++) {
			result.append(text);
		}
		return result.toString();
	}

	// {"from", ..., "to"}
	public static String[] getNumbersStringArray(int from, int to) {
		if (to < from) {
			return new String[0];
		}
		String[] numbers = new String[to - from + 1];
		for (int i = from; i <= to; i++) {
			numbers[i - from] = "" + i;
		}
		return numbers;
	}

	/**
	 * A stored colour in the form Color.parseColor takes: "#" in front, hex digits filled up with
	 * leading "0" to Constants.MIN_STRING_COLOR_LENGTH.
	 */
	public static String getNormirtColorString(String color) {
		if (color == null) {
			return "";
		}
		color = color.trim();
		if (color.startsWith("#")) {
			color = color.substring(1);
		}
		while (color.length() < Constants.MIN_STRING_COLOR_LENGTH) {
			color = "0" + color;
		}
		return "#" + color;
	}

	// "0D0A" -> "\r\n"
	public static String convertHexToString(String hex) {
		StringBuilder result = new StringBuilder();
		if (hex == null) {
			return "";
		}
		try {
			for (int i = 0; i + 1 < hex.length(); i = i + 2) {
				result.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
			}
		} catch (Exception e) {
		}
		return result.toString();
	}

	/**
	 * Encodes the special characters (every character above ASCII) of a text for storage, as
	 * "&#<code point>;". Plain ASCII stays as it is, except a "&" that starts "&#", which becomes
	 * "&#38;" so that replaceSpicialChars is the exact inverse.
	 */
	public static String setSpicialChars(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		int i = 0;
		while (i < text.length()) {
			int codePoint = text.codePointAt(i);
			if (codePoint > 0x7E || (codePoint == '&' && text.startsWith(SPECIAL_CHAR_PREFIX, i))) {
				result.append(SPECIAL_CHAR_PREFIX).append(codePoint).append(SPECIAL_CHAR_SUFFIX);
			} else {
				result.appendCodePoint(codePoint);
			}
			i = i + Character.charCount(codePoint);
		}
		return result.toString();
	}

	/**
	 * Decodes the "&#<code point>;" forms written by setSpicialChars. Plain text stays as it is.
	 */
	public static String replaceSpicialChars(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		int i = 0;
		while (i < text.length()) {
			if (text.startsWith(SPECIAL_CHAR_PREFIX, i)) {
				int end = text.indexOf(SPECIAL_CHAR_SUFFIX, i + SPECIAL_CHAR_PREFIX.length());
				String number = (end < 0) ? "" : text.substring(i + SPECIAL_CHAR_PREFIX.length(), end);
				if (number.length() > 0 && number.length() <= 7 && number.matches("[0-9]+")) {
					int codePoint = Integer.parseInt(number);
					if ((codePoint > 0x7E || codePoint == '&') && Character.isValidCodePoint(codePoint)) {
						result.appendCodePoint(codePoint);
						i = end + SPECIAL_CHAR_SUFFIX.length();
						continue;
					}
				}
			}
			result.append(text.charAt(i));
			i++;
		}
		return result.toString();
	}

	/**
	 * Umlauts written out for printers and customer displays (the text may get longer).
	 */
	public static String replaceUmlauts(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("\u00e4", "ae").replace("\u00f6", "oe").replace("\u00fc", "ue")
				.replace("\u00c4", "Ae").replace("\u00d6", "Oe").replace("\u00dc", "Ue")
				.replace("\u00df", "ss");
	}

	public static void showAlertMessage(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setCancelable(true);
		builder.setPositiveButton(android.R.string.ok, null);
		builder.create().show();
	}

	public static void showAlertMessageFromResource(Context context, int resourceID) {
		showAlertMessage(context, getStringFromResource(context, resourceID));
	}

	public static void playErrorSound() {
		try {
			if (errorToneGenerator == null) {
				errorToneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
			}
			errorToneGenerator.startTone(ToneGenerator.TONE_PROP_NACK, 300);
		} catch (Throwable e) {
		}
	}

}
