package de.meltadex.mobilelitenetterminal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.container.MainActivityFormValues;
import de.meltadex.mobilelitenetterminal.modul.CompositeOrderItemModul;
import de.meltadex.mobilelitenetterminal.modul.ParkingSessionsModul;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stubs.host.AppHost;

/**
 * The main screen's jobs M1-M7, M12, M13 (session spinner) and M16, from the login on,
 * with the stand-ins up, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	@After
	public void tearDown() {
		// Static state that survives the activity, reset so the next test starts in the default
		// session.
		Config.AKTIVE_SESSION_ID = Config.DEFAULT_AKTIVE_SESSION_ID;
		MainActivityFormValues.selectedCategorieId = 0;
		AppHost.shutdown();
	}

	/** M1: session, total, keypad, grid; the lines stay in the local DB per session and come back. */
	@Test
	public void mainScreenShowsStoredLinesOfActiveSession() throws Exception {
		MainActivity first = start();
		// The default active session shows as "Theke".
		assertEquals("Theke", first.sessionList.getSelectedItem().toString());
		assertEquals("Summe: 0.00 EUR", text("formFrame_totalPrice"));
		assertEquals("7", text("formFrame_keyboard7"));
		assertTrue(AppHost.visibleTexts().containsAll(List.of("Getraenke", "Speisen", "Backwaren")));

		AppHost.tap("Getraenke");
		AppHost.tap("Cola 0,3l");
		// One line counted in the first session and none in the other two; the array follows the
		// order of getAllParkingSessions.
		assertArrayEquals(new int[] { 1, 0, 0 }, CompositeOrderItemModul
				.getCompositeOrdersCountSessionsArray(ParkingSessionsModul.getAllParkingSessions()));

		// Logging out and in again makes a new MainActivity. The line must come back from the
		// local DB, not from the old activity.
		AppHost.tap("formFrame_logoutButton");
		AppHost.type("loginForm_userPassword", "1234");
		AppHost.tap("loginForm_loginButton");
		assertNotSame(first, main());
		assertEquals(1, main().orderItemsList.size());
		assertEquals("Cola 0,3l", line(0).getProductName());
		assertEquals("Summe: 2.50 EUR", text("formFrame_totalPrice"));
	}

	/** M2: a category opens its products (button 0 = back), back returns; both grids page. */
	@Test
	public void categoryGridOpensProductsGoesBackAndPages() throws Exception {
		start();
		AppHost.tap("Speisen");
		// In a product grid, button 0 is the back button and the products start at index 1.
		assertEquals(main().getString(R.string.back_button_text), main().categorieButtons[0].getText().toString());
		assertEquals("Schnitzel", main().categorieButtons[1].getText().toString());

		// a layout with two grid buttons: 3 categories on 2 pages, 4 drinks on 4 pages
		Constants.CATEGORIE_BUTTONS_COUNT = 2;
		// With two buttons, the categories page as Getraenke/Speisen, then Backwaren. Scroll back
		// is hidden on the first page and scroll forward on the last.
		AppHost.tap(main().getString(R.string.back_button_text));
		assertEquals("Getraenke", main().categorieButtons[0].getText().toString());
		assertEquals(View.INVISIBLE, main().scrollBackButton.getVisibility());
		AppHost.tap("formFrame_scrollFortButton");
		assertEquals("Backwaren", main().categorieButtons[0].getText().toString());
		assertEquals(View.INVISIBLE, main().scrollFortButton.getVisibility());
		AppHost.tap("formFrame_scrollBackButton");
		AppHost.tap("Getraenke");
		// Only index 1 holds a product, because button 0 is back, so each forward scroll moves one
		// product: Cola, then Wasser.
		assertEquals("Cola 0,3l", main().categorieButtons[1].getText().toString());
		AppHost.tap("formFrame_scrollFortButton");
		assertEquals("Wasser 0,5l", main().categorieButtons[1].getText().toString());
	}

	/** M3: a product button adds a line; a set expands via getProductSet; a float price asks first. */
	@Test
	public void productButtonsAddSetMembersAndAskFloatPrice() throws Exception {
		start();
		AppHost.tap("Speisen");
		AppHost.tap("Tagesmenue");
		assertTrue(AppHost.backOffice().getRequestLog().contains("POST /getProductSet"));
		// The set is expanded into its three member lines in order, PLU 300 to 302, not added as
		// one line.
		assertEquals(3, main().orderItemsList.size());
		assertEquals("300", line(0).getPLU());
		assertEquals("301", line(1).getPLU());
		assertEquals("302", line(2).getPLU());

		AppHost.tap("Freier Preis");
		// A float-price product adds nothing until its price is entered.
		assertEquals(3, main().orderItemsList.size());
		AppHost.type("floatPriceDialogForm_productPrice", "3.75");
		AppHost.tap("android:button1");
		assertEquals("900", line(3).getPLU());
		assertEquals(3.75f, line(3).getProductPrice(), 0.001f);
		// 18.25 = 14.50 for the three set lines + 3.75 entered.
		assertEquals("Summe: 18.25 EUR", text("formFrame_totalPrice"));
	}

	/** M4: the count typed on the keypad applies to the next add only. */
	@Test
	public void keypadCountAppliesToNextAdd() throws Exception {
		start();
		AppHost.tap("Getraenke");
		// Count 3 applies to Cola only; Wasser gets the default 1. Total 3 × 2.50 + 2.00 = 9.50.
		AppHost.tap("formFrame_keyboard3");
		AppHost.tap("Cola 0,3l");
		AppHost.tap("Wasser 0,5l");
		assertEquals(3, line(0).getProductCount());
		assertEquals(1, line(1).getProductCount());
		assertEquals("Summe: 9.50 EUR", text("formFrame_totalPrice"));
	}

	/** Keypad rules: a first 0 is 10, later keys append (00 too), C goes back to 1. */
	@Test
	public void keypadDigitsBuildTheCount() throws Exception {
		start();
		AppHost.tap("formFrame_keyboard0");
		// A 0 as first key gives 10, not 0.
		assertEquals(10, main().formValues.newOrderItemsCount);
		AppHost.tap("formFrame_keyboardC");
		AppHost.tap("formFrame_keyboard3");
		AppHost.tap("formFrame_keyboard00");
		// 3 then 00 appends two digits: 300.
		assertEquals(300, main().formValues.newOrderItemsCount);
		assertEquals("Anzahl: 300", text("formFrame_messageBox"));
		AppHost.tap("formFrame_keyboardC");
		// C resets to the default count and empties the message box.
		assertEquals(Constants.NEW_ORDER_ITEM_DEFAULT_COUNT, main().formValues.newOrderItemsCount);
		assertEquals("", text("formFrame_messageBox"));
	}

	/** M5: a typed PLU then PLU/EAN adds it; an unknown one opens the search, which adds by EAN or PLU. */
	@Test
	public void typedPluAddsElseSearchDialogAddsByEanOrPlu() throws Exception {
		start();
		// Digits typed on the keypad are taken as a PLU by the PLU/EAN button. The line still gets
		// count 1, and the message box is cleared.
		keypad("102");
		AppHost.tap("formFrame_searchPLUEANButton");
		assertEquals("Wasser 0,5l", line(0).getProductName());
		assertEquals(1, line(0).getProductCount());
		assertEquals("", text("formFrame_messageBox"));

		// An unknown PLU adds nothing and opens the search dialog instead.
		keypad("999");
		AppHost.tap("formFrame_searchPLUEANButton");
		assertEquals(1, main().orderItemsList.size());
		assertTrue(searchDialog().getDialog().isShowing());
		AppHost.type("searchProductByPLUDialogForm_productPLU", "777");
		AppHost.tap("searchProductByPLUDialogForm_OKButton");
		// A miss keeps the dialog open and shows the not-found message in it.
		assertEquals(main().getString(R.string.search_plu_ean_dialog_not_found), text("searchProductByPLUDialogForm_messageBox"));
		// The same field accepts a 13-digit EAN. A hit closes the dialog and adds one line.
		AppHost.type("searchProductByPLUDialogForm_productPLU", "2100000001019");
		AppHost.tap("searchProductByPLUDialogForm_OKButton");
		assertNull(AppHost.currentDialog());
		assertEquals("Cola 0,3l", line(1).getProductName());
		assertEquals(1, line(1).getProductCount());

		// With nothing typed, the button opens the search dialog directly; 201 is then found as a
		// PLU.
		AppHost.tap("formFrame_searchPLUEANButton");
		AppHost.type("searchProductByPLUDialogForm_productPLU", "201");
		AppHost.tap("searchProductByPLUDialogForm_OKButton");
		assertEquals("Schnitzel", line(2).getProductName());
	}

	/** M5 rule: a typed PLU of a float-price product asks its price instead of adding. */
	@Test
	public void typedFloatPricePluAsksPrice() throws Exception {
		start();
		keypad("900");
		AppHost.tap("formFrame_searchPLUEANButton");
		// A float-price PLU skips the search dialog and opens the price dialog straight away.
		assertNull(main().getFragmentManager().findFragmentByTag("SearchPLUEANDialog"));
		AppHost.type("floatPriceDialogForm_productPrice", "4.20");
		AppHost.tap("android:button1");
		assertEquals("900", line(0).getPLU());
		assertEquals(4.20f, line(0).getProductPrice(), 0.001f);
	}

	/** M6: scans add by EAN (GetProductsByBarcode), ask which of several, and read price barcodes. */
	@Test
	public void scannedBarcodesAddByEanChoiceAndPriceFormat() throws Exception {
		start();
		scan("2100000001019");
		assertTrue(AppHost.backOffice().getRequestLog().contains("POST /GetProductsByBarcode"));
		assertEquals("Cola 0,3l", line(0).getProductName());

		AppHost.tap("formFrame_keyboard2");
		// The count 2 typed before applies to the scanned line. A code matching several products
		// adds nothing until one is chosen from the list.
		scan("2100000001040");
		assertEquals(1, main().orderItemsList.size());
		// "#1" picks the second list entry.
		AppHost.tap("android:select_dialog_listview#1");
		assertEquals("Apfelschorle 0,5l", line(1).getProductName());
		assertEquals(2, line(1).getProductCount());

		scan("2201234012502");
		// For a price barcode, the whole code becomes the line's PLU and the price comes from the
		// code.
		assertEquals("2201234012502", line(2).getPLU());
		assertEquals(12.50f, line(2).getProductPrice(), 0.001f);

		// An unknown code adds no line, so the count stays at 3.
		scan("2199999999999");
		assertEquals(3, main().orderItemsList.size());
	}

	/** M7: select, +/- (not below 1), scroll by four rows, long press to the line and comment dialogs. */
	@Test
	public void selectPlusMinusScrollAndComment() throws Exception {
		start();
		// Codes joined with '-' in one scan add one line each: 1 + 19 = 20 lines.
		StringBuilder eans = new StringBuilder("2100000001026");
		for (int i = 0; i < 19; i++) {
			eans.append("-2100000001019");
		}
		scan(eans.toString());
		assertEquals(20, main().orderItemsList.size());

		AppHost.tap("formFrame_orderListContentView#0");
		AppHost.tap("formFrame_keyboardPlus");
		assertEquals(2, line(0).getProductCount());
		AppHost.tap("formFrame_keyboardMinus");
		// The second minus leaves the count at 1, which is the lower bound.
		AppHost.tap("formFrame_keyboardMinus");
		assertEquals(1, line(0).getProductCount());

		// Scroll down moves four rows, so the first visible row becomes 4.
		AppHost.tap("formFrame_keyboardScrollToDown");
		assertEquals(4, main().orderListContentView.getFirstVisiblePosition());
		AppHost.tap("formFrame_keyboardScrollToTop");
		assertEquals(0, main().orderListContentView.getFirstVisiblePosition());

		AppHost.longTap("formFrame_orderListContentView#0");
		AppHost.tap("selectedOrderItemDialogForm_controlSelectedItemCommentButton");
		assertEquals("Wasser 0,5l", text("productCommentDialogForm_messageBox"));
		AppHost.type("productCommentDialogForm_comment", "ohne Eis");
		AppHost.tap("productCommentDialogForm_OKButton");
		assertEquals("ohne Eis", line(0).getComment());
		// The comment is stored on the line in memory and in the local DB under the line's order
		// id name.
		assertEquals("ohne Eis", CompositeOrderItemModul
				.getCompositeOrderItemsByOrderItemIDName(line(0).getOrderIdName()).getComment());
	}

	/** +/- rule: refused without a selected line and on a line already sent to the kitchen. */
	@Test
	public void plusMinusRefusedWithoutSelectionOrOnSentLine() throws Exception {
		start();
		AppHost.tap("Getraenke");
		AppHost.tap("Cola 0,3l");
		// No line is selected yet, so plus is refused with an alert.
		AppHost.tap("formFrame_keyboardPlus");
		assertEquals(main().getString(R.string.saldo_no_change_item_possible), alertMessage());
		// Back closes the alert before the next step.
		AppHost.back();

		// Printing the orders marks the line as sent. Plus is then refused even with the line
		// selected, and the count stays 1.
		AppHost.tap("formFrame_printOrdersButton");
		assertTrue(line(0).isPrintSaldo());
		AppHost.tap("formFrame_orderListContentView#0");
		AppHost.tap("formFrame_keyboardPlus");
		assertEquals(main().getString(R.string.saldo_no_change_item_possible), alertMessage());
		assertEquals(1, line(0).getProductCount());
	}

	/** M12: the product picked in the categories/products dialog is added. */
	@Test
	public void productPickedInDialogIsAdded() throws Exception {
		start();
		AppHost.tap("formFrame_selectCategoriesProductsButton");
		AppHost.tap("Speisen");
		AppHost.tap("Schnitzel");
		assertEquals(1, main().orderItemsList.size());
		assertEquals("Schnitzel", line(0).getProductName());
		// Adding from the dialog clears the selected PLU held in formValues.
		assertEquals("", main().formValues.selectedProductPLU);
	}

	/** M13: switching the session in the spinner shows that session's lines and total. */
	@Test
	public void sessionSpinnerShowsThatSessionsLines() throws Exception {
		start();
		AppHost.tap("Getraenke");
		AppHost.tap("Cola 0,3l");
		AppHost.select("formFrame_sessionsSpinner", 1);
		Spinner sessions = main().sessionList;
		assertEquals("Tisch 1", sessions.getSelectedItem().toString());
		// The spinner also sets the global active session id to that session's id.
		assertEquals(ParkingSessionsModul.getParkingSessionIDByName("Tisch 1"), Config.AKTIVE_SESSION_ID);
		assertEquals(0, main().orderItemsList.size());
		// Tapped directly, because the Getraenke product grid is still shown after the session
		// switch.
		AppHost.tap("Wasser 0,5l");

		AppHost.select("formFrame_sessionsSpinner", 0);
		assertEquals(1, main().orderItemsList.size());
		assertEquals("Cola 0,3l", line(0).getProductName());
		AppHost.select("formFrame_sessionsSpinner", 1);
		assertEquals("Wasser 0,5l", line(0).getProductName());
		// The total follows the shown session: only Wasser at 2.00.
		assertEquals("Summe: 2.00 EUR", text("formFrame_totalPrice"));
	}

	/** M16: logout ends the user session and returns to the login screen. */
	@Test
	public void logoutReturnsToLogin() throws Exception {
		MainActivity main = start();
		AppHost.tap("formFrame_logoutButton");
		assertTrue(AppHost.current() instanceof LoginActivity);
		assertTrue(main.isFinishing());
		// Logout leaves the user session as an empty string.
		assertEquals("", Constants.AKTIVE_USER_SESSION);
	}

	// ------------------------------------------------------------------ helpers

	private static MainActivity start() throws Exception {
		assertTrue(AppHost.login("1234") instanceof MainActivity);
		return main();
	}

	private static MainActivity main() {
		return (MainActivity) AppHost.current();
	}

	private static OrderItem line(int index) {
		return main().orderItemsList.getOrderItem(index);
	}

	private static String text(String idName) {
		return ((TextView) AppHost.findById(idName)).getText().toString();
	}

	private static void keypad(String digits) {
		for (char c : digits.toCharArray()) {
			// Each character becomes a key id formFrame_keyboard<c>, so only single-character keys
			// can be typed this way.
			AppHost.tap("formFrame_keyboard" + c);
		}
	}

	/** As the barcode scanner types: the characters, then Enter. */
	private static void scan(String code) {
		AppHost.keys(code);
		// The scanner's Enter ends the code; without it nothing is looked up.
		AppHost.key("ENTER", null);
	}

	private static DialogFragment searchDialog() {
		// The search dialog is found through its fragment tag; the assert fails the test when it
		// is not open.
		DialogFragment dialog = (DialogFragment) main().getFragmentManager().findFragmentByTag("SearchPLUEANDialog");
		assertNotNull(dialog);
		return dialog;
	}

	private static String alertMessage() {
		Dialog dialog = AppHost.currentDialog();
		assertNotNull(dialog);
		// android.R.id.message is the framework alert's message view.
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
