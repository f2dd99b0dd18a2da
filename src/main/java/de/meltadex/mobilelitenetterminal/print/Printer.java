package de.meltadex.mobilelitenetterminal.print;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;

/**
 * ESC/POS byte builder. Every command is taken from Config when the object is made: the main
 * printer variant uses the plain fields, the saldo printer variant the SALDO_* fields. With
 * PRINT_WITHOUT_ESCPOS set, the command methods add nothing and only text and line feeds remain.
 */
public class Printer {

	// for printing log
	private static final String LOG_TAG = "Printer";
	private static final boolean PRINT_LOG = false;

	// Arguments of ESC a (text align)
	public static int TEXT_ALIGN_LEFT = 0x30;
	public static int TEXT_ALIGN_CENTER = 0x31;
	public static int TEXT_ALIGN_RIGHT = 0x32;

	// Arguments of FS p (print NV image)
	public static int PRINT_NV_IMAGE_NORMAL = 0x30;
	public static int PRINT_NV_IMAGE_DOUBLE_WIDTH = 0x31;
	public static int PRINT_NV_IMAGE_DOUBLE_HEIGHT = 0x32;
	public static int PRINT_NV_IMAGE_QUADRUPLE = 0x33;

	// Argument of ESC t (character code table): page 0, PC437 (USA, Standard Europe)
	public static int PC437_USA_STANDARD_EUROPE = 0;

	// Text is sent in the code page selected by PC437_USA_STANDARD_EUROPE
	private static final Charset TEXT_CHARSET = Charset.isSupported("IBM437") ? Charset.forName("IBM437") : Charset.forName("ISO-8859-1");

	public byte[] INIT_PRINTER_BYTES;
	public byte[] SET_TEXT_ALIGN_BYTES;
	public int PRINTER_CHAR_COUNT_PRO_LINE;
	public int PRINTER_LINE_SPACING;

	private byte[] LINE_FEED_BYTES;
	private byte[] CUT_PAPER_BYTES;
	private byte[] OPEN_CASHBOX_BYTES;
	private byte[] SET_PRINT_MODE_BYTES;
	private byte[] SET_CHAR_SET_BYTES;
	private byte[] SET_DEFAULT_LINE_SPACING_BYTES;
	private byte[] SET_LINE_SPACING_BYTES;
	private byte[] PRINT_NV_IMAGE_BYTES;
	private byte[] PRINT_BAR_CODE_SIZE_BYTES;
	private byte[] PRINT_BAR_CODE_BYTES;
	private boolean PRINT_WITHOUT_ESCPOS;

	private int textAlignLeft;
	private int textAlignCenter;
	private int textAlignRight;
	private int printNVImageNormal;
	private int printNVImageDoubleWidth;
	private int printNVImageDoubleHeight;
	private int printNVImageQuadruple;

	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public Printer() {
		this(false);
	}

