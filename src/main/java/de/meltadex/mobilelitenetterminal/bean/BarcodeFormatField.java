package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;

/**
 * One field of a BarcodeFormat: its type and the character range it takes up in the barcode.
 */
public class BarcodeFormatField implements Serializable {
    private static final long serialVersionUID = 123L;

    private static final String LOG_TAG = BarcodeFormatField.class
            .getSimpleName();
    private static final boolean PRINT_LOG = false;

    private int id;
    // ID des zugehoerigen BarcodeFormat
    private int barcodeFormatID = 0;

    // Typ (Preis = 1, PLU = 2, Gewicht = 3)
    private int barcodeFormatFieldTyp = 0;

    // Start Position (beginnent mit 1)
    private int barcodeFormatFieldStart = 0;
    // Stop Position
    private int barcodeFormatFieldStop = 0;

    // aktueller Geraet
    private String deviceID = "";

    public BarcodeFormatField() {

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

    public int getBarcodeFormatID() {
        return barcodeFormatID;
    }

    /**
     * @param barcodeFormatID
     *            the barcodeFormatID to set
     */
    public void setBarcodeFormatID(int barcodeFormatID) {
        this.barcodeFormatID = barcodeFormatID;
    }

    /**
     * @return the barcodeFormatFieldTyp
     */
    public int getBarcodeFormatFieldTyp() {
        return barcodeFormatFieldTyp;
    }

    /**
     * @param barcodeFormatFieldTyp
     *            the barcodeFormatFieldTyp to set
     */
    public void setBarcodeFormatFieldTyp(int barcodeFormatFieldTyp) {
        // BarcodeFormat.getBarcodeFormatPrice reads only fields of type 1
        // (BarcodeFormat.TYP_PREIS).
        this.barcodeFormatFieldTyp = barcodeFormatFieldTyp;
    }

    /**
     * @return the barcodeFormatFieldStart
     */
    public int getBarcodeFormatFieldStart() {
        return barcodeFormatFieldStart;
    }

    /**
     * @param barcodeFormatFieldStart
     *            the barcodeFormatFieldStart to set
     */
    public void setBarcodeFormatFieldStart(int barcodeFormatFieldStart) {
        // Start counts from 1, so a field at the very beginning of the barcode uses 1. With the
        // default of 0 the substring begin becomes -1, and that field is skipped during the price
        // lookup.
        this.barcodeFormatFieldStart = barcodeFormatFieldStart;
    }

    /**
     * @return the barcodeFormatFieldStop
     */
    public int getBarcodeFormatFieldStop() {
        return barcodeFormatFieldStop;
    }

    /**
     * @param barcodeFormatFieldStop
     *            the barcodeFormatFieldStop to set
     */
    public void setBarcodeFormatFieldStop(int barcodeFormatFieldStop) {
        // Stop is the last position included, so start 3 and stop 6 cover four characters.
        this.barcodeFormatFieldStop = barcodeFormatFieldStop;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public String toString() {
        return "BarcodeFormatField [id=" + id + ", barcodeFormatID="
                + barcodeFormatID + ", barcodeFormatFieldTyp="
                + barcodeFormatFieldTyp + ", barcodeFormatFieldStart="
                + barcodeFormatFieldStart + ", barcodeFormatFieldStop="
                + barcodeFormatFieldStop + ", deviceID=" + deviceID + "]";
    }
}
