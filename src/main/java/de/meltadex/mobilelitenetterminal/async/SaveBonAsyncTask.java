/*
 * Books a paid bon on a background thread. The setters supply the order items, form values, user,
 * cash amount, comment and print flags, and must be called before start, since run uses them in
 * one pass through saveBon. saveBon builds a paid order and waits on the TSE where configured,
 * then builds the bon and sends it over REST, taking back the server's number and signature
 * fields. It publishes the bon in Constants.LAST_TERMINAL_BON with the EC response left by the
 * card step. It then drives the cash drawer, printers, displays and preparation list.
 * getPaidOrders and getSoldProductsList return null until run has filled them.
 */
package de.meltadex.mobilelitenetterminal.async;

import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.Bon;
import de.meltadex.mobilelitenetterminal.bean.OrderItems;
import de.meltadex.mobilelitenetterminal.bean.PaidOrders;
import de.meltadex.mobilelitenetterminal.bean.SoldProduct;
import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.container.PaymentActivityFormValues;
import de.meltadex.mobilelitenetterminal.converter.ProductOrderItemConverter;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.modul.CommunicateModul;
import de.meltadex.mobilelitenetterminal.modul.CustomerDisplayModul;
import de.meltadex.mobilelitenetterminal.modul.MultimediaCustomerDisplayModul;
import de.meltadex.mobilelitenetterminal.modul.ParkingSessionsModul;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;
import de.meltadex.mobilelitenetterminal.modul.PrintModul;
import de.meltadex.mobilelitenetterminal.modul.ProductsModul;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTInteraktionModul;
import de.meltadex.mobilelitenetterminal.util.DateUtils;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;

public class SaveBonAsyncTask  extends Thread {

	private final static String LOG_TAG = "SaveBonAsync";
	private final static boolean PRINT_LOG = false;
	
	private OrderItems toPaymentOrderItems;
	private PaidOrders paidOrders;
	private ArrayList<SoldProduct> soldProductsList;

	private PaymentActivityFormValues formValues;
	private User user;
	private boolean noPrintBonFlag;
	private boolean printSingleBonProductsFlag;
	private boolean printBusinessReceipt;
	private boolean printDeliveryNote;
	private float cashMoney;
	private String bonComment = "";

	
	
	public String getBonComment() {
		return bonComment;
	}

	
	
	public void setBonComment(final String bonComment) {
		this.bonComment = bonComment;
	}

	
	
	public float getCashMoney() {
		return cashMoney;
	}

	
	
	public void setCashMoney(final float cashMoney) {
		this.cashMoney = cashMoney;
	}

	
	
	public void setToPaymentOrderItems( final OrderItems toPaymentOrderItems) {
		this.toPaymentOrderItems = toPaymentOrderItems;
	}

