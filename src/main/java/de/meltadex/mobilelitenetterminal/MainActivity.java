/*
 * Drives the till's main screen: onCreate wires the views, fills the sessions spinner, loads the
 * active session's order lines from the local database and builds the category/product button
 * grid. Products reach the order in three ways: a product button's PLU tag, a PLU handed over in
 * formValues.selectedProductPLU, or a scanned code collected key by key in onKey. Each of these
 * adds through OrderItemsModul or a price/choice dialog and resets the typed keypad count.
 * formValues carries the state shared between this class, its listeners and the dialogs (typed
 * count, scroll pages, scanned EAN). showOrderListView redraws the list and total from
 * orderItemsList after a change.
 */
package de.meltadex.mobilelitenetterminal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.adapter.MainListAdapter;
import de.meltadex.mobilelitenetterminal.adapter.SessionsListAdapter;
import de.meltadex.mobilelitenetterminal.bean.ButtonParameter;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.bean.OrderItems;
import de.meltadex.mobilelitenetterminal.bean.ParkingSession;
import de.meltadex.mobilelitenetterminal.bean.Product;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.container.MainActivityFormValues;
import de.meltadex.mobilelitenetterminal.converter.ProductOrderItemConverter;
import de.meltadex.mobilelitenetterminal.listener.ControlButtonsListener;
import de.meltadex.mobilelitenetterminal.listener.KeyboardButtonsListener;
import de.meltadex.mobilelitenetterminal.listener.MainActivity_SessionsSpinnerListener;
import de.meltadex.mobilelitenetterminal.listener.NavigationButtonsListener;
import de.meltadex.mobilelitenetterminal.listener.OrderItemsListListener;
import de.meltadex.mobilelitenetterminal.listener.OrderItemsListLongListener;
import de.meltadex.mobilelitenetterminal.modul.CategoriesModul;
import de.meltadex.mobilelitenetterminal.modul.CompositeOrderItemModul;
import de.meltadex.mobilelitenetterminal.modul.CustomerDisplayModul;
import de.meltadex.mobilelitenetterminal.modul.OrderItemsModul;
import de.meltadex.mobilelitenetterminal.modul.ParkingSessionsModul;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;
import de.meltadex.mobilelitenetterminal.modul.ProductsModul;
import de.meltadex.mobilelitenetterminal.util.ButtonsUtil;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;

