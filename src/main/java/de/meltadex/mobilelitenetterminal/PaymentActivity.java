/*
 * Shows the payment screen for the order placed in the activity session: the total including
 * customer discount, a cash field handed to PaymentTextWatcher, a change display filled by
 * calculateDeliveryMoney, a comment field and a row of option buttons. onCreate binds the views
 * and calls setTotalSumm and showControlButtons. showControlButtons labels each option button from
 * formValues or the order, and only then applies setControlButtonsVisibility, so configuration and
 * user settings decide last which buttons stay enabled. onStart opens the customer display and
 * sends the bill sum to it, and a configuration change rereads properties before calling
 * startOtherActivity for this class.
 */
package de.meltadex.mobilelitenetterminal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.bean.OrderItems;
import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.container.PaymentActivityFormValues;
import de.meltadex.mobilelitenetterminal.listener.PaymentControlButtonsListener;
import de.meltadex.mobilelitenetterminal.listener.PaymentTextWatcher;
import de.meltadex.mobilelitenetterminal.modul.CustomerDisplayModul;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;
import de.meltadex.mobilelitenetterminal.print.USBBroadcastReceiver;
import de.meltadex.mobilelitenetterminal.util.ButtonsUtil;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

public class PaymentActivity extends BaseActivity {

    private static final String LOG_TAG = "PaymentActivity";   
    private static final boolean PRINT_LOG = false;
    /**
     * Order being paid; source of the customer and of the sums shown on screen and on the customer
     * display.
     */
    public OrderItems toPaymentOrderItems = null;
    public TextView deliveryMoneyView;
    public View paymentView;
    public TextView totalPriceView;
    public EditText cachMoneyView;
    public EditText bonCommentView;
    public TextView messageBoxView;
    public Button okButton;
    public Button noButton;
    public static double latitude;
    public static double longitude;
    private static BroadcastReceiver mUsbReceiver = new USBBroadcastReceiver();
	public Button ecPaymentButton;
    public Button inHouseButton;
    public Button noPrintBonButton;
    public Button businessReceiptButton;
    public Button printSingleBonProductsButton;
    public Button shippingAddressButton;
    public ImageButton hideKayboard;
    /**
     * Option state read by the init methods: each set flag, or a non-blank shipping address, puts
     * Constants.HACK_MARK in front of its button's label.
     */
    public PaymentActivityFormValues formValues = new PaymentActivityFormValues();
    public Button deliveryNoteButton; 
    public Button customerButton; 
    public Button splitButton;
    public Bundle bundleSavedInstanceState;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
        // Keeps the soft keyboard closed when the screen opens even though the cash field is an
        // EditText; the hideKayboard button closes it again later.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // initCustomer and showBonSummOnCustomerDisplay dereference this order directly, so the
        // session must hold it under TO_PAYMENT_ORDER_ITEMS before this activity is created.
        toPaymentOrderItems = (OrderItems) activitysSession.getSessionValue("TO_PAYMENT_ORDER_ITEMS"); 
 
        setContentView(R.layout.payment);
        
        messageBoxView = findTextViewById(R.id.paymentForm_messageBox);
        
        // totalPriceView has to be bound before setTotalSumm, which writes into it.
        totalPriceView = findTextViewById(R.id.paymentForm_totalPrice);
        
        setTotalSumm();
        
        cachMoneyView = findEditTextById(R.id.paymentForm_cachMoney);
        // The watcher is given this activity, which gives it access to the public views and
        // methods such as calculateDeliveryMoney.
        cachMoneyView.addTextChangedListener(new PaymentTextWatcher(this));
        
        deliveryMoneyView = findTextViewById(R.id.paymentForm_deliveryMoney);
        
        bonCommentView = findEditTextById(R.id.paymentForm_bonComment);
        
        showControlButtons();
        
