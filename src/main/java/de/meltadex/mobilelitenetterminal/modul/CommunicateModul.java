/*
 * Static helpers that write receipts, print jobs and log lines to files, keep a dated backup of
 * the settings file, send a saved receipt to an FTP server, and call a named function in a
 * JavaScript file through Rhino. Most file paths are built from Constants directory parts plus a
 * timestamp in Config.BON_FILE_DATE_FORMAT. The file writers create their directory when it is
 * missing. savePaidOrders, saveToPrintSpooler and saveBon catch every exception and report failure
 * as false or null. sendBonToFtpServer depends on saveBon returning the written path.
 * backupDatabase ends by calling cleanBackups to prune older backup folders, and
 * getRhinoScriptRequest records script errors through appendToLog.
 */
package de.meltadex.mobilelitenetterminal.modul;

import android.annotation.SuppressLint;
import android.os.Environment;

import de.meltadex.mobilelitenetterminal.bean.Bon;
import de.meltadex.mobilelitenetterminal.bean.PaidOrders;
import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.util.DateUtils;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.FileUtil;
import de.meltadex.mobilelitenetterminal.util.FtpUploadUtil;
import de.meltadex.mobilelitenetterminal.util.LogUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;

@SuppressLint("NewApi")
public class CommunicateModul {

	private static final String LOG_TAG = "CommunicateModul";

	private static final boolean PRINT_LOG = false;

	/**
	 * Writes the paid orders as CSV, after StringsUtil.setSpicialChars, to
	 * BASE_DIR_PATH+LOGS_DIR+BONS_DIR as login_timestamp.BON_FILE_EXTENSION. Any exception, a null
	 * argument included, is caught and gives false, so true comes only from
	 * FileUtil.saveContentToFile.
	 */
	@SuppressLint("NewApi")
	public static boolean savePaidOrders(PaidOrders paidOrders, User _user) {

		boolean result = false;

		try {

			String dirPathName = Constants.BASE_DIR_PATH + Constants.LOGS_DIR
					+ Constants.BONS_DIR;
			File dir = new File(dirPathName);
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
			dir.setWritable(true);
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					Config.BON_FILE_DATE_FORMAT);
			String NowDateString = dateFormat.format(new Date());

			String fileName = dir + File.separator + _user.getLogin() + "_"
					+ NowDateString + "." + Constants.BON_FILE_EXTENSION;
			result = FileUtil
					.saveContentToFile(
							fileName,
							StringsUtil.setSpicialChars(paidOrders.toCSV()));

		} catch (Exception e) {

		}

