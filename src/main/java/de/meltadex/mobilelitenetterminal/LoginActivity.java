/*
 * Logs a user in by password and then hands over to the main screen. A touch-up on the login
 * button or an Enter key-down in the password field runs checkLogin, which trades the password for
 * a REST session token and then asks the server for that session's user. On success the user goes
 * into the activitysSession inherited from BaseActivity, the token and session id go into global
 * constants, and startOtherActivity opens MainActivity with the session and finishes this screen.
 * On failure an alert is shown and the screen stays.
 */
package de.meltadex.mobilelitenetterminal;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.listener.NavigationButtonsListener;
import de.meltadex.mobilelitenetterminal.modul.CustomerDisplayModul;
import de.meltadex.mobilelitenetterminal.modul.UsersModul;
import de.meltadex.mobilelitenetterminal.rest.bean.UserWrapper;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTInteraktionModul;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.io.File;

/**
 *
 * Activity-Klasse der erste AppActivity.
 * Hier wird der Benutzer mit seinem Passwort angemeldet.
 *
 */

@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity implements View.OnKeyListener {

	private static final String LOG_TAG = "LoginActivity";
	private static final boolean PRINT_LOG = false;

	public Bundle bundleSavedInstanceState;

	/**
	 * Static, so the count outlives this activity instance; the button login path resets it to
	 * zero.
	 */
	private static long lastScannedTime = 0;
	private static long scannedChars = 0;

	public EditText userPasswordView;

	public Button loginButton;
	public Button cancelButton;
	public Button toOfficeButton;

	public View formView;
	public TextView messageBoxView;

	public ImageView imageLogo;

	/**
	 *
	 * Initialisierung und Zuweisung der Variablen.
	 *
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first: the base class resolves BASE_DIR_PATH, reads the properties and restores
		// the session from the intent, which the logo path and activitysSession below rely on.
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		// Goes through the BaseActivity override, which uses a layout named login plus
		// LAYOUT_PREFIX when one exists and plain login otherwise.
		setContentView(R.layout.login);

		formView = findViewById(R.id.loginForm);
		messageBoxView = (TextView) findViewById(R.id.loginForm_messageBox);
		userPasswordView = (EditText) findViewById(R.id.loginForm_userPassword);
		userPasswordView.requestFocus();
		loginButton = (Button) findViewById(R.id.loginForm_loginButton);
		cancelButton = (Button) findViewById(R.id.loginForm_cancelButton);
		toOfficeButton = (Button) findViewById(R.id.loginForm_toOfficeButton);

		if (!checkLizensOK) {
			messageBoxView.setTextColor(LoginActivity.this.getResources().getColor(R.color.red));
			messageBoxView.setText(LoginActivity.this.getResources().getString(R.string.system_lizens_error));
			loginButton.setEnabled(false);
		}

		// The licence error takes precedence, so at most one of the two messages is shown; either
		// one disables login.
		if (checkLizensOK && !checkSystemOK) {
			messageBoxView.setTextColor(LoginActivity.this.getResources().getColor(R.color.red));
			messageBoxView.setText(LoginActivity.this.getResources().getString(R.string.system_enveroument_error));
			loginButton.setEnabled(false);
		}

		// Reacts only to ACTION_UP and always returns false, so the button's normal touch handling
		// still runs.
		loginButton.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!checkLogin()) {
						showLoginAlert();
						return false;
					} else {
						// Unlike the Enter-key path, this path also resets scannedChars and prints
						// the customer display start message before switching.
						Config.AKTIVE_SESSION_ID = Config.DEFAULT_AKTIVE_SESSION_ID;
						scannedChars = 0;
						CustomerDisplayModul.printCustomerDisplayMessage(Config.CUSTOMER_DISPLAY_START_MESSAGE);
						startOtherActivity(MainActivity.class);
					}
				}
				return false;
			}
		});

		// The tag set just before each listener is what tells the exit and office buttons apart,
		// since both get the same listener type.
		cancelButton.setTag(Constants.NAVIGATION_EXIT_BOTTON_TAG);
		cancelButton.setOnTouchListener(new NavigationButtonsListener(this));

		toOfficeButton.setTag(Constants.NAVIGATION_TO_OFFICE_BOTTON_TAG);
		toOfficeButton.setOnTouchListener(new NavigationButtonsListener(this));

		userPasswordView.setOnKeyListener(this);

		initProgrammLogo();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The result is ignored; the check only shows an alert, and only when
		// Config.CHECK_NETWORK_CONNECT is on and the server is unreachable.
		checkNetworkAndShowMessage();

		CustomerDisplayModul.createPresentationDisplay(this);
		CustomerDisplayModul.printCustomerDisplayMessage(Config.CUSTOMER_DISPLAY_START_MESSAGE);

	}

	public void initProgrammLogo() {
		imageLogo = (ImageView) findViewById(R.id.loginForm_Logo);
		// BASE_DIR_PATH is joined to IMAGES_DIR with no separator, so one of the two must carry
		// it. A missing file makes decodeFile return null, which leaves the view without an image.
		String imagePathName = Constants.BASE_DIR_PATH + Constants.IMAGES_DIR + File.separator + Constants.APPLICATION_LOGO;
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(imagePathName);
			imageLogo.setImageBitmap(bitmap);
		} catch (Exception ex) {

		}
	}

	/**
	 *
	 * Diese Methode versucht mit dem eingegebenen Passwort eine REST-Session
	 * und den zugehörigen User beim REST-Server zu beantragen.
	 *
	 */
	public boolean checkLogin() {
		// An empty or whitespace-only password fails at once with no network call; the trimmed
		// text is what gets sent.
		if (userPasswordView != null && !userPasswordView.getText().toString().trim().equals("")) {
			String password = userPasswordView.getText().toString().trim();
			// Two REST calls in a row: the session token from the password, then the user for that
			// token. Only a non-null user counts as a successful login.
			String userRESTSession = RESTInteraktionModul.getUserRESTSession(password, Constants.SERVER_IP,
				Constants.REST_SERVER_PORT);
			UserWrapper remoteLoginUser = RESTModul.getRESTActiveUser(userRESTSession, Constants.SERVER_IP,
				Constants.REST_SERVER_PORT);
			if (remoteLoginUser != null) {
				User aktiveUserFromdb = UsersModul.getUserByID(remoteLoginUser.getId());
				// A null result from the local user lookup is stored as it is and still counts as
				// success; only the password and user name steps are skipped.
				activitysSession.setLoggedUser(aktiveUserFromdb);
				if (aktiveUserFromdb != null) {
					aktiveUserFromdb.setPassword(password);
					activitysSession.setLoggedUserName(aktiveUserFromdb.getLogin());
				}
				Constants.AKTIVE_USER_SESSION = userRESTSession;
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 *
	 * Das Anzeig der Login Fehler Meldung.
	 *
	 */
	public void showLoginAlert() {
		StringsUtil.showAlertMessageFromResource(this, R.string.login_password_error);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down of Enter triggers a login. Returning false lets the EditText still
		// handle the key.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
			&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			if (!checkLogin()) {
				showLoginAlert();
				return false;
			} else {
				Config.AKTIVE_SESSION_ID = Config.DEFAULT_AKTIVE_SESSION_ID;
				startOtherActivity(MainActivity.class);
			}
		}
		return false;

	}

}
