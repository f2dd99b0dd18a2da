/*
 * Wraps file and directory work so that the public methods report failure as false, "" or by doing
 * nothing, instead of throwing. Text is read and written as UTF-8 through FILE_CHARSET. All
 * copying goes through copyStream. close ignores its own errors, so a finally block can close both
 * streams in turn. findDir and deleteRecursive walk the tree recursively, and findDir stops after
 * FIND_DIR_MAX_DEPTH levels.
 */
package de.meltadex.mobilelitenetterminal.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class FileUtil {

	private static final String LOG_TAG = "FileUtil";
	private static final boolean PRINT_LOG = false;

	private static final Charset FILE_CHARSET = Charset.forName("UTF-8");

	// How deep findDir looks below its root (/mnt/sdcard/<name> is depth 2)
	private static final int FIND_DIR_MAX_DEPTH = 3;

	/**
	 * Absolute path of the first directory named dirName below rootDir, without a trailing
	 * separator; "" when none is found.
	 */
	public static String findDir(String rootDir, String dirName) {
		try {
			// With depth 3 the search checks the names of rootDir's children, then grandchildren
			// at depth 2 and great-grandchildren at depth 1; a call with depth 0 returns null.
			String result = findDir(new File(rootDir), dirName, FIND_DIR_MAX_DEPTH);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
		}
		return "";
	}

	private static String findDir(File dir, String dirName, int depth) {
		// A missing path or a plain file as root gives null, which the public method turns into
		// "".
		if (depth <= 0 || !dir.isDirectory()) {
			return null;
		}
		File[] files = dir.listFiles();
		// listFiles returns null for an unreadable directory or an I/O error; that branch is
		// treated as having no match.
		if (files == null) {
			return null;
		}
		// All direct children are checked before any of them is descended into, so a match one
		// level down wins over a deeper one. Within a level the order is whatever listFiles
		// returns, which Java does not sort.
		for (File file : files) {
			if (file.isDirectory() && file.getName().equals(dirName)) {
				return file.getAbsolutePath();
			}
		}
		for (File file : files) {
			if (file.isDirectory()) {
				String result = findDir(file, dirName, depth - 1);
				if (result != null) {
					return result;
				}
			}
		}
		return null;
	}

	// An existing directory counts as success
	public static boolean createDir(String dirPath) {
		try {
			File dir = new File(dirPath);
			if (dir.isDirectory()) {
				return true;
			}
			// mkdirs also creates missing parents; it returns false if it cannot, for example when
			// a plain file already has that name.
			return dir.mkdirs();
		} catch (Exception e) {
			return false;
		}
	}

	// Copies an asset to destFilePath, overwriting it
	public static boolean copyFileFromAssets(Context context, String assetFilePath, String destFilePath) {
		try {
			return copyToFile(context.getAssets().open(assetFilePath), destFilePath);
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean saveContentToFile(String filePath, String content) {
		// Null content returns false before the file is opened, so an existing file is left
		// untouched.
		if (content == null) {
			return false;
		}
		return saveContentToFile(filePath, content.getBytes(FILE_CHARSET));
	}

	public static boolean saveContentToFile(String filePath, byte[] content) {
		OutputStream out = null;
		try {
			// Opening without append truncates any existing file first. The parent directory must
			// already exist here, unlike in appendContentToFile.
			out = new FileOutputStream(filePath);
			out.write(content);
			out.flush();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			close(out);
		}
	}

	// Whole file with its line ends; "" when it is missing or unreadable
	public static String readFileAsString(String filePath) {
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			copyStream(in, out);
			// The whole file is buffered in memory and decoded at once, so memory use grows with
			// the file size.
			return new String(out.toByteArray(), FILE_CHARSET);
		} catch (Exception e) {
			return "";
		} finally {
			close(in);
		}
	}

	// Appends the line and a line end; the directory is created when missing
	public static void appendContentToFile(String filePath, String line) {
		OutputStream out = null;
		try {
			File parent = new File(filePath).getParentFile();
			// mkdirs' result is ignored; if it fails, the open below throws, the exception is
			// swallowed and the line is lost.
			if (parent != null && !parent.isDirectory()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(filePath, true);
			// The line end is always "\n", whatever the platform.
			out.write((line + "\n").getBytes(FILE_CHARSET));
			out.flush();
		} catch (Exception e) {
		} finally {
			close(out);
		}
	}

	public static boolean copyFile(String sourceFilePath, String destFilePath) {
		try {
			// If the source cannot be opened, the exception is caught here and the destination is
			// not created or truncated.
			return copyToFile(new FileInputStream(sourceFilePath), destFilePath);
		} catch (Exception e) {
			return false;
		}
	}

	// Writes the stream to destFilePath, overwriting it; closes both
	private static boolean copyToFile(InputStream in, String destFilePath) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(destFilePath);
			copyStream(in, out);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			// The input stream is closed here too, so callers must pass a fresh stream and not use
			// it afterwards; close skips null, so a failed open of out still closes in.
			close(in);
			close(out);
		}
	}

	// Deletes the directory with everything in it
	public static void deleteDir(String dirPath) {
		try {
			deleteRecursive(new File(dirPath));
		} catch (Exception e) {
		}
	}

	private static void deleteRecursive(File file) {
		if (!file.exists()) {
			return;
		}
		// listFiles returns null for a plain file, so files fall straight through to delete.
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				deleteRecursive(child);
			}
		}
		// Children are deleted first because File.delete removes only empty directories; its false
		// result on failure is ignored.
		file.delete();
	}

	private static void copyStream(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buffer = new byte[8192];
		int count;
		// read may fill less than the 8192-byte buffer, so only count bytes are written; -1 marks
		// the end of the stream.
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		out.flush();
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				// Errors from close are ignored, so closing inside a finally block cannot replace
				// the method's return value with an exception.
				closeable.close();
			} catch (Exception e) {
			}
		}
	}

}