        StringsUtil.playErrorSound();
    }

    
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so returning to this screen sends the sum to
        // the customer display again.
        checkNetworkAndShowMessage();

        CustomerDisplayModul.createPresentationDisplay(this);
        showBonSummOnCustomerDisplay();
    }

    public void showControlButtons(){
        
        // OK, NO and split get their tag and a fresh PaymentControlButtonsListener here; the
        // option buttons get theirs, together with their labels, in the init methods below.
        okButton = findButtonById(R.id.paymentForm_OKButton);
        okButton.setTag(Constants.KEYBOARD_OK_BOTTON_TAG);
        okButton.setOnTouchListener(new PaymentControlButtonsListener(this));
        
        noButton = findButtonById(R.id.paymentForm_NOButton);
        noButton.setTag(Constants.KEYBOARD_NO_BOTTON_TAG);
        noButton.setOnTouchListener(new PaymentControlButtonsListener(this));
        
        inHouseButton = findButtonById(R.id.paymentForm_inHouseButton);
        ecPaymentButton = findButtonById(R.id.paymentForm_ecPaymentButton);
        noPrintBonButton = findButtonById(R.id.paymentForm_noPrintBonButton); 
        businessReceiptButton = findButtonById(R.id.paymentForm_businessReceiptButton);
        shippingAddressButton = findButtonById(R.id.paymentForm_shippingAddressButton);
        printSingleBonProductsButton = findButtonById(R.id.paymentForm_PrintSingleBonProductsButton);
        deliveryNoteButton = findButtonById(R.id.paymentForm_deliveryNoteButton);
        customerButton = findButtonById(R.id.paymentForm_customerButton);

        splitButton = findButtonById(R.id.paymentForm_splitButton);
        splitButton.setTag(Constants.CONTROL_PAYMENT_SPLITT_BOTTON_TAG);
        splitButton.setOnTouchListener(new PaymentControlButtonsListener(this));

        // The init calls must come before setControlButtonsVisibility: initInHouse enables the
        // in-house button, so running it afterwards would undo a disable coming from the
        // configuration.
        initECPayment();
        initInHouse();
        initNoPrintBon();
        initPrintSingleBonProducts();
        initPrintBusinessReceipt();
        initShippingAdress();
        initDeliveryNote();
        initCustomer();
        
        hideKayboard = findImageButtonById(R.id.paymentForm_hideKayboard);
        hideKayboard.setOnClickListener(new View.OnClickListener(){
			@Override
            public void onClick(View view) {
                try{
                    // getCurrentFocus() returns null when no view has focus; the resulting
                    // NullPointerException is caught and ignored, so the tap then does nothing.
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }catch(Exception e){
                }            	
            }        	
        }); 
        
        setControlButtonsVisibility();
    }


    public void setControlButtonsVisibility() {
    	
        // Unlike the other buttons, the split button depends on the logged-in user's settings
        // rather than on Config, so a logged user must be in the session here.
        User loggedUser = activitysSession.getLoggedUser();
    	
    	// Buttons are only disabled here, never enabled, so a button disabled earlier, such as the
    	// EC button after a card payment, stays disabled.
    	if(!Config.SHOW_IN_HOUSE_BUTTON)
    	{
    		ButtonsUtil.disableButton(inHouseButton);
    	}
        if(!Config.SHOW_PRINT_SINGLE_BON_PRODUCTS_BUTTON)
        {
        	ButtonsUtil.disableButton(printSingleBonProductsButton);
        }
        if(!Config.SHOW_EC_PAYMENT_BUTTON)
        {
        	ButtonsUtil.disableButton(ecPaymentButton);
        }
        if(!Config.SHOW_SHIPPING_ADRESS_BUTTON)
        {
        	ButtonsUtil.disableButton(shippingAddressButton);	
        }
        if(!Config.SHOW_NOT_PRINT_BON_BUTTON)
        {
        	ButtonsUtil.disableButton(noPrintBonButton);	
        }
        if(!Config.SHOW_BUSINESS_RECEIPT_IN_INVOICE_BUTTON)
        {
        	ButtonsUtil.disableButton(businessReceiptButton);
        }
        if(!loggedUser.getUserSetting(Constants.USER_SETTINGS_ARRAY_MAKE_SPLIT_INDEX))
        {
        	ButtonsUtil.disableButton(splitButton);
        }
        if(!Config.SHOW_CUSTOMER_BUTTON)
        {
        	ButtonsUtil.disableButton(customerButton);
        }
        if(!Config.SHOW_DELIVERY_NOTE_BUTTON)
        {
        	ButtonsUtil.disableButton(deliveryNoteButton);
        }
    }

    private void initShippingAdress(){	    	
    	shippingAddressButton.setTag(Constants.CONTROL_PAYMENT_SHIPPING_ADRESS_BUTTON_TAG);
    	shippingAddressButton.setOnTouchListener(new PaymentControlButtonsListener(this));	    	
        String stringFromResource = StringsUtil.getStringFromResource(this, R.string.control_payment_shipping_adress_name);
        shippingAddressButton.setText(stringFromResource);
        // A null or whitespace-only address, for example "  ", counts as no address and leaves the
        // label unmarked.
        if((formValues.shippingAddress != null) && 
        		(!formValues.shippingAddress.trim().equals(""))){
        	shippingAddressButton.setText(Constants.HACK_MARK + stringFromResource);
        }
    }
    
    private void initDeliveryNote(){
    	deliveryNoteButton.setTag(Constants.CONTROL_PAYMENT_PRINT_DELIVERY_NOTE_BUTTON_TAG);
    	deliveryNoteButton.setOnTouchListener(new PaymentControlButtonsListener(this));
        String stringFromResource = StringsUtil.getStringFromResource(this, R.string.control_payment_delivery_note_name);
        deliveryNoteButton.setText(stringFromResource);
        if(formValues.printDeliveryNoteFlag){
        	deliveryNoteButton.setText(Constants.HACK_MARK + stringFromResource);
        }
    }

    
    private void initCustomer(){
    	customerButton.setTag(Constants.CONTROL_PAYMENT_CUSTOMER_BUTTON_TAG);
    	customerButton.setOnTouchListener(new PaymentControlButtonsListener(this));
    	String stringFromResource = StringsUtil.getStringFromResource(this, R.string.control_payment_customer_button_name);
    	customerButton.setText(stringFromResource);
    	// This mark comes from the order itself, set whenever it already carries a customer, not
    	// from formValues like the other buttons.
    	if(toPaymentOrderItems.getCustomer()!=null){
    		customerButton.setText(Constants.HACK_MARK + stringFromResource);
    	}
    }

    private void initECPayment(){
    	ecPaymentButton.setTag(Constants.CONTROL_PAYMENT_EC_CARD_BUTTON_TAG);
    	ecPaymentButton.setOnTouchListener(new PaymentControlButtonsListener(this));
        String stringFromResource = StringsUtil.getStringFromResource(this, R.string.control_payment_ec_card_button_name);
        ecPaymentButton.setText(stringFromResource);
        // After an EC card payment the button is both marked and disabled, not just marked like
        // the other options.
        if(formValues.ecPaymentFlag){
            ecPaymentButton.setEnabled(false);
            ecPaymentButton.setText(Constants.HACK_MARK + stringFromResource);
        }
    }
    
    private void initInHouse(){
        inHouseButton.setTag(Constants.CONTROL_PAYMENT_IN_HOUSE_BUTTON_TAG);
        inHouseButton.setOnTouchListener(new PaymentControlButtonsListener(this));
        // Enabled on every init; the call order in showControlButtons lets the configuration
        // disable it again afterwards.
        inHouseButton.setEnabled(true);
        String stringFromResource = StringsUtil.getStringFromResource(this, R.string.control_payment_in_house_button_name);
        inHouseButton.setText(stringFromResource);
        if(formValues.inHouseFlag){
            inHouseButton.setText(Constants.HACK_MARK + stringFromResource);
        }
    }
    
    private void initNoPrintBon(){
    	noPrintBonButton.setTag(Constants.CONTROL_PAYMENT_NO_PRINT_BON_BUTTON_TAG);
    	noPrintBonButton.setOnTouchListener(new PaymentControlButtonsListener(this));
        String stringFromResource = StringsUtil.getStringFromResource(this, R.string.control_payment_no_print_bon_button_name);
        noPrintBonButton.setText(stringFromResource);
        if(formValues.noPrintBonFlag){
            noPrintBonButton.setText(Constants.HACK_MARK + stringFromResource);
        }
    }	    
        
    private void initPrintSingleBonProducts(){
        printSingleBonProductsButton.setTag(Constants.CONTROL_PAYMENT_PRINT_SINGLE_BON_PRODUCTS_BUTTON_TAG);
        printSingleBonProductsButton.setOnTouchListener(new PaymentControlButtonsListener(this));
        String stringFromResource = StringsUtil.getStringFromResource(this, R.string.control_payment_print_single_bons_products_button_name);
        printSingleBonProductsButton.setText(stringFromResource);
        if(formValues.printSingleBonProductsFlag){
            printSingleBonProductsButton.setText(Constants.HACK_MARK + stringFromResource);
        }
    }
    
    private void initPrintBusinessReceipt(){
        businessReceiptButton.setTag(Constants.CONTROL_PAYMENT_PRINT_BUSINESS_RECEIPT_BUTTON_TAG);
        businessReceiptButton.setOnTouchListener(new PaymentControlButtonsListener(this));
        String stringFromResource = StringsUtil.getStringFromResource(this, R.string.control_payment_print_business_receipt_button_name);
        businessReceiptButton.setText(stringFromResource);
        if(formValues.printBusinessReceipt){
            businessReceiptButton.setText(Constants.HACK_MARK + stringFromResource);
        }
    }
    
    public void setTotalSumm(){
    	// The total includes the customer discount as computed by PaymentModul and is inserted
    	// together with Config.CURRENCY_NAME into the orders_payment_total_price template.
    	float totalPriceCustomerDiscountIncluded = PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded(toPaymentOrderItems);
    	String summString = StringsUtil.getStringFromResource(this, R.string.orders_payment_total_price);
    	summString = StringsUtil.formatString(summString, totalPriceCustomerDiscountIncluded, Config.CURRENCY_NAME);
        totalPriceView.setText(summString);    	
    }

    public void calculateDeliveryMoney() {
    	
        float currentCachMoney =  ParserUtils.getFloatFromString(cachMoneyView.getText().toString());
        // Change is cash minus the discounted total rounded to two decimals, then rounded again to
        // two decimals after the float subtraction; for example cash 20 and total 12.5 give 7.5,
        // while cash 10 gives -2.5, which is shown as is.
        float deliveryMoney = currentCachMoney - ParserUtils.roundFloat(PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded(toPaymentOrderItems),2);
        
        deliveryMoney = ParserUtils.roundFloat(deliveryMoney, 2);
        String summString = StringsUtil.getStringFromResource(this, R.string.price_string);
        summString = StringsUtil.formatString(summString, deliveryMoney, Config.CURRENCY_NAME);
        deliveryMoneyView.setText(summString);    	
    }
    
    
