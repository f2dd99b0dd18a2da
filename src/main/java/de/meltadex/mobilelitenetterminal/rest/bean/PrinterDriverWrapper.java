/*
 * Holds one printer driver's settings as a read-only value. Every field is private and has only a
 * getter, so its values are either the field defaults (0, false, "" or null) or values written
 * into the private fields directly, for example by reflection. The getters for the byte arrays
 * return the stored array itself, not a copy, so a caller that changes a returned command array
 * changes it for every later reader of this object.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One printer driver from getPrinterDrivers. The printer commands arrive as JSON number arrays.
 */
public class PrinterDriverWrapper {
	
	private int id;
	
	/**
	 * The string fields start as "", so getWinHandle, getName and getIpAdress return "" rather
	 * than null when no value was ever stored.
	 */
	private String winHandle = "";
	
	private String name = "";
	
	private String ipAdress = "";
	
	/**
	 * Port and the other int fields read as 0 when no value was stored.
	 */
	private int port;
	
	private int lineCharCount;
	
	private int lineSpacing;
	
	private boolean useStandartCommands;
	
	private int alignLeft;
	
	private int alignCenter;
	
	private int alignRight;
	
	private int printImageNormal;
	
	private int printImageDoubleWidth;
	
	private int printImageDoubleHeight;
	
	private int printImageQuadruple;
	
	/**
	 * The command arrays have no initialiser and start as null, unlike the string fields, so a
	 * caller must check for null before sending one to a printer.
	 */
	private byte[] lineFeedCommand;
	
	private byte[] initPrinterCommand;
	
	private byte[] cutPaperCommand;
	
	private byte[] openCashDrawerCommand;
	
	private byte[] setPrintModeCommand;
	
	private byte[] setCharsetCommand;
	
	private byte[] setTextAlignCommand;
	
	private byte[] setDefaultLineSpacingCommand;
	
	private byte[] printNvImageCommand;
	
	public PrinterDriverWrapper() {
	}

	public int getId() {
		return id;
	}

	public String getWinHandle() {
		return winHandle;
	}

	public String getName() {
		return name;
	}

	public String getIpAdress() {
		return ipAdress;
	}

	public int getPort() {
		return port;
	}

	public int getLineCharCount() {
		return lineCharCount;
	}

	public int getLineSpacing() {
		return lineSpacing;
	}

	public boolean isUseStandartCommands() {
		return useStandartCommands;
	}

	public int getAlignLeft() {
		return alignLeft;
	}

	public int getAlignCenter() {
		return alignCenter;
	}

	public int getAlignRight() {
		return alignRight;
	}

	public int getPrintImageNormal() {
		return printImageNormal;
	}

	public int getPrintImageDoubleWidth() {
		return printImageDoubleWidth;
	}

	public int getPrintImageDoubleHeight() {
		return printImageDoubleHeight;
	}

	public int getPrintImageQuadruple() {
		return printImageQuadruple;
	}

	public byte[] getLineFeedCommand() {
		return lineFeedCommand;
	}

	public byte[] getInitPrinterCommand() {
		return initPrinterCommand;
	}

	public byte[] getCutPaperCommand() {
		return cutPaperCommand;
	}

	public byte[] getOpenCashDrawerCommand() {
		return openCashDrawerCommand;
	}

	public byte[] getSetPrintModeCommand() {
		return setPrintModeCommand;
	}

	public byte[] getSetCharsetCommand() {
		return setCharsetCommand;
	}

	public byte[] getSetTextAlignCommand() {
		return setTextAlignCommand;
	}

	public byte[] getSetDefaultLineSpacingCommand() {
		return setDefaultLineSpacingCommand;
	}

	public byte[] getPrintNvImageCommand() {
		return printNvImageCommand;
	}

}
