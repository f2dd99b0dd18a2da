package de.meltadex.mobilelitenetterminal.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.meltadex.mobilelitenetterminal.config.Constants;

import java.io.File;
import java.util.ArrayList;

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
	 * Makes the bean of one row of a query (the cursor stands on the row).
	 */
	protected interface RowReader<T> {
		T read(Cursor cursor);
	}

	/**
	 * First column of the first row as a number (e.g. a COUNT); defaultValue when there is no row
	 * or the query fails.
	 */
	protected int getIntFromQuery(String sql, String[] selectionArgs, int defaultValue) {
		int result = defaultValue;
		try {
			Cursor mCursor = mDb.rawQuery(sql, selectionArgs);
			if (mCursor != null) {
				if (mCursor.moveToFirst()) {
					result = mCursor.getInt(0);
				}
				mCursor.close();
			}
		}
		catch (Exception e) {
		}
		return result;
	}

	/**
	 * The beans of all rows in the order of the query. Never null; when the query fails, the rows
	 * read so far.
	 */
	protected <T> ArrayList<T> getRowsFromQuery(String sql, String[] selectionArgs, RowReader<T> rowReader) {
		ArrayList<T> result = new ArrayList<T>();
		try {
			Cursor mCursor = mDb.rawQuery(sql, selectionArgs);
			if (mCursor != null) {
				while (mCursor.moveToNext()) {
					result.add(rowReader.read(mCursor));
				}
				mCursor.close();
			}
		}
		catch (Exception e) {
		}
		return result;
	}

	/**
	 * The bean of the first row, or null when there is none or the query fails.
	 */
	protected <T> T getFirstRowFromQuery(String sql, String[] selectionArgs, RowReader<T> rowReader) {
		T result = null;
		try {
			Cursor mCursor = mDb.rawQuery(sql, selectionArgs);
			if (mCursor != null) {
				if (mCursor.moveToFirst()) {
					result = rowReader.read(mCursor);
				}
				mCursor.close();
			}
		}
		catch (Exception e) {
		}
		return result;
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
