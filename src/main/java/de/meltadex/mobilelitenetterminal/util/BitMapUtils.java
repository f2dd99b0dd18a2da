package de.meltadex.mobilelitenetterminal.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitmap helpers for the receipt printer: bitmap to ESC/POS raster bytes, text to QR code bitmap.
 */
public class BitMapUtils {

	// GS v 0 m: print raster bit image, normal size
	private static final byte[] PRINT_RASTER_IMAGE = new byte[] { 0x1d, 0x76, 0x30, 0x00 };

	/**
	 * Converts the bitmap to one GS v 0 raster image: a dark, not transparent pixel prints as a
	 * dot. Returns null for a null bitmap.
	 */
	public static byte[] decodeBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int bytesPerLine = (width + 7) / 8;

		byte[] result = new byte[PRINT_RASTER_IMAGE.length + 4 + bytesPerLine * height];
		int offset = 0;
		for (byte commandByte : PRINT_RASTER_IMAGE) {
			result[offset++] = commandByte;
		}
		result[offset++] = (byte) (bytesPerLine & 0xff);
		result[offset++] = (byte) ((bytesPerLine >> 8) & 0xff);
		result[offset++] = (byte) (height & 0xff);
		result[offset++] = (byte) ((height >> 8) & 0xff);

		int[] pixels = new int[width];
		for (int y = 0; y < height; y++) {
			bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
			for (int x = 0; x < width; x++) {
				if (isDark(pixels[x])) {
					result[offset + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
			offset += bytesPerLine;
		}

		return result;
	}

	private static boolean isDark(int pixel) {
		if (Color.alpha(pixel) < 128) {
			return false;
		}
		int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
		return luminance < 128;
	}

	/**
	 * QR code of the text (UTF-8) as a black on white bitmap of the given size.
	 */
	public static Bitmap makeQRBitmap(String text, int width, int height) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);

		BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);

		int matrixWidth = bitMatrix.getWidth();
		int matrixHeight = bitMatrix.getHeight();
		int[] pixels = new int[matrixWidth * matrixHeight];
		for (int y = 0; y < matrixHeight; y++) {
			for (int x = 0; x < matrixWidth; x++) {
				pixels[y * matrixWidth + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
		return bitmap;
	}
}
