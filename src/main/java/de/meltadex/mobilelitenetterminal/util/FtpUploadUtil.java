/*
 * Stores local files on an FTP server through one control connection: greeting, login, binary mode
 * and an optional change of directory, then each file over its own passive-mode data connection,
 * then QUIT. doInBackground runs uploadFiles for a single file and keeps its result in a volatile
 * flag that another thread can poll through isUploadFlag. The static uploadFiles serves batch
 * callers and returns one flag per file. If the greeting, login, TYPE or CWD fails, the session
 * ends with every flag false. If a transfer throws, the loop stops there and all later files stay
 * false.
 */
package de.meltadex.mobilelitenetterminal.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * Uploads one local file by FTP (passive mode, binary) into a directory of the FTP server, off the
 * calling thread. isUploadFlag() is true once the upload has succeeded.
 */
public class FtpUploadUtil extends AsyncTask<Void, Void, Boolean> {

	private static final String LOG_TAG = "FtpUploadUtil";
	private static final boolean PRINT_LOG = false;

	/**
	 * Milliseconds; used as the connect timeout of both sockets and as the read timeout of the
	 * control socket.
	 */
	private static final int FTP_TIMEOUT = 10000;
	/**
	 * Commands go out, and replies are read back, as UTF-8, so a file name or password with
	 * non-ASCII characters is sent as UTF-8 bytes.
	 */
	private static final Charset FTP_CHARSET = Charset.forName("UTF-8");

	private String host;
	private int port;
	private String userName;
	private String password;
	private String localFilePath;
	private String remoteFileName;
	private String remoteDir;

	/**
	 * Volatile, so that a value written on the background thread is seen by the thread that polls
	 * isUploadFlag.
	 */
	private volatile boolean uploadFlag = false;

	public FtpUploadUtil(String host, int port, String userName, String password, String localFilePath,
			String remoteFileName, String remoteDir) {
		this.host = host;
		this.port = port;
		this.userName = userName;
		this.password = password;
		this.localFilePath = localFilePath;
		this.remoteFileName = remoteFileName;
		this.remoteDir = remoteDir;
	}

	public boolean isUploadFlag() {
		return uploadFlag;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Single-element arrays, so results[0] is false for a blank host, a missing local file or
		// any failed step.
		boolean[] results = uploadFiles(host, port, userName, password, new String[] { localFilePath },
				new String[] { remoteFileName }, remoteDir);
		uploadFlag = results[0];
		return uploadFlag;
	}

