/*
 * Holds the settings for one printer: how it is named and reached over the network, its line width
 * and spacing, a character table number, and the byte sequences and numeric parameter values used
 * for printer commands. The constructor runs init, which sets the connection and layout fields to
 * defaults. The alignment and image values and every command array start from their field
 * initializers instead. Every value can be replaced through a setter, and clone produces a second
 * instance carrying the same values.
 */
package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;
import java.util.Arrays;

public class PrinterDriver implements Serializable, Cloneable {

	private static final long serialVersionUID = 54235L;

	private static final String LOG_TAG = "PrinterDriver";

	/**
	 * init does not set this, so it stays 0 after construction until setPrinterId is called.
	 */
	private int printerId;

	private String printerWindowsName;

	private String printerName;

	private String printerServerIP;

	private int printerPort;

	/**
	 * init does not set this either, so it stays 0 until setCharSetTable is called.
	 */
	private int charSetTable;

	/**
	 * The field stores the number as given, with no check on its range. init sets it to 42.
	 */
	private int printerCharCountProLine;

	private int printerLineSpacing;

	/**
	 * Set to true here and again in init, so every new instance starts with this flag on.
	 */
	private boolean useESCPOS = true;

	/**
	 * The alignment parameter values are kept apart from setTextAlignCommand, so the command bytes
	 * and the value can each be changed on their own. init does not touch them.
	 */
	private int textAlignLeftValue = 48;

	private int textAlignCenterValue = 49;

	private int textAlignRightValue = 50;

	/**
	 * These four int values belong with printNVImageCommand, one per image size variant. Like the
	 * alignment values, they can be replaced through setters.
	 */
	private int printNVImageNormalValue = 48;

	private int printNVImageDoubleWidthValue = 49;

	private int printNVImageDoubleHeightValue = 50;

	private int printNVImageQuadrupleValue = 51;

	/**
	 * The default byte sequences are field initializers, so each new instance gets its own arrays.
	 * The getters return these arrays themselves, not copies, so writing into a returned array
	 * changes the command stored in this instance.
	 */
	private byte[] printBarCodeSizeValues = { 29, 104, 100 };

	private byte[] lineFeedCommand = { 10 };

	private byte[] initPrinterCommand = { 27, 64 };

	private byte[] cutParerCommand = { 27, 105 };

	private byte[] openCashBoxCommand = { 27, 112, 0, 120, 120 };

	private byte[] setPrintModeCommand = { 27, 33 };

	private byte[] setCharsetCommand = { 27, 116 };

	private byte[] setTextAlignCommand = { 27, 97 };

	private byte[] setDefaultLineSpacingCommand = { 27, 50 };

	private byte[] setLineSpacingCommand = { 27, 51 };

	private byte[] printNVImageCommand = { 28, 112, 1 };

	private byte[] printBarCodeCommand = { 29, 107, 4, 50 };

	/**
	 * Delegates to init, so the connection and layout defaults are set in one place.
	 */
	public PrinterDriver() {
		init();
	}

	/**
	 * Strings start as empty rather than null, port is 9100, lines hold 42 characters and spacing
	 * is 25. printerId and charSetTable keep their default 0.
	 */
	private void init() {

		printerWindowsName = "";
		printerName = "";
		printerServerIP = "";
		printerPort = 9100;
		printerCharCountProLine = 42;
		printerLineSpacing = 25;
		useESCPOS = true;
	}
	

	public String getPrinterWindowsName() {
		return printerWindowsName;
	}

	public void setPrinterWindowsName(String printerWindowsName) {
		this.printerWindowsName = printerWindowsName;
	}
	

	public boolean isUseESCPOS() {
		return useESCPOS;
	}

	public void setUseESCPOS(boolean useESCPOS) {
		this.useESCPOS = useESCPOS;
	}

	// GETTER AND SETTER:

	public int getPrinterId() {
		return printerId;
	}

	public void setPrinterId(int printerId) {
		this.printerId = printerId;
	}

