/*
 * Maps CompositeOrderItem objects to and from rows of tbl_temp through the mDb handle and query
 * helpers of SettingsDBAdapter. Writes go through getContentValuesFromCompositeOrderItem, and
 * reads build objects with getCompositeOrderItemFromResult, so the two must keep the same column
 * set. Lookups, updates and deletes all match on tpItemIdName, encoding the key with
 * setSpicialChars so it compares against the stored encoded text. Write methods swallow exceptions
 * and report failure only as a 0 result.
 */
package de.meltadex.mobilelitenetterminal.dbadapter;

import android.content.Context;
import android.database.Cursor;

import de.meltadex.mobilelitenetterminal.bean.CompositeOrderItem;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.helper.SettingsDBAdapter;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reads and writes the open order lines in tbl_temp. A row is found by its item id name
 * (tpItemIdName = OrderItem.getOrderIdName()); SessionID is the table the line belongs to.
 * Texts are stored encoded with setSpicialChars and decoded with replaceSpicialChars.
 */
public class CompositeOrderItemsDBAdapter extends SettingsDBAdapter {

    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "CompositeOrderItemsDBAdapter";

    /**
     * Every query, insert, update and delete in this class targets this one table.
     */
    private static final String DB_TABLE_NAME = "tbl_temp";


    public CompositeOrderItemsDBAdapter(Context context) {
        super(context);
    }

    public CompositeOrderItemsDBAdapter() {
        super();
    }



    /**
     * Number of all stored lines (every session); NO_FIND_INDEX when the query fails.
     */
    public int getRowCount() {
        // Counts rows of every session; to count one table's lines use
        // getCompositeOrdersCountBySessionID.
        return getIntFromQuery("SELECT COUNT(*) FROM " + DB_TABLE_NAME, null, Constants.NO_FIND_INDEX);
    }



    /**
     * Number of stored lines of one session (table); 0 when the query fails.
     */
    public int getCompositeOrdersCountBySessionID(int sessionID) {
        // Falls back to 0 on failure, so a failed query cannot be told apart from an empty session
        // here.
        return getIntFromQuery("SELECT COUNT(*) FROM " + DB_TABLE_NAME + " WHERE SessionID=?",
                new String[] { "" + sessionID }, 0);
    }



    /**
     * Lines of the active session (Config.AKTIVE_SESSION_ID) in the order they were stored.
     * Never null.
     */
    public ArrayList<CompositeOrderItem> getAllCompositeOrderItems() {
        // Reads Config.AKTIVE_SESSION_ID at call time, so the active session must be set before
        // calling; rows are mapped one by one and come back in ascending ID order.
        return getRowsFromQuery("SELECT * FROM " + DB_TABLE_NAME + " WHERE SessionID=? ORDER BY ID",
                new String[] { "" + Config.AKTIVE_SESSION_ID }, this::getCompositeOrderItemFromResult);
    }



    /**
     * The stored line with this item id name (of any session), or null.
     */
    public CompositeOrderItem getCompositeOrderItemsByOrderItemIDName(String itemIdName) {
        if (itemIdName == null) {
            return null;
        }
        // The key is encoded the same way as the stored value, otherwise names containing special
        // characters would never match; only the first matching row is returned.
        return getFirstRowFromQuery("SELECT * FROM " + DB_TABLE_NAME + " WHERE tpItemIdName=?",
                new String[] { StringsUtil.setSpicialChars(itemIdName) }, this::getCompositeOrderItemFromResult);
    }



    /**
     * Returns the new row id, -1 when the insert fails, 0 on an exception.
     */
    public long insertCompositeOrderItem(CompositeOrderItem compositeOrderItem) {
        long id = 0;
        try {
            UmlautsDecryptedEnctEncryptedContentValues initialValues = getContentValuesFromCompositeOrderItem(compositeOrderItem);
            // SQLiteDatabase.insert returns -1 on failure; the starting value 0 remains only if an
            // exception is thrown. ID is not in the values, so the database assigns it.
            id = mDb.insert(DB_TABLE_NAME, null, initialValues.getContentValues());
        }
        catch (Exception e) {
        }
        return id;
    }



    /**
     * Overwrites the row with the item's item id name; returns the number of rows changed.
     */
    public long updateCompositeOrderItem(CompositeOrderItem compositeOrderItem) {
        int anzahlUpdateRows = 0;
        try {
            UmlautsDecryptedEnctEncryptedContentValues initialValues = getContentValuesFromCompositeOrderItem(compositeOrderItem);
            // Rewrites every column, including SessionID and DeviceID, of each row whose
            // tpItemIdName matches; the int count is widened to long on return.
            anzahlUpdateRows = mDb.update(DB_TABLE_NAME, initialValues.getContentValues(), "tpItemIdName=?",
                    new String[] { StringsUtil.setSpicialChars(compositeOrderItem.getItemIdName()) });
        }
        catch (Exception e) {
        }
        return anzahlUpdateRows;
    }



    /**
     * Deletes the row with the item's item id name; returns the number of rows deleted.
     */
    public long deleteCompositeOrderItem(CompositeOrderItem compositeOrderItem) {
        if (compositeOrderItem == null) {
            return 0;
        }
        // A null item returns 0 without touching the database.
        return deleteCompositeOrderItemByOrderItemIdName(compositeOrderItem.getItemIdName());
    }



    public long deleteCompositeOrderItemByOrderItemIdName(String itemIdName) {
        int anzahlDeleteRows = 0;
        if (itemIdName == null) {
            return 0;
        }
        try {
            // Every row with the encoded item id name is removed; 0 means no match or an
            // exception.
            anzahlDeleteRows = mDb.delete(DB_TABLE_NAME, "tpItemIdName=?",
                    new String[] { StringsUtil.setSpicialChars(itemIdName) });
        }
        catch (Exception e) {
        }
        return anzahlDeleteRows;
    }



