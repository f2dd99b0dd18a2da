/*
 * Maps CustomerNote beans to and from rows of the notes table. The read methods pass
 * getCustomerNoteFromResult as the row mapper to the inherited query helpers. Insert and update
 * both build their columns through getContentValuesFromCustomerNote, so reading and writing share
 * one column list. The write methods use the inherited mDb handle, catch every exception and
 * return their starting value instead. ID is never among the written columns, so insert leaves it
 * to the database and update keeps it unchanged.
 */
package de.meltadex.mobilelitenetterminal.dbadapter;

import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelitenetterminal.bean.CustomerNote;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.helper.SettingsDBAdapter;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reads and writes the customer notes in tbl_customer_notes, keyed by ID. The note date is
 * stored as milliseconds. Texts are stored encoded with setSpicialChars.
 */
public class CustomerNoteDBAdapter extends SettingsDBAdapter {

    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "CustomerNoteDBAdapter";

    /**
     * Concatenated into every SQL string; the row values themselves always travel as bind
     * arguments.
     */
    private static final String DB_TABLE_NAME = "tbl_customer_notes";


    public CustomerNoteDBAdapter(Context context) {
        super(context);
    }

    public CustomerNoteDBAdapter() {
        super();
    }



    /**
     * NO_FIND_INDEX when the query fails.
     */
    public int getRowCount() {
        // Counts the rows of all customers, not only those of one customer.
        return getIntFromQuery("SELECT COUNT(*) FROM " + DB_TABLE_NAME, null, Constants.NO_FIND_INDEX);
    }



    /**
     * The note with this id, or null.
     */
    public CustomerNote getCustomerNoteById(int id) {
        // The bind argument must be a String, so the id is turned into text, e.g. 42 becomes "42".
        return getFirstRowFromQuery("SELECT * FROM " + DB_TABLE_NAME + " WHERE ID=?",
                new String[] { "" + id }, this::getCustomerNoteFromResult);
    }



    /**
     * All notes of the customer, oldest first. Never null.
     */
    public ArrayList<CustomerNote> getCustomerNotesByCustomerID(int customerID) {
        // Notes with the same CustomerNoteDate are ordered by ID, so the order is the same on
        // every call.
        return getRowsFromQuery("SELECT * FROM " + DB_TABLE_NAME + " WHERE CustomerID=? ORDER BY CustomerNoteDate, ID",
                new String[] { "" + customerID }, this::getCustomerNoteFromResult);
    }



    /**
     * The row gets a new ID. Returns the new row id, -1 when the insert fails, 0 on an exception.
     */
    public long insertCustomerNote(CustomerNote customerNote) {
        // Stays 0 when an exception is thrown before or inside the insert, which tells that case
        // apart from the -1 that SQLiteDatabase.insert returns on failure.
        long id = 0;
        try {
            UmlautsDecryptedEnctEncryptedContentValues initialValues = getContentValuesFromCustomerNote(customerNote);
            id = mDb.insert(DB_TABLE_NAME, null, initialValues.getContentValues());
        }
        catch (Exception e) {
        }
        return id;
    }



    /**
     * Returns the number of rows changed.
     */
    public long updateCustomerNote(CustomerNote customerNote) {
        int anzahlUpdateRows = 0;
        try {
            UmlautsDecryptedEnctEncryptedContentValues initialValues = getContentValuesFromCustomerNote(customerNote);
            // Every column from getContentValuesFromCustomerNote is rewritten, including DeviceID,
            // which becomes this device's id.
            anzahlUpdateRows = mDb.update(DB_TABLE_NAME, initialValues.getContentValues(), "ID=?",
                    new String[] { "" + customerNote.getId() });
        }
        catch (Exception e) {
        }
        return anzahlUpdateRows;
    }



    /**
     * Returns the number of rows deleted.
     */
    public long deleteCustomerNote(CustomerNote customerNote) {
        int anzahlDeleteRows = 0;
        try {
            // Only the note's id is used; its other fields play no part in choosing the row.
            anzahlDeleteRows = mDb.delete(DB_TABLE_NAME, "ID=?", new String[] { "" + customerNote.getId() });
        }
        catch (Exception e) {
        }
        return anzahlDeleteRows;
    }



    private UmlautsDecryptedEnctEncryptedContentValues getContentValuesFromCustomerNote(CustomerNote customerNote) {

        UmlautsDecryptedEnctEncryptedContentValues initialValues = new UmlautsDecryptedEnctEncryptedContentValues();

        initialValues.put("UserName",         customerNote.getUserName());
        initialValues.put("CustomerID",       customerNote.getCustomerID());
        initialValues.put("CustomerName",     customerNote.getCustomerName());
        initialValues.put("CustomerNote",     customerNote.getCustomerNote());
        Date customerNoteDate = customerNote.getCustomerNoteDate();
        // A null date is stored as 0, which getCustomerNoteFromResult reads back as new Date(0),
        // the epoch, not as null.
        initialValues.put("CustomerNoteDate", customerNoteDate != null ? customerNoteDate.getTime() : 0L);

        // Set on each insert and update, so a row shows the device that last wrote it.
        initialValues.put("DeviceID",         DevicesUtil.getDeviceID());

        return initialValues;
    }



    private CustomerNote getCustomerNoteFromResult(Cursor mCursor) {

        CustomerNote customerNote = new CustomerNote();

        customerNote.setId(mCursor.getInt(mCursor.getColumnIndex("ID")));
        // Each text column passes through replaceSpicialChars on read, while ID and CustomerID are
        // read as plain ints.
        customerNote.setUserName(StringsUtil.replaceSpicialChars(getStringValueByName(mCursor, "UserName")));
        customerNote.setCustomerID(mCursor.getInt(mCursor.getColumnIndex("CustomerID")));
        customerNote.setCustomerName(StringsUtil.replaceSpicialChars(getStringValueByName(mCursor, "CustomerName")));
        customerNote.setCustomerNote(StringsUtil.replaceSpicialChars(getStringValueByName(mCursor, "CustomerNote")));
        // The stored milliseconds go straight into new Date(long), the reverse of getTime() on
        // write.
        customerNote.setCustomerNoteDate(new Date(mCursor.getLong(mCursor.getColumnIndex("CustomerNoteDate"))));

        return customerNote;
    }
}
