package de.meltadex.mobilelitenetterminal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.bean.ActivitysSession;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.FileUtil;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

/**
 *
 * Basis-Klasse für alle Activity-Klassen im Programm.
 * Hier werden alle wichtigen Parameter für das MobileLiteNet-Programm ermittelt.
 *
 */
public class BaseActivity extends Activity {

	private static final String LOG_TAG = "BaseActivity";
	private static final boolean PRINT_LOG = false;

	public Bundle bundleSavedInstanceState;

	public boolean checkSystemOK = true;
	public boolean checkLizensOK = true;

	public ActivitysSession activitysSession;

	/**
	 *
	 * Initialisierung und Zuweisung der Variablen.
	 *
	 */
	@Override
	protected void onCreate(Bundle bundleSavedInstanceState) {
		// The system may pass null here, so an empty Bundle is used instead. After this,
		// bundleSavedInstanceState is never null and super.onCreate always receives a non-null
		// Bundle.
		this.bundleSavedInstanceState = bundleSavedInstanceState;
		if (this.bundleSavedInstanceState == null) {
			this.bundleSavedInstanceState = new Bundle();
		}
		super.onCreate(this.bundleSavedInstanceState);
		activitysSession = new ActivitysSession();

		// Der Context, in dem sich das Programm aktuell befindet (Haupt-Context)
		Constants.APPLICATION_CONTEXT = getApplicationContext();

		// Bestimmung der horizontalen und vertikalen Layout Werte des Terminals
		DisplayMetrics metricsDisplay = DevicesUtil.getMetricsDisplay(this);
		// Pixels are divided by density to get dp, and the cast truncates. For example, 1280 px at
		// density 2.0 gives 640, and 1366 px at 1.5 gives 910.
		Constants.DEVICE_WIDTH = (int) (metricsDisplay.widthPixels / metricsDisplay.density);
		Constants.DEVICE_HIGHT = (int) (metricsDisplay.heightPixels / metricsDisplay.density);

		// Android requires window features to be requested before content is set, so subclasses
		// must call setContentView only after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Basis-Dir der App-Dateien im Programm.
		// Den SD Directory, wo die App-Config-Version ist, wird gesucht
		if (Constants.BASE_DIR_PATH.equals(""))
			Constants.BASE_DIR_PATH = FileUtil.findDir(Constants.SYSTEM_MOUNT_DIR, Constants.APP_CONFIG_DIR_NAME);

		// Daten aus Properties-Files lesen
		Constants.readProperties(Constants.APPLICATION_CONTEXT);

		// This runs last and replaces the session created above when the Intent carries one.
		readSessionFromIntent();

	}

	/**
	 *
	 * Für die Programm-Activity-Layout-Bildschirmdarstellung
	 * (Spezifisch für unterschiedliche Android Terminals ist spezielle XML-Layout) mit möglichst
	 * vielen Grafik Elementen nötig.
	 *
	 */
	@Override
	public void setContentView(int layoutResourceID) {
		int layoutID = getLayoutResourceID(this, layoutResourceID);
		if (layoutID != 0) {
			super.setContentView(layoutID);
		} else {
			super.setContentView(layoutResourceID);
		}
	}

	/**
	 *
	 * Bestimmung der Layout-Id für spezielle Activity.
	 * Falls der originale Layout-Name ergänzt mit Constants.LAYOUT_PREFIX als
	 * Resource-Layout-Id im Programm gefunden wurde, wird diese Id zurückgegeben.
	 * Ansonsten wird die originale Layout-Id zurückgegeben.
	 *
	 * @param activity
	 *
	 * @param layoutResourceID
	 *
	 * @return layoutResourceID
	 *
	 */
	public int getLayoutResourceID(Activity activity, int layoutResourceID) {
		int layoutID = 0;
		Resources res = activity.getApplicationContext().getResources();
		// The variant name is the entry name followed by LAYOUT_PREFIX. For example, "login" +
		// LAYOUT_PREFIX.
		String resourceName = res.getResourceEntryName(layoutResourceID);
		String resourceNameWithLayoutPrefix = resourceName +
			Constants.LAYOUT_PREFIX;
		// getIdentifier returns 0 when no layout of that name exists.
		layoutID = res.getIdentifier(resourceNameWithLayoutPrefix, "layout",
			activity.getPackageName());
		if (layoutID != 0) {
			return layoutID;
		} else {
			return layoutResourceID;
		}
	}

