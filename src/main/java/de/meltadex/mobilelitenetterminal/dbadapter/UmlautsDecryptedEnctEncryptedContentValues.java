/*
 * Wraps a ContentValues so that string values are encoded with StringsUtil.setSpicialChars, and
 * Float and Double values pass through ParserUtils rounding with 2 as the precision argument
 * before they are stored. The other types, and putAll, pass values through unchanged. Callers fill
 * it with put calls and then hand getContentValues to the database.
 */
package de.meltadex.mobilelitenetterminal.dbadapter;

import android.content.ContentValues;

import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.Set;

public class UmlautsDecryptedEnctEncryptedContentValues {

    private ContentValues contentValues = null;

    public UmlautsDecryptedEnctEncryptedContentValues() {
        contentValues = new ContentValues();
    }






    public void put(String key, String value) {
        // Every string put is encoded, so whoever reads these columns back must decode them with
        // StringsUtil.replaceSpicialChars.
        value = StringsUtil.setSpicialChars(value);
        contentValues.put(key, value);
    }







    public void putAll(ContentValues otherValues) {
        // Copies the other values as they are: strings in them are not encoded and floats are not
        // rounded.
        contentValues.putAll(otherValues);
    }

    public void put(String key, Byte value) {
        contentValues.put(key, value);
    }

    public void put(String key, Short value) {
        contentValues.put(key, value);
    }

    public void put(String key, Integer value) {
        contentValues.put(key, value);
    }

    public void put(String key, Long value) {
        contentValues.put(key, value);
    }

    public void put(String key, Float value) {
        Float floatValue = ParserUtils.roundFloat(value,2);
        contentValues.put(key, floatValue);
    }

    public void put(String key, Double value) {
        Double doubleValue = ParserUtils.roundDouble(value,2);
        contentValues.put(key, doubleValue);
    }

    public void put(String key, Boolean value) {
        contentValues.put(key, value);
    }

    public void put(String key, byte[] value) {
        contentValues.put(key, value);
    }

    public void putNull(String key) {
        contentValues.putNull(key);
    }

    public Set<String> keySet() {
        return contentValues.keySet();
    }

    public ContentValues getContentValues() {

        // Returns the wrapped instance itself, so any put made afterwards also changes what the
        // caller holds.
        return contentValues;

    }
}