	/**
	 * Uploads localFilePaths[i] as remoteFileNames[i] into remoteDir in one FTP session. result[i]
	 * tells whether file i arrived. A blank host means no attempt (all false).
	 */
	static boolean[] uploadFiles(String host, int port, String userName, String password,
			String[] localFilePaths, String[] remoteFileNames, String remoteDir) {
		// Java starts a boolean array at false, so each entry that is never set reads as a failed
		// upload.
		boolean[] results = new boolean[localFilePaths.length];
		// A blank host returns at once with every result false and opens no socket.
		if (host == null || host.trim().equals("")) {
			return results;
		}
		Socket controlSocket = null;
		try {
			controlSocket = new Socket();
			controlSocket.connect(new InetSocketAddress(host.trim(), port), FTP_TIMEOUT);
			controlSocket.setSoTimeout(FTP_TIMEOUT);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(controlSocket.getInputStream(), FTP_CHARSET));
			OutputStream writer = controlSocket.getOutputStream();

			// The server's greeting must be 2xx, otherwise the IOException ends the session.
			expectReply(reader, 2);
			// 331 (class 3) asks for a password, so PASS follows; a 230 (class 2) means the login
			// is already accepted and PASS is skipped.
			int code = sendCommand(reader, writer, "USER " + userName);
			if (code / 100 == 3) {
				code = sendCommand(reader, writer, "PASS " + password);
			}
			if (code / 100 != 2) {
				throw new IOException("login failed: " + code);
			}
			// Binary mode stores the bytes unchanged, with no line-end conversion.
			if (sendCommand(reader, writer, "TYPE I") / 100 != 2) {
				throw new IOException("TYPE I failed");
			}
			// With no directory, the files land in the login directory.
			if (remoteDir != null && !remoteDir.trim().equals("")) {
				if (sendCommand(reader, writer, "CWD " + remoteDir.trim()) / 100 != 2) {
					throw new IOException("CWD failed");
				}
			}

			for (int i = 0; i < localFilePaths.length; i++) {
				// A skipped entry keeps false but does not end the session; remoteFileNames must
				// be at least as long as localFilePaths.
				if (localFilePaths[i] == null || remoteFileNames[i] == null || !new File(localFilePaths[i]).isFile()) {
					continue;
				}
				results[i] = storeFile(reader, writer, controlSocket, localFilePaths[i], remoteFileNames[i]);
			}

			// The QUIT reply is not checked, because the results are already fixed.
			sendCommand(reader, writer, "QUIT");
		} catch (Exception e) {
		} finally {
			// Closing the socket also closes the reader and the writer that wrap its streams.
			if (controlSocket != null) {
				try {
					controlSocket.close();
				} catch (IOException e) {
				}
			}
		}
		return results;
	}

	private static boolean storeFile(BufferedReader reader, OutputStream writer, Socket controlSocket,
			String localFilePath, String remoteFileName) throws IOException {
		// A new PASV for every file, since each passive data connection carries one transfer.
		writeCommand(writer, "PASV");
		String reply = readReply(reader);
		if (!reply.startsWith("227")) {
			return false;
		}
		// "227 Entering Passive Mode (h1,h2,h3,h4,p1,p2)"; the data connection goes to the host of
		// the control connection
		String[] numbers = reply.substring(reply.indexOf('(') + 1, reply.indexOf(')')).split(",");
		// The port is p1*256+p2: for (192,168,0,5,19,137) that is 19*256+137 = 5001.
		int dataPort = Integer.parseInt(numbers[4].trim()) * 256 + Integer.parseInt(numbers[5].trim());

		Socket dataSocket = new Socket();
		InputStream in = null;
		try {
			// The data connection is opened before STOR, so the server can answer STOR with its
			// 1xx reply.
			dataSocket.connect(new InetSocketAddress(controlSocket.getInetAddress(), dataPort), FTP_TIMEOUT);
			writeCommand(writer, "STOR " + remoteFileName);
			int code = replyCode(readReply(reader));
			// Only a preliminary 1xx reply such as 150 lets the transfer start; any other reply
			// returns false, and the finally block still closes the data socket.
			if (code / 100 != 1) {
				return false;
			}
			in = new FileInputStream(localFilePath);
			OutputStream out = dataSocket.getOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.flush();
		} finally {
			if (in != null) {
				in.close();
			}
			// Closing the data socket marks the end of the file for the server; only after that
			// does the final reply, read below, arrive.
			dataSocket.close();
		}
		// A 2xx final reply such as 226 means the file arrived.
		return replyCode(readReply(reader)) / 100 == 2;
	}

	private static int sendCommand(BufferedReader reader, OutputStream writer, String command) throws IOException {
		writeCommand(writer, command);
		return replyCode(readReply(reader));
	}

	private static void writeCommand(OutputStream writer, String command) throws IOException {
		// FTP commands end in CR LF.
		writer.write((command + "\r\n").getBytes(FTP_CHARSET));
		writer.flush();
	}

	private static void expectReply(BufferedReader reader, int codeClass) throws IOException {
		int code = replyCode(readReply(reader));
		// For example, codeClass 2 accepts any code from 200 to 299.
		if (code / 100 != codeClass) {
			throw new IOException("unexpected reply: " + code);
		}
	}

	// Last line of a (possibly multi-line "123-...", "123 ...") reply
	private static String readReply(BufferedReader reader) throws IOException {
		String line = reader.readLine();
		if (line == null) {
			throw new IOException("connection closed");
		}
		// A line such as "220-Welcome" opens a multi-line reply; lines are read until one starts
		// with "220 ". A single-line reply is returned as it is.
		if (line.length() > 3 && line.charAt(3) == '-') {
			String end = line.substring(0, 3) + " ";
			while (!line.startsWith(end)) {
				line = reader.readLine();
				if (line == null) {
					throw new IOException("connection closed");
				}
			}
		}
		return line;
	}

	private static int replyCode(String reply) {
		try {
			// A line shorter than three characters or not numeric gives 0; 0/100 is 0, which
			// matches no reply class, so callers treat it as a failure.
			return Integer.parseInt(reply.substring(0, 3));
		} catch (Exception e) {
			return 0;
		}
	}

}
