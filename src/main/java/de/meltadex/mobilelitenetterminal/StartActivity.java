/*
 * Runs the startup checks and then opens either the login or the error screen. onCreate requests
 * storage and Bluetooth permissions, reads properties and shows the start layout, then
 * showLoginActivity opens a progress dialog and does the work on a new thread. On that thread, if
 * the base directory is not set yet, it is set and the files are installed; then the REST server
 * is tried, the memory databases are built and the database and system date are checked. The
 * checks share checkSystemOK and the static START_LOG_ERROR, so the first failure skips the later
 * checks and leaves its message behind before the thread opens LoginActivity or
 * StartErrorActivity.
 */
package de.meltadex.mobilelitenetterminal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.modul.CheckModul;
import de.meltadex.mobilelitenetterminal.modul.CustomerDisplayModul;
import de.meltadex.mobilelitenetterminal.modul.DBCreaterModul;
import de.meltadex.mobilelitenetterminal.modul.InstallModul;
import de.meltadex.mobilelitenetterminal.modul.PrintModul;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.io.File;

@SuppressLint("NewApi")
public class StartActivity extends BaseActivity {
	
    /**
     * Not assigned in this class, so the permission request uses the default 0 as its request
     * code.
     */
    public static int REQUEST_WRITE_STORAGE_REQUEST_CODE;

	public View formView;
    public TextView messageBoxView;

    private static final String LOG_TAG = "StartActivity";
    private static final boolean PRINT_LOG = true;
	private ProgressDialog progressDialog;
	/**
	 * Static, so it outlives this activity; reset at the start of each check run and set to one of
	 * the ERROR_ constants below by the step that fails.
	 */
	public static String START_LOG_ERROR = "";
	public static final String ERROR_CHECK_REST_SERVER = "Check REST Server error";
	public static final String ERROR_GET_DATABASE = "Get Database error";
	public static final String ERROR_CHECK_DATABASE = "Check Database error";
	public static final String ERROR_SYSTEMDATE = "Systemdate is false";
	
    public Bundle bundleSavedInstanceState;

    @SuppressLint("NewApi") 
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
 
        if (!requestAppPermissions()) {
        	Exit();
        }
        
        Constants.readProperties(Constants.APPLICATION_CONTEXT);
        
        setContentView(R.layout.start);

        formView = findViewById(R.id.startForm);
        messageBoxView = (TextView) findViewById(R.id.startForm_messageBox);
        showLoginActivity();
    }
    
    public void showLoginActivity() {
        
    	progressDialog = ProgressDialog.show(StartActivity.this, 
        		StringsUtil.getStringFromResource(this, R.string.app_name), 
        		StringsUtil.getStringFromResource(this, R.string.app_system_check), true);
        
        // Both are reset before each run so a previous failure does not carry over; every step
        // below runs only while checkSystemOK is still true.
        START_LOG_ERROR = "";
        
        checkSystemOK = true;
    	
    	new Thread() {
            @Override
            public void run() {
		
        		try {

            		// BASE_DIR_PATH is set under external storage only while it is still empty,
            		// and installFiles runs only on that path.
            		if(Constants.BASE_DIR_PATH.equals("")) {
            			Constants.BASE_DIR_PATH = Environment.getExternalStorageDirectory()
            					.getAbsolutePath() + File.separator + Constants.APP_CONFIG_DIR_NAME;
            			installFiles();            			
            		}   
            		
                	// try to get a connection to the REST server
            		boolean restServerFound = false;
            		// Up to 3 attempts with a 2000 ms pause after each failure, the last included,
            		// so an unreachable server costs about 6 s plus the time of the checks.
            		int timeoutCounter = 3;
            		
            		for (int i = 0; i < timeoutCounter; i++) {
            			restServerFound = MemoryDBModul.checkRESTServerConnection();
                    	if (restServerFound) {
                    		break;
                    	}
                    	DevicesUtil.Sleep(2000);
            		}            	
                	// Each failing step dismisses the dialog, clears checkSystemOK and records its
                	// error, so the later checks see false and are skipped.
                	if (checkSystemOK && !restServerFound) {
                		progressDialog.dismiss();
                		checkSystemOK = false;
                		START_LOG_ERROR = ERROR_CHECK_REST_SERVER;
                	}

                	// create the internal memory databases
                	if (checkSystemOK && !MemoryDBModul.makeMemoryDB()) {
            			progressDialog.dismiss();
                		checkSystemOK = false;
                		START_LOG_ERROR = ERROR_GET_DATABASE;	
                	}	
                	
                	// check database after create
                	if (checkSystemOK && !CheckModul.checkDatabase()) {
                		progressDialog.dismiss();
                		checkSystemOK = false;
                		START_LOG_ERROR = ERROR_CHECK_DATABASE;	
                	}
                	
                	if (checkSystemOK && !CheckModul.checkDate()) {
                		START_LOG_ERROR = ERROR_SYSTEMDATE;
                		progressDialog.dismiss();
                		checkSystemOK = false;
            		}
                	
                	if (checkSystemOK) {
                    	Settings.Secure.getString(Constants.APPLICATION_CONTEXT.getContentResolver(),
                    			Settings.Secure.ANDROID_ID); 

                	  	// Properties are reread and the config loaded only after the server,
                	  	// database and date checks passed; the display, printer and template setup
                	  	// also runs only then.
                	  	Constants.readProperties(Constants.APPLICATION_CONTEXT);
                		Config.readConfig();
                		CustomerDisplayModul.clearCustomerDisplay();
                		PrintModul.initUsbPrinters();
                		InstallModul.createHeaderTemplateFromSettings();
                		InstallModul.createFooterTemplateFromSettings();                		
                	}
                	// Runs whether or not the checks passed.
                	DBCreaterModul.updateDB();
                	progressDialog.dismiss();
                	
                	if (checkSystemOK) {
                		startOtherActivity(LoginActivity.class);
                	} else {
                		startOtherActivity(StartErrorActivity.class);
                	}
        		} catch(Exception ex) {
        			
        		}
			}
        }.start();
    }

	private void installFiles() {
		
		// Directories are created first so the copy steps that follow have somewhere to write.
		InstallModul.createDirs();
		InstallModul.copySettingsFiles();
		InstallModul.copyTemplates();
		InstallModul.copyImageFiles();
		InstallModul.copyDBFiles();
	}

	
    private boolean requestAppPermissions() {    	
       // Below Lollipop the permissions are treated as granted without any check.
       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
       }
      
       if (hasReadPermissions() && hasWritePermissions()) {
            return true;
       }

       // requestPermissions returns at once and the user answers later, so the checks right after
       // it reflect the state from before the answer; if it returns false, onCreate calls Exit().
       ActivityCompat.requestPermissions(this,                        
    		   new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, 
    				   			Manifest.permission.WRITE_EXTERNAL_STORAGE, 
    				   			Manifest.permission.BLUETOOTH},
    		   					REQUEST_WRITE_STORAGE_REQUEST_CODE);
       
       return (hasReadPermissions() && hasWritePermissions() 
    		   && hasBluetoothPermissions()); 
    }

    private boolean hasReadPermissions() {
        return (ContextCompat.checkSelfPermission(getBaseContext(), 
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean hasWritePermissions() {
        return (ContextCompat.checkSelfPermission(getBaseContext(), 
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);        
    }

    private boolean hasBluetoothPermissions() {
        return (ContextCompat.checkSelfPermission(getBaseContext(), 
                Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED);
    }

}
