package de.meltadex.mobilelitenetterminal.util;

import android.os.AsyncTask;

import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends one line to a log file under BASE_DIR_PATH/logs, off the calling thread.
 * execute(line) writes to the log of the day (LOG_FILE_DATE_FORMAT + ".log"),
 * execute(line, fileName) to the named file.
 */
public class LogUtils extends AsyncTask<String, Void, Void> {

	private static final String LOG_TAG = "LogUtils";
	private static final boolean PRINT_LOG = false;

	// Action words of the user log ("<login> <action> <content>")
	public static String ADD_NEW_PRODUCT_ACTION = "ADD_PRODUCT";
	public static String CHANGE_PRODUCT_ACTION = "CHANGE_PRODUCT";
	public static String DELETE_PRODUCT_ACTION = "DELETE_PRODUCT";
	public static String OPEN_CASHBOX = "OPEN_CASHBOX";

	@Override
	protected Void doInBackground(String... params) {
		try {
			// no app folder yet: nothing to log into
			if (params == null || params.length == 0 || params[0] == null || Constants.BASE_DIR_PATH.equals("")) {
				return null;
			}
			String fileName;
			if (params.length > 1 && params[1] != null && !params[1].trim().equals("")) {
				fileName = params[1];
			} else {
				fileName = new SimpleDateFormat(Config.LOG_FILE_DATE_FORMAT).format(new Date()) + "."
						+ Constants.LOG_FILE_EXTENSION;
			}
			String filePath = Constants.BASE_DIR_PATH + Constants.LOGS_DIR + File.separator + fileName;
			FileUtil.appendContentToFile(filePath, params[0]);
		} catch (Exception e) {
		}
		return null;
	}

}
