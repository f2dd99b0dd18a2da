/*
 * Stores key/value settings in the tbl_config table through the database handle inherited from
 * SettingsDBAdapter, converting between SettingsParameter objects and rows. Every write goes
 * through getContentValuesFromSettingsParameter, which encodes name and value and stamps the
 * current device ID, and every read goes through getSettingsParameterFromResult, which decodes
 * them. Lookups and updates encode the name argument first so it can match the encoded Setting
 * column. Callers must choose between insertSettingsParameter and updateSettingsParameter
 * themselves, because neither one falls back to the other.
 */
package de.meltadex.mobilelitenetterminal.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelitenetterminal.bean.SettingsParameter;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.helper.SettingsDBAdapter;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;

/**
 * Reads and writes rows of tbl_config, keyed by the Setting column. Setting and Value are encoded
 * with setSpicialChars on write and decoded with replaceSpicialChars on read, so both directions
 * must keep using this pair.
 */
public class LocalSettingsParameterDBAdapter extends SettingsDBAdapter {

    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "LocalSettingsParameterDBAdapter";

    /**
     * Table name used by every query and write in this adapter.
     */
    private static final String DB_TABLE_NAME = "tbl_config";


    public LocalSettingsParameterDBAdapter(Context context) {
        super(context);
    }



    public LocalSettingsParameterDBAdapter() {
        super();
    }




    public int getRowCount() {
        // Stays Constants.NO_FIND_INDEX when the query throws or yields no row, so a failure can
        // be told apart from a real count of 0.
        int result = Constants.NO_FIND_INDEX;
        try {
            String sQuery = "SELECT COUNT(*) FROM "+DB_TABLE_NAME;
            Cursor mCursor = mDb.rawQuery(sQuery, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                result = mCursor.getInt(0);
                mCursor.close();
            }
            if (mCursor != null) {
                mCursor.close();
            }
        }
        catch (Exception e) {
        }
        return result;
    }





    /**
     * Returns the first matching row, decoded, or null when no row has this name.
     */
    public SettingsParameter getSettingsParameterByName(String settingsName) {

        SettingsParameter result = null;

        // Stored names were encoded on write, so the raw name must be encoded the same way or
        // names with special characters would never match.
        settingsName = StringsUtil.setSpicialChars(settingsName);

        String sQuery = "SELECT * FROM "+DB_TABLE_NAME +" where Setting=?";

        Cursor mCursor = mDb.rawQuery(sQuery,
                new String[] { settingsName+"" });

        if ((mCursor != null) && mCursor.moveToFirst()) {
            result = getSettingsParameterFromResult(mCursor);
            mCursor.close();
        }

        if (mCursor != null) {
            mCursor.close();
        }

        return result;
    }






    public ArrayList<SettingsParameter> getAllSettingsParameters() {

        String sQuery = "SELECT * FROM "+ DB_TABLE_NAME;

        Cursor mCursor = mDb.rawQuery(sQuery, null);

        ArrayList<SettingsParameter> result = new ArrayList<SettingsParameter>();

        if (mCursor != null) {
            // Starting from the position before the first row, moveToNext visits every row once;
            // an empty table gives an empty list, not null.
            while (mCursor.moveToNext()) {
                SettingsParameter settingsParameterEntry = getSettingsParameterFromResult(mCursor);
                if(settingsParameterEntry != null) {
                    result.add(settingsParameterEntry);
                }
            }
            mCursor.close();
        }

        if (mCursor != null) {
            mCursor.close();
        }

        return result;
    }






    public long insertSettingsParameter(SettingsParameter settingsParametersEntry) {

        // Stays 0 when an exception is caught; SQLiteDatabase.insert itself returns the new row
        // ID, or -1 on failure.
        long id = 0;
        try {
            ContentValues initialValues = getContentValuesFromSettingsParameter(settingsParametersEntry);

            id = mDb.insert(DB_TABLE_NAME, null, initialValues);
        } catch (Exception ex) {
        }
        return id;
    }






    /**
     * Matches on the encoded settings name and returns the number of rows changed: 0 when no row
     * exists, -1 on an exception; no row is inserted in that case.
     */
    public long updateSettingsParameter(SettingsParameter settingsParametersEntry) {
        int anzahlUpdateRows = -1;
        try {

            ContentValues initialValues = getContentValuesFromSettingsParameter(settingsParametersEntry);

            anzahlUpdateRows = mDb.update(DB_TABLE_NAME, initialValues,"Setting=?",new String[] { StringsUtil.setSpicialChars(settingsParametersEntry.getSettingsName()) });
        }
        catch (Exception ex) {
        }
        return anzahlUpdateRows;
    }









    private ContentValues getContentValuesFromSettingsParameter(SettingsParameter settingsParametersEntry) {

        ContentValues initialValues = new ContentValues();

        initialValues.put("Setting",    StringsUtil.setSpicialChars(settingsParametersEntry.getSettingsName()));
        initialValues.put("Value",      StringsUtil.setSpicialChars(settingsParametersEntry.getSettingsValue()));

        // Each insert or update overwrites DeviceID with this device's ID, so the column holds the
        // device that last wrote the row.
        initialValues.put("DeviceID",  DevicesUtil.getDeviceID());

        return initialValues;
    }








    private SettingsParameter getSettingsParameterFromResult(Cursor mCursor) {

        SettingsParameter settingsEntry = new SettingsParameter();

        // Decoding here mirrors the encoding in getContentValuesFromSettingsParameter, so callers
        // get back the original text.
        settingsEntry.setSettingsName(StringsUtil.replaceSpicialChars(getStringValueByName(mCursor, "Setting")));
        settingsEntry.setSettingsValue(StringsUtil.replaceSpicialChars(getStringValueByName(mCursor, "Value")));

        return settingsEntry;
    }
}
