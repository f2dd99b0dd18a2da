/*
 * STAND-IN: this is not part of the app. It stands in for the Android device the app runs on: a
 * Robolectric host runner. It does the host's part only:
 *  - an emulated device: its storage (Robolectric's external storage, mounted, and used as the
 *    device's mount root), the permissions (storage ones granted as a user grants them, the
 *    install-time ones as an install grants them), its own network address on loopback
 *    (WifiManager connection info, default 127.0.0.1; -Ddevice.ip sets another loopback address),
 *    its Android id,
 *    a tablet screen (Robolectric qualifiers);
 *  - the setting that points the server address at this machine before the first start
 *    (Constants.SERVER_IP from -Dserver.ip, default 127.0.0.1);
 *  - the stand-ins, started in this process (back office, printers and displays);
 *  - launching StartActivity and following every activity the app starts, as a device would;
 *  - a small step language acting on the foreground activity or the open dialog;
 *  - printing what the screen shows and saving a screenshot of it.
 *
 * Start command (from the project root):
 *   mvn -q test -Dtest=AppHost -Dsteps='type:loginForm_userPassword=1234;tap:loginForm_loginButton'
 *
 * Steps, separated by ';' (a literal ';' is written '\;'):
 *   type:<viewIdName>=<text>      put text into a text field (focuses it first)
 *   tap:<target>                  touch down + up on a view; <target> is a view id name, a visible
 *                                 text, or <listIdName>#<position> for a list/grid item
 *   longtap:<target>              long press (same targets)
 *   key:<KEY>[@<viewIdName>]      key down + up (ENTER, BACK, DEL, 0-9, A-Z, ...) to the focused view,
 *                                 or to the view named after '@' (focused first)
 *   keys:<characters>             one key down + up per character (like a barcode scanner)
 *   select:<spinnerIdName>=<index>  choose an item of a spinner
 *   wait:<ms>                     let the given time pass (background threads, delayed posts)
 *   back                          the device's back key (closes an open dialog first)
 *   show                          only print the screen
 * A view id name may carry the "android:" prefix for framework ids (e.g. android:button1).
 *
 * System properties: steps, server.ip (127.0.0.1), device.ip (127.0.0.1),
 * device.qualifiers (w1280dp-h800dp-land-mdpi), screens.dir (target/screens),
 * host.boot.timeout.ms (120000), host.settle.ms (300), host.standins (true).
 *
 * Exit: BaseActivity.Exit ends the process with System.exit(0). The host refuses a System.exit
 * called from the app's code (the app's own try/catch swallows the refusal), reports that the app
 * ended and stops there, so the JVM and the test run finish normally; exited() tells it.
 *
 * Helpers for tests (in a Robolectric test; call shutdown() in @After): boot(), login(password),
 * step(String), type(id, text), tap(idOrText), longTap(..), key(name, idOrNull), keys(chars),
 * select(id, index), back(), waitMs(ms), current(), currentDialog(), visibleTexts(), findById(id),
 * findTarget(idOrText), idle(), settle(), exited(), outsideIntents, backOffice(), printers(),
 * screenshot(file).
 */
