package de.meltadex.mobilelitenetterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.host.AppHost;
import stubs.printer.PrinterStandIn;

/**
 * The main screen's order jobs M8-M11 and M13-M15, from the login on, with the stand-ins
 * up: delete a line, discount, cancel the order, free-text product, park to another session, print
 * orders (saldo), reprint the last bon / business receipt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderDialogsTest {

	private static final int SALDO = PrinterStandIn.SALDO_PRINTER_PORT;
	private static final int RECEIPT = PrinterStandIn.RECEIPT_PRINTER_PORT;

	@After
	public void tearDown() {
		Config.AKTIVE_SESSION_ID = Config.DEFAULT_AKTIVE_SESSION_ID;
		Constants.LAST_TERMINAL_BON_NUMBER = "";
		AppHost.shutdown();
	}

	/** M14: the saldo slip holds only the lines not sent yet, which are then marked. */
	@Test
	public void printOrdersSendsOnlyNewLinesThenMarksThem() throws Exception {
		start("Cola 0,3l", "Wasser 0,5l");
		AppHost.tap("formFrame_printOrdersButton");
		String first = saldoJob(1);
		assertTrue(first, first.contains("Cola 0,3l") && first.contains("Wasser 0,5l"));
		assertTrue(line(0).isPrintSaldo() && line(1).isPrintSaldo());

		AppHost.tap("Apfelschorle 0,3l");
		assertFalse(line(2).isPrintSaldo());
		AppHost.tap("formFrame_printOrdersButton");
		String second = saldoJob(2);
		assertTrue(second, second.contains("Apfelschorle 0,3l"));
		assertFalse(second, second.contains("Cola"));
		assertTrue(line(2).isPrintSaldo());
	}

	/** M8: deleting a line sent to the kitchen prints a storno slip for it; an unsent one none. */
	@Test
	public void deleteSentLinePrintsStornoSlip() throws Exception {
		start("Cola 0,3l", "Wasser 0,5l");
		AppHost.tap("formFrame_printOrdersButton");
		saldoJob(1);
		AppHost.tap("Apfelschorle 0,3l");

		AppHost.tap("formFrame_orderListContentView#2");
		AppHost.tap("formFrame_productDeleteButton");
		AppHost.tap("formFrame_orderListContentView#0");
		AppHost.tap("formFrame_productDeleteButton");

		assertEquals(1, main().orderItemsList.size());
		assertEquals("Wasser 0,5l", line(0).getProductName());
		String storno = waitForSaldo("STORNO");
		assertTrue(storno, storno.contains("Cola 0,3l"));
		for (String job : saldoJobs()) {
			assertFalse(job, job.contains("Apfelschorle"));
		}
	}

	/** M9: a discount above the line's maximum is refused, one within it is applied. */
	@Test
	public void discountWithinTheProductMaximum() throws Exception {
		start("Cola 0,3l");
		AppHost.tap("formFrame_orderListContentView#0");
		AppHost.tap("formFrame_rabbatButton");
		float max = line(0).getMaxProductDiscount();
		assertTrue(max > 0f);

		AppHost.type("discountDialogForm_discount", "" + (max + 1));
		AppHost.tap("discountDialogForm_OKButton");
		assertEquals(main().getString(R.string.discount_dialog_false_value), alertMessage());
		AppHost.back();
		assertEquals(0f, line(0).getProductDiscount(), 0f);

		AppHost.type("discountDialogForm_discount", "10");
		AppHost.tap("discountDialogForm_OKButton");
		assertNull(AppHost.currentDialog());
		assertEquals(10f, line(0).getProductDiscount(), 0f);
		assertEquals(2.25f, main().orderItemsList.getTotalPrice(), 0.001f);
	}

	/** M9 refusals of the discount button: no line selected, and a product that allows none. */
	@Test
	public void discountRefusedWithoutSelectionOrAllowedDiscount() throws Exception {
		start("Wasser 0,5l");
		AppHost.tap("formFrame_rabbatButton");
		assertEquals(main().getString(R.string.discount_botton_not_selected_item), alertMessage());
		AppHost.back();

		AppHost.tap("formFrame_orderListContentView#0");
		AppHost.tap("formFrame_rabbatButton");
		assertEquals(main().getString(R.string.discount_botton_no_discounded_item), alertMessage());
		assertNull(main().getFragmentManager().findFragmentByTag("DiscountDialog"));
	}

	/** M10: NO keeps the order, OK removes all its lines (stored ones too). */
	@Test
	public void cancelWholeOrder() throws Exception {
		start("Cola 0,3l", "Wasser 0,5l");
		AppHost.tap("formFrame_cancelButton");
		AppHost.tap("cancelDialogForm_NOButton");
		assertEquals(2, main().orderItemsList.size());

		AppHost.tap("formFrame_cancelButton");
		AppHost.tap("cancelDialogForm_OKButton");
		assertNull(AppHost.currentDialog());
		assertEquals(0, main().orderItemsList.size());
		main().initOrderListView(true);
		assertEquals(0, main().orderItemsList.size());
	}

	/** M11: a free-text line with the start text, the price typed and the count from the keypad. */
	@Test
	public void freeTextProductWithKeypadCount() throws Exception {
		start();
		AppHost.tap("formFrame_keyboard2");
		AppHost.tap("formFrame_otherProductsButton");
		TextView name = (TextView) AppHost.findById("otherProductsDialogForm_productName");
		assertEquals(Config.OTHER_PRODUCTS_START_TEXT, name.getText().toString());
		AppHost.type("otherProductsDialogForm_productName", "Kuchen");
		AppHost.type("otherProductsDialogForm_productPrice", "3.50");
		AppHost.tap("otherProductsDialogForm_OKButton");

		OrderItem free = line(0);
		assertEquals(Constants.OTHER_PRODUCTS_PLU_VALUE, free.getPLU());
		assertEquals("Kuchen", free.getProductName());
		assertEquals(2, free.getProductCount());
		assertEquals(7.00f, main().orderItemsList.getTotalPrice(), 0.001f);
	}

	/** M13: the order moves to the session chosen in the park dialog; the active one is empty. */
	@Test
	public void parkOrderToAnotherSession() throws Exception {
		start("Cola 0,3l");
		AppHost.tap("formFrame_functionsButton");
		AppHost.tap("functionsDialogForm_controlParkOrderItemsButton");
		ListView targets = (ListView) AppHost.findById("parkOrderItemsDialogForm_sessionsList");
		String target = targets.getAdapter().getItem(0).toString();
		AppHost.tap("parkOrderItemsDialogForm_sessionsList#0");
		assertEquals(0, main().orderItemsList.size());

		Spinner sessions = (Spinner) AppHost.findById("formFrame_sessionsSpinner");
		for (int i = 0; i < sessions.getCount(); i++) {
			if (target.equals(sessions.getItemAtPosition(i).toString())) {
				AppHost.select("formFrame_sessionsSpinner", i);
			}
		}
		assertEquals(target, sessions.getSelectedItem().toString());
		assertEquals(1, main().orderItemsList.size());
		assertEquals("Cola 0,3l", line(0).getProductName());
	}

	/** M15: on a fresh start both buttons reprint the back office's last receipt. */
	@Test
	public void reprintLastBonAndBusinessReceipt() throws Exception {
		openLastBonDialog();
		AppHost.tap("lastBonDialogForm_printLastBonButton");
		assertTrue(AppHost.printers().waitForJobs(RECEIPT, 1, 10000));
		AppHost.tap("lastBonDialogForm_printLastBusinessReceiptButton");
		assertTrue(AppHost.printers().waitForJobs(RECEIPT, 2, 10000));

		String number = AppHost.backOffice().getLastReceipt().getReceiptNumber();
		String bon = job(RECEIPT, 1);
		String businessReceipt = job(RECEIPT, 2);
		assertTrue(bon, bon.contains(number) && !bon.contains("Bewirtungsbeleg"));
		assertTrue(businessReceipt, businessReceipt.contains(number) && businessReceipt.contains("Bewirtungsbeleg"));
	}

	/** M15: without a last receipt from the back office both buttons print nothing, and nothing crashes. */
	@Test
	public void reprintWithoutLastReceiptPrintsNothing() throws Exception {
		openLastBonDialog();
		AppHost.backOffice().stop();
		List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		AppHost.tap("lastBonDialogForm_printLastBonButton");
		AppHost.tap("lastBonDialogForm_printLastBusinessReceiptButton");
		boolean printed = AppHost.printers().waitForJobs(RECEIPT, 1, 3000);
		Thread.setDefaultUncaughtExceptionHandler(handler);
		assertFalse(printed);
		assertTrue(crashes.toString(), crashes.isEmpty());
	}

	/** M15: the back office's DISABLE_REPRINT_* switches disable both buttons; a tap prints nothing. */
	@Test
	public void reprintButtonsDisabledByTheBackOffice() throws Exception {
		AppHost.startStandIns();
		AppHost.backOffice().setConfigValue("disableReprintReceipt", "true");
		AppHost.backOffice().setConfigValue("disableReprintBusinessReceipt", "true");
		start();
		AppHost.tap("formFrame_lastBonButton");
		for (String id : new String[] { "lastBonDialogForm_printLastBonButton",
				"lastBonDialogForm_printLastBusinessReceiptButton" }) {
			assertFalse(id, AppHost.findById(id).isEnabled());
			AppHost.tap(id);
		}
		assertFalse(AppHost.printers().waitForJobs(RECEIPT, 1, 3000));
	}

	/** M15: while a bon number is pending, the tap returns at once; the bon prints after the wait. */
	@Test
	public void reprintWhileABonNumberIsPendingLeavesTheScreenFree() throws Exception {
		start();
		Constants.LAST_TERMINAL_BON = PaymentModul.getLastBon();
		Constants.LAST_TERMINAL_BON_NUMBER = "999";
		AppHost.tap("formFrame_lastBonButton");
		long tapped = System.currentTimeMillis();
		AppHost.tap("lastBonDialogForm_printLastBonButton");
		assertTrue(System.currentTimeMillis() - tapped < 5000);
		assertTrue(AppHost.printers().waitForJobs(RECEIPT, 1, 20000));
		String number = AppHost.backOffice().getLastReceipt().getReceiptNumber();
		assertTrue(job(RECEIPT, 1).contains(number));
	}

	// ------------------------------------------------------------------ helpers

	/** Logs in with 1234 and adds the named drinks from the first category. */
	private static void start(String... drinks) throws Exception {
		assertTrue(AppHost.login("1234") instanceof MainActivity);
		if (drinks.length > 0) {
			AppHost.tap("Getraenke");
		}
		for (String drink : drinks) {
			AppHost.tap(drink);
		}
		assertEquals(drinks.length, main().orderItemsList.size());
	}

	/** Logs in and opens the last bon dialog, as a fresh process: the last bon comes from the back office. */
	private static void openLastBonDialog() throws Exception {
		Constants.LAST_TERMINAL_BON = null;
		Constants.LAST_TERMINAL_BON_NUMBER = "";
		start();
		AppHost.tap("formFrame_lastBonButton");
	}

	private static MainActivity main() {
		return (MainActivity) AppHost.current();
	}

	private static OrderItem line(int index) {
		return main().orderItemsList.getOrderItem(index);
	}

	private static String alertMessage() {
		Dialog dialog = AppHost.currentDialog();
		assertNotNull(dialog);
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}

	private static String job(int port, int number) throws Exception {
		return new String(AppHost.printers().readJob(port, number), StandardCharsets.ISO_8859_1);
	}

	private static String saldoJob(int number) throws Exception {
		assertTrue(AppHost.printers().waitForJobs(SALDO, number, 10000));
		return job(SALDO, number);
	}

	private static List<String> saldoJobs() throws Exception {
		List<String> jobs = new ArrayList<String>();
		for (byte[] bytes : AppHost.printers().readJobs(SALDO)) {
			jobs.add(new String(bytes, StandardCharsets.ISO_8859_1));
		}
		return jobs;
	}

	/** Waits up to 10 s for a saldo job holding the text and returns it. */
	private static String waitForSaldo(String text) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (String job : saldoJobs()) {
				if (job.contains(text)) {
					return job;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no saldo job with " + text);
	}
}