	/**
	 * The find helpers never return null. A missing id or a view of another type
	 * (ClassCastException) yields a new detached view, so calls on it change nothing on screen.
	 */
	public TextView findTextViewById(int viewID) {
		TextView findView = null;
		try {
			findView = (TextView) findViewById(viewID);
		} catch (Exception ex) {
			findView = null;
		}
		if (findView == null) {
			findView = new TextView(BaseActivity.this.getApplicationContext());
		}
		return findView;
	}

	public ListView findListViewById(int viewID) {
		ListView findView = null;
		try {
			findView = (ListView) findViewById(viewID);
		} catch (Exception ex) {
			findView = null;
		}
		if (findView == null) {
			findView = new ListView(BaseActivity.this.getApplicationContext());
		}
		return findView;
	}

	public EditText findEditTextById(int viewID) {
		EditText findView = null;
		try {
			findView = (EditText) findViewById(viewID);
		} catch (Exception ex) {
			findView = null;
		}
		if (findView == null) {
			findView = new EditText(BaseActivity.this.getApplicationContext());
		}
		return findView;
	}

	public ImageButton findImageButtonById(int viewID) {
		ImageButton findView = null;
		try {
			findView = (ImageButton) findViewById(viewID);
		} catch (Exception ex) {
			findView = null;
		}
		if (findView == null) {
			findView = new ImageButton(BaseActivity.this.getApplicationContext());
		}
		return findView;
	}

	public Button findButtonById(int viewID) {
		Button findView = null;
		try {
			findView = (Button) findViewById(viewID);
		} catch (Exception ex) {
			findView = null;
		}
		if (findView == null) {
			findView = new Button(BaseActivity.this.getApplicationContext());
		}
		return findView;
	}

	public ImageView findImageViewById(int viewID) {
		ImageView findView = null;
		try {
			findView = (ImageView) findViewById(viewID);
		} catch (Exception ex) {
			findView = null;
		}
		if (findView == null) {
			findView = new ImageView(BaseActivity.this.getApplicationContext());
		}
		return findView;
	}

	/**
	 *
	 * Wenn der permanente Netz-Verbindungscheck in Config definiert ist,
	 * wird geprüft, ob die Verbindung funktioniert.
	 *
	 */
	public boolean checkNetworkAndShowMessage() {
		// This returns true when the check is disabled and also when an exception is thrown,
		// because networkOK stays true.
		boolean networkOK = true;
		try {
			if (!Config.CHECK_NETWORK_CONNECT) {
				return true;
			}
			boolean result = MemoryDBModul.checkRESTServerConnection();
			if (!result) {
				StringsUtil.showAlertMessageFromResource(BaseActivity.this, R.string.ERROR_NO_NETZ);
				networkOK = false;
			}
		} catch (Exception ex) {
		}
		return networkOK;
	}

	private void readSessionFromIntent() {
		try {
			// Without extras, getExtras() is null and the exception is swallowed. activitysSession
			// then keeps the instance from onCreate, and AKTIVE_USER is left unchanged.
			activitysSession = (ActivitysSession) getIntent().getExtras().getSerializable("Session");
			if (activitysSession == null) {
				activitysSession = new ActivitysSession();
			}
			// AKTIVE_USER may be null when the session holds no logged user.
			Constants.AKTIVE_USER = activitysSession.getLoggedUser();
		} catch (Exception ex) {
		}

	}

	/**
	 *
	 * Wechsel der Activity und Mitgabe der Session-Objekt.
	 *
	 * @param nextActivityClass
	 *
	 */
	public void startOtherActivity(Class nextActivityClass) {
		Intent i = new Intent(BaseActivity.this, nextActivityClass);
		// The key "Session" must match the one read in readSessionFromIntent.
		i.putExtra("Session", activitysSession);
		startActivity(i);
		// finish() removes this activity, so Back does not return to it.
		finish();

	}

	/**
	 *
	 * Beenden des App.
	 *
	 */
	public void Exit() {
		// Each step has its own try, so a failure in one does not skip the rest. killProcess
		// normally ends the process before System.exit runs.
		try {
			finish();
		} catch (Exception ex) {
		}
		try {
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception ex) {
		}
		try {
			System.exit(0);
		} catch (Exception ex) {
		}
	}
}