public void showBonSummOnCustomerDisplay()	{
	
	// Takes getTotalPrice() from the order, not the customer-discount-included total that
	// setTotalSumm shows on screen.
	float summ = toPaymentOrderItems.getTotalPrice();
	
	String message = 
    	StringsUtil.replaceUmlauts(
	    	StringsUtil.getStringFromResource(this, R.string.customer_display_bon_summ_label));
	
	String currencyName = Config.CURRENCY_NAME;
	
	String summTemplate = 
	    	StringsUtil.getStringFromResource(this, R.string.customer_display_bon_summ_value);
	
	// The display text is the result of StringsUtil.cutString on an empty string with
	// Config.CUSTOMER_DISPLAY_LEFT_CHARS_COUNT, then the label with umlauts replaced, then the
	// formatted sum.
	message = StringsUtil.cutString("", Config.CUSTOMER_DISPLAY_LEFT_CHARS_COUNT) + message;
	
	String summValue = StringsUtil.formatString(summTemplate, summ, currencyName);    	

	message = message + summValue;

	// With this option the label and template are dropped and only the number is sent;
	// String.format follows the default locale, so any decimal comma it produces is turned into a
	// dot by the replace.
	if(Config.SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY) {
		message = String.format(Config.FLOAT_FORMAT_SIMPLE, summ);
		message = message.replace(",", ".");
	}
	
	CustomerDisplayModul.printCustomerDisplayMessage(message);
}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        
    	super.onConfigurationChanged(newConfig);
        // Properties are reread with the application context before startOtherActivity is called
        // for PaymentActivity itself.
        Constants.readProperties(this.getApplicationContext());        
        startOtherActivity(PaymentActivity.class);
    }

    /**
     * Empty override: the back key neither finishes this activity nor returns to the previous
     * screen.
     */
    @Override
    public void onBackPressed() {}

}
