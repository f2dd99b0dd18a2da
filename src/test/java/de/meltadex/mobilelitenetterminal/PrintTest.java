package de.meltadex.mobilelitenetterminal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.CustomerDisplayModul;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;
import de.meltadex.mobilelitenetterminal.modul.PrintModul;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.host.AppHost;
import stubs.printer.PrinterStandIn;

/**
 * Bons, saldo slips, the drawer kick and the customer display reach the printer and
 * display stand-ins with the order's text, built by the app's ESC/POS printer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintTest {

	private static final int RECEIPT = PrinterStandIn.RECEIPT_PRINTER_PORT;
	private static final int SALDO = PrinterStandIn.SALDO_PRINTER_PORT;
	private static final int DISPLAY = PrinterStandIn.CUSTOMER_DISPLAY_PORT;

	@After
	public void tearDown() {
		Config.PRINT_SALDO_SINGLE_PRODUCTS = false;
		Config.SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY = false;
		Config.CASH_BOX_PORT = "";
		AppHost.shutdown();
	}

	/** D1: the first bon after the start is one job with both lines and the total, sent at once. */
	@Test
	public void bonOfTwoLinesIsOneJobWithLinesAndTotal() throws Exception {
		AppHost.login("1234");
		long start = System.currentTimeMillis();
		// the back office's last receipt: Wasser 0,5l 2.00 + Cola 0,3l 2.50
		PrintModul.printBon(PaymentModul.getLastBon());
		assertTrue("header/footer templates stalled the bon", System.currentTimeMillis() - start < 5000);

		String bon = waitFor(RECEIPT, "Summe");
		assertTrue(bon, bon.contains("1 x Wasser 0,5l") && bon.contains("1 x Cola 0,3l"));
		assertTrue(bon, bon.contains("Summe: 4.50 EUR") && bon.contains("Gasthaus Probe"));
		assertTrue(bon, bon.startsWith("\u001b@") && bon.endsWith("\n\u001bi"));
		assertEquals(1, AppHost.printers().jobCount(RECEIPT));
	}

	/** M14: with single tickets, "Saldo drucken" sends one job, a cut ticket per line, skipping no-print categories. */
	@Test
	public void saldoButtonPrintsOneTicketPerLineToSaldoPrinter() throws Exception {
		AppHost.login("1234");
		Config.PRINT_SALDO_SINGLE_PRODUCTS = true;
		AppHost.tap("Getraenke");
		AppHost.tap("Cola 0,3l");
		AppHost.tap("Wasser 0,5l");
		AppHost.tap("Zurück");
		AppHost.tap("Backwaren");
		AppHost.tap("Broetchen");
		AppHost.tap("formFrame_printOrdersButton");

		String saldo = waitFor(SALDO, "Wasser");
		assertTrue(saldo, saldo.contains("1 x Cola 0,3l") && saldo.contains("Theke"));
		assertFalse(saldo, saldo.contains("Broetchen"));
		assertEquals(saldo, 2, saldo.split("\u001bi", -1).length - 1);
		assertEquals(0, AppHost.printers().jobCount(RECEIPT));
	}

	/** F3: the drawer kick goes through the receipt printer, or to the drawer device when one is set. */
	@Test
	public void drawerKickBytesToPrinterOrDevice() throws Exception {
		AppHost.login("1234");
		openCashBox();
		assertTrue(AppHost.printers().waitForJobs(RECEIPT, 1, 10000));
		assertArrayEquals(new byte[] { 0x1b, 0x40, 0x1b, 0x70, 0x00, 0x78, 0x78 },
				AppHost.printers().readJob(RECEIPT, 1));

		File drawer = File.createTempFile("drawer", ".dev");
		Config.CASH_BOX_PORT = drawer.getAbsolutePath();
		openCashBox();
		assertArrayEquals(new byte[] { 0x31, 0x0d }, Files.readAllBytes(drawer.toPath()));
		assertEquals(1, AppHost.printers().jobCount(RECEIPT));
	}

	/** D1: USB addresses without product id or interface, and a serial drawer without baud rate, take the defaults. */
	@Test
	public void usbAddressesWithFewerFieldsTakeTheDefaults() {
		Constants.APPLICATION_CONTEXT = RuntimeEnvironment.getApplication();
		byte[] text = "Test".getBytes(StandardCharsets.ISO_8859_1);
		PrintModul.startPrintThread("usb:1208", 0, text);
		PrintModul.startPrintThread("usb:1208;514", 0, text);
		CustomerDisplayModul.startPrintCustomerDisplayThread("usb:1208;514", 0, text);
		Config.CASH_BOX_PORT = "usbserial:0";
		PrintModul.openCashbox();
	}

	/** D1: template commands become ESC a / ESC ! bytes in place, <br> a line feed, text stays. */
	@Test
	public void templateCommandsBecomeAlignAndFontBytes() throws Exception {
		AppHost.boot();
		PrintModul.printTestSite("127.0.0.1", RECEIPT, 42, 25, 0);
		String page = waitFor(RECEIPT, "Druckertest");
		assertTrue(page, page.contains("\u001ba1\u001b!8Druckertest\u001b!\u0000\n\u001ba0=========="));
		assertTrue(page, page.contains("\u001b!\u0008Schrift A fett\u001b!\u0000\n"));
		assertTrue(page, page.contains("\u001b!\u0001Schrift B normal"));
		assertTrue(page, page.contains("\u001b!\u0010Doppelte Hoehe") && page.contains("\u001b!\u0020Doppelte Breite"));
		assertTrue(page, page.contains("\u001ba1zentriert\n\u001ba2rechts\n"));
		assertFalse(page, page.contains("[(") || page.contains("<br>"));
	}

	/** D1: each added line shows name, price and running total; with the sum-only setting just the total. */
	@Test
	public void customerDisplayShowsAddedLinesAndTotal() throws Exception {
		AppHost.login("1234");
		AppHost.tap("Getraenke");
		AppHost.tap("Cola 0,3l");
		AppHost.tap("Wasser 0,5l");
		String wasser = waitFor(DISPLAY, "Wasser 0,5l");
		assertTrue(wasser, wasser.startsWith("\u001b@\f") && wasser.matches("(?s).*1 x +2\\.00 +4\\.50"));

		Config.SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY = true;
		AppHost.tap("Apfelschorle 0,3l");
		waitFor(DISPLAY, "\u001b@\f6.90");
	}

	// ------------------------------------------------------------------ helpers

	private static void openCashBox() {
		AppHost.tap("formFrame_functionsButton");
		AppHost.tap("functionsDialogForm_controlOpenCashBoxButton");
	}

	/** Waits up to 10 s for a job of the port holding the text and returns it (bytes as Latin-1). */
	private static String waitFor(int port, String text) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (byte[] job : AppHost.printers().readJobs(port)) {
				String s = new String(job, StandardCharsets.ISO_8859_1);
				if (s.contains(text)) {
					return s;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no job on " + port + " with " + text);
	}
}
