/*
 * Turns user-entered text into int and float values, with 0 for anything that does not parse, and
 * rounds half-up through the decimal text of a value.
 */
package de.meltadex.mobilelitenetterminal.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ParserUtils {

	private static final String LOG_TAG = "ParserUtils";
	private static final boolean PRINT_LOG = false;

	// "000042" -> 42; null or no number -> 0
	public static int getIntFromString(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	// "1,5" and "1.5" -> 1.5; null or no number -> 0
	public static float getFloatFromString(String value) {
		try {
			// The comma is replaced first, so both decimal separators parse.
			return Float.parseFloat(value.trim().replace(",", "."));
		} catch (Exception e) {
			return 0;
		}
	}

	// half-up rounding to places decimals: 19.999 -> 20.0
	public static float roundFloat(float value, int places) {
		try {
			// Float.toString gives the short decimal text: 2.675f becomes "2.675" and rounds to
			// 2.68, while its exact binary value lies just under 2.675. HALF_UP rounds a tie away
			// from zero, so -1.235 gives -1.24.
			return new BigDecimal(Float.toString(value)).setScale(places, RoundingMode.HALF_UP).floatValue();
		} catch (Exception e) {
			// NaN or infinite
			return value;
		}
	}

	public static double roundDouble(double value, int places) {
		try {
			// The same decimal-text rounding for double values.
			return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
		} catch (Exception e) {
			return value;
		}
	}

}