	public Printer(boolean saldoPrinter) {
		if (saldoPrinter) {
			INIT_PRINTER_BYTES = Config.SALDO_INIT_PRINTER;
			SET_TEXT_ALIGN_BYTES = Config.SALDO_SET_TEXT_ALIGN;
			PRINTER_CHAR_COUNT_PRO_LINE = Config.SALDO_PRINTER_CHAR_COUNT_PRO_LINE;
			PRINTER_LINE_SPACING = Config.SALDO_PRINTER_LINE_SPACING;
			LINE_FEED_BYTES = Config.SALDO_LINE_FEED;
			CUT_PAPER_BYTES = Config.SALDO_CUT_PAPER;
			OPEN_CASHBOX_BYTES = Config.SALDO_OPEN_CASHBOX;
			SET_PRINT_MODE_BYTES = Config.SALDO_SET_PRINT_MODE;
			SET_CHAR_SET_BYTES = Config.SALDO_SET_CHAR_SET;
			SET_DEFAULT_LINE_SPACING_BYTES = Config.SALDO_SET_DEFAULT_LINE_SPACING;
			SET_LINE_SPACING_BYTES = Config.SALDO_SET_LINE_SPACING;
			PRINT_NV_IMAGE_BYTES = Config.SALDO_PRINT_NV_IMAGE_BYTES;
			PRINT_BAR_CODE_SIZE_BYTES = Config.SALDO_PRINT_BAR_CODE_SIZE_BYTES;
			PRINT_BAR_CODE_BYTES = Config.SALDO_PRINT_BAR_CODE_BYTES;
			PRINT_WITHOUT_ESCPOS = Config.SALDO_PRINT_WITHOUT_ESCPOS;
			textAlignLeft = Config.SALDO_TEXT_ALIGN_LEFT;
			textAlignCenter = Config.SALDO_TEXT_ALIGN_CENTER;
			textAlignRight = Config.SALDO_TEXT_ALIGN_RIGHT;
			printNVImageNormal = Config.SALDO_PRINT_NV_IMAGE_NORMAL;
			printNVImageDoubleWidth = Config.SALDO_PRINT_NV_IMAGE_DOUBLE_WIDTH;
			printNVImageDoubleHeight = Config.SALDO_PRINT_NV_IMAGE_DOUBLE_HEIGHT;
			printNVImageQuadruple = Config.SALDO_PRINT_NV_IMAGE_QUADRUPLE;
		} else {
			INIT_PRINTER_BYTES = Config.INIT_PRINTER;
			SET_TEXT_ALIGN_BYTES = Config.SET_TEXT_ALIGN;
			PRINTER_CHAR_COUNT_PRO_LINE = Config.PRINTER_CHAR_COUNT_PRO_LINE;
			PRINTER_LINE_SPACING = Config.PRINTER_LINE_SPACING;
			LINE_FEED_BYTES = Config.LINE_FEED;
			CUT_PAPER_BYTES = Config.CUT_PAPER;
			OPEN_CASHBOX_BYTES = Config.OPEN_CASHBOX;
			SET_PRINT_MODE_BYTES = Config.SET_PRINT_MODE;
			SET_CHAR_SET_BYTES = Config.SET_CHAR_SET;
			SET_DEFAULT_LINE_SPACING_BYTES = Config.SET_DEFAULT_LINE_SPACING;
			SET_LINE_SPACING_BYTES = Config.SET_LINE_SPACING;
			PRINT_NV_IMAGE_BYTES = Config.PRINT_NV_IMAGE_BYTES;
			PRINT_BAR_CODE_SIZE_BYTES = Config.PRINT_BAR_CODE_SIZE_BYTES;
			PRINT_BAR_CODE_BYTES = Config.PRINT_BAR_CODE_BYTES;
			PRINT_WITHOUT_ESCPOS = Config.PRINT_WITHOUT_ESCPOS;
			textAlignLeft = Config.TEXT_ALIGN_LEFT;
			textAlignCenter = Config.TEXT_ALIGN_CENTER;
			textAlignRight = Config.TEXT_ALIGN_RIGHT;
			printNVImageNormal = Config.PRINT_NV_IMAGE_NORMAL;
			printNVImageDoubleWidth = Config.PRINT_NV_IMAGE_DOUBLE_WIDTH;
			printNVImageDoubleHeight = Config.PRINT_NV_IMAGE_DOUBLE_HEIGHT;
			printNVImageQuadruple = Config.PRINT_NV_IMAGE_QUADRUPLE;
		}
	}

	// -----------------------------------------------------
	// Buffer
	// -----------------------------------------------------
	public void addBytes(byte[] bytes) {
		if (bytes == null) {
			return;
		}
		buffer.write(bytes, 0, bytes.length);
	}

	public void addByte(byte aByte) {
		buffer.write(aByte);
	}

	public byte[] getBytes() {
		return buffer.toByteArray();
	}

	// -----------------------------------------------------
	// Text
	// -----------------------------------------------------
	/**
	 * Every Constants.TEMPLATE_LINE_END in the text becomes a line feed.
	 */
	public void printText(String text) {
		if (text == null) {
			return;
		}
		String[] lines = text.split(java.util.regex.Pattern.quote(Constants.TEMPLATE_LINE_END), -1);
		for (int index = 0; index < lines.length; index++) {
			if (index > 0) {
				addBytes(LINE_FEED_BYTES);
			}
			addBytes(lines[index].getBytes(TEXT_CHARSET));
		}
	}