	private boolean saveBon() {
		// Both shared values are cleared first, so while this bon is being built they hold no
		// earlier bon's data; they are set again once the bon exists.
		Constants.LAST_TERMINAL_BON = null;
		Constants.LAST_TERMINAL_BON_NUMBER = "";
		
		paidOrders = ProductOrderItemConverter.convertOrderItemsToPaidOrders(toPaymentOrderItems, formValues, user, cashMoney);
		paidOrders.setComment(bonComment);
		
		// The TSE wait comes before the bon number is fetched and the bon is built, so both happen
		// only after the status check passed or its attempts ran out.
		checkAndWaitOnTSE();
		
		String nextBonNumber = PaymentModul.getNextBonNumber();
		paidOrders.setBonNumber(nextBonNumber);
		
		long nowBonTimeStamp = DateUtils.getNowTimeStamp();

		// convert all bon figures into separate bon figure items
		ArrayList<SoldProduct> soldProductsSingleList = ProductOrderItemConverter.convertOrderItemsToSoldProductsArrayList(toPaymentOrderItems, paidOrders, user);
		
		// pack selected figure items
		soldProductsList = (ArrayList<SoldProduct>) soldProductsSingleList.clone();
		if(Config.USE_CONDENCE_BON_PRODUCTS_FUNCTION){
			soldProductsList = PaymentModul.packSoldProductItems(soldProductsList);
		}
		
		Bon bon = PaymentModul.makeNewBon(paidOrders, soldProductsList);
		Constants.LAST_TERMINAL_BON_NUMBER = bon.getBonNumber();
		bon.setSoldProductsSingeleList(soldProductsSingleList);
		
		paidOrders.setComment(bonComment);
		
		// send bon to the REST server
		boolean savePaidOrderResult = sendBonREST( bon );
		// Read again after sending, because sendBonREST may replace the bon number with the one
		// the server assigned.
		Constants.LAST_TERMINAL_BON_NUMBER = bon.getBonNumber();
		
		Constants.LAST_TERMINAL_BON = bon;
		// Attaches the card response the EC step stored; clearing it right after keeps a later bon
		// from carrying the same response.
		Constants.LAST_TERMINAL_BON.setEcResponse(Constants.NEXT_TERMINAL_BON_EC_RESPONSE);
		
		Constants.NEXT_TERMINAL_BON_EC_RESPONSE = null;
		
		// sendBonREST returns true on every path that returns normally, so these branches depend
		// on it finishing rather than on what the server replied.
		if(savePaidOrderResult){
			PrintModul.openCashbox();
		}
		if(savePaidOrderResult && !noPrintBonFlag){
			PrintModul.printBon(bon);
		}
		
		if(savePaidOrderResult && printSingleBonProductsFlag){
			PrintModul.printSingleProducts(bon);
		}
		if(savePaidOrderResult && printBusinessReceipt){
			PrintModul.printBusinessReceipt(bon);
		}
		if(savePaidOrderResult && printDeliveryNote){
			PrintModul.printDeliveryNote(bon);
		}
		
		// Change is shown only when positive; zero or negative back money goes straight to the bon
		// info message.
		if(bon.getBackMoney() > 0){
			showBonBackMoneyOnCustomerDisplay( bon.getBackMoney() );
			DevicesUtil.Sleep(200);
		}
		
		showBonInfoOnCustomerDisplay( bon.getBonNumber() );
		// Each display message is followed by a 200 ms pause before the next one is sent.
		DevicesUtil.Sleep(200);
		
		CustomerDisplayModul.printCustomerDisplayMessage( Config.CUSTOMER_DISPLAY_START_MESSAGE );
		
		DevicesUtil.Sleep(200);
		
		// send bon number to the preparation list
		String bonNumber =  bon.getBonNumber();
		// The preparation list gets at most the last three characters of the bon number: 'B-1042'
		// becomes '042', while '42' is sent whole.
		String kitchenMessage = "";
		int bonNumberLength = bonNumber.length();
		if( bonNumberLength > 3 ){
			int startSubString = bonNumberLength - 3;
			kitchenMessage =  bonNumber.substring(startSubString)+"";
		}else{
			kitchenMessage = bonNumber+"";
		}
		// Reads the comment from the bon, not the field of the same name; with a mandatory
		// comment, '042' and 'Terrace' give '042-Terrace'.
		String bonComment = bon.getComment();
		if(Config.BON_COMMENT_IS_MANDATORY){
			kitchenMessage = kitchenMessage + "-"+bonComment.trim();
		}
		
		kitchenMessage = kitchenMessage.trim();
		CustomerDisplayModul.sendAddNewOrderToPreparationList( kitchenMessage );
		MultimediaCustomerDisplayModul.printMultimediaCustomerDisplayBonNumber( bon.getBonNumber() );
		
		// Runs whether or not the send reported success, after the display and preparation list
		// updates.
		CommunicateModul.saveBon(bon, user.getName());
		
		if(savePaidOrderResult){
			// reload all products for the consistency check
			if( Config.CHECK_PRODUCT_CONSISTED ){
				// The shared product list is cleared and replaced with a fresh load, only after a
				// successful send with the consistency check enabled.
				MemoryDBModul.ALL_DB_PRODUCTS.clear();
				MemoryDBModul.ALL_DB_PRODUCTS = ProductsModul.getAllProducts();
			}
		}
		
		System.gc();
		return savePaidOrderResult;
	}
	
	/**
	 * Only with an initialised Swissbit TSE: checks the server's TSE status up to 5 times and
	 * sleeps 500 ms after each failed check, at most about 2.5 s of sleep. It returns after the
	 * loop whether or not any check succeeded, and saveBon carries on either way.
	 */
	public void checkAndWaitOnTSE() {
		
		if (Config.TSE_INIZIALISED && Config.TSE_SWISSBIT ) {
			int numberAttempt = 5;
			for(int i = 1; i <= numberAttempt; ++i ){
				boolean checkResult = RESTInteraktionModul.checkTSEStatus( Constants.SERVER_IP, Constants.REST_SERVER_PORT);
				if( checkResult == true ){
					break;
				}
				DevicesUtil.Sleep(500);
			}
		}
	}
	
