/*
 * Describes one barcode layout (name, prefix, length and tax) and holds the BarcodeFormatField
 * entries that say where values sit inside a scanned code. getBarcodeFormatPrice walks those
 * entries, cuts the first readable price field out of a barcode string and converts it from cents.
 * The field list starts null and must be filled through setBarcodeFormatFieldsList before any
 * price can be read.
 */
package de.meltadex.mobilelitenetterminal.bean;

import de.meltadex.mobilelitenetterminal.util.ParserUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class BarcodeFormat implements Serializable {
    private static final long serialVersionUID = 12L;

    private static final String LOG_TAG = BarcodeFormat.class.getSimpleName();
    private static final boolean PRINT_LOG = false;

    private int id;
    private Tax tax = null;
    /**
     * Stays null until set. getBarcodeFormatPrice treats a null list and an empty list the same
     * way and returns its sentinel.
     */
    private ArrayList<BarcodeFormatField> barcodeFormatFieldsList = null;

    private String barcodeFormatName = "";
    private String barcodeFormatPrefix = "";

    private int barcodeFormatLength = 0;

    private int barcodeFormatTaxID = 0;

    private float barcodeFormatTax = 0;

    private String deviceID = "";

    /**
     * Type codes compared with BarcodeFormatField.getBarcodeFormatFieldTyp: 1 is price, 2 is PLU
     * and 3 is weight. Only TYP_PREIS is read in this class.
     */
    public static final int TYP_PRODUCT_PLU = 2;
    public static final int TYP_PRODUCT_WIGHT = 3;
    public static final int TYP_PREIS = 1;

    public BarcodeFormat() {

    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the barcodeFormatName
     */
    public String getBarcodeFormatName() {
        return barcodeFormatName;
    }

    /**
     * @param barcodeFormatName
     *            the barcodeFormatName to set
     */
    public void setBarcodeFormatName(String barcodeFormatName) {
        this.barcodeFormatName = barcodeFormatName;
    }

    /**
     * @return the barcodeFormatPrefix
     */
    public String getBarcodeFormatPrefix() {
        return barcodeFormatPrefix;
    }

    /**
     * @param barcodeFormatPrefix
     *            the barcodeFormatPrefix to set
     */
    public void setBarcodeFormatPrefix(String barcodeFormatPrefix) {
        this.barcodeFormatPrefix = barcodeFormatPrefix;
    }

    /**
     * @return the barcodeFormatLength
     */
    public int getBarcodeFormatLength() {
        return barcodeFormatLength;
    }

    /**
     * @param barcodeFormatLength
     *            the barcodeFormatLength to set
     */
    public void setBarcodeFormatLength(int barcodeFormatLength) {
        this.barcodeFormatLength = barcodeFormatLength;
    }

    /**
     * @return the barcodeFormatTaxID
     */
    public int getBarcodeFormatTaxID() {
        return barcodeFormatTaxID;
    }

    /**
     * @param barcodeFormatTaxID
     *            the barcodeFormatTaxID to set
     */
    public void setBarcodeFormatTaxID(int barcodeFormatTaxID) {
        this.barcodeFormatTaxID = barcodeFormatTaxID;
    }

    /**
     * @return the barcodeFormatTax
     */
    public float getBarcodeFormatTax() {
        return barcodeFormatTax;
    }

    /**
     * @param barcodeFormatTax
     *            the barcodeFormatTax to set
     */
    public void setBarcodeFormatTax(float barcodeFormatTax) {
        this.barcodeFormatTax = barcodeFormatTax;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * @return the tax
     */
    public Tax getTax() {
        return tax;
    }

    /**
     * @param tax
     *            the tax to set
     */
    public void setTax(final Tax tax) {
        this.tax = tax;
    }

    public ArrayList<BarcodeFormatField> getBarcodeFormatFieldsList() {
        return barcodeFormatFieldsList;
    }

    public void setBarcodeFormatFieldsList(
            ArrayList<BarcodeFormatField> barcodeFormatFieldsList) {
        this.barcodeFormatFieldsList = barcodeFormatFieldsList;
    }

    /**
     * When no price can be read, this returns Float.MIN_VALUE, which is the smallest positive
     * float and not a negative number. Callers must compare against that exact value rather than
     * test for zero or less.
     */
    public float getBarcodeFormatPrice(String barcodeValue) {
        float result = Float.MIN_VALUE;
        if (barcodeFormatFieldsList == null
                || barcodeFormatFieldsList.size() == 0) {
            return result;
        }
        // Fields are tried in list order. Null entries and fields of other types are skipped, and
        // the first price field that cuts and parses ends the search.
        for (int i = 0; i < barcodeFormatFieldsList.size(); i++) {
            BarcodeFormatField barcodeFormatField = barcodeFormatFieldsList
                    .get(i);
            if (barcodeFormatField == null) {
                continue;
            }
            if (barcodeFormatField.getBarcodeFormatFieldTyp() != TYP_PREIS) {
                continue;
            }
            // A position out of range, a null barcodeValue or a parse error throws inside this
            // block. The exception is swallowed and the loop moves on to the next field.
            try {
                // Start counts from 1 and stop is passed as the exclusive end of substring, so
                // both positions are inclusive. With the value "9912345", start 3 and stop 7 give
                // substring(2, 7), which is "12345".
                String priceStr = barcodeValue.substring(
                        barcodeFormatField.getBarcodeFormatFieldStart() - 1,
                        barcodeFormatField.getBarcodeFormatFieldStop());
                float priceCents = ParserUtils.getFloatFromString(priceStr);
                // The cut digits are cents: "12345" becomes 12345 / 100 = 123.45.
                result = priceCents / 100f;
                return result;
            } catch (Exception e) {

            }
        }
        return result;
    }

    @Override
    public String toString() {
        // The text leaves out the tax object and the field list.
        return "BarcodeFormat [id=" + id + ", barcodeFormatName="
                + barcodeFormatName + ", barcodeFormatPrefix="
                + barcodeFormatPrefix + ", barcodeFormatLength="
                + barcodeFormatLength + ", barcodeFormatTaxID="
                + barcodeFormatTaxID + ", barcodeFormatTax=" + barcodeFormatTax
                + ", deviceID=" + deviceID + "]";
    }
}
