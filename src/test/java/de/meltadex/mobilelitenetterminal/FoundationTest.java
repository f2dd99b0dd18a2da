package de.meltadex.mobilelitenetterminal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import de.meltadex.mobilelitenetterminal.bean.Bon;
import de.meltadex.mobilelitenetterminal.bean.BonTaxProducts;
import de.meltadex.mobilelitenetterminal.bean.CompositeOrderItem;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.bean.OrderItems;
import de.meltadex.mobilelitenetterminal.bean.ParkingSession;
import de.meltadex.mobilelitenetterminal.bean.SettingsParameter;
import de.meltadex.mobilelitenetterminal.bean.SoldProduct;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.converter.ProductOrderItemConverter;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.helper.SettingsDBAdapter;
import de.meltadex.mobilelitenetterminal.modul.CompositeOrderItemModul;
import de.meltadex.mobilelitenetterminal.modul.DBCreaterModul;
import de.meltadex.mobilelitenetterminal.modul.InstallModul;
import de.meltadex.mobilelitenetterminal.modul.LocalSettingsParameterModul;
import de.meltadex.mobilelitenetterminal.modul.OrderItemsModul;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;
import de.meltadex.mobilelitenetterminal.modul.TaxesModul;
import de.meltadex.mobilelitenetterminal.rest.bean.LevelWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.ProductWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.UserWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.WrappedProduct;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTInteraktionModul;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;
import de.meltadex.mobilelitenetterminal.util.HttpURLConnectionUtils;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.AppHost;

