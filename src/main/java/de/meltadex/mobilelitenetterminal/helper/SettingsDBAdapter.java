package de.meltadex.mobilelitenetterminal.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.meltadex.mobilelitenetterminal.config.Constants;

import java.io.File;

/**
 * Base of all adapters of the local settings database (one SQLite file under the settings
 * directory). The file is opened read-write and never created here: it is installed from the
 * assets. Every caller opens, works and closes again.
 */
public class SettingsDBAdapter {

	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = "SettingsDBAdapter";

	protected Context mContext = null;

	protected SQLiteDatabase mDb = null;

	public SettingsDBAdapter() {
	}

	public SettingsDBAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Returns this adapter, or null when the database file cannot be opened (e.g. it is missing).
	 */
	public SettingsDBAdapter open() {
		String dbFilePath = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + File.separator + Constants.SETTINGS_FILE_NAME;
		try {
			mDb = SQLiteDatabase.openDatabase(dbFilePath, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			mDb = null;
			return null;
		}
		return this;
	}

	public void close() {
		if (mDb != null && mDb.isOpen()) {
			mDb.close();
		}
	}

	/**
	 * Runs one statement; an SQL error is thrown to the caller.
	 */
	public void execSQL(String sql) {
		mDb.execSQL(sql);
	}

	/**
	 * Value of the named column in the current row as text; "" when the column is missing or NULL.
	 */
	protected String getStringValueByName(Cursor cursor, String columnName) {
		int columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex < 0 || cursor.isNull(columnIndex)) {
			return "";
		}
		return cursor.getString(columnIndex);
	}
}
