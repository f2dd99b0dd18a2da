package de.meltadex.mobilelitenetterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.LocalSettingsParameterModul;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import stubs.backoffice.BackOfficeServer;
import stubs.host.AppHost;
import stubs.printer.PrinterStandIn;

/**
 * The functions dialog as the main screen opens it, with the stand-ins up: X/Z report,
 * money in and out, drawer and temporary bon, settings / device manager / extended device
 * settings, system info, licence manager (refusals only), customer and customer notes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunctionsTest {

	private static final int RECEIPT = PrinterStandIn.RECEIPT_PRINTER_PORT;

	@After
	public void tearDown() {
		// Runs after every test, passed or failed. The counts the tests assert, such as
		// getReports().get(0) or receiptJobs(1), assume that no reports or jobs from an earlier
		// test remain.
		AppHost.shutdown();
	}

	/** F1: X then Z report, both made by the back office; the Z report closes the receipts. */
	@Test
	public void xAndZReportsAreMadeByTheBackOffice() throws Exception {
		// Password 1234 logs in the user whose id the X report carries, which is 1 as asserted
		// below.
		start("1234");
		function("controlUserXResultsButton");
		assertAlert(R.string.xpartpayment_report_wait_message);
		BackOfficeServer office = AppHost.backOffice();
		assertEquals(1, office.getReports().size());
		assertEquals("X", office.getReports().get(0).getType());
		assertEquals(1, office.getReports().get(0).getUserId());

		function("controlZResultsButton");
		assertAlert(R.string.zpartpayment_report_wait_message);
		// Index 1, because the earlier X report stays first in the list.
		assertEquals("Z", office.getReports().get(1).getType());
		assertEquals(1, office.getZCounter());
		// allMatch is also true on an empty list, so this holds as well when no receipts were
		// booked.
		assertTrue(office.getReceipts().stream().allMatch(BackOfficeServer.Receipt::isPulled));
	}

	/** F1: the back office's DISABLE_DRAWER_PULL disables the Z button alone; a tap books nothing. */
	@Test
	public void zReportDisabledByTheBackOffice() throws Exception {
		AppHost.startStandIns();
		AppHost.backOffice().setConfigValue("disableDrawerPull", "true");
		start("1234");
		AppHost.tap("formFrame_functionsButton");
		assertFalse(AppHost.findById("functionsDialogForm_controlZResultsButton").isEnabled());
		assertTrue(AppHost.findById("functionsDialogForm_controlUserXResultsButton").isEnabled());
		// Tapping the disabled button must book nothing, so the report list stays empty.
		AppHost.tap("functionsDialogForm_controlZResultsButton");
		assertTrue(AppHost.backOffice().getReports().isEmpty());
	}

	/** F2: money in: zero is refused; an amount is booked, the drawer opens, the slip prints. */
	@Test
	public void moneyInRefusesZeroThenBooksOpensDrawerAndPrints() throws Exception {
		start("1234");
		// Baseline taken after login, so a refusal shows up as an unchanged count rather than as a
		// fixed number.
		int receipts = AppHost.backOffice().getReceipts().size();
		function("controlMoneyInputButton");
		AppHost.type("inputmoneyDialogForm_inputCash", "0");
		AppHost.tap("inputmoneyDialogForm_keyboardOKButton");
		assertAlert(R.string.input_money_false_value);
		assertEquals(receipts, AppHost.backOffice().getReceipts().size());

		// A comma decimal is accepted: "12,50" is booked as 12.5 and printed as "12.50".
		AppHost.type("inputmoneyDialogForm_inputCash", "12,50");
		AppHost.type("inputmoneyDialogForm_inputCashComment", "Wechselgeld");
		AppHost.tap("inputmoneyDialogForm_keyboardOKButton");
		// A valid amount closes the input dialog.
		assertFalse(shows(R.id.inputmoneyDialogForm_inputCash));
		assertEquals(12.5, AppHost.backOffice().getLastReceipt().getJson().get("inputMoney").getAsDouble(), 0.001);
		// Two jobs: the drawer job and the slip. Because they are joined into one text, their
		// order is not checked.
		String jobs = receiptJobs(2);
		assertTrue(jobs, jobs.contains("\u001bp"));
		assertTrue(jobs, jobs.contains("Einlage") && jobs.contains("12.50") && jobs.contains("Wechselgeld"));
	}

	/** F2: money out: a bad amount is refused; an amount is booked as output, drawer, slip. */
	@Test
	public void moneyOutRefusesBadAmountThenBooksOpensDrawerAndPrints() throws Exception {
		start("1234");
		int receipts = AppHost.backOffice().getReceipts().size();
		function("controlMoneyOutputButton");
		// Non-numeric input is refused like zero is, with its own message and no receipt.
		AppHost.type("outputmoneyDialogForm_inputCash", "abc");
		AppHost.tap("outputmoneyDialogForm_keyboardOKButton");
		assertAlert(R.string.output_money_false_value);
		assertEquals(receipts, AppHost.backOffice().getReceipts().size());

		AppHost.type("outputmoneyDialogForm_inputCash", "5");
		AppHost.type("outputmoneyDialogForm_inputCashComment", "Bank");
		AppHost.tap("outputmoneyDialogForm_keyboardOKButton");
		assertFalse(shows(R.id.outputmoneyDialogForm_inputCash));
		BackOfficeServer.Receipt receipt = AppHost.backOffice().getLastReceipt();
		assertEquals(5.0, receipt.getJson().get("outputMoney").getAsDouble(), 0.001);
		// A withdrawal is booked with inputMoney 0, so both fields are present on the receipt.
		assertEquals(0.0, receipt.getJson().get("inputMoney").getAsDouble(), 0.001);
		String jobs = receiptJobs(2);
		assertTrue(jobs, jobs.contains("\u001bp"));
		assertTrue(jobs, jobs.contains("Entnahme") && jobs.contains("5.00") && jobs.contains("Bank"));
	}

	/** F3: the temporary bon prints the order without booking it; the drawer button opens it. */
	@Test
	public void temporaryBonPrintsWithoutBookingAndDrawerOpens() throws Exception {
		start("1234");
		// Taps by visible text: first the category button, then the product button in the grid
		// that opens.
		AppHost.tap("Getraenke");
		AppHost.tap("Cola 0,3l");
		int receipts = AppHost.backOffice().getReceipts().size();
		function("controlTemporaryBonButton");
		String bon = receiptJobs(1);
		assertTrue(bon, bon.contains("Zwischenrechnung") && bon.contains("Cola 0,3l"));
		assertEquals(receipts, AppHost.backOffice().getReceipts().size());
		// The order still has its one line, so the temporary bon neither books nor clears the
		// order.
		assertEquals(1, main().orderItemsList.size());

		// Tapped without reopening, because the functions dialog is still open after the bon; the
		// tap then closes it.
		AppHost.tap("functionsDialogForm_controlOpenCashBoxButton");
		assertFalse(shows(R.id.functionsDialogForm_controlOpenCashBoxButton));
		// The drawer job is the second job on the port, after the bon.
		assertTrue(receiptJobs(2).contains("\u001bp"));
	}

	/** F4: the local settings are saved to the settings DB and shown again on the next opening. */
	@Test
	public void settingsAreSavedAndReadBack() throws Exception {
		start("1234");
		function("controlSettingsButton");
		// The checkbox starts unchecked, so one tap stores "true".
		AppHost.tap("settingsManagerDialogForm_printDoubleBon");
		AppHost.type("settingsManagerDialogForm_bonHeader", "Kopfzeile A");
		AppHost.tap("settingsManagerDialogForm_keyboardSaveButton");
		assertEquals("true", setting(Constants.CONFIG_PRINT_DOUBLE_BON_SETTINGS_NAME));
		// An untouched checkbox is still saved as "false", so Save writes every field and not only
		// the changed ones.
		assertEquals("false", setting(Constants.CONFIG_PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER_SETTINGS_NAME));
		assertEquals("Kopfzeile A", setting(Constants.CONFIG_LOCAL_BON_HEADER_SETTINGS_NAME));

		// Reopening the dialog must read the stored values back into the fields.
		function("controlSettingsButton");
		assertTrue(((CheckBox) AppHost.findById("settingsManagerDialogForm_printDoubleBon")).isChecked());
		assertFalse(((CheckBox) AppHost.findById("settingsManagerDialogForm_defaultInHouseSale")).isChecked());
		assertEquals("Kopfzeile A", text("settingsManagerDialogForm_bonHeader"));
	}

	/** F4: device manager: each test reaches its device; Save stores the fields as settings. */
	@Test
	public void deviceManagerTestsDevicesAndSavesSettings() throws Exception {
		start("1234");
		openDevicesManager();
		AppHost.tap("devicesManagerDialogForm_testPrinterButton");
		assertTrue(receiptJobs(1).contains("Druckertest"));
		AppHost.tap("devicesManagerDialogForm_testCashboxButton");
		assertTrue(receiptJobs(2).contains("\u001bp"));
		AppHost.tap("devicesManagerDialogForm_testSaldoPrinterButton");
		assertTrue(jobs(PrinterStandIn.SALDO_PRINTER_PORT, 1).contains("Druckertest"));
		// The display port may already hold jobs, so the count is taken first and the test waits
		// for exactly one more.
		int display = PrinterStandIn.CUSTOMER_DISPLAY_PORT;
		int before = AppHost.printers().jobCount(display);
		AppHost.tap("devicesManagerDialogForm_testCustomerDisplayButton");
		assertTrue(AppHost.printers().waitForJobs(display, before + 1, 10000));
		// ISO-8859-1 maps each byte to one char, so no byte of the job is lost or merged in the
		// text.
		assertTrue(new String(AppHost.printers().readJob(display, before + 1), StandardCharsets.ISO_8859_1).endsWith("Test"));

		AppHost.type("devicesManagerDialogForm_printerCharCountProLine", "40");
		AppHost.tap("devicesManagerDialogForm_keyboardSaveButton");
		assertEquals("40", setting(Constants.CONFIG_PRINTER_CHAR_COUNT_PRO_LINE_SETTINGS_NAME));
		assertEquals("127.0.0.1", setting(Constants.CONFIG_SALDO_PRINT_SERVER_IP_SETTINGS_NAME));
		openDevicesManager();
		assertEquals("40", text("devicesManagerDialogForm_printerCharCountProLine"));
	}

	/** F4: extended device settings: a value is saved under the name chosen and loaded again. */
	@Test
	public void extendedDeviceSettingIsSavedByNameAndLoaded() throws Exception {
		start("1234");
		openDevicesManager();
		AppHost.tap("devicesManagerDialogForm_extendedDeviceManagerButton");
		// Indexes come from the same resource array the spinner is built from, so a name maps to
		// its spinner position.
		List<String> names = Arrays.asList(main().getResources().getStringArray(R.array.device_settings_array));
		AppHost.select("extendDevicesManagerDialogForm_deviceSettingsName", names.indexOf("LINE_FEED"));
		AppHost.type("extendDevicesManagerDialogForm_deviceSettingsValue", "10 13");
		AppHost.tap("extendDevicesManagerDialogForm_keyboardSaveButton");
		assertEquals("10 13", setting("LINE_FEED"));

		// A name with no stored value loads an empty field.
		loadExtended(names.indexOf("CUT_PAPER"));
		assertEquals("", text("extendDevicesManagerDialogForm_deviceSettingsValue"));
		loadExtended(names.indexOf("LINE_FEED"));
		assertEquals("10 13", text("extendDevicesManagerDialogForm_deviceSettingsValue"));
	}

	/** F5: system info shows the build, the back-office address and the device's address. */
	@Test
	public void systemInfoShowsBuildServerAndDevice() throws Exception {
		start("1234");
		function("controlSystemInfoButton");
		String info = text("systemInfoDialogForm_systemInfoText");
		assertTrue(info, info.contains(Constants.SOFTWARE_BUILD_NUMBER));
		assertTrue(info, info.contains("127.0.0.1:8001"));
		AppHost.tap("systemInfoDialogForm_cancelNoButton");
		// Cancel goes back to the functions dialog, not to the main screen.
		assertTrue(shows(R.id.functionsDialogForm_controlSystemInfoButton));
	}

	/** F6: an empty key, an invalid key and "get online" are refused; no licence file is written. */
	@Test
	public void licenceManagerRefusesEmptyAndInvalidKeyAndOnline() throws Exception {
		start("1234");
		function("lizenzManagerButton");
		// OK with an empty key gives the empty-key message before any validity check.
		AppHost.tap("lizenzesManagerDialogForm_OKButton");
		assertAlert(R.string.lizenz_key_is_empty);
		AppHost.type("lizenzesManagerDialogForm_lizenzKey", "ABCD-1234-EFGH");
		AppHost.tap("lizenzesManagerDialogForm_OKButton");
		assertAlert(R.string.lizenz_key_is_not_valid_for_this_device);
		AppHost.type("lizenzesManagerDialogForm_customerNumber", "K1001");
		AppHost.tap("lizenzesManagerDialogForm_getLizenzOnlineButton");
		assertAlert(R.string.get_lizenz_online_error);

		assertTrue(shows(R.id.lizenzesManagerDialogForm_lizenzKey));
		// The key typed earlier stays in the field through all three refusals.
		assertEquals("ABCD-1234-EFGH", text("lizenzesManagerDialogForm_lizenzKey"));
		// None of the refused attempts may create the licence file.
		assertFalse(new File(Constants.BASE_DIR_PATH + Constants.LIZENZ_FILENAME_PATH).exists());
	}

	/** P7: a customer is found and attached without, then with discount, and removed. */
	@Test
	public void customerAttachedWithoutAndWithDiscountThenRemoved() throws Exception {
		start("1234");
		AppHost.tap("Getraenke");
		AppHost.tap("Cola 0,3l");
		attachCustomer("K1001", "customerDialogForm_customerWithoutDiscountButton");
		assertEquals("K1001", main().orderItemsList.getCustomer().getCustomerNumber());
		// Without discount the single Cola line totals 2.50. With discount it is 2.25 below, that
		// is 10% off (2.50 − 0.25).
		assertEquals("Summe: 2.50 EUR", text("formFrame_totalPrice"));

		function("controlToCustomerButton");
		AppHost.tap("customerDialogForm_customerWithDiscountButton");
		AppHost.tap("customerDialogForm_OKButton");
		assertEquals("Summe: 2.25 EUR", text("formFrame_totalPrice"));

		function("controlToCustomerButton");
		AppHost.tap("customerDialogForm_deleteCustomerButton");
		// Deleting the customer also closes the customer dialog.
		assertFalse(shows(R.id.customerDialogForm_OKButton));
		assertNull(main().orderItemsList.getCustomer());
		assertEquals("Summe: 2.50 EUR", text("formFrame_totalPrice"));
	}

	/** P7: customer notes: an empty note is refused; a note is added, listed and printed. */
	@Test
	public void customerNoteAddedListedAndPrinted() throws Exception {
		start("1234");
		// The customer can be attached while the order has no lines.
		attachCustomer("K1001", "customerDialogForm_customerWithDiscountButton");
		function("controlToCustomerButton");
		AppHost.tap("customerDialogForm_customerNotesButton");
		// OK with an empty note gives the refusal message.
		AppHost.tap("customerNotesDialogForm_OKButton");
		assertAlert(R.string.add_new_customer_note_false_values);

		AppHost.type("customerNotesDialogForm_newCustomerNote", "Mag keine Nuesse");
		AppHost.tap("customerNotesDialogForm_OKButton");
		// The listed note is prefixed by the user name and a line break.
		assertTrue(text("customerNotesDialogForm_customerNotesTexts").contains("anna:\nMag keine Nuesse"));
		// The input field is cleared after a note is added.
		assertEquals("", text("customerNotesDialogForm_newCustomerNote"));
		AppHost.tap("customerNotesDialogForm_printCustomerNotesButton");
		String print = receiptJobs(1);
		assertTrue(print, print.contains("Kundennotizen") && print.contains("Max Probe") && print.contains("Mag keine Nuesse"));
	}

	/** A user lacking the rights from index 4 on gets money, Z report, settings, payment disabled. */
	@Test
	public void userWithoutRightsCannotUseGatedFunctions() throws Exception {
		// Password 4711 logs in a user lacking the rights checked here; the X report stays
		// available.
		start("4711");
		AppHost.tap("formFrame_functionsButton");
		for (String id : new String[] { "controlMoneyInputButton", "controlMoneyOutputButton", "controlZResultsButton",
				"controlSettingsButton", "controlToPaymentButton", "controlParkOrderItemsButton" }) {
			assertFalse(id, AppHost.findById("functionsDialogForm_" + id).isEnabled());
		}
		assertTrue(AppHost.findById("functionsDialogForm_controlUserXResultsButton").isEnabled());
		// The tap on the disabled button must not open the settings dialog.
		AppHost.tap("functionsDialogForm_controlSettingsButton");
		assertFalse(shows(R.id.settingsManagerDialogForm_keyboardSaveButton));
	}

	// ------------------------------------------------------------------ helpers

	private static void start(String password) throws Exception {
		// login returns the activity it reaches; anything other than the main screen fails the
		// test here.
		assertTrue(AppHost.login(password) instanceof MainActivity);
	}

	private static MainActivity main() {
		// The cast fails with ClassCastException if the current activity is not the main screen.
		return (MainActivity) AppHost.current();
	}

	/** Opens the functions dialog from the main screen and taps one of its buttons. */
	private static void function(String button) {
		AppHost.tap("formFrame_functionsButton");
		// Button names are given without the dialog's id prefix, which is added here.
		AppHost.tap("functionsDialogForm_" + button);
	}

	private static void openDevicesManager() {
		function("controlSettingsButton");
		AppHost.tap("settingsManagerDialogForm_deviceManagerButton");
	}

	private static void loadExtended(int index) {
		// indexOf gives -1 for a name missing from the array; the assert stops the test before -1
		// reaches the spinner.
		assertTrue(index >= 0);
		AppHost.select("extendDevicesManagerDialogForm_deviceSettingsName", index);
		// Selecting a name alone does not load its value; the select button does.
		AppHost.tap("extendDevicesManagerDialogForm_selectSettingButton");
	}

	private static void attachCustomer(String number, String discountButton) {
		function("controlToCustomerButton");
		AppHost.type("customerDialogForm_customerNumberCartName", number);
		AppHost.tap("customerDialogForm_searchCustomerButton");
		AppHost.tap(discountButton);
		AppHost.tap("customerDialogForm_OKButton");
		// The dialog's OK must leave a customer on the order, whatever discount button was used.
		assertNotNull(main().orderItemsList.getCustomer());
	}

	private static boolean shows(int id) {
		// Looks only in the current window's root. isShown is false when the view or any ancestor
		// is not visible.
		View v = AppHost.currentRoot().findViewById(id);
		return v != null && v.isShown();
	}

	private static String text(String id) {
		// Throws ClassCastException if the id names a view that is not a TextView.
		return ((TextView) AppHost.findById(id)).getText().toString();
	}

	private static String setting(String name) {
		return LocalSettingsParameterModul.getSettingsParameterValueByName(name);
	}

	/** The open alert shows the message of the resource; OK closes it. */
	private static void assertAlert(int message) {
		// android:message is the framework alert's message view. contains allows other text around
		// the resource message.
		String shown = text("android:message");
		assertTrue(shown, shown.contains(main().getString(message)));
		// button1 is the alert's positive button, so every check also closes the alert.
		AppHost.tap("android:button1");
	}

	private static String receiptJobs(int count) throws Exception {
		// Same waiting and joining as jobs, fixed to the receipt port.
		return jobs(RECEIPT, count);
	}

	/** Waits for count jobs at the port and returns all its jobs as one text. */
	private static String jobs(int port, int count) throws Exception {
		// Waits at most 10 seconds. All jobs on the port are returned, so a contains check can
		// also match an earlier job of the same test.
		assertTrue(AppHost.printers().waitForJobs(port, count, 10000));
		StringBuilder all = new StringBuilder();
		for (byte[] job : AppHost.printers().readJobs(port)) {
			all.append(new String(job, StandardCharsets.ISO_8859_1)).append('\n');
		}
		return all.toString();
	}
}
