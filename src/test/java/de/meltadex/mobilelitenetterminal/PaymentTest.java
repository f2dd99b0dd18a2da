package de.meltadex.mobilelitenetterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static stubs.host.AppHost.backOffice;
import static stubs.host.AppHost.current;
import static stubs.host.AppHost.findById;
import static stubs.host.AppHost.login;
import static stubs.host.AppHost.printers;
import static stubs.host.AppHost.tap;
import static stubs.host.AppHost.type;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import de.meltadex.mobilelitenetterminal.async.ECTransactionAsyncTask;
import de.meltadex.mobilelitenetterminal.async.SaveBonAsyncTask;
import de.meltadex.mobilelitenetterminal.bean.PaidOrders;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.rest.bean.EcrZvtResponseWrapper;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTInteraktionModul;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backoffice.BackOfficeServer.Receipt;
import stubs.host.AppHost;
import stubs.printer.PrinterStandIn;

/** Payment jobs P1-P6, through the screens from the login on, with the stand-ins up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentTest {

	private static final int PRINTER = PrinterStandIn.RECEIPT_PRINTER_PORT;
	private static final long TIMEOUT = 30000;

	@After
	public void tearDown() throws InterruptedException {
		// a save outlives the checks of its test: it ends before the next test sets the app up
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof SaveBonAsyncTask || thread instanceof ECTransactionAsyncTask) {
				thread.join(TIMEOUT);
			}
		}
		AppHost.shutdown();
	}

	/** P1: the pay button opens the payment screen with the total; the cash typed shows the change. */
	@Test
	public void paymentScreenShowsTotalAndChange() throws Exception {
		toPayment("Getraenke", "Cola 0,3l", "Wasser 0,5l");
		assertTrue(text("paymentForm_totalPrice").contains("4.50"));
		type("paymentForm_cachMoney", "10");
		assertTrue(text("paymentForm_deliveryMoney").contains("5.50"));
	}

	/** P1 checks: an empty order, a back office without its database, a back office down. */
	@Test
	public void payButtonChecksShowTheirAlerts() throws Exception {
		login("1234");
		tap("formFrame_paymentButton");
		assertAlert(R.string.payment_order_items_no_empty_error);
		AppHost.back();

		tapAll("Getraenke", "Cola 0,3l");
		backOffice().setConfigValue("databaseVersion", "");
		tap("formFrame_paymentButton");
		assertAlert(R.string.ERROR_GET_DATABASE);
		assertTrue(current() instanceof MainActivity);
		AppHost.back();

		// a back office that is down can no longer confirm the session: alert and logout
		backOffice().stop();
		tap("formFrame_paymentButton");
		assertAlert(R.string.ERROR_SESSION_TIMEOUT);
		assertTrue(current() instanceof LoginActivity);
	}

	/** P2: each bon option button shows its mark while its option is set. */
	@Test
	public void optionButtonsShowTheirMarks() throws Exception {
		toPayment("Getraenke", "Cola 0,3l");
		String[] options = { "paymentForm_inHouseButton", "paymentForm_noPrintBonButton",
				"paymentForm_PrintSingleBonProductsButton", "paymentForm_businessReceiptButton",
				"paymentForm_deliveryNoteButton" };
		for (String option : options) {
			assertFalse(option, text(option).startsWith(Constants.HACK_MARK));
			tap(option);
			assertTrue(option, text(option).startsWith(Constants.HACK_MARK));
		}
		tap(options[0]);
		assertFalse(text(options[0]).startsWith(Constants.HACK_MARK));
	}

	/**
	 * P3: NO returns with the order unchanged; OK stores the receipt with the next number, kicks
	 * the drawer, prints the bon with the options chosen, saves the bon file, and the main screen
	 * shows the order without the paid lines.
	 */
	@Test
	public void cashPaymentStoresPrintsAndClearsOrder() throws Exception {
		toPayment("Getraenke", "Cola 0,3l", "Wasser 0,5l");
		int next = Integer.parseInt(backOffice().getLastReceipt().getReceiptNumber()) + 1;
		tap("paymentForm_NOButton");
		assertTrue(current() instanceof MainActivity);
		assertTrue(text("formFrame_totalPrice").contains("4.50"));

		tap("formFrame_paymentButton");
		type("paymentForm_cachMoney", "10");
		tap("paymentForm_inHouseButton");
		tap("paymentForm_PrintSingleBonProductsButton");
		tap("paymentForm_OKButton");
		assertTrue(current() instanceof MainActivity);
		assertTrue(text("formFrame_totalPrice").contains("0.00"));

		Receipt receipt = waitForReceipt();
		assertEquals(String.valueOf(next), receipt.getReceiptNumber());
		assertEquals(4.5f, receipt.getSumm(), 0.001f);
		assertEquals(PaidOrders.PAYMENT_MODE_CASCH, receipt.getPaymentMode());
		String printed = waitForPrinted(3);
		assertTrue("drawer kick", printed.contains("\u001bp"));
		assertTrue(printed.contains("Bon-Nr.: " + next));
		assertTrue(printed.contains("10.00"));
		assertTrue("in house, on the bon and on each single ticket", printed.split("Im Haus", -1).length - 1 >= 3);
		File bons = new File(Constants.BASE_DIR_PATH + Constants.BONS_DIR);
		waitFor(() -> bons.list() != null && bons.list().length == 1);
	}

	/** P3: after a bon of this terminal, one the back office did not store (its session ended) keeps its own number. */
	@Test
	public void unstoredBonKeepsItsOwnNumber() throws Exception {
		login("1234");
		tapAll("Getraenke", "Cola 0,3l", "formFrame_directPaymentButton");
		int next = Integer.parseInt(waitForReceipt().getReceiptNumber()) + 1;
		tapAll("Getraenke", "Cola 0,3l", "formFrame_paymentButton");
		Constants.AKTIVE_USER_SESSION = "ended";
		type("paymentForm_cachMoney", "10");
		tap("paymentForm_OKButton");
		assertTrue(waitForPrinted(4).contains("Bon-Nr.: " + next));
		assertEquals(1, backOffice().getNewReceipts().size());
	}

	/** P4: "Sofort bar" pays the order in cash at once, from the main screen. */
	@Test
	public void directPayFromMainScreen() throws Exception {
		login("1234");
		tapAll("Getraenke", "Cola 0,3l", "formFrame_directPaymentButton");
		assertTrue(current() instanceof MainActivity);
		assertTrue(text("formFrame_totalPrice").contains("0.00"));
		Receipt receipt = waitForReceipt();
		assertEquals(2.5f, receipt.getSumm(), 0.001f);
		assertTrue(waitForPrinted(2).contains("Bon-Nr.: " + receipt.getReceiptNumber()));
	}

	/** P5 without a terminal link: the dialog's OK books the order as paid by card. */
	@Test
	public void cardPaymentWithoutTerminal() throws Exception {
		toPayment("Getraenke", "Cola 0,3l");
		tap("paymentForm_ecPaymentButton");
		tap("ecPaymentDialogForm_ecOKButton");
		assertTrue(current() instanceof MainActivity);
		Receipt receipt = waitForReceipt();
		assertEquals(PaidOrders.PAYMENT_MODE_EC_CARD, receipt.getPaymentMode());
		assertEquals(2.5f, receipt.getSumm(), 0.001f);
		assertTrue(backOffice().getCardPayments().isEmpty());
	}

	/**
	 * P5 through the bridge: the terminal is charged the total the bon books (customer discount
	 * included) in whole cents, then the bon is booked with the terminal's response.
	 */
	@Test
	public void cardPaymentThroughTerminalBridge() throws Exception {
		AppHost.startStandIns();
		backOffice().setConfigValue("useZvtTerminal", "true");
		login("1234");
		// 2.50 + 3 x 2.00 less 10 %: 7.65, a float just below it
		tapAll("Getraenke", "Cola 0,3l", "formFrame_keyboard3", "Wasser 0,5l", "formFrame_functionsButton",
				"functionsDialogForm_controlToCustomerButton");
		type("customerDialogForm_customerNumberCartName", "K1001");
		tapAll("customerDialogForm_searchCustomerButton", "customerDialogForm_customerWithDiscountButton",
				"customerDialogForm_OKButton", "formFrame_paymentButton", "paymentForm_ecPaymentButton",
				"ecPaymentDialogForm_startECTransactionButton");
		Receipt receipt = waitForReceipt();
		JsonObject request = backOffice().getCardPayments().get(0).getAsJsonObject("request");
		assertEquals(765, request.get("PaymentSum").getAsInt());
		assertEquals(7.65f, receipt.getSumm(), 0.001f);
		assertEquals(PaidOrders.PAYMENT_MODE_EC_CARD, receipt.getPaymentMode());
		assertNotNull(receipt.getEcResponse());
		waitFor(() -> current() instanceof MainActivity);
	}

	/** P5: a bridge that does not answer, then a declined amount, leave the order unpaid. */
	@Test
	public void failedCardPaymentLeavesOrderUnpaid() throws Exception {
		AppHost.startStandIns();
		backOffice().setConfigValue("useZvtTerminal", "true");
		backOffice().setCardTerminalOnline(false);
		// 99 x 12.90: above the terminal's maximum
		toPayment("Speisen", "formFrame_keyboard9", "formFrame_keyboard9", "Schnitzel");
		tap("paymentForm_ecPaymentButton");
		tap("ecPaymentDialogForm_startECTransactionButton");
		waitFor(() -> findById("ecPaymentDialogForm_startECTransactionButton").getVisibility() != View.VISIBLE);

		backOffice().setCardTerminalOnline(true);
		tap("ecPaymentDialogForm_ecNoButton");
		tap("paymentForm_ecPaymentButton");
		tap("ecPaymentDialogForm_startECTransactionButton");
		waitFor(() -> findById("ecPaymentDialogForm_startECTransactionButton").getVisibility() != View.VISIBLE);
		List<JsonObject> cardPayments = backOffice().getCardPayments();
		assertEquals(1, cardPayments.size());
		assertFalse(cardPayments.get(0).getAsJsonObject("response").get("success").getAsBoolean());

		assertTrue(current() instanceof PaymentActivity);
		assertTrue(backOffice().getNewReceipts().isEmpty());
	}

	/** P5: the terminal's response is saved for the next bon; with the back office down the save reports failure. */
	@Test
	public void cardResponseSaveReportsFailure() throws Exception {
		AppHost.startStandIns();
		EcrZvtResponseWrapper response = new EcrZvtResponseWrapper();
		assertTrue(RESTInteraktionModul.createECTransactionResponseForNextBonREST(response, "127.0.0.1", 8001));
		assertNotNull(backOffice().getPendingEcResponse());
		backOffice().stop();
		assertFalse(RESTInteraktionModul.createECTransactionResponseForNextBonREST(response, "127.0.0.1", 8001));
	}

	/** P6: OK with nothing split is refused; the split line alone is paid, the others stay open. */
	@Test
	public void splitPaysOnlyTheSplitLines() throws Exception {
		toPayment("Getraenke", "Cola 0,3l", "Wasser 0,5l", "Apfelschorle 0,3l");
		tap("paymentForm_splitButton");
		tap("orderItemsSplitDialogForm_OKButton");
		assertAlert(R.string.orders_split_no_splitted_items_error);
		AppHost.back();

		tapAll("orderItemsSplitDialogForm_toSplitList#1", "orderItemsSplitDialogForm_splitButton",
				"orderItemsSplitDialogForm_OKButton");
		assertTrue(text("paymentForm_totalPrice").contains("2.00"));
		tap("paymentForm_OKButton");
		assertTrue(current() instanceof MainActivity);
		assertTrue(text("formFrame_totalPrice").contains("4.90"));
		Receipt receipt = waitForReceipt();
		assertEquals(2.0f, receipt.getSumm(), 0.001f);
		assertEquals(1, receipt.getItems().size());
	}

	// ------------------------------------------------------------------ helpers

	/** Logs in, taps the targets (categories, products, keypad), then the pay button. */
	private static void toPayment(String... targets) throws Exception {
		login("1234");
		tapAll(targets);
		tap("formFrame_paymentButton");
		assertTrue(current() instanceof PaymentActivity);
	}

	private static void tapAll(String... targets) {
		for (String target : targets) {
			tap(target);
		}
	}

	private static String text(String idName) {
		return ((TextView) findById(idName)).getText().toString();
	}

	/** An alert with the message of the string resource has been shown. */
	private static void assertAlert(int resId) {
		String message = current().getString(resId);
		List<String> shown = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView view = dialog.findViewById(android.R.id.message);
			if (view != null) {
				shown.add(view.getText().toString());
			}
		}
		assertTrue(shown + " lacks " + message, shown.contains(message));
	}

	/** Waits for the save thread's receipt at the back office. */
	private static Receipt waitForReceipt() {
		waitFor(() -> backOffice().getNewReceipts().size() == 1);
		return backOffice().getNewReceipts().get(0);
	}

	/** Waits for the receipt printer's jobs and returns them as one text. */
	private static String waitForPrinted(int jobs) throws Exception {
		assertTrue(printers().waitForJobs(PRINTER, jobs, TIMEOUT));
		StringBuilder sb = new StringBuilder();
		for (byte[] job : printers().readJobs(PRINTER)) {
			sb.append(new String(job, StandardCharsets.ISO_8859_1));
		}
		return sb.toString();
	}

	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			AppHost.waitMs(100);
		}
	}
}
