package de.meltadex.mobilelitenetterminal.dbadapter;

import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelitenetterminal.bean.ECPaymentType;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.helper.SettingsDBAdapter;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;

/**
 * Reads and writes the EC card schemes in tbl_ecpaymenttypes, keyed by ECPaymentTypeID. The name
 * is stored encoded with setSpicialChars.
 */
public class ECPaymentTypeDBAdapter extends SettingsDBAdapter {

    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "ECPaymentTypeDBAdapter";

    private static final String DB_TABLE_NAME = "tbl_ecpaymenttypes";


    public ECPaymentTypeDBAdapter(Context context) {
        super(context);
    }

    public ECPaymentTypeDBAdapter() {
        super();
    }



    /**
     * NO_FIND_INDEX when the query fails.
     */
    public int getRowCount() {
        return getIntFromQuery("SELECT COUNT(*) FROM " + DB_TABLE_NAME, null, Constants.NO_FIND_INDEX);
    }



    /**
     * All types ordered by id. Never null.
     */
    public ArrayList<ECPaymentType> getAllECPaymentTypes() {
        return getRowsFromQuery("SELECT * FROM " + DB_TABLE_NAME + " ORDER BY ECPaymentTypeID", null,
                this::getECPaymentTypeFromResult);
    }



    /**
     * The type with this id, or null.
     */
    public ECPaymentType getECPaymentTypeById(int id) {
        return getFirstECPaymentType("ECPaymentTypeID=?", "" + id);
    }



    /**
     * The first type with this name, or null.
     */
    public ECPaymentType getECPaymentTypeByName(String name) {
        return getFirstECPaymentType("ECPaymentTypeName=?", StringsUtil.setSpicialChars(name));
    }



    private ECPaymentType getFirstECPaymentType(String where, String value) {
        if (value == null) {
            return null;
        }
        return getFirstRowFromQuery("SELECT * FROM " + DB_TABLE_NAME + " WHERE " + where + " ORDER BY ECPaymentTypeID",
                new String[] { value }, this::getECPaymentTypeFromResult);
    }



    /**
     * A type with an id above 0 is stored under that id, otherwise it gets a new one. Returns the
     * row id, -1 when the insert fails, 0 on an exception.
     */
    public long insertECPaymentType(ECPaymentType ecPaymentType) {
        long id = 0;
        try {
            UmlautsDecryptedEnctEncryptedContentValues initialValues = getContentValuesFromECPaymentType(ecPaymentType);
            if (ecPaymentType.getECPaymentTypeId() > 0) {
                initialValues.put("ECPaymentTypeID", ecPaymentType.getECPaymentTypeId());
            }
            id = mDb.insert(DB_TABLE_NAME, null, initialValues.getContentValues());
        }
        catch (Exception e) {
        }
        return id;
    }



    /**
     * Returns the number of rows changed.
     */
    public long updateECPaymentType(ECPaymentType ecPaymentType) {
        int anzahlUpdateRows = 0;
        try {
            UmlautsDecryptedEnctEncryptedContentValues initialValues = getContentValuesFromECPaymentType(ecPaymentType);
            anzahlUpdateRows = mDb.update(DB_TABLE_NAME, initialValues.getContentValues(), "ECPaymentTypeID=?",
                    new String[] { "" + ecPaymentType.getECPaymentTypeId() });
        }
        catch (Exception e) {
        }
        return anzahlUpdateRows;
    }



    /**
     * Returns the number of rows deleted.
     */
    public long deleteECPaymentType(ECPaymentType ecPaymentType) {
        int anzahlDeleteRows = 0;
        try {
            anzahlDeleteRows = mDb.delete(DB_TABLE_NAME, "ECPaymentTypeID=?",
                    new String[] { "" + ecPaymentType.getECPaymentTypeId() });
        }
        catch (Exception e) {
        }
        return anzahlDeleteRows;
    }



    /**
     * Returns the number of rows deleted, or -1 when the delete fails.
     */
    public long deleteAllECPaymentTypes() {
        int anzahlDeleteRows = -1;
        try {
            anzahlDeleteRows = mDb.delete(DB_TABLE_NAME, "1", null);
        }
        catch (Exception e) {
        }
        return anzahlDeleteRows;
    }



    private UmlautsDecryptedEnctEncryptedContentValues getContentValuesFromECPaymentType(ECPaymentType ecPaymentType) {

        UmlautsDecryptedEnctEncryptedContentValues initialValues = new UmlautsDecryptedEnctEncryptedContentValues();

        initialValues.put("ECPaymentTypeName", ecPaymentType.getECPaymentTypeName());

        initialValues.put("DeviceID",          DevicesUtil.getDeviceID());

        return initialValues;
    }



    private ECPaymentType getECPaymentTypeFromResult(Cursor mCursor) {

        ECPaymentType ecPaymentType = new ECPaymentType();

        ecPaymentType.setECPaymentTypeId(mCursor.getInt(mCursor.getColumnIndex("ECPaymentTypeID")));
        ecPaymentType.setECPaymentTypeName(StringsUtil.replaceSpicialChars(getStringValueByName(mCursor, "ECPaymentTypeName")));

        return ecPaymentType;
    }
}