    private UmlautsDecryptedEnctEncryptedContentValues getContentValuesFromCompositeOrderItem(CompositeOrderItem compositeOrderItem) {

        UmlautsDecryptedEnctEncryptedContentValues initialValues = new UmlautsDecryptedEnctEncryptedContentValues();

        // ID is left out, so inserts get a new id and updates keep the old one.
        initialValues.put("tpItemIdName",   compositeOrderItem.getItemIdName());
        initialValues.put("SessionID",      compositeOrderItem.getSessionId());
        initialValues.put("tpUserID",       compositeOrderItem.getUserId());
        initialValues.put("tpUserName",     compositeOrderItem.getUserName());
        initialValues.put("tpProductID",    compositeOrderItem.getProductId());
        initialValues.put("tpPLU",          compositeOrderItem.getProductPLU());
        initialValues.put("tpProductName",  compositeOrderItem.getProductName());
        initialValues.put("tpCount",        compositeOrderItem.getProductCount());
        initialValues.put("tpPrice",        compositeOrderItem.getProductPrice());
        initialValues.put("tpDiscount",     compositeOrderItem.getProductDiscount());
        initialValues.put("tpTaxID",        compositeOrderItem.getProductTaxId());
        initialValues.put("tpTax",          compositeOrderItem.getProductTax());
        initialValues.put("tpCategorieID",  compositeOrderItem.getProductCategorieId());
        Date date = compositeOrderItem.getDate();
        // A null date is stored as 0 and is read back as new Date(0), not null.
        initialValues.put("tpDate",         date != null ? date.getTime() : 0L);
        initialValues.put("tpBonID",        compositeOrderItem.getBonId());
        // Flags are stored as 1 or 0 and read back as true only when the value is exactly 1.
        initialValues.put("tpStorno",       compositeOrderItem.isStorno() ? 1 : 0);
        initialValues.put("tpPrintSaldo",   compositeOrderItem.isPrintSaldo() ? 1 : 0);
        initialValues.put("tpKundenNr",     compositeOrderItem.getCustomerNumber());
        initialValues.put("tpKundenRabatt", compositeOrderItem.getCustomerDiscount());
        initialValues.put("tpComment",      compositeOrderItem.getComment());

        // The current device's id is always written, not a value taken from the item, and it is
        // not read back into the object.
        initialValues.put("DeviceID",       DevicesUtil.getDeviceID());

        return initialValues;
    }



    private CompositeOrderItem getCompositeOrderItemFromResult(Cursor mCursor) {

        CompositeOrderItem compositeOrderItem = new CompositeOrderItem();

        // getColumnIndex returns -1 for a missing column, and reading index -1 fails, so the
        // cursor must come from a SELECT * on tbl_temp.
        compositeOrderItem.setId(mCursor.getInt(mCursor.getColumnIndex("ID")));
        compositeOrderItem.setItemIdName(StringsUtil.replaceSpicialChars(getStringValueByName(mCursor, "tpItemIdName")));
        compositeOrderItem.setSessionId(mCursor.getInt(mCursor.getColumnIndex("SessionID")));
        compositeOrderItem.setUserId(mCursor.getInt(mCursor.getColumnIndex("tpUserID")));
        compositeOrderItem.setUserName(StringsUtil.replaceSpicialChars(getStringValueByName(mCursor, "tpUserName")));
        compositeOrderItem.setProductId(mCursor.getInt(mCursor.getColumnIndex("tpProductID")));
        compositeOrderItem.setProductPLU(StringsUtil.replaceSpicialChars(getStringValueByName(mCursor, "tpPLU")));
        compositeOrderItem.setProductName(StringsUtil.replaceSpicialChars(getStringValueByName(mCursor, "tpProductName")));
        compositeOrderItem.setProductCount(mCursor.getInt(mCursor.getColumnIndex("tpCount")));
        compositeOrderItem.setProductPrice(mCursor.getFloat(mCursor.getColumnIndex("tpPrice")));
        compositeOrderItem.setProductDiscount(mCursor.getFloat(mCursor.getColumnIndex("tpDiscount")));
        compositeOrderItem.setProductTaxId(mCursor.getInt(mCursor.getColumnIndex("tpTaxID")));
        compositeOrderItem.setProductTax(mCursor.getFloat(mCursor.getColumnIndex("tpTax")));
        compositeOrderItem.setProductCategorieId(mCursor.getInt(mCursor.getColumnIndex("tpCategorieID")));
        // The stored 0 for a missing date turns into new Date(0) here.
        compositeOrderItem.setDate(new Date(mCursor.getLong(mCursor.getColumnIndex("tpDate"))));
        compositeOrderItem.setBonId(mCursor.getInt(mCursor.getColumnIndex("tpBonID")));
        compositeOrderItem.setStorno(mCursor.getInt(mCursor.getColumnIndex("tpStorno")) == 1);
        compositeOrderItem.setPrintSaldo(mCursor.getInt(mCursor.getColumnIndex("tpPrintSaldo")) == 1);
        compositeOrderItem.setCustomerNumber(StringsUtil.replaceSpicialChars(getStringValueByName(mCursor, "tpKundenNr")));
        compositeOrderItem.setCustomerDiscount(mCursor.getFloat(mCursor.getColumnIndex("tpKundenRabatt")));
        compositeOrderItem.setComment(StringsUtil.replaceSpicialChars(getStringValueByName(mCursor, "tpComment")));

        return compositeOrderItem;
    }
}