	/**
	 * Sends the session level detail for the bon's table, then the bon itself. It then polls the
	 * last bon up to 10 times, 200 ms apart (about 2 s). A match on device id and payment order
	 * number copies the server's bon number and TSE signature fields onto this bon. If nothing
	 * matches, the bon keeps its local values.
	 */
	public boolean sendBonREST(Bon bon) {
		String userSession = Constants.AKTIVE_USER_SESSION;
		
		int tableId =  bon.getTableId();
		
		RESTInteraktionModul.setRESTSessionsLevelDetail( RESTWrapperBeansConverter.convertParkingSessionToLevelDetailWrapper(ParkingSessionsModul.getParkingSessionById( tableId )), userSession, Constants.SERVER_IP, Constants.REST_SERVER_PORT);
		
		RESTInteraktionModul.sendBonREST(bon, userSession, Constants.SERVER_IP, Constants.REST_SERVER_PORT);

		// get tse values from last bon 
		for(int i = 0; i < 10; ++i ){
			DevicesUtil.Sleep(200);
			Bon lastBon = PaymentModul.getLastBon();
			// A match needs both the same device id and the same payment order number, so a last
			// bon from another device or an older order is ignored and polling goes on.
			if( lastBon != null && lastBon.getDeviceId().equals( bon.getDeviceId() ) && bon.getPaymentOrdersNumber().equals( lastBon.getPaymentOrdersNumber() )){
				bon.setBonNumber(lastBon.getBonNumber());
				bon.setReceiptsSignature(lastBon.getReceiptsSignature());
				bon.setSecureElementClient(lastBon.getSecureElementClient());
				bon.setSecureElementSequence(lastBon.getSecureElementSequence());
				bon.setSecureElementCounter(lastBon.getSecureElementCounter());
				bon.setSecureElementSerial(lastBon.getSecureElementSerial());
				bon.setSecureElementLogTime(lastBon.getSecureElementLogTime());
				bon.setSecureElementStartTime(lastBon.getSecureElementStartTime());
				bon.setSecureElementEndTime(lastBon.getSecureElementEndTime());
				bon.setTransactionData(lastBon.getTransactionData());
				break;
			}
		}

		// Returns true whenever the REST calls do not throw, even when the poll found no matching
		// bon.
		return true;		
	}
	
	/**
	 * Builds the change message from the label resource and the formatted amount; with
	 * SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY only the signed amount is shown, so 2.5 becomes '-2.5'.
	 */
	public void showBonBackMoneyOnCustomerDisplay(final float backMoney) {
		String customerDisplayMessageBonLabel = StringsUtil.replaceUmlauts(StringsUtil.getStringFromResource(
				Constants.APPLICATION_CONTEXT, R.string.customer_display_bon_backmoney_label));
		String customerDisplayBonBackmoneyValueText = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT,
				R.string.customer_display_bon_backmoney_value);
		String leftCenterTextSpaces = StringsUtil.cutString("", Config.CUSTOMER_DISPLAY_LEFT_CHARS_COUNT);
		String backMoneyValue = "-" + backMoney;
		backMoneyValue = backMoneyValue.replace(",", ".");
		String message = leftCenterTextSpaces + customerDisplayMessageBonLabel
				+ StringsUtil.formatString(customerDisplayBonBackmoneyValueText, backMoney, Config.CURRENCY_NAME);
		if (Config.SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY) {
			message = backMoneyValue;
		}
		CustomerDisplayModul.printCustomerDisplayMessage(message);
	}
	
	/**
	 * Shows the bon number inside the bon info template, or, with
	 * SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY, the bare number with commas turned into dots.
	 */
	public void showBonInfoOnCustomerDisplay(String bonNummer) {
		String customerDisplayMessageBonLabel = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.customer_display_bon_info);
		String bonNummerCD = bonNummer.replace(",", ".");
		String message = StringsUtil.formatString(customerDisplayMessageBonLabel, bonNummer);
		if (Config.SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY) {
			message = bonNummerCD;
		}
		CustomerDisplayModul.printCustomerDisplayMessage(message);
	}
	
	@Override
	public void run() {
		// The boolean result of saveBon is dropped; other code sees only the published bon and the
		// getters.
		saveBon();
    }
	
	public PaidOrders getPaidOrders() {
		return paidOrders;
	}
	public ArrayList<SoldProduct> getSoldProductsList() {
		return soldProductsList;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public boolean isNoPrintBonFlag() {
		return noPrintBonFlag;
	}
	
	
	
	public void setNoPrintBonFlag(boolean noPrintBonFlag) {
		this.noPrintBonFlag = noPrintBonFlag;
	}

	
	
	public boolean isPrintSingleBonProductsFlag() {
		return printSingleBonProductsFlag;
	}

	
	
	public void setPrintSingleBonProductsFlag(boolean printSingleBonProductsFlag) {
		this.printSingleBonProductsFlag = printSingleBonProductsFlag;
	}

	
	
	public boolean isPrintBusinessReceipt() {
		return printBusinessReceipt;
	}

	
	
	public boolean isPrintDeliveryNote() {
		return printDeliveryNote;
	}
	
	
	
	public void setPrintDeliveryNote( boolean printDeliveryNote ) {
		this.printDeliveryNote = printDeliveryNote;
	}
	
	
	
	public void setPrintBusinessReceipt(boolean printBusinessReceipt) {
		this.printBusinessReceipt = printBusinessReceipt;
	}



	public void setFormValues(PaymentActivityFormValues formValues) {
		this.formValues = formValues;
	}
}