package stubs.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.StartActivity;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubs.backoffice.BackOfficeServer;
import stubs.printer.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	public static final String DEFAULT_QUALIFIERS = "w1280dp-h800dp-land-mdpi";

	/** Activities of the app, the foreground one last. */
	private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	/** Intents the app started that no activity of the app answers (e.g. the browser). */
	public static final List<Intent> outsideIntents = new ArrayList<>();

	private static BackOfficeServer backOffice;
	private static PrinterStandIn printers;
	private static ExitTrap exitTrap;
	private static volatile boolean exited;

	// ------------------------------------------------------------------ the start command

	@Test
	public void run() throws Exception {
		List<String> steps = splitSteps(System.getProperty("steps", ""));
		Activity first = boot();
		report(0, "start", first != null);
		String failed = null;
		int n = 1;
		for (String step : steps) {
			if (exited) {
				System.out.println("(the app has ended; remaining steps skipped)");
				break;
			}
			System.out.println();
			System.out.println("== step " + n + ": " + step);
			boolean ok = true;
			try {
				step(step);
			} catch (RuntimeException | AssertionError ex) {
				ok = false;
				failed = "step " + n + " (" + step + "): " + ex.getMessage();
				System.out.println("STEP FAILED: " + ex.getMessage());
			}
			report(n, step, true);
			if (!ok) {
				break;
			}
			n++;
		}
		if (failed != null) {
			throw new AssertionError(failed);
		}
	}

	@After
	public void tearDown() {
		shutdown();
	}

	// ------------------------------------------------------------------ device and stand-ins

	/**
	 * The emulated device: screen, storage, permissions, network address; the server address
	 * setting. Call before the app starts.
	 */
	public static void prepareDevice() throws Exception {
		RuntimeEnvironment.setQualifiers(System.getProperty("device.qualifiers", DEFAULT_QUALIFIERS));
		Application app = RuntimeEnvironment.getApplication();

		// storage: Robolectric's external storage, mounted; it is the device's mount root, where
		// the app looks for its folder (on a device /mnt holds the storage)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File storage = Environment.getExternalStorageDirectory();
		storage.mkdirs();
		Constants.SYSTEM_MOUNT_DIR = storage.getAbsolutePath();

		// permissions: the install-time ones of the manifest, and the storage ones as the user grants them
		Shadows.shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.BLUETOOTH, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// the device's own address on loopback
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		Shadows.shadowOf(wifiInfo).setInetAddress(InetAddress.getByName(System.getProperty("device.ip", "127.0.0.1")));
		Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

		// the device's own Android id (a device always has one; the app's device code comes from it)
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e7a1c0d9b3f2468");

		// a fresh process: no app folder known yet, the server address points at this machine
		Constants.BASE_DIR_PATH = "";
		Constants.SERVER_IP = System.getProperty("server.ip", "127.0.0.1");
		// nor the settings an earlier start in this JVM cached (the start reads them only when none are)
		MemoryDBModul.ALL_DB_SETTINGS_PARAMETER = new ArrayList<>();
	}

	/** Starts the back office (127.0.0.1:8001, bridge :8005) and the printer/display stand-ins once. */
	public static void startStandIns() throws Exception {
		if (!Boolean.parseBoolean(System.getProperty("host.standins", "true"))) {
			return;
		}
		if (backOffice == null) {
			try {
				backOffice = BackOfficeServer.start();
			} catch (java.net.BindException ex) {
				System.out.println("note: back-office port already in use; using the listener that holds it");
			}
		}
		if (printers == null) {
			PrinterStandIn p = new PrinterStandIn();
			try {
				p.start();
				printers = p;
			} catch (java.net.BindException ex) {
				System.out.println("note: printer ports already in use; using the listeners that hold them");
			}
		}
	}

	/** The back-office stand-in started by this host (null if another one holds the port). */
	public static BackOfficeServer backOffice() {
		return backOffice;
	}

	/** The printer/display stand-in (ports 9100-9104, jobs in target/printer-jobs/<port>/). */
	public static PrinterStandIn printers() {
		return printers;
	}

	/** Destroys the app's activities and stops the stand-ins. */
	public static void shutdown() {
		while (!stack.isEmpty()) {
			destroy(stack.pollLast());
		}
		if (backOffice != null) {
			backOffice.stop();
			backOffice = null;
		}
		if (printers != null) {
			printers.stop();
			printers = null;
		}
	}

	// ------------------------------------------------------------------ app start

	/**
	 * Prepares the device, starts the stand-ins, launches StartActivity, waits for the start checks
	 * to open the next activity and returns the foreground activity.
	 */
	public static Activity boot() throws Exception {
		prepareDevice();
		startStandIns();
		armExitTrap();
		exited = false;
		outsideIntents.clear();
		while (!stack.isEmpty()) {
			destroy(stack.pollLast());
		}
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		launch(StartActivity.class, new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));

		// the start checks run on a thread of their own and then start the next activity
		long deadline = System.currentTimeMillis() + Long.getLong("host.boot.timeout.ms", 120000L);
		while (!exited() && current() instanceof StartActivity && System.currentTimeMillis() < deadline) {
			pass(50);
			followStartedActivities();
		}
		if (current() instanceof StartActivity) {
			System.out.println("note: the start checks opened no next activity in time");
		}
		settle();
		return current();
	}

	/** Boots and logs in with the password (typed, then the login button). */
	public static Activity login(String password) throws Exception {
		boot();
		type("loginForm_userPassword", password);
		tap("loginForm_loginButton");
		return current();
	}

	// ------------------------------------------------------------------ steps

	public static List<String> splitSteps(String steps) {
		List<String> list = new ArrayList<>();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < steps.length(); i++) {
			char c = steps.charAt(i);
			if (c == '\\' && i + 1 < steps.length() && steps.charAt(i + 1) == ';') {
				sb.append(';');
				i++;
			} else if (c == ';' || c == '\n') {
				if (sb.toString().trim().length() > 0) list.add(sb.toString().trim());
				sb.setLength(0);
			} else {
				sb.append(c);
			}
		}
		if (sb.toString().trim().length() > 0) list.add(sb.toString().trim());
		return list;
	}

	/** Runs one step of the step language (see the top of this file). */
	public static void step(String step) {
		String cmd = step.trim();
		String arg = "";
		int colon = cmd.indexOf(':');
		if (colon >= 0) {
			arg = cmd.substring(colon + 1);
			cmd = cmd.substring(0, colon).trim();
		}
		switch (cmd) {
			case "type": {
				int eq = arg.indexOf('=');
				if (eq < 0) throw new IllegalArgumentException("type needs <viewIdName>=<text>");
				type(arg.substring(0, eq).trim(), arg.substring(eq + 1));
				break;
			}
			case "tap":
				tap(arg.trim());
				break;
			case "longtap":
				longTap(arg.trim());
				break;
			case "key": {
				int at = arg.indexOf('@');
				key(at < 0 ? arg.trim() : arg.substring(0, at).trim(), at < 0 ? null : arg.substring(at + 1).trim());
				break;
			}
			case "keys":
				keys(arg);
				break;
			case "select": {
				int eq = arg.indexOf('=');
				if (eq < 0) throw new IllegalArgumentException("select needs <spinnerIdName>=<index>");
				select(arg.substring(0, eq).trim(), Integer.parseInt(arg.substring(eq + 1).trim()));
				break;
			}
			case "wait":
				waitMs(Long.parseLong(arg.trim()));
				break;
			case "back":
				back();
				break;
			case "show":
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
		}
	}

	public static void type(String idName, String text) {
		View v = findById(idName);
		if (!(v instanceof TextView)) throw new IllegalArgumentException("no text field " + idName);
		TextView tv = (TextView) v;
		tv.requestFocus();
		tv.setText(text);
		if (tv instanceof android.widget.EditText) {
			((android.widget.EditText) tv).setSelection(tv.getText().length());
		}
		settle();
	}

	public static void tap(String target) {
		press(target, false);
	}

	public static void longTap(String target) {
		press(target, true);
	}

	/** A touch down and up in the middle of the target (or a click on a list item, see tapItem). */
	private static void press(String target, boolean longPress) {
		if (tapItem(target, longPress)) {
			settle();
			return;
		}
		View v = findTarget(target);
		float x = Math.max(1, v.getWidth() / 2f);
		float y = Math.max(1, v.getHeight() / 2f);
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		v.dispatchTouchEvent(down);
		down.recycle();
		long upTime = t + 50;
		if (longPress) {
			// the finger stays down past the long-press time
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
			upTime = SystemClock.uptimeMillis();
		}
		MotionEvent up = MotionEvent.obtain(t, upTime, MotionEvent.ACTION_UP, x, y, 0);
		v.dispatchTouchEvent(up);
		up.recycle();
		settle();
	}

	/** <listIdName>#<position>: a click or long click on an item of a list or grid. */
	private static boolean tapItem(String target, boolean longClick) {
		int hash = target.lastIndexOf('#');
		if (hash <= 0 || !target.substring(hash + 1).matches("\\d+")) return false;
		View v = findByIdOrNull(target.substring(0, hash));
		if (!(v instanceof AdapterView)) return false;
		AdapterView<?> list = (AdapterView<?>) v;
		int position = Integer.parseInt(target.substring(hash + 1));
		if (list.getAdapter() == null || position >= list.getAdapter().getCount()) {
			throw new IllegalArgumentException(target + ": no such item");
		}
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		long id = list.getAdapter().getItemId(position);
		if (longClick) {
			if (list.getOnItemLongClickListener() != null) {
				list.getOnItemLongClickListener().onItemLongClick(list, child, position, id);
			}
		} else {
			list.performItemClick(child, position, id);
		}
		return true;
	}

	/** A key (KeyEvent name without KEYCODE_, e.g. ENTER) to the focused view or to the view named. */
	public static void key(String keyName, String idName) {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + keyName.toUpperCase());
		if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + keyName);
		if (idName != null) {
			findById(idName).requestFocus();
		}
		sendKey(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		sendKey(new KeyEvent(KeyEvent.ACTION_UP, code));
		settle();
	}

	/** One key down + up per character, to the focused view (as a scanner types). */
	public static void keys(String chars) {
		KeyCharacterMap map = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
		for (char c : chars.toCharArray()) {
			KeyEvent[] events = map.getEvents(new char[] { c });
			if (events == null) throw new IllegalArgumentException("no key for '" + c + "'");
			for (KeyEvent e : events) {
				sendKey(e);
			}
			idle();
		}
		settle();
	}

	private static void sendKey(KeyEvent event) {
		Dialog dialog = currentDialog();
		if (dialog != null) {
			dialog.dispatchKeyEvent(event);
		} else {
			requireCurrent().dispatchKeyEvent(event);
		}
	}

	public static void select(String idName, int index) {
		View v = findById(idName);
		if (!(v instanceof Spinner)) throw new IllegalArgumentException("no spinner " + idName);
		((Spinner) v).setSelection(index);
		settle();
	}

	public static void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end && !exited()) {
			pass(20);
			followStartedActivities();
		}
		settle();
	}

	/** The back key: closes an open dialog, otherwise goes to the activity. */
	public static void back() {
		Dialog dialog = currentDialog();
		if (dialog != null) {
			dialog.onBackPressed();
		} else {
			requireCurrent().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			requireCurrent().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle();
	}

	// ------------------------------------------------------------------ looking at the screen

	/** The foreground activity of the app (null when none is left). */
	public static Activity current() {
		ActivityController<? extends Activity> c = stack.peekLast();
		return c == null ? null : c.get();
	}

	private static Activity requireCurrent() {
		Activity a = current();
		if (a == null) throw new IllegalStateException("no activity of the app is open (the device shows its home screen)");
		return a;
	}

	/** The dialog showing over the foreground activity, the newest one; null when none. */
	public static Dialog currentDialog() {
		Activity activity = current();
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && (d.getOwnerActivity() == null || d.getOwnerActivity() == activity)) {
				found = d;
			}
		}
		return found;
	}

	/** The view tree the user acts on: the open dialog's, otherwise the foreground activity's. */
	public static View currentRoot() {
		Dialog d = currentDialog();
		if (d != null) return d.getWindow().getDecorView();
		return requireCurrent().getWindow().getDecorView();
	}

	/** The texts visible on the screen: the activity's, then the open dialog's (marked "dialog:"). */
	public static List<String> visibleTexts() {
		List<String> texts = new ArrayList<>();
		Activity a = current();
		if (a != null) collectTexts(a.getWindow().getDecorView(), "", texts);
		Dialog d = currentDialog();
		if (d != null) collectTexts(d.getWindow().getDecorView(), "dialog: ", texts);
		return texts;
	}

	private static void collectTexts(View v, String prefix, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			String text = tv.getText() == null ? "" : tv.getText().toString();
			if (tv.getTransformationMethod() instanceof PasswordTransformationMethod) {
				text = text.replaceAll(".", "*");
			}
			if (text.length() > 0) {
				String name = idName(v);
				out.add(prefix + (name == null ? "" : name + ": ") + text.replace("\n", " | ")
						+ (v.isEnabled() ? "" : " (disabled)"));
			}
		}
		if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null
				&& idName(v) != null) {
			android.graphics.drawable.Drawable img = ((android.widget.ImageView) v).getDrawable();
			out.add(prefix + idName(v) + ": [image " + img.getIntrinsicWidth() + "x" + img.getIntrinsicHeight() + "]");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectTexts(g.getChildAt(i), prefix, out);
			}
		}
	}

	private static String idName(View v) {
		if (v.getId() == View.NO_ID) return null;
		try {
			String pkg = v.getResources().getResourcePackageName(v.getId());
			String name = v.getResources().getResourceEntryName(v.getId());
			return "android".equals(pkg) ? "android:" + name : name;
		} catch (Exception ex) {
			return null;
		}
	}

	/** Prints the activity reached and its visible texts, and saves the screenshot <n>.png. */
	public static void report(int n, String what, boolean screenshot) {
		Activity a = current();
		System.out.println("-- screen " + n + " after " + what);
		if (exited()) {
			System.out.println("app: ENDED (BaseActivity.Exit: finish, killProcess, System.exit(0))");
			return;
		}
		System.out.println("activity: " + (a == null ? "(none: the device shows its home screen)" : a.getClass().getSimpleName()));
		Dialog d = currentDialog();
		if (d != null) System.out.println("dialog: " + d.getClass().getSimpleName());
		for (Intent i : outsideIntents) {
			System.out.println("started outside the app: " + i.getAction() + " " + i.getDataString());
		}
		for (String t : visibleTexts()) {
			System.out.println("  " + t);
		}
		if (screenshot && a != null) {
			File file = new File(System.getProperty("screens.dir", "target/screens"), n + ".png");
			try {
				screenshot(file);
				System.out.println("screenshot: " + file.getPath());
			} catch (Throwable ex) {
				System.out.println("screenshot not possible: " + ex);
			}
		}
	}

	/** Draws the foreground activity and the open dialog (dimmed backdrop, centred) into a PNG. */
	public static void screenshot(File file) throws Exception {
		Activity a = current();
		View root = a.getWindow().getDecorView();
		DisplayMetrics dm = a.getResources().getDisplayMetrics();
		int w = root.getWidth() > 0 ? root.getWidth() : dm.widthPixels;
		int h = root.getHeight() > 0 ? root.getHeight() : dm.heightPixels;
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, w, h);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		Dialog d = currentDialog();
		if (d != null) {
			View dv = d.getWindow().getDecorView();
			if (dv.getWidth() == 0 || dv.getHeight() == 0) {
				dv.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(h * 9 / 10, View.MeasureSpec.AT_MOST));
				dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
			}
			canvas.drawColor(0x80000000);
			canvas.save();
			canvas.translate(Math.max(0, (w - dv.getWidth()) / 2f), Math.max(0, (h - dv.getHeight()) / 2f));
			dv.draw(canvas);
			canvas.restore();
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	// ------------------------------------------------------------------ finding views

	/** A view by its id name, in the open dialog or else in the foreground activity. */
	public static View findById(String idName) {
		View v = findByIdOrNull(idName);
		if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on the screen");
		return v;
	}

	private static View findByIdOrNull(String idName) {
		Context ctx = RuntimeEnvironment.getApplication();
		int id;
		if (idName.startsWith("android:")) {
			id = ctx.getResources().getIdentifier(idName.substring(8), "id", "android");
		} else {
			id = ctx.getResources().getIdentifier(idName, "id", ctx.getPackageName());
		}
		if (id == 0) return null;
		return currentRoot().findViewById(id);
	}

	/** A view id name, else a visible text (exact, then ignoring case). */
	public static View findTarget(String target) {
		View v = findByIdOrNull(target);
		if (v != null) return v;
		v = findByText(currentRoot(), target, false);
		if (v == null) v = findByText(currentRoot(), target, true);
		if (v == null) throw new IllegalArgumentException("nothing on the screen is named or reads '" + target + "'");
		return v;
	}

	private static View findByText(View v, String text, boolean ignoreCase) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView) {
			String t = String.valueOf(((TextView) v).getText()).trim();
			if (ignoreCase ? t.equalsIgnoreCase(text.trim()) : t.equals(text.trim())) return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findByText(g.getChildAt(i), text, ignoreCase);
				if (found != null) return found;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ time and activities

	/** Runs what is due on the main looper. */
	public static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets ms pass: real time for the app's threads, looper time for its delayed posts. */
	private static void pass(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(ms));
	}

	/** Idles and follows started activities until nothing new happened for host.settle.ms. */
	public static void settle() {
		long quiet = Long.getLong("host.settle.ms", 300L);
		long since = System.currentTimeMillis();
		idle();
		while (!exited() && System.currentTimeMillis() - since < quiet) {
			if (followStartedActivities()) {
				since = System.currentTimeMillis();
			}
			pass(20);
		}
		followStartedActivities();
	}

	/** Launches every activity the app has started, as the device would; true if any. */
	public static boolean followStartedActivities() {
		boolean any = false;
		Intent intent;
		while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			any = true;
			Class<? extends Activity> cls = appActivity(intent);
			if (cls == null) {
				outsideIntents.add(intent);
				System.out.println("the app started an intent outside the app: " + intent);
				continue;
			}
			launch(cls, intent);
		}
		// an activity that finished by itself leaves the screen
		ActivityController<? extends Activity> top = stack.peekLast();
		if (top != null && top.get().isFinishing() && !exited()) {
			stack.pollLast();
			destroy(top);
			ActivityController<? extends Activity> below = stack.peekLast();
			if (below != null) {
				below.restart().resume();
			}
			any = true;
		}
		return any;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> appActivity(Intent intent) {
		if (intent.getComponent() == null) return null;
		try {
			Class<?> cls = Class.forName(intent.getComponent().getClassName(), true, AppHost.class.getClassLoader());
			return Activity.class.isAssignableFrom(cls) ? (Class<? extends Activity>) cls : null;
		} catch (ClassNotFoundException ex) {
			return null;
		}
	}

	private static <T extends Activity> void launch(Class<T> cls, Intent intent) {
		ActivityController<? extends Activity> previous = stack.peekLast();
		if (previous != null) {
			safely(() -> previous.pause());
		}
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		stack.addLast(controller);
		controller.setup();
		idle();
		if (previous != null) {
			safely(() -> previous.stop());
			if (previous.get().isFinishing()) {
				stack.remove(previous);
				destroy(previous);
			}
		}
	}

	private static void destroy(ActivityController<? extends Activity> controller) {
		Activity activity = controller.get();
		// the device removes the windows of a destroyed activity
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.getOwnerActivity() == activity) {
				safely(d::dismiss);
			}
		}
		safely(() -> controller.pause());
		safely(() -> controller.stop());
		safely(() -> controller.destroy());
	}

	private static void safely(Runnable r) {
		try {
			r.run();
		} catch (RuntimeException | AssertionError ex) {
			// a lifecycle step already taken, or the app failing in it: the host goes on
		}
	}

	// ------------------------------------------------------------------ process end

	/** True once the app has ended its process (BaseActivity.Exit). */
	public static boolean exited() {
		if (!exited && ShadowProcess.wasKilled(android.os.Process.myPid())) {
			exited = true;
		}
		return exited;
	}

	@SuppressWarnings("removal")
	private static void armExitTrap() {
		if (exitTrap == null) {
			exitTrap = new ExitTrap();
			System.setSecurityManager(exitTrap);
		}
		ShadowProcess.clearKilledProcesses();
	}

	/** Refuses a System.exit called from the app's code and records it; allows every other call. */
	@SuppressWarnings("removal")
	private static final class ExitTrap extends SecurityManager {

		@Override
		public void checkExit(int status) {
			boolean byApp = StackWalker.getInstance().walk(frames -> frames
					.anyMatch(f -> f.getClassName().startsWith("de.meltadex.mobilelitenetterminal.")));
			if (byApp) {
				exited = true;
				throw new SecurityException("System.exit(" + status + ") by the app: its process ends here");
			}
		}

		@Override
		public void checkPermission(java.security.Permission perm) {
		}

		@Override
		public void checkPermission(java.security.Permission perm, Object context) {
		}
	}
}