		return result;

	}

	/**
	 * Stores raw printer bytes in BASE_DIR_PATH+PRINT_SPOOLER_DIR under a name made only of the
	 * timestamp and PRINT_JOB_FILE_EXTENSION. Any exception gives false.
	 */
	@SuppressLint("NewApi")
	public static boolean saveToPrintSpooler(byte[] sendData) {

		boolean result = false;

		try {

			String dirPathName = Constants.BASE_DIR_PATH
					+ Constants.PRINT_SPOOLER_DIR;
			File dir = new File(dirPathName);
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
			dir.setWritable(true);
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					Config.BON_FILE_DATE_FORMAT);
			String NowDateString = dateFormat.format(new Date());
			String fileName = dir + File.separator + NowDateString + "."
					+ Constants.PRINT_JOB_FILE_EXTENSION;
			result = FileUtil.saveContentToFile(fileName, sendData);

		} catch (Exception e) {

		}

		return result;

	}

	/**
	 * Puts the current timestamp before the content and hands the line, together with
	 * START_LOG_FILE_NAME, to a new LogUtils, which does the writing.
	 */
	public static void saveToStartLog(String content) {

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				Config.BON_FILE_DATE_FORMAT);
		String NowDateString = dateFormat.format(new Date());
		String logEntry = NowDateString
				+ " " + content;
		new LogUtils().execute(
				logEntry,
				Constants.START_LOG_FILE_NAME);

	}

	/**
	 * The line is "login action content" with no timestamp added here. A null user throws, since
	 * nothing here catches it.
	 */
	public static void saveToLog(String content, User user, String action) {

		String logEntry = user
				.getLogin() + " " + action + " " + content;
		new LogUtils()
				.execute(logEntry);

	}

	/**
	 * aLogFileName is taken relative to the external storage root, as with the path built in
	 * getRhinoScriptRequest. The time comes from DateUtils.getNowDate rather than new Date.
	 */
	public static void appendToLog(String content, String aLogFileName) {

		String aFilePath = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + aLogFileName;
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				Config.BON_FILE_DATE_FORMAT);
		String NowDateString = dateFormat.format(DateUtils.getNowDate());
		String logEntry = NowDateString
				+ " " + content;
		FileUtil.appendContentToFile(aFilePath,
				logEntry);

	}

	/**
	 * Deletes all of last year's backup folder, then month folders of the current year picked by
	 * index, leaving the recent months in place.
	 */
	public static void cleanBackups() {

		GregorianCalendar calendar = new GregorianCalendar();
		int intCurYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
		int intCurMonth = calendar.get(Calendar.MONTH) + 1;

		String actualYear = String.format("%4d", intCurYear);
		String actualMonth = "";

		String lastYear = String.format("%4d", intCurYear - 1);
		String lastYearDir = Constants.BASE_DIR_PATH + Constants.BACKUP_DIR
				+ File.separator + lastYear;
		FileUtil.deleteDir(lastYearDir);

		// Month folders are named by the two-digit i for i from 0 up to intCurMonth-3. In May (5),
		// i takes 0, 1 and 2, so folders 00, 01 and 02 are deleted. In January or February the
		// loop body never runs.
		for (int i = 0; i < intCurMonth - 2; i++) {
			actualMonth = String.format("%02d", i);
			String actualYearMonthDir = Constants.BASE_DIR_PATH
					+ Constants.BACKUP_DIR + File.separator + actualYear
					+ File.separator + actualMonth;
			FileUtil.deleteDir(actualYearMonthDir);
		}

	}

	public static void backupDatabase() {

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				Config.BON_FILE_DATE_FORMAT);
		Date date = new Date();
		String NowDateString = dateFormat.format(date);

		SimpleDateFormat dateFormatYear = new SimpleDateFormat("yyyy");
		SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MM");
		SimpleDateFormat dateFormatDay = new SimpleDateFormat("dd");

		String actualYearFullBackupDirPathString = Constants.BASE_DIR_PATH
				+ Constants.BACKUP_DIR + File.separator
				+ dateFormatYear.format(date);
		String actualMonthFullBackupDirPathString = actualYearFullBackupDirPathString
				+ File.separator + dateFormatMonth.format(date);
		String actualDateFullBackupDirPathString = actualMonthFullBackupDirPathString
				+ File.separator + dateFormatDay.format(date);

		// The year, month and day levels are created in that order, so each parent exists when its
		// child is made.
		FileUtil.createDir(actualYearFullBackupDirPathString);
		FileUtil.createDir(actualMonthFullBackupDirPathString);
		FileUtil.createDir(actualDateFullBackupDirPathString);

		// Settings Backup
		String settingsFullFilePathString = Constants.BASE_DIR_PATH
				+ Constants.SETTINGS_DIR + File.separator
				+ Constants.SETTINGS_FILE_NAME;
		// The backup name is SETTINGS_FILE_NAME, an underscore and the timestamp, so several
		// backups made on one day sit side by side in the day folder as long as their timestamps
		// differ.
		String settingsBackupFullFilePathString = actualDateFullBackupDirPathString
				+ File.separator + Constants.SETTINGS_FILE_NAME + "_"
				+ NowDateString;

		// Copy Settings to Backup Dir
		FileUtil.copyFile(settingsFullFilePathString,
				settingsBackupFullFilePathString);

		// Delete old Backups
		cleanBackups();

	}

	/**
	 * Writes the bon as JSON to BASE_DIR_PATH+BONS_DIR as login_timestamp.BON_FILE_EXTENSION.
	 * Returns the full path, or null when the save reports false or anything throws;
	 * sendBonToFtpServer relies on that null.
	 */
	@SuppressLint("NewApi")
	public static String saveBon(Bon bon, String login) {

		String fileName = null;

		try {

			String dirPathName = Constants.BASE_DIR_PATH + Constants.BONS_DIR;
			File dir = new File(dirPathName);
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
			dir.setWritable(true);
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					Config.BON_FILE_DATE_FORMAT);
			String NowDateString = dateFormat.format(new Date());

			String fullFilePathName = dir + File.separator + login + "_"
					+ NowDateString + "." + Constants.BON_FILE_EXTENSION;

			boolean result = FileUtil.saveContentToFile(fullFilePathName,
					bon.toJson());
			if (result) {
				fileName = fullFilePathName;
			}

		} catch (Exception e) {

		}

		return fileName;

	}

	/**
	 * Saves the bon locally, uploads it with FtpUploadUtil, deletes the local copy once the upload
	 * flag is set, and returns that flag. A null user or login returns false before anything is
	 * written.
	 */
	public static boolean sendBonToFtpServer(Bon bon, User user, String host,
			int port, String user_name, String password, String path_name) {

		if (user == null || user.getLogin() == null) {
			return false;
		}

		String bonFullFileName = saveBon(bon, user.getLogin());

		if (bonFullFileName == null) {
			return false;
		}

		// Stripping the bons directory prefix leaves the bare file name, which is passed on as the
		// remote file name.
		String bonFileName = bonFullFileName.replace(Constants.BASE_DIR_PATH
				+ Constants.BONS_DIR + File.separator, "");

		FtpUploadUtil ftpUploadTask = new FtpUploadUtil(host, port, user_name,
				password, bonFullFileName, bonFileName, path_name);

		ftpUploadTask.execute();

		// The flag is read after a fixed 2000 ms pause following execute(). The result is whatever
		// the flag holds at that moment, and a file whose flag is unset stays in the bons
		// directory.
		DevicesUtil.Sleep(2000);

		if (ftpUploadTask.isUploadFlag()) {
			File file = new File(bonFullFileName);
			if (file.isFile()) {
				file.delete();
			}
		}

		return ftpUploadTask.isUploadFlag();

	}

	/**
	 * Reads the script file, evaluates it in a fresh standard scope, then calls the named function
	 * with inputJSONString as its only argument and returns its string result. A blank path, blank
	 * function name or blank file content returns "" without entering Rhino.
	 */
	public static String getRhinoScriptRequest(String aScriptFilePathString,
			String aScriptFunctionName, String inputJSONString) {

		// The path is relative to the external storage root, which appendToLog puts in front.
		String aLogFileName = Constants.APP_CONFIG_DIR_NAME
				+ Constants.LOGS_DIR + File.separator
				+ Constants.SCRIPTS_ERROR_LOG_FILE_NAME;

		if (aScriptFilePathString == null
				|| aScriptFilePathString.trim().equals("")
				|| aScriptFunctionName == null
				|| aScriptFunctionName.trim().equals("")) {
			return "";
		}
		Object[] functionParams = new Object[] { inputJSONString };
		String scriptBodyTextString = FileUtil
				.readFileAsString(aScriptFilePathString);
		if (scriptBodyTextString == null
				|| scriptBodyTextString.trim().equals("")) {
			return "";
		}
		Context rhinoContext = Context.enter();
		// Level -1 makes Rhino interpret the script instead of compiling it to JVM bytecode, which
		// Android cannot load.
		rhinoContext.setOptimizationLevel(-1);
		String result = "";
		try {
			Scriptable scope = rhinoContext.initStandardObjects();
			// Evaluating the whole file defines its top-level functions in scope, so the lookup by
			// name below can find them.
			rhinoContext.evaluateString(scope, scriptBodyTextString,
					"JavaScript", 1, null);
			Function fct = (Function) scope.get(aScriptFunctionName, scope);
			result = (String) fct.call(rhinoContext, scope, scope,
					functionParams);
			Context.exit();
		} catch (RhinoException e) {
			// A script syntax or runtime error is logged as the function name followed by the
			// exception text, and result stays "".
			String aLogMessage = aScriptFunctionName + " " + e.toString();
			appendToLog(aLogMessage, aLogFileName);
		}
		return result;

	}

}
