package de.meltadex.mobilelitenetterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.bean.SettingsParameter;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.SettingsParameterModul;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Properties;

import stubs.host.AppHost;

/**
 * Start-up to login (S1-S4): the first-run install and start checks, the start-error
 * screen (reason, save address, server search), the login and the login screen's exit and back
 * office buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLoginTest {

	@After
	public void tearDown() {
		System.clearProperty("host.standins");
		AppHost.shutdown();
	}

	/** S1: the first start installs the app folder from the assets, passes the checks, opens the login. */
	@Test
	public void startInstallsAppFolderAndOpensLogin() throws Exception {
		assertTrue(AppHost.boot() instanceof LoginActivity);

		File dir = new File(Constants.BASE_DIR_PATH);
		assertEquals(new File(Constants.SYSTEM_MOUNT_DIR, Constants.APP_CONFIG_DIR_NAME), dir);
		assertEquals("127.0.0.1", properties(dir).getProperty("SERVER_IP"));
		assertTrue(new File(dir, "settings/" + Constants.SETTINGS_FILE_NAME).length() > 0);
		assertTrue(new File(dir, "settings/templates/" + Constants.BON_TEMPLATE_FILE_NAME).length() > 0);
		assertTrue(new File(dir, "settings/templates/" + Constants.BON_HEADER_TEMPLATE_FILE_NAME).length() > 0);
		assertTrue(new File(dir, "images/" + Constants.APPLICATION_LOGO).length() > 0);
		assertNotNull(((ImageView) AppHost.findById("loginForm_Logo")).getDrawable());
	}

	/** S1: each back-office setting loads under its own name: printer id and port, RKSV module and active flags. */
	@Test
	public void startLoadsEachSettingUnderItsOwnName() throws Exception {
		AppHost.startStandIns();
		AppHost.backOffice().setConfigValue("isActive", "true");
		assertTrue(AppHost.boot() instanceof LoginActivity);
		HashMap<String, SettingsParameter> settings = SettingsParameterModul.getAllSettingsParametersAsHashMap();
		assertEquals("1", settings.get("DEFAULT_PRINTER_ID").getSettingsValue());
		assertEquals("9100", settings.get("DEFAULT_PRINT_SERVER_PORT").getSettingsValue());
		assertEquals("false", settings.get("USE_RKSV").getSettingsValue());
		assertEquals("true", settings.get("RKSV_ACTIVE").getSettingsValue());
	}

	/** S2: with the back office down the start-error screen shows the localized reason; save stores the address. */
	@Test
	public void backOfficeDownShowsReasonAndSaveWritesAddress() throws Exception {
		System.setProperty("host.standins", "false");
		assertTrue(AppHost.boot() instanceof StartErrorActivity);
		assertEquals(string(R.string.ERROR_CHECK_REST_SERVER), text("startErrorForm_messageBox"));
		assertEquals("127.0.0.1", text("startErrorForm_serverIP"));

		AppHost.type("startErrorForm_serverIP", " 127.0.0.5 ");
		AppHost.tap("startErrorForm_saveNewServerIPButton");
		assertEquals("127.0.0.5", properties(new File(Constants.BASE_DIR_PATH)).getProperty("SERVER_IP"));
		assertTrue(AppHost.exited());
	}

	/** S2: the search lists the loopback hosts answering on 8001, but not the device itself; back exits. */
	@Test
	public void searchListsOtherHostsOnPort8001AndBackExits() throws Exception {
		System.setProperty("host.standins", "false");
		assertTrue(AppHost.boot() instanceof StartErrorActivity);
		try (ServerSocket own = listen("127.0.0.1"); ServerSocket other = listen("127.0.0.2")) {
			AppHost.tap("startErrorForm_searchServerListButton");
		}
		assertEquals("127.0.0.2" + Constants.LINE_END, text("android:message"));
		AppHost.back();
		assertEquals("127.0.0.2" + Constants.LINE_END, text("startErrorForm_ServerList"));
		AppHost.tap("startErrorForm_cancelButton");
		assertTrue(AppHost.exited());
	}

	/** S3: the right password, by the login button, opens the main screen with user 1 logged in. */
	@Test
	public void rightPasswordOpensMain() throws Exception {
		assertTrue(AppHost.login("1234") instanceof MainActivity);
		assertEquals(1, ((BaseActivity) AppHost.current()).activitysSession.getLoggedUser().getId());
		assertFalse(Constants.AKTIVE_USER_SESSION.isEmpty());
	}

	/** S3: Enter in the password field is a login path of its own (onKey). */
	@Test
	public void enterInPasswordFieldLogsIn() throws Exception {
		AppHost.boot();
		AppHost.type("loginForm_userPassword", "1234");
		AppHost.key("ENTER", "loginForm_userPassword");
		assertTrue(AppHost.current() instanceof MainActivity);
	}

	/** S3: a wrong and an empty password show the login error and stay on the login screen. */
	@Test
	public void wrongOrEmptyPasswordShowsLoginError() throws Exception {
		AppHost.boot();
		for (String password : new String[] { "9999", "  " }) {
			AppHost.type("loginForm_userPassword", password);
			AppHost.tap("loginForm_loginButton");
			assertTrue(AppHost.current() instanceof LoginActivity);
			assertEquals(string(R.string.login_password_error), text("android:message"));
			AppHost.back();
		}
	}

	/** S4: Exit asks first: NO stays on the login screen, OK ends the app. */
	@Test
	public void exitDialogNoStaysOkExits() throws Exception {
		AppHost.boot();
		AppHost.tap("loginForm_cancelButton");
		AppHost.tap("exitDialogForm_exitNoButton");
		assertNull(AppHost.currentDialog());
		assertFalse(AppHost.exited());
		assertTrue(AppHost.current() instanceof LoginActivity);

		AppHost.tap("loginForm_cancelButton");
		AppHost.tap("exitDialogForm_exitOKButton");
		assertTrue(AppHost.exited());
	}

	/** S4: "to office" opens the back office address in a browser. */
	@Test
	public void toOfficeOpensBackOfficeInBrowser() throws Exception {
		AppHost.boot();
		AppHost.tap("loginForm_toOfficeButton");
		assertEquals(1, AppHost.outsideIntents.size());
		Intent intent = AppHost.outsideIntents.get(0);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1:8001", intent.getDataString());
	}

	private static String text(String id) {
		return ((TextView) AppHost.findById(id)).getText().toString();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static Properties properties(File appDir) throws Exception {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(new File(appDir, "settings/" + Constants.PROPERTYS_FILE_NAME))) {
			p.load(in);
		}
		return p;
	}

	private static ServerSocket listen(String address) throws Exception {
		ServerSocket s = new ServerSocket();
		s.bind(new InetSocketAddress(InetAddress.getByName(address), 8001));
		return s;
	}
}
