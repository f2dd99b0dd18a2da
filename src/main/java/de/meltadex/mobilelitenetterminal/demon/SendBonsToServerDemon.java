/*
 * Uploads every entry in the directory Constants.BASE_DIR_PATH plus Constants.BONS_DIR to the FTP
 * server set in Config, running on an AsyncTask background thread. doInBackground calls start,
 * which lists the directory, builds matching arrays of absolute paths and file names, and passes
 * them to FtpPaketUploadUtil, whose execute performs the transfer.
 */
package de.meltadex.mobilelitenetterminal.demon;

import android.os.AsyncTask;

import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.util.FtpPaketUploadUtil;

import java.io.File;

public class SendBonsToServerDemon extends AsyncTask {

    private static final boolean PRINT_LOG = true;
    private static final String LOG_TAG = "SendSaldosToServerDemon";

    @Override
    protected Object doInBackground(Object... params) {
        start();
        // The returned empty string carries no result.
        return "";
    }

    private void start() {
        try {
            String fileDirPath = Constants.BASE_DIR_PATH+Constants.BONS_DIR;

            File fileDir = new File(fileDirPath);
            // listFiles also returns subdirectories, and returns null when the path is missing or
            // is not a directory; in that case nothing is uploaded.
            File[] dirFiles = fileDir.listFiles();

            if(dirFiles == null) return;

            String[] fileDirPaths = new String[dirFiles.length];
            String[] fileNames = new String[dirFiles.length];

            // Index i in both arrays describes the same entry, so the two must keep the same
            // length and order.
            for(int i=0;i<dirFiles.length;i++) {
                if(dirFiles[i] != null) {
                    fileDirPaths[i] = dirFiles[i].getAbsolutePath();
                    fileNames[i] = dirFiles[i].getName();
                }
            }
            FtpPaketUploadUtil ftpPaketUploadUtil = new FtpPaketUploadUtil(Config.FTP_SERVER_IP,Config.FTP_SERVER_PORT,Config.FTP_SERVER_USERNAME,Config.FTP_SERVER_USERPASSWORD,
                    fileDirPaths,
                    fileNames,
                    Config.FTP_SERVER_DIR,true
            );
            ftpPaketUploadUtil.execute();
        } catch (Exception ex) {
        }
    }
}
