package de.meltadex.mobilelitenetterminal.util;

import android.os.AsyncTask;

import java.io.File;

/**
 * Uploads several local files by FTP into one directory of the FTP server, off the calling
 * thread. With deleteLocalFilesAfterUpload each file that arrived is deleted locally, as
 * CommunicateModul.sendBonToFtpServer does for a single receipt.
 */
public class FtpPaketUploadUtil extends AsyncTask<Void, Void, Boolean> {

	private static final String LOG_TAG = "FtpPaketUploadUtil";
	private static final boolean PRINT_LOG = false;

	private String host;
	private int port;
	private String userName;
	private String password;
	private String[] localFilePaths;
	private String[] remoteFileNames;
	private String remoteDir;
	private boolean deleteLocalFilesAfterUpload;

	public FtpPaketUploadUtil(String host, int port, String userName, String password, String[] localFilePaths,
			String[] remoteFileNames, String remoteDir, boolean deleteLocalFilesAfterUpload) {
		this.host = host;
		this.port = port;
		this.userName = userName;
		this.password = password;
		this.localFilePaths = localFilePaths;
		this.remoteFileNames = remoteFileNames;
		this.remoteDir = remoteDir;
		this.deleteLocalFilesAfterUpload = deleteLocalFilesAfterUpload;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean allUploaded = true;
		try {
			boolean[] results = FtpUploadUtil.uploadFiles(host, port, userName, password, localFilePaths,
					remoteFileNames, remoteDir);
			for (int i = 0; i < results.length; i++) {
				if (!results[i]) {
					allUploaded = false;
				} else if (deleteLocalFilesAfterUpload) {
					new File(localFilePaths[i]).delete();
				}
			}
		} catch (Exception e) {
			allUploaded = false;
		}
		return allUploaded;
	}

}