/**
 * The rules the jobs rest on - prices and totals, parsers, the stored-text encoding, the
 * local settings database (order lines per session) and the HTTP request thread.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

	@After
	public void tearDown() {
		// orderLinesAreStoredAndReadPerSession sets the active session to 2; it is restored here
		// so that later tests do not read another session.
		Config.AKTIVE_SESSION_ID = Config.DEFAULT_AKTIVE_SESSION_ID;
		AppHost.shutdown();
	}

	@Test
	public void linePriceWithDiscountAndOrderTotals() {
		// 10.00 less 15 % is 8.50 per piece, so this line totals 3 * 8.50 = 25.50.
		OrderItem discounted = line("1", 10.00f, 3, 15f);
		OrderItem plain = line("2", 2.49f, 2, 0f);
		// 9.99 * 0.67 = 6.6933, which the assertion below expects as 6.69.
		OrderItem rounded = line("3", 9.99f, 1, 33f);
		assertEquals(8.50f, discounted.getProductPriceWithAll(), 0.0001f);
		assertEquals(2.49f, plain.getProductPriceWithAll(), 0f);
		assertEquals(6.69f, rounded.getProductPriceWithAll(), 0.0001f);

		OrderItems order = new OrderItems();
		order.addOrderItem(discounted);
		order.addOrderItem(plain);
		order.addOrderItem(rounded);
		// 25.50 + 2.49*2 + 6.69 = 37.17.
		assertEquals(25.50f + 4.98f + 6.69f, order.getTotalPrice(), 0.001f);

		// the customer discount (10 %) applies only to the lines without a line discount
		Customer customer = new Customer();
		customer.setCustomerDiscount(10f);
		order.setCustomer(customer);
		// Only the plain line changes: 4.98 less 10 % is 4.482. The unchanged getTotalPrice below
		// shows that the customer discount is not folded into the order itself.
		assertEquals(25.50f + 4.482f + 6.69f, PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded(order), 0.001f);
		assertEquals(25.50f + 4.98f + 6.69f, order.getTotalPrice(), 0.001f);
	}

	/** A bon's tax group is found by its rate and summed afresh on each calculation. */
	@Test
	public void bonTaxGroupFoundByRateAndRecalculatedFromZero() {
		SoldProduct item = new SoldProduct();
		item.setProductPrice(11.90f);
		item.setProductCount(1);
		item.setProductTax(19f);
		BonTaxProducts nineteen = new BonTaxProducts();
		nineteen.setTax(19f);
		Bon bon = new Bon();
		bon.setSoldProductsList(new ArrayList<SoldProduct>(Arrays.asList(item)));
		bon.setBonTaxProductsList(new ArrayList<BonTaxProducts>(Arrays.asList(nineteen)));
		bon.calculateBon();
		// A second calculation must start its sums from zero; carried-over sums would give 23.80
		// and 3.80.
		bon.calculateBon();
		// 11.90 gross at 19 % is 10.00 net plus 1.90 tax.
		assertEquals(11.90f, bon.getBonTaxProducts(19).getTotalBrutto(), 0.001f);
		assertEquals(1.90f, bon.getBonTaxProducts(19).getTotalAbsoluteTax(), 0.001f);
	}

	/** Server settings: each money button follows its own DISABLE_* key; a missing key, read again, leaves its button shown. */
	@Test
	public void disableKeysDriveTheirOwnButtonsOnly() {
		MemoryDBModul.ALL_DB_SETTINGS_PARAMETER = new ArrayList<SettingsParameter>(
				Arrays.asList(new SettingsParameter("DISABLE_CASH_OUTPUT", "true")));
		// The config is read twice with the same settings, to show that a second read still leaves
		// the input and customer buttons shown.
		Config.readConfig();
		boolean first = Config.SHOW_MONEY_INPUT_BUTTON && Config.SHOW_CUSTOMER_BUTTON;
		Config.readConfig();
		boolean input = Config.SHOW_MONEY_INPUT_BUTTON && Config.SHOW_CUSTOMER_BUTTON;
		boolean output = Config.SHOW_MONEY_OUTPUT_BUTTON;
		// The shared settings list and the flag are reset before the assertions, so a failing
		// assertion cannot leave them changed for later tests.
		MemoryDBModul.ALL_DB_SETTINGS_PARAMETER = new ArrayList<SettingsParameter>();
		Config.SHOW_MONEY_OUTPUT_BUTTON = true;
		assertTrue(first && input);
		assertFalse(output);
	}

	@Test
	public void parsersReadInputAndFallBackToZero() {
		assertEquals(42, ParserUtils.getIntFromString("000042"));
		assertEquals(7, ParserUtils.getIntFromString(" 7 "));
		// Trailing letters make the whole parse fail, so the result is 0, not 12.
		assertEquals(0, ParserUtils.getIntFromString("12a"));
		assertEquals(0, ParserUtils.getIntFromString(""));
		assertEquals(0, ParserUtils.getIntFromString(null));
		assertEquals(1.5f, ParserUtils.getFloatFromString("1,5"), 0f);
		assertEquals(2.25f, ParserUtils.getFloatFromString("2.25"), 0f);
		assertEquals(0f, ParserUtils.getFloatFromString("abc"), 0f);
		assertEquals(0f, ParserUtils.getFloatFromString(null), 0f);
		assertEquals(20.0f, ParserUtils.roundFloat(19.999f, 2), 0f);
		// The tie cases of half-up rounding; see roundFloat.
		assertEquals(2.68f, ParserUtils.roundFloat(2.675f, 2), 0f);
		assertEquals(-1.24f, ParserUtils.roundFloat(-1.235f, 2), 0f);
	}

	@Test
	public void nextTaxWrapsToTheFirstRate() {
		float[] taxes = { 19f, 7f, 0f };
		// Each rate leads to the one after it in the array.
		assertEquals(7f, TaxesModul.getNextTaxFloatArrayValue(taxes, 19f), 0f);
		// The last rate wraps to the first.
		assertEquals(19f, TaxesModul.getNextTaxFloatArrayValue(taxes, 0f), 0f);
		// A rate not in the array falls back to the first one.
		assertEquals(19f, TaxesModul.getNextTaxFloatArrayValue(taxes, 16f), 0f);
		// With no rates, the current rate is returned unchanged.
		assertEquals(7f, TaxesModul.getNextTaxFloatArrayValue(new float[0], 7f), 0f);
	}

	@Test
	public void specialCharsRoundTripThroughStoredSettings() throws Exception {
		// Plain ASCII, including an "&" not followed by "#", must pass through unchanged.
		String ascii = "Tisch 1; a&b <x> 100%";
		assertEquals(ascii, StringsUtil.setSpicialChars(ascii));
		// Umlauts, a sharp s, the euro sign, a literal "&#228;" and a character outside the BMP,
		// which takes two chars but is one code point.
		String value = "Gr\u00fc\u00dfe, 5 \u20ac & &#228; \ud83c\udf7a";
		String stored = StringsUtil.setSpicialChars(value);
		// Every stored char is below 0x7F, so the text needs no non-ASCII storage.
		assertTrue(stored, stored.chars().allMatch(c -> c < 0x7F));
		assertEquals(value, StringsUtil.replaceSpicialChars(stored));

		installSettingsDatabase();
		// The same round trip through the settings database.
		LocalSettingsParameterModul.saveSettingsParameter(new SettingsParameter("BON_HEADER_TEXT", value));
		assertEquals(value, LocalSettingsParameterModul.getSettingsParameterValueByName("BON_HEADER_TEXT"));
	}

	@Test
	public void orderLinesAreStoredAndReadPerSession() throws Exception {
		installSettingsDatabase();
		AppHost.startStandIns(); // the lines are read back with the product data of the back office
		OrderItem table2 = line("1", 10.00f, 3, 15f);
		table2.setProductName("K\u00e4se");
		// Lines of two sessions, 2 and 5, share one table.
		table2.setSessionID(2);
		OrderItem table5 = line("2", 2.49f, 1, 0f);
		table5.setSessionID(5);
		save(table2);
		save(table5);
		// The count is changed and the line saved again under the same order id.
		table2.setProductCount(4);
		save(table2); // the same line again: an update, no second row

		// getOrderItemList reads only the active session.
		Config.AKTIVE_SESSION_ID = 2;
		ArrayList<OrderItem> read = OrderItemsModul.getOrderItemList();
		assertEquals(1, read.size());
		OrderItem back = read.get(0);
		assertEquals("1234_1", back.getOrderIdName());
		assertEquals("K\u00e4se", back.getProductName());
		assertEquals(4, back.getProductCount());
		// The unit price after the 15 % line discount survives storage: 8.50.
		assertEquals(8.50f, back.getProductPriceWithAll(), 0.0001f);
		assertEquals(2, back.getSessionID());

		// One line each in sessions 2 and 5, none in session 7.
		assertArrayEquals(new int[] { 1, 1, 0 },
				CompositeOrderItemModul.getCompositeOrdersCountSessionsArray(sessions(2, 5, 7)));
		// One row removed, after which session 2 is empty while session 5 keeps its line.
		assertEquals(1, CompositeOrderItemModul.deleteCompositeOrderItemByOrderItemIdName("1234_1"));
		assertEquals(0, OrderItemsModul.getOrderItemList().size());
		assertEquals(1, CompositeOrderItemModul.getCompositeOrderItemsCount());
	}

	/** S1: a database that has one of the new tables already still gets every new column. */
	@Test
	public void schemaUpdateAddsColumnsWhenATableExists() throws Exception {
		copySettingsDatabase();
		SettingsDBAdapter db = new SettingsDBAdapter().open();
		// One of the new tables is created by hand before updateDB runs.
		db.execSQL(DBCreaterModul.create_tbl_customer_notes);
		db.close();
		// save asserts a positive result, so the test fails if the update left a column out.
		DBCreaterModul.updateDB();
		AppHost.startStandIns(); // the line is stored with the product data of the back office
		save(line("1", 2.49f, 1, 0f)); // into the session and device columns the update adds
	}

	@Test
	public void httpReplyReadsNullPlusBodyAfterPost() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The reply has line breaks; readLine drops them, so the lines join as "[" + "POST
			// body" + "]".
			byte[] reply = ("[\n" + exchange.getRequestMethod() + " " + body + "\n]").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		try {
			HttpURLConnectionUtils http = new HttpURLConnectionUtils(
					"http://127.0.0.1:" + server.getAddress().getPort() + "/LoginPlebUser", "{\"potzWord\":\"\u00e4\"}");
			http.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			http.setContentType("application/json");
			http.start();
			awaitFlag(http, 10000);
			// The thread's content starts from the null prefix.
			assertEquals("null[POST {\"potzWord\":\"\u00e4\"}]", http.getResponseContent());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void httpFailureSetsFlagWithoutContent() throws Exception {
		int closedPort;
		// The socket is opened only to get a free port and is closed at once, so a connection to
		// that port is refused.
		try (ServerSocket probe = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			closedPort = probe.getLocalPort();
		}
		HttpURLConnectionUtils refused = new HttpURLConnectionUtils("http://127.0.0.1:" + closedPort + "/GetActiveUser", "");
		refused.start();
		awaitFlag(refused, 10000);
		assertNull(refused.getResponseContent());

		// a server that takes the connection and never answers: the read timeout ends the request
		try (ServerSocket silent = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			HttpURLConnectionUtils hanging = new HttpURLConnectionUtils("http://127.0.0.1:" + silent.getLocalPort() + "/", "");
			// The operating system completes the connection, but accept is never called, so the
			// read times out after 300 ms.
			hanging.setReadTimeout(300);
			hanging.start();
			awaitFlag(hanging, 5000);
			assertNull(hanging.getResponseContent());
		}
	}

	/** A JSON null in the active user, the products of a barcode or a set's members reads as the field's default. */
	@Test
	public void repliesWithNullFieldsAreRead() throws Exception {
		// The three replies go to the three calls below, in that order.
		HttpServer server = office(new ArrayList<String>(),
				"{\"id\":1,\"login\":\"anna\",\"name\":\"Anna Kellner\",\"settings\":null}",
				"[{\"id\":1,\"name\":\"Cola 0,3l\",\"productColor\":null,\"price\":2.5}]",
				"[{\"productId\":7,\"name\":null},{\"productId\":8,\"name\":null}]");
		int port = server.getAddress().getPort();
		try {
			// The calls must keep this order, because office answers by request count.
			UserWrapper user = RESTInteraktionModul.getAktiveUserBySessionID("s1", "127.0.0.1", port);
			assertEquals("anna", user.getLogin());
			ArrayList<ProductWrapper> products = RESTInteraktionModul.getProductsListByEANREST("2100000001019", "s1", "127.0.0.1", port);
			assertEquals("Cola 0,3l", products.get(0).getName());
			ArrayList<WrappedProduct> members = RESTInteraktionModul.getSetProductsListByMasterProductID(6, "s1", "127.0.0.1", port);
			assertEquals(8, members.get(1).getProductId());
		} finally {
			server.stop(0);
		}
	}

	/** Selecting a level posts the level bean's fields (id, name), by both REST modules. */
	@Test
	public void selectLevelPostsTheLevel() throws Exception {
		List<String> posted = new ArrayList<String>();
		// One reply serves both calls, since office repeats its last reply.
		HttpServer server = office(posted, "\"true\"");
		int port = server.getAddress().getPort();
		LevelWrapper level = new LevelWrapper();
		level.id = 2;
		level.name = "Terrasse";
		try {
			assertEquals("true", RESTInteraktionModul.setRESTSessionsLevel(level, "s1", "127.0.0.1", port));
			assertEquals("true", RESTModul.setRESTSessionsLevel(level, "s1", "127.0.0.1", port));
		} finally {
			server.stop(0);
		}
		// One body per module, each checked as JSON below.
		assertEquals(2, posted.size());
		for (String body : posted) {
			JsonObject json = JsonParser.parseString(body).getAsJsonObject();
			assertEquals(2, json.get("id").getAsInt());
			assertEquals("Terrasse", json.get("name").getAsString());
		}
	}

	// ------------------------------------------------------------------ helpers

	/** A server on a free loopback port: the n-th request gets the n-th reply (the last one after), its body is kept. */
	private static HttpServer office(List<String> posted, String... replies) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// After the add, posted.size() is n: with 3 replies, request 4 gives min(4, 3) - 1 =
			// 2, the last reply.
			byte[] reply = replies[Math.min(posted.size(), replies.length) - 1].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** The device's storage, then the folders and the settings database as the first start installs them. */
	private static void installSettingsDatabase() throws Exception {
		copySettingsDatabase();
		DBCreaterModul.updateDB();
	}

	/** As installSettingsDatabase, without the schema update. */
	private static void copySettingsDatabase() throws Exception {
		AppHost.prepareDevice();
		Constants.APPLICATION_CONTEXT = RuntimeEnvironment.getApplication();
		// The base path is set before the folders are created and the database files are copied.
		Constants.BASE_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + Constants.APP_CONFIG_DIR_NAME;
		InstallModul.createDirs();
		InstallModul.copyDBFiles();
	}

	private static OrderItem line(String n, float price, int count, float discount) {
		OrderItem item = new OrderItem();
		// Order ids "1234_n" and PLUs "10n" keep the lines of one test apart.
		item.setOrderIdName("1234_" + n);
		item.setPLU("10" + n);
		item.setProductName("Produkt " + n);
		item.setProductPrice(price);
		item.setProductCount(count);
		item.setProductDiscount(discount);
		return item;
	}

	/** As OrderItemsModul.saveOrderItem stores a line (no user, no customer). */
	private static void save(OrderItem item) {
		// A positive result from the save counts as success; anything else fails the calling test.
		CompositeOrderItem stored = ProductOrderItemConverter.convertOrderItemToCompositeOrderItem(item, null, 0, null);
		assertTrue(CompositeOrderItemModul.saveCompositeOrderItem(stored) > 0);
	}

	private static ArrayList<ParkingSession> sessions(int... ids) {
		ArrayList<ParkingSession> list = new ArrayList<ParkingSession>();
		for (int id : ids) {
			ParkingSession session = new ParkingSession();
			session.setParkingSessionId(id);
			list.add(session);
		}
		return list;
	}

	private static void awaitFlag(HttpURLConnectionUtils http, long timeoutMs) throws InterruptedException {
		long deadline = System.currentTimeMillis() + timeoutMs;
		// Polls every 20 ms until the flag is set or the deadline passes.
		while (!http.isResponseContentFlag() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		// Fails with this message if the request is still running at the deadline.
		assertTrue("request still running after " + timeoutMs + " ms", http.isResponseContentFlag());
	}
}