	public void printLF(int count) {
		for (int index = 0; index < count; index++) {
			addBytes(LINE_FEED_BYTES);
		}
	}

	// -----------------------------------------------------
	// Commands
	// -----------------------------------------------------
	private void addCommand(byte[] command) {
		if (PRINT_WITHOUT_ESCPOS) {
			return;
		}
		addBytes(command);
	}

	private void addCommand(byte[] command, int value) {
		if (PRINT_WITHOUT_ESCPOS) {
			return;
		}
		addBytes(command);
		addByte((byte) value);
	}

	public void initPrinter() {
		addCommand(INIT_PRINTER_BYTES);
	}

	public void doCutPaper() {
		addCommand(CUT_PAPER_BYTES);
	}

	public void openKassenLade() {
		addCommand(OPEN_CASHBOX_BYTES);
	}

	public void setCharSet(int charSet) {
		addCommand(SET_CHAR_SET_BYTES, charSet);
	}

	public void setDefaultLineSpacing() {
		addCommand(SET_DEFAULT_LINE_SPACING_BYTES);
	}

	public void setLineSpacing(int lineSpacing) {
		addCommand(SET_LINE_SPACING_BYTES, lineSpacing);
	}

	/**
	 * TEXT_ALIGN_LEFT/CENTER/RIGHT are sent as this printer's configured values; any other value
	 * is sent as it is.
	 */
	public void setTextAlign(int textAlign) {
		int value = textAlign;
		if (textAlign == TEXT_ALIGN_LEFT) {
			value = textAlignLeft;
		} else if (textAlign == TEXT_ALIGN_CENTER) {
			value = textAlignCenter;
		} else if (textAlign == TEXT_ALIGN_RIGHT) {
			value = textAlignRight;
		}
		addCommand(SET_TEXT_ALIGN_BYTES, value);
	}

	/**
	 * PRINT_NV_IMAGE_* are sent as this printer's configured values; any other value is sent as it
	 * is.
	 */
	public void printNVImage(int imageMode) {
		int value = imageMode;
		if (imageMode == PRINT_NV_IMAGE_NORMAL) {
			value = printNVImageNormal;
		} else if (imageMode == PRINT_NV_IMAGE_DOUBLE_WIDTH) {
			value = printNVImageDoubleWidth;
		} else if (imageMode == PRINT_NV_IMAGE_DOUBLE_HEIGHT) {
			value = printNVImageDoubleHeight;
		} else if (imageMode == PRINT_NV_IMAGE_QUADRUPLE) {
			value = printNVImageQuadruple;
		}
		addCommand(PRINT_NV_IMAGE_BYTES, value);
	}

	/**
	 * ESC ! n with font B (bit 0), double height (bit 4), emphasized (bit 3) and underline (bit 7).
	 */
	public void setPrintMode(boolean fontB, boolean doubleHeight, boolean emphasized, boolean underline) {
		setPrintMode(fontB, false, false, emphasized, doubleHeight, false, false, underline);
	}

	/**
	 * ESC ! n, each argument is one bit of n, from bit 0 to bit 7: font B, -, -, emphasized,
	 * double height, double width, -, underline.
	 */
	public void setPrintMode(boolean bit0, boolean bit1, boolean bit2, boolean bit3,
			boolean bit4, boolean bit5, boolean bit6, boolean bit7) {
		boolean[] bits = new boolean[] { bit0, bit1, bit2, bit3, bit4, bit5, bit6, bit7 };
		int mode = 0;
		for (int index = 0; index < bits.length; index++) {
			if (bits[index]) {
				mode |= (1 << index);
			}
		}
		addCommand(SET_PRINT_MODE_BYTES, mode);
	}

	/**
	 * Barcode height, barcode command and the data, ended by NUL.
	 */
	public void printBarCode(String barCode) {
		if (PRINT_WITHOUT_ESCPOS || barCode == null) {
			return;
		}
		addBytes(PRINT_BAR_CODE_SIZE_BYTES);
		addBytes(PRINT_BAR_CODE_BYTES);
		addBytes(barCode.getBytes(TEXT_CHARSET));
		addByte((byte) 0x00);
	}
}
