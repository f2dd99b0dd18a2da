package de.meltadex.mobilelitenetterminal.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	private static final String LOG_TAG = "DateUtils";
	private static final boolean PRINT_LOG = false;

	public static Date getNowDate() {
		return new Date();
	}

	// milliseconds since 1970
	public static long getNowTimeStamp() {
		return System.currentTimeMillis();
	}

	public static Date getDateFromTimeStamp(long timeStamp) {
		return new Date(timeStamp);
	}

	// "" for a missing date or a bad pattern, because the result goes into String.replace
	public static String getFormatedString(Date date, String pattern) {
		if (date == null || pattern == null) {
			return "";
		}
		try {
			return new SimpleDateFormat(pattern).format(date);
		} catch (Exception e) {
			return "";
		}
	}

}