/**
 *
 * Activity-Klasse des Kassen-Hauptbildschirms.
 * Hier werden die Bestellpositionen der aktiven Session (aus der lokalen Datenbank) angezeigt,
 * Produkte über Kategorien/Produkt-Buttons, PLU-Eingabe oder Scanner hinzugefügt und die
 * Funktionen der Kasse (Zahlung, Saldo, Storno...) aufgerufen.
 *
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements View.OnKeyListener {

	private static final String LOG_TAG = "MainActivity";
	private static final boolean PRINT_LOG = false;

	public Bundle bundleSavedInstanceState;

	/**
	 * Form state read and written by this activity, its button listeners and its dialogs: typed
	 * count, scroll pages, scanned EAN and chosen PLU.
	 */
	public MainActivityFormValues formValues = new MainActivityFormValues();

	// Lines of the active session; rebuilt from the local DB by initOrderListView.
	public OrderItems orderItemsList = new OrderItems();

	// Row texts of the order list.
	public ArrayList<String> orderItemsViewArrayList = new ArrayList<String>();

	public View formView;
	public ListView orderListContentView;
	public TextView messageBoxInfoView;
	public TextView totalPriceView;
	public TextView customerInfoView;
	public Spinner sessionList;

	// Category / product grid, built by code with Constants.CATEGORIE_BUTTONS_COUNT buttons.
	public GridLayout categorieButtonsGrid;
	public Button[] categorieButtons = new Button[0];
	public Button scrollBackButton;
	public Button scrollFortButton;

	public Button keyboard0Button;
	public Button keyboard1Button;
	public Button keyboard2Button;
	public Button keyboard3Button;
	public Button keyboard4Button;
	public Button keyboard5Button;
	public Button keyboard6Button;
	public Button keyboard7Button;
	public Button keyboard8Button;
	public Button keyboard9Button;
	public Button keyboard00Button;
	public Button keyboardCButton;
	public Button keyboardPlusButton;
	public Button keyboardMinusButton;
	public Button keyboardScrollToTopButton;
	public Button keyboardScrollToDownButton;

	public Button cancelButton;
	public Button productDeleteButton;
	public Button rabbatButton;
	public Button otherProductsButton;
	public Button selectCategoriesProductsButton;
	public Button paymentButton;
	public Button directPaymentButton;
	public Button searchPLUEANButton;
	public Button functionsButton;
	public Button lastBonButton;
	public Button printOrdersButton;
	public Button logoutButton;

	// Characters sent by the barcode scanner (as key events) until Enter.
	private String scannedChars = "";

	/**
	 *
	 * Initialisierung und Zuweisung der Variablen.
	 *
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// The form receives the key events of the barcode scanner.
		formView = findViewById(R.id.formFrame);
		// Focusable in touch mode plus requestFocus keep the form focused on a touch screen; onKey
		// only receives the scanner's key events while formView has focus.
		formView.setFocusable(true);
		formView.setFocusableInTouchMode(true);
		formView.setOnKeyListener(this);
		formView.requestFocus();

		messageBoxInfoView = findTextViewById(R.id.formFrame_messageBox);
		totalPriceView = findTextViewById(R.id.formFrame_totalPrice);
		customerInfoView = findTextViewById(R.id.formFrame_customerInfo);

		orderListContentView = findListViewById(R.id.formFrame_orderListContentView);
		orderListContentView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		orderListContentView.setOnItemClickListener(new OrderItemsListListener(this));
		orderListContentView.setOnItemLongClickListener(new OrderItemsListLongListener(this));

		showSessionsList();

		// true forces a fresh read of the active session's lines before the list is drawn.
		initOrderListView(true);
		showOrderListView();

		showKeyboardButtons();
		showControlButtons();

		// initCategorieButtons must run before showProductsByCategorie or showCategorieButtons,
		// since both fill the grid buttons it creates.
		initCategorieButtons();
		// selectedCategorieId is static, so the last category chosen in CategorieButtonsListener
		// outlives this activity instance; 0 or below means none and shows the category page
		// instead.
		if (Config.REMEMBER_LAST_CATEGORIE_ON_START && MainActivityFormValues.selectedCategorieId > 0) {
			showProductsByCategorie(MainActivityFormValues.selectedCategorieId);
		} else {
			showCategorieButtons();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only on create, so returning to the screen checks the network
		// again and calls the customer display setup again.
		checkNetworkAndShowMessage();

		CustomerDisplayModul.createPresentationDisplay(this);
	}

	/**
	 *
	 * Bestellpositionen der aktiven Session (Config.AKTIVE_SESSION_ID) aus der lokalen Datenbank
	 * neu lesen, mit dem Kunden der Bestellung.
	 *
	 * @param reloadFromDB
	 *            false keeps an existing list; every caller passes true.
	 *
	 */
	public void initOrderListView(boolean reloadFromDB) {
		// With false the current list is kept unless it is null; with true the lines are always
		// read again.
		if (!reloadFromDB && orderItemsList != null) {
			return;
		}
		// Rows are copied into a fresh OrderItems, so the old list is replaced rather than
		// appended to; a null result from the database gives an empty list.
		OrderItems newOrderItemsList = new OrderItems();
		ArrayList<OrderItem> orderItems = OrderItemsModul.getOrderItemList();
		if (orderItems != null) {
			for (int i = 0; i < orderItems.size(); i++) {
				newOrderItemsList.addOrderItem(orderItems.get(i));
			}
		}
		// The list returned by setCustomerToOrderItems becomes orderItemsList, and only then is
		// the customer header refreshed from it; in the other order the header would show the
		// previous list's customer.
		orderItemsList = OrderItemsModul.setCustomerToOrderItems(newOrderItemsList);

		initOrderListCustomerInfoView();
	}

	/**
	 *
	 * Anzeige der Bestellpositionen (orderItemsList) und der Summe.
	 * Ein im SelectCategoriesAndProductsDialog gewähltes Produkt (formValues.selectedProductPLU)
	 * wird vorher hinzugefügt.
	 *
	 */
	public void showOrderListView() {
		// A PLU picked in the selection dialog is consumed here: it is cleared before
		// addProductByPLU runs, so a later call of this method does not add it a second time.
		if (formValues.selectedProductPLU != null && !formValues.selectedProductPLU.trim().equals("")) {
			String selectedProductPLU = formValues.selectedProductPLU;
			formValues.selectedProductPLU = "";
			addProductByPLU(selectedProductPLU);
		}

		// Row texts are rebuilt from orderItemsList on every call and a new adapter is set; null
		// lines are skipped, so row positions match list indexes only while the list holds no
		// nulls.
		orderItemsViewArrayList.clear();
		for (int i = 0; i < orderItemsList.size(); i++) {
			OrderItem orderItem = orderItemsList.getOrderItem(i);
			if (orderItem != null) {
				orderItemsViewArrayList.add(OrderItemsModul.makeOrderItemText(this, orderItem));
			}
		}
		orderListContentView.setAdapter(new MainListAdapter(this, android.R.layout.simple_list_item_1,
			orderItemsViewArrayList));

		// The total is recomputed from the same list, customer discount included, so list and
		// total stay in step.
		showOrderTotalInfo();
	}

	/**
	 *
	 * Summe der Bestellung (mit Kundenrabatt) anzeigen.
	 *
	 */
	public void showOrderTotalInfo() {
		float totalPrice = PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded(orderItemsList);
		String totalString = StringsUtil.getStringFromResource(this, R.string.orders_payment_total_price);
		totalPriceView.setText(StringsUtil.formatString(totalString, totalPrice, Config.CURRENCY_NAME));
	}

	/**
	 *
	 * Kunde der Bestellung im Kopf der Bestellliste anzeigen (leer ohne Kunde).
	 *
	 */
	public void initOrderListCustomerInfoView() {
		// No customer, a null customer number or a blank one such as "  " clears the header; a
		// null orderItemsList is handled the same way.
		Customer customer = orderItemsList != null ? orderItemsList.getCustomer() : null;
		if (customer == null || customer.getCustomerNumber() == null
			|| customer.getCustomerNumber().trim().equals("")) {
			customerInfoView.setText("");
			return;
		}
		String customerInfo = StringsUtil.getStringFromResource(this, R.string.main_customer_info);
		customerInfoView.setText(StringsUtil.formatString(customerInfo, customer.getCustomerName(),
			customer.getCustomerNumber()));
	}

	/**
	 *
	 * Sessions (Tische) mit der Anzahl ihrer Bestellpositionen im Spinner anzeigen; die aktive
	 * Session ist ausgewählt.
	 *
	 */
	public void showSessionsList() {
		sessionList = (Spinner) findViewById(R.id.formFrame_sessionsSpinner);

		// Names and order counts are built from the same parkingSessions list, so entry i of both
		// arrays belongs to the same session; the selected position is that list's index of
		// Config.AKTIVE_SESSION_ID.
		ArrayList<ParkingSession> parkingSessions = ParkingSessionsModul.getAllParkingSessions();
		String[] sessionsNames = ParkingSessionsModul.getParkingSessionsNamesArrayFromParkingSessions(parkingSessions);
		int[] sessionsOrdersCounts = CompositeOrderItemModul.getCompositeOrdersCountSessionsArray(parkingSessions);

		sessionList.setAdapter(new SessionsListAdapter(this, android.R.layout.simple_spinner_item,
			sessionsNames, sessionsOrdersCounts, Constants.SESSIONS_SPINNER_ITEMS_HEIGHT));
		sessionList.setSelection(ParkingSessionsModul.getParkingSessionListNumberFromByID(parkingSessions,
			Config.AKTIVE_SESSION_ID));
		sessionList.setOnItemSelectedListener(new MainActivity_SessionsSpinnerListener(this));
	}

	/**
	 *
	 * Tags und Listener der Control- und Navigations-Buttons setzen.
	 *
	 */
	public void showControlButtons() {
		// Every control button gets its own ControlButtonsListener; the tag set on each button
		// tells the shared listener class which function was pressed.
		cancelButton = initButton(R.id.formFrame_cancelButton, Constants.CONTROL_CANCEL_BOTTON_TAG,
			new ControlButtonsListener(this));
		productDeleteButton = initButton(R.id.formFrame_productDeleteButton,
			Constants.CONTROL_PRODUCTDELETE_BOTTON_TAG, new ControlButtonsListener(this));
		rabbatButton = initButton(R.id.formFrame_rabbatButton, Constants.CONTROL_RABBAT_BOTTON_TAG,
			new ControlButtonsListener(this));
		otherProductsButton = initButton(R.id.formFrame_otherProductsButton,
			Constants.CONTROL_OTHER_PRODUCTS_BOTTON_TAG, new ControlButtonsListener(this));
		selectCategoriesProductsButton = initButton(R.id.formFrame_selectCategoriesProductsButton,
			Constants.CONTROL_SELECT_CATEGORIES_PRODUCTS_BOTTON_TAG, new ControlButtonsListener(this));
		paymentButton = initButton(R.id.formFrame_paymentButton, Constants.CONTROL_PAYMENT_BUTTON_TAG,
			new ControlButtonsListener(this));
		directPaymentButton = initButton(R.id.formFrame_directPaymentButton,
			Constants.CONTROL_DIRECT_PAYMENT_BUTTON_TAG, new ControlButtonsListener(this));
		searchPLUEANButton = initButton(R.id.formFrame_searchPLUEANButton,
			Constants.CONTROL_SEARCH_PLU_EAN_BUTTON_TAG, new ControlButtonsListener(this));
		functionsButton = initButton(R.id.formFrame_functionsButton, Constants.CONTROL_FUNCTIONS_BUTTON_TAG,
			new ControlButtonsListener(this));
		lastBonButton = initButton(R.id.formFrame_lastBonButton, Constants.CONTROL_LAST_BON_BUTTON_TAG,
			new ControlButtonsListener(this));
		printOrdersButton = initButton(R.id.formFrame_printOrdersButton, Constants.CONTROL_PRINT_ORDERS_BOTTON_TAG,
			new ControlButtonsListener(this));

		// Logout is a navigation action, so its tag goes to NavigationButtonsListener instead.
		logoutButton = initButton(R.id.formFrame_logoutButton, Constants.NAVIGATION_LOGOUT_BOTTON_TAG,
			new NavigationButtonsListener(this));
	}

	/**
	 *
	 * Tags und Listener der Tastatur-Buttons (Anzahl, C, +/-, Liste blättern) setzen.
	 *
	 */
	private void showKeyboardButtons() {
		// Each keypad button gets its own KeyboardButtonsListener, which tells digits, C, +/- and
		// list scrolling apart by the tag.
		keyboard1Button = initButton(R.id.formFrame_keyboard1, Constants.KEYBOARD_1_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboard2Button = initButton(R.id.formFrame_keyboard2, Constants.KEYBOARD_2_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboard3Button = initButton(R.id.formFrame_keyboard3, Constants.KEYBOARD_3_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboard4Button = initButton(R.id.formFrame_keyboard4, Constants.KEYBOARD_4_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboard5Button = initButton(R.id.formFrame_keyboard5, Constants.KEYBOARD_5_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboard6Button = initButton(R.id.formFrame_keyboard6, Constants.KEYBOARD_6_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboard7Button = initButton(R.id.formFrame_keyboard7, Constants.KEYBOARD_7_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboard8Button = initButton(R.id.formFrame_keyboard8, Constants.KEYBOARD_8_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboard9Button = initButton(R.id.formFrame_keyboard9, Constants.KEYBOARD_9_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboard0Button = initButton(R.id.formFrame_keyboard0, Constants.KEYBOARD_0_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboard00Button = initButton(R.id.formFrame_keyboard00, Constants.KEYBOARD_00_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboardCButton = initButton(R.id.formFrame_keyboardC, Constants.KEYBOARD_C_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboardPlusButton = initButton(R.id.formFrame_keyboardPlus, Constants.KEYBOARD_PLUS_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboardMinusButton = initButton(R.id.formFrame_keyboardMinus, Constants.KEYBOARD_MINUS_BOTTON_TAG,
			new KeyboardButtonsListener(this));
		keyboardScrollToTopButton = initButton(R.id.formFrame_keyboardScrollToTop,
			Constants.KEYBOARD_SCROLL_TO_TOP_BOTTON_TAG, new KeyboardButtonsListener(this));
		keyboardScrollToDownButton = initButton(R.id.formFrame_keyboardScrollToDown,
			Constants.KEYBOARD_SCROLL_TO_DOWN_BOTTON_TAG, new KeyboardButtonsListener(this));
	}

	/**
	 * Looks up the button, stores its function tag and attaches a touch listener rather than a
	 * click listener; the button is returned so the caller can keep it in a field.
	 */
	private Button initButton(int buttonID, String buttonTag, View.OnTouchListener buttonListener) {
		Button button = findButtonById(buttonID);
		button.setTag(buttonTag);
		button.setOnTouchListener(buttonListener);
		return button;
	}

	/**
	 *
	 * Buttons des Kategorie/Produkt-Rasters erzeugen (Constants.CATEGORIE_BUTTONS_COUNT Stück).
	 *
	 */
	private void initCategorieButtons() {
		categorieButtonsGrid = (GridLayout) findViewById(R.id.formFrame_categorieButtonsGrid);
		// A count of 0 or below gives an empty array instead of a negative array size.
		int buttonsCount = Constants.CATEGORIE_BUTTONS_COUNT > 0 ? Constants.CATEGORIE_BUTTONS_COUNT : 0;
		categorieButtons = new Button[buttonsCount];
		for (int i = 0; i < buttonsCount; i++) {
			Button button = new Button(this);
			// The undefined row spec lets the grid place buttons in order; the column spec with
			// weight 1 together with width 0 makes the buttons of a row share its width equally.
			GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
				GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
			layoutParams.width = 0;
			categorieButtonsGrid.addView(button, layoutParams);
			categorieButtons[i] = button;
		}
	}

	/**
	 *
	 * Kategorie-Buttons der Seite formValues.categoriesScrollPage anzeigen.
	 *
	 */
	public void showCategorieButtons() {
		int categoriesPagesCount = CategoriesModul.getProductCategoriesPagesCount(Constants.CATEGORIE_BUTTONS_COUNT);
		// ControlButtonsListener changes the page without bounds.
		if (formValues.categoriesScrollPage > categoriesPagesCount) {
			formValues.categoriesScrollPage = categoriesPagesCount;
		}
		// The lower bound is applied last, so with zero pages the page ends at 1, not 0; example:
		// 3 pages and page 5 gives 3, 0 pages gives 0 and then 1.
		if (formValues.categoriesScrollPage < 1) {
			formValues.categoriesScrollPage = 1;
		}

		ArrayList<ButtonParameter> buttonParametersList = CategoriesModul.getCategorieButtonParameterVector(
			Constants.CATEGORIE_BUTTONS_COUNT, formValues.categoriesScrollPage);

		// The parameters fill the buttons from index 0; setGridButtonsListener then gives the
		// listener to exactly that many buttons and blanks the rest.
		categorieButtons = ButtonsUtil.setButtonsParameter(categorieButtons, buttonParametersList);
		setGridButtonsListener(buttonParametersList.size(), new CategorieButtonsListener());

		// The category scroll tags are passed, so the shared scroll buttons page categories here
		// and products in showProductsByCategorie.
		showScrollButtons(categoriesPagesCount, formValues.categoriesScrollPage,
			Constants.CONTROL_CATEGORIES_SCROLL_BACK_BOTTON_TAG, Constants.CONTROL_CATEGORIES_SCROLL_FORT_BOTTON_TAG);
	}

	/**
	 *
	 * Produkt-Buttons der Kategorie (Seite formValues.productsScrollPage) anzeigen; Button 0 ist
	 * der Zurück-Button.
	 *
	 */
	public void showProductsByCategorie(int categorieId) {
		int productsPagesCount = ProductsModul.getProductsByCategoryPagesCount(categorieId,
			Constants.CATEGORIE_BUTTONS_COUNT);
		// Same clamping as for categories: e.g. 2 product pages and page 4 gives 2, and a category
		// with no products ends at page 1.
		if (formValues.productsScrollPage > productsPagesCount) {
			formValues.productsScrollPage = productsPagesCount;
		}
		if (formValues.productsScrollPage < 1) {
			formValues.productsScrollPage = 1;
		}

		ArrayList<ButtonParameter> buttonParametersList = ProductsModul.getProductsByCategorieButtonParameter(this,
			Constants.CATEGORIE_BUTTONS_COUNT, categorieId, formValues.productsScrollPage);

		categorieButtons = ButtonsUtil.setButtonsParameter(categorieButtons, buttonParametersList);
		// Button 0 carries the back tag, so it gets ProductButtonsListener too, which tells it
		// apart by that tag.
		setGridButtonsListener(buttonParametersList.size(), new ProductButtonsListener());

		showScrollButtons(productsPagesCount, formValues.productsScrollPage,
			Constants.CONTROL_PRODUCTS_SCROLL_BACK_BOTTON_TAG, Constants.CONTROL_PRODUCTS_SCROLL_FORT_BOTTON_TAG);
	}

	/**
	 * Buttons within the parameter list get the listener; the rest lose listener, text and tag.
	 */
	private void setGridButtonsListener(int usedButtonsCount, View.OnTouchListener buttonsListener) {
		// Example: with 12 grid buttons and a page of 5 parameters, buttons 0 to 4 react and
		// buttons 5 to 11 are cleared, so text left from a fuller earlier page disappears; null
		// slots are skipped.
		for (int i = 0; i < categorieButtons.length; i++) {
			if (categorieButtons[i] != null) {
				if (i < usedButtonsCount) {
					categorieButtons[i].setOnTouchListener(buttonsListener);
				} else {
					categorieButtons[i].setOnTouchListener(null);
					categorieButtons[i].setText("");
					categorieButtons[i].setTag(null);
				}
			}
		}
	}

	/**
	 * Back shows past the first page, forward before the last page; both only with more than one
	 * page. The tags tell ControlButtonsListener whether categories or products are paged.
	 */
	private void showScrollButtons(int pagesCount, int page, String backTag, String fortTag) {
		scrollBackButton = findButtonById(R.id.formFrame_scrollBackButton);
		// Example: with 3 pages, page 1 shows only forward, page 2 shows both and page 3 only
		// back; a single page hides both. Hidden buttons also lose their listener.
		if (pagesCount > 1 && page > 1) {
			scrollBackButton.setTag(backTag);
			scrollBackButton.setOnTouchListener(new ControlButtonsListener(this));
			scrollBackButton.setVisibility(View.VISIBLE);
		} else {
			scrollBackButton.setVisibility(View.INVISIBLE);
			scrollBackButton.setOnTouchListener(null);
		}

		scrollFortButton = findButtonById(R.id.formFrame_scrollFortButton);
		if (pagesCount > 1 && page < pagesCount) {
			scrollFortButton.setTag(fortTag);
			scrollFortButton.setOnTouchListener(new ControlButtonsListener(this));
			scrollFortButton.setVisibility(View.VISIBLE);
		} else {
			scrollFortButton.setVisibility(View.INVISIBLE);
			scrollFortButton.setOnTouchListener(null);
		}
	}

	/**
	 * Category button: its tag is the category id. Opens the first page of its products.
	 */
	private class CategorieButtonsListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Acts only on ACTION_UP, so one tap triggers once; returning false leaves the touch
			// unconsumed.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				TextView buttonView = (TextView) v;
				int categorieId = ParserUtils.getIntFromString(buttonView.getTag().toString());
				MainActivityFormValues.selectedCategorieId = categorieId;
				// Opening a category always starts at its first product page; the id is kept in
				// the static selectedCategorieId so onCreate can reopen it.
				formValues.productsScrollPage = 1;
				showProductsByCategorie(categorieId);
			}
			return false;
		}
	}

	/**
	 * Product button: its tag is the PLU; the back button goes to the categories.
	 */
	private class ProductButtonsListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				TextView buttonView = (TextView) v;
				// The back tag is checked first; any other tag is taken as a PLU, added, and the
				// list and total redrawn.
				if (buttonView.getTag().toString().equals(Constants.CATEGORIE_BACK_BOTTON_TAG)) {
					showCategorieButtons();
				} else {
					addProductByPLU(buttonView.getTag().toString());
					showOrderListView();
				}
			}
			return false;
		}
	}

	/**
	 * Adds the product with the typed count; a float-price product asks its price first. The
	 * count typed on the keypad is reset afterwards.
	 */
	private void addProductByPLU(String productPLU) {
		// An unknown PLU returns before the reset, so the typed count stays for the next try.
		Product product = ProductsModul.getProductByPLU(productPLU);
		if (product == null) {
			return;
		}
		if (product.isFloatPrice()) {
			// The dialog reads the typed count when it opens, before resetNewOrderItemsCount below
			// clears it, so that count still reaches the line added on OK.
			showProductWithFloatPriceDialog(product);
		} else {
			OrderItemsModul.addOrderItemToListByPLU(this, productPLU);
		}
		resetNewOrderItemsCount();
	}

	/**
	 * Same reset as after an added item in OrderItemsModul.refreshOrdersViewsByAdd.
	 */
	private void resetNewOrderItemsCount() {
		messageBoxInfoView.setText(StringsUtil.getStringFromResource(this, R.string.char_empty));
		formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
		formValues.newOrderItemsFirstInputFlag = true;
	}

	/**
	 *
	 * Preis-Eingabe für ein Produkt mit freiem Preis; mit OK wird es mit diesem Preis (und der
	 * beim Öffnen eingegebenen Anzahl) hinzugefügt.
	 *
	 */
	public void showProductWithFloatPriceDialog(final Product product) {
		if (product == null) {
			return;
		}
		// Captured now because addProductByPLU and the EAN list dialog reset
		// formValues.newOrderItemsCount right after opening this dialog, before OK can be pressed.
		final long ordersCount = formValues.newOrderItemsCount;

		View floatPriceDialogForm = getLayoutInflater().inflate(
			getLayoutResourceID(this, R.layout.float_price_dialog), null);
		TextView productNameView = (TextView) floatPriceDialogForm.findViewById(R.id.floatPriceDialogForm_productName);
		productNameView.setText(product.getProductName());
		final EditText productPriceView = (EditText) floatPriceDialogForm
			.findViewById(R.id.floatPriceDialogForm_productPrice);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(floatPriceDialogForm);
		builder.setPositiveButton(R.string.button_ok_name, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String priceText = productPriceView.getText().toString().trim();
				// An empty price closes the dialog without adding anything; the typed count has
				// already been reset by then.
				if (priceText.equals("")) {
					return;
				}
				OrderItem orderItem = ProductOrderItemConverter.convertProductToOrderItem(product);
				orderItem.setProductPrice(ParserUtils.getFloatFromString(priceText));
				// A count of 0 or below keeps the count the converter gave the line; example:
				// count 3 typed and a price entered gives one line of count 3 at that price.
				if (ordersCount > 0) {
					orderItem.setProductCount((int) ordersCount);
				}
				OrderItemsModul.addOtherOrderItemToList(MainActivity.this, orderItem);
				resetNewOrderItemsCount();
			}
		});
		// Cancel only closes the dialog and adds nothing.
		builder.setNegativeButton(R.string.button_cancel_name, null);
		builder.create().show();
	}

	/**
	 *
	 * Auswahl-Liste der Produkte mit der EAN formValues.scannedEAN; das gewählte Produkt wird
	 * (mit der beim Öffnen eingegebenen Anzahl) hinzugefügt.
	 *
	 */
	public void showEANProductsListDialog() {
		// No product for the EAN means no dialog is shown at all.
		final ArrayList<Product> products = ProductsModul.getProductsByEAN(formValues.scannedEAN);
		if (products == null || products.size() == 0) {
			return;
		}
		// Captured for the same reason as in the float-price dialog: the typed count is reset
		// before a row is picked.
		final long ordersCount = formValues.newOrderItemsCount;

		String itemFormat = StringsUtil.getStringFromResource(this, R.string.ean_products_list_item);
		String[] productsNames = new String[products.size()];
		for (int i = 0; i < products.size(); i++) {
			Product product = products.get(i);
			// A null product gets an empty row, so the clicked index which still matches
			// products.get(which) in the handler.
			productsNames[i] = product != null ? StringsUtil.formatString(itemFormat, product.getPLU(),
				product.getProductName(), product.getProductPrice(), Config.CURRENCY_NAME) : "";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringsUtil.formatString(
			StringsUtil.getStringFromResource(this, R.string.ean_products_list_dialog_title), formValues.scannedEAN));
		builder.setItems(productsNames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Product product = products.get(which);
				if (product == null) {
					return;
				}
				// Restores the count captured at opening, because showProductWithFloatPriceDialog
				// reads it from formValues when it opens.
				formValues.newOrderItemsCount = ordersCount;
				if (product.isFloatPrice()) {
					showProductWithFloatPriceDialog(product);
				} else {
					OrderItemsModul.addProductToOrderItemListByID(MainActivity.this, product.getId());
				}
				// Reset and redraw happen right away even when the float-price dialog was opened;
				// that line is only added once its OK is pressed.
				resetNewOrderItemsCount();
				showOrderListView();
			}
		});
		builder.setNegativeButton(R.string.button_cancel_name, null);
		builder.create().show();
	}

	/*
	 * Barcode scanner: the characters come as key events on formView, Enter ends the code.
	 *
	 * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is handled, so each key is counted once and not again on key up.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		// Enter ends the code and is consumed; example: keys 4, 0, 0 and Enter give scannedChars
		// "400", which is then processed.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			addOrderItemsByScannedCode();
			return true;
		}
		int unicodeChar = event.getUnicodeChar();
		// Keys without a character, such as shift, give 0 and are passed on unhandled; character
		// keys are appended and consumed.
		if (unicodeChar != 0) {
			scannedChars = scannedChars + (char) unicodeChar;
			return true;
		}
		return false;
	}

	/**
	 * A code with Constants.PLU_LIST_SEPARATER is a list of EANs. A code with the scanner prefix
	 * of a barcode format (price/weight) adds a line with the coded price; any other code is
	 * looked up as EAN.
	 */
	private void addOrderItemsByScannedCode() {
		// The buffer is cleared before processing, so a code that adds nothing leaves no
		// characters behind for the next scan; a blank code does nothing.
		String scannedCode = scannedChars.trim();
		scannedChars = "";
		if (scannedCode.equals("")) {
			return;
		}
		// scannedEAN holds the code while the modules below run and is cleared again afterwards.
		formValues.scannedEAN = scannedCode;

		// Decision order: a list separator wins; otherwise a prefixed code is tried as a
		// price/weight barcode, and if that returns false, or there is no prefix, the code is
		// looked up as a plain EAN. The && short-circuit runs the barcode method only for prefixed
		// codes.
		if (scannedCode.contains(Constants.PLU_LIST_SEPARATER)) {
			OrderItemsModul.addOrderItemsToListByScannedEANList(this, scannedCode);
		} else if (!(scannedCode.startsWith(Constants.SCANNER_BARCODE_PREFIX)
			&& OrderItemsModul.addOrderItemToListByScannedBarcodeFormat(this, scannedCode))) {
			OrderItemsModul.addOrderItemToListByScannedEAN(this, scannedCode);
		}

		formValues.scannedEAN = "";
		resetNewOrderItemsCount();
		showOrderListView();
	}

}