	public String getPrinterName() {
		return printerName;
	}

	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}

	public String getPrinterServerIP() {
		return printerServerIP;
	}

	public void setPrinterServerIP(String printerServerIP) {
		this.printerServerIP = printerServerIP;
	}

	public int getPrinterPort() {
		return printerPort;
	}

	public void setPrinterPort(int printerPort) {
		this.printerPort = printerPort;
	}

	public int getPrinterCharCountProLine() {
		return printerCharCountProLine;
	}

	public void setPrinterCharCountProLine(int printerCharCountProLine) {
		this.printerCharCountProLine = printerCharCountProLine;
	}

	public int getPrinterLineSpacing() {
		return printerLineSpacing;
	}

	public void setPrinterLineSpacing(int printerLineSpacing) {
		this.printerLineSpacing = printerLineSpacing;
	}

	public int getTextAlignLeftValue() {
		return textAlignLeftValue;
	}

	public void setTextAlignLeftValue(int textAlignLeftValue) {
		this.textAlignLeftValue = textAlignLeftValue;
	}

	public int getTextAlignCenterValue() {
		return textAlignCenterValue;
	}

	public void setTextAlignCenterValue(int textAlignCenterValue) {
		this.textAlignCenterValue = textAlignCenterValue;
	}

	public int getTextAlignRightValue() {
		return textAlignRightValue;
	}

	public void setTextAlignRightValue(int textAlignRightValue) {
		this.textAlignRightValue = textAlignRightValue;
	}

	public int getPrintNVImageNormalValue() {
		return printNVImageNormalValue;
	}

	public void setPrintNVImageNormalValue(int printNVImageNormalValue) {
		this.printNVImageNormalValue = printNVImageNormalValue;
	}

	public int getPrintNVImageDoubleWidthValue() {
		return printNVImageDoubleWidthValue;
	}

	public void setPrintNVImageDoubleWidthValue(int printNVImageDoubleWidthValue) {
		this.printNVImageDoubleWidthValue = printNVImageDoubleWidthValue;
	}

	public int getPrintNVImageDoubleHeightValue() {
		return printNVImageDoubleHeightValue;
	}

	public void setPrintNVImageDoubleHeightValue(int printNVImageDoubleHeightValue) {
		this.printNVImageDoubleHeightValue = printNVImageDoubleHeightValue;
	}

	public int getPrintNVImageQuadrupleValue() {
		return printNVImageQuadrupleValue;
	}

	public void setPrintNVImageQuadrupleValue(int printNVImageQuadrupleValue) {
		this.printNVImageQuadrupleValue = printNVImageQuadrupleValue;
	}

	public byte[] getPrintNVImageCommand() {
		return printNVImageCommand;
	}

	/**
	 * Stores the passed array reference as it is, so later writes into the caller's array show up
	 * here as well. A null is stored without a check.
	 */
	public void setPrintNVImageCommand(byte[] printNVImageCommand) {
		this.printNVImageCommand = printNVImageCommand;
	}

	public byte[] getLineFeedCommand() {
		return lineFeedCommand;
	}

	public void setLineFeedCommand(byte[] lineFeedCommand) {
		this.lineFeedCommand = lineFeedCommand;
	}

	public byte[] getInitPrinterCommand() {
		return initPrinterCommand;
	}

	public void setInitPrinterCommand(byte[] initPrinterCommand) {
		this.initPrinterCommand = initPrinterCommand;
	}

	public byte[] getCutParerCommand() {
		return cutParerCommand;
	}

	public void setCutParerCommand(byte[] cutParerCommand) {
		this.cutParerCommand = cutParerCommand;
	}

	public byte[] getOpenCashBoxCommand() {
		return openCashBoxCommand;
	}

	public void setOpenCashBoxCommand(byte[] openCashBoxCommand) {
		this.openCashBoxCommand = openCashBoxCommand;
	}

	public byte[] getSetPrintModeCommand() {
		return setPrintModeCommand;
	}

	public void setSetPrintModeCommand(byte[] setPrintModeCommand) {
		this.setPrintModeCommand = setPrintModeCommand;
	}

	public byte[] getSetCharsetCommand() {
		return setCharsetCommand;
	}

	public void setSetCharsetCommand(byte[] setCharsetCommand) {
		this.setCharsetCommand = setCharsetCommand;
	}

	public byte[] getSetTextAlignCommand() {
		return setTextAlignCommand;
	}

	public void setSetTextAlignCommand(byte[] setTextAlignCommand) {
		this.setTextAlignCommand = setTextAlignCommand;
	}

	public byte[] getSetDefaultLineSpacingCommand() {
		return setDefaultLineSpacingCommand;
	}

	public void setSetDefaultLineSpacingCommand(
			byte[] setDefaultLineSpacingCommand) {
		this.setDefaultLineSpacingCommand = setDefaultLineSpacingCommand;
	}

	public byte[] getSetLineSpacingCommand() {
		return setLineSpacingCommand;
	}

	public void setSetLineSpacingCommand(byte[] setLineSpacingCommand) {
		this.setLineSpacingCommand = setLineSpacingCommand;
	}

	public int getCharSetTable() {
		return charSetTable;
	}

	public void setCharSetTable(int charSetTable) {
		this.charSetTable = charSetTable;
	}

	public byte[] getPrintBarCodeSizeValues() {
		return printBarCodeSizeValues;
	}

	public void setPrintBarCodeSizeValues(byte[] printBarCodeSizeValues) {
		this.printBarCodeSizeValues = printBarCodeSizeValues;
	}

	public byte[] getPrintBarCodeCommand() {
		return printBarCodeCommand;
	}

	public void setPrintBarCodeCommand(byte[] printBarCodeCommand) {
		this.printBarCodeCommand = printBarCodeCommand;
	}

	/**
	 * super.clone copies every field by value, so the copy shares the command arrays and
	 * printBarCodeSizeValues with this instance. Replacing an array through a setter on one side
	 * leaves the other untouched, but writing into a shared array affects both.
	 */
	@Override
	public PrinterDriver clone() {
		PrinterDriver copy;
		try {
			copy = (PrinterDriver) super.clone();
		} catch (Exception e) {
			// The fallback starts from a fresh instance with init defaults. It then copies the
			// names, address, port, line width, charset, spacing, flag and barcode arrays by
			// setter; every other field keeps its initializer value.
			copy = new PrinterDriver();
			copy.setPrinterWindowsName(this.printerWindowsName);
			copy.setPrinterName(this.printerName);
			copy.setPrinterServerIP(this.printerServerIP);
			copy.setPrinterPort(this.printerPort);
			copy.setPrinterCharCountProLine(this.printerCharCountProLine);
			copy.setCharSetTable(this.charSetTable);
			copy.setPrinterLineSpacing(this.printerLineSpacing);
			copy.setUseESCPOS(this.useESCPOS);
			copy.setPrintBarCodeCommand(this.printBarCodeCommand);
			copy.setPrintBarCodeSizeValues(this.printBarCodeSizeValues);
		}

		return copy;
	}

	@Override
	public String toString() {
		// Lists every setting. Byte arrays go through Arrays.toString, so a one-byte array holding
		// 10 shows as [10] rather than as an object reference.
		return "PrinterDriver [printerId=" + printerId
				+ ", printerWindowsName=" + printerWindowsName
				+ ", printerName=" + printerName + ", printerServerIP="
				+ printerServerIP + ", printerPort=" + printerPort
				+ ", charSetTable=" + charSetTable 
				+ ", printerCharCountProLine=" + printerCharCountProLine
				+ ", printerLineSpacing=" + printerLineSpacing 
				+ ", useESCPOS=" + useESCPOS
				+ ", textAlignLeftValue=" + textAlignLeftValue
				+ ", textAlignCenterValue=" + textAlignCenterValue
				+ ", textAlignRightValue=" + textAlignRightValue
				+ ", printNVImageNormalValue=" + printNVImageNormalValue
				+ ", printNVImageDoubleWidthValue="
				+ printNVImageDoubleWidthValue + ", printNVImageDoubleHeightValue="
				+ printNVImageDoubleHeightValue + ", printNVImageQuadrupleValue="
				+ printNVImageQuadrupleValue + ", lineFeedCommand="
				+ Arrays.toString(lineFeedCommand) + ", initPrinterCommand="
				+ Arrays.toString(initPrinterCommand) + ", cutParerCommand="
				+ Arrays.toString(cutParerCommand) + ", openCashBoxCommand="
				+ Arrays.toString(openCashBoxCommand) + ", setPrintModeCommand="
				+ Arrays.toString(setPrintModeCommand) + ", setCharsetCommand="
				+ Arrays.toString(setCharsetCommand) + ", setTextAlignCommand="
				+ Arrays.toString(setTextAlignCommand) + ", printBarCodeCommand="
				+ Arrays.toString(printBarCodeCommand) + ", printBarCodeSizeValues="
				+ Arrays.toString(printBarCodeSizeValues)
				+ ", setDefaultLineSpacingCommand="
				+ Arrays.toString(setDefaultLineSpacingCommand)
				+ ", setLineSpacingCommand="
				+ Arrays.toString(setLineSpacingCommand) 
				+ ", printNVImageCommand="
				+ Arrays.toString(printNVImageCommand) + "]";
	}

}
