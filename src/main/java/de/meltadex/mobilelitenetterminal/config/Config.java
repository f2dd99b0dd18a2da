/*
 * Holds the terminal's runtime settings as public static fields that the rest of the program reads
 * directly, and fills them from stored settings when readConfig is called. Each field starts from
 * a declared default or a string resource; readConfig first applies the parameters returned by
 * SettingsParameterModul, then replaces the shared lookup map with those from
 * LocalSettingsParameterModul and applies them. A key read from both stores therefore ends with
 * the local value. setTerminalConfig runs last and forces a few values regardless of either store.
 * The typed getters share one pattern: look the key up in the current map and fall back to the
 * value passed in when the key is absent, unusable or throws.
 */
package de.meltadex.mobilelitenetterminal.config;

import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.SettingsParameter;
import de.meltadex.mobilelitenetterminal.modul.LocalSettingsParameterModul;
import de.meltadex.mobilelitenetterminal.modul.SettingsParameterModul;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.HashMap;

public class Config {
	
	private static final String LOG_TAG = "Config";
	private static final boolean PRINT_LOG = false;

	/**
	 * Lookup map shared by every typed getter. It is replaced wholesale, first by the server
	 * parameters and then by the local ones, so a getter sees only whichever map was loaded most
	 * recently; after readConfig returns it holds the local parameters.
	 */
	private static HashMap<String, SettingsParameter> settingsParameterHashMap = new HashMap<String, SettingsParameter>();

	/**
	 * The tax id and tax rate defaults are overwritten from the server parameters in
	 * setConfigFromDB when those keys are present; 19.0f is only the fallback.
	 */
	public static int PRODUCT_TAX_ID_DEFAULT_VALUE                 = 1;
	public static float PRODUCT_TAX_DEFAULT_VALUE                  = 19.0f; 
	public static int DEFAULT_AKTIVE_SESSION_ID                    = 0;
	/**
	 * Resource-backed defaults like this one are resolved once, when the class is initialized,
	 * using Constants.APPLICATION_CONTEXT as it is at that moment. That context therefore has to
	 * be set before any code first touches Config.
	 */
	public static String DEFAULT_AKTIVE_SESSION_NAME               = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.default_parkingsession_name);
	/**
	 * Starts equal to DEFAULT_AKTIVE_SESSION_ID; readConfig never assigns it, so only other code
	 * changes it.
	 */
	public static int AKTIVE_SESSION_ID                            = DEFAULT_AKTIVE_SESSION_ID;
	/**
	 * CHECK_NETWORK_CONNECT and SSID_NAME are not read from either settings store;
	 * setTerminalConfig overwrites both on every readConfig call, so the declared values here only
	 * apply before the first call.
	 */
	public static boolean CHECK_NETWORK_CONNECT                    = false;
	public static String SSID_NAME                                 = "";	
	public static boolean REMEMBER_LAST_CATEGORIE_ON_START         = false;    
	public static boolean USE_PRINT_SPOOLER                        = false;	
	/**
	 * Read from the server parameters, but setTerminalConfig sets it back to true afterwards, so
	 * after readConfig it is always true whatever is stored.
	 */
	public static boolean MAKE_DB_BACKUP_ON_PROGRAMM_EXIT          = true;
	public static boolean USE_USER_NAME_AS_PERSONALNAME            = true;	
	public static boolean USE_USER_LOGIN_AS_PERSONALNAME           = false;
	public static boolean SHOW_PRODUCT_CONSISTED                   = true;
    public static boolean CHECK_PRODUCT_CONSISTED                  = true;
    public static boolean NO_ADD_PRODUCTS_BY_CONSISTED_MINUS       = false;
    public static boolean DECREMENT_PAID_PRODUCTS_COUNT            = false;    
    public static int MESSAGE_BY_PRODUCT_CONSISTED_LITTLE_AS       = 1;    
	public static boolean SHOW_ITEMS_ONLY_FROM_AKTIVE_USER         = false;
    /**
     * Most SHOW_*_BUTTON flags below are derived from inverted DISABLE_* server keys in
     * setConfigFromDB. The discount, other-products, print-single-bon-products and storno flags
     * are not read by readConfig and keep these declared values.
     */
    public static boolean SHOW_DISCOUNT_BUTTON                     = true;
    public static boolean SHOW_OTHER_PRODUCTS_BUTTON               = true;        
    public static boolean SHOW_PRINT_LAST_BON_BUTTON               = true;
    public static boolean SHOW_PRINT_LAST_BUSINESS_RECEIPT_BUTTON  = true;
    public static boolean SHOW_PRINT_SINGLE_BON_PRODUCTS_BUTTON    = true;
    public static boolean SHOW_EC_PAYMENT_BUTTON                   = true;
    public static boolean SHOW_SHIPPING_ADRESS_BUTTON              = true;
    public static boolean SHOW_IN_HOUSE_BUTTON                     = true;
    public static boolean SHOW_XRESULTS_BUTTON                     = true;
    public static boolean SHOW_ZRESULTS_BUTTON                     = true;
    public static boolean SHOW_TEMPORARY_BON_BUTTON                = true;
    public static boolean SHOW_OPEN_CASHBOX_BUTTON                 = true;
    public static boolean SHOW_MONEY_INPUT_BUTTON                  = true;
    public static boolean SHOW_MONEY_OUTPUT_BUTTON                 = true;
    public static boolean SHOW_STORNO_BUTTON                       = true;
    public static boolean SHOW_CUSTOMER_BUTTON                     = true;
    public static boolean SHOW_DELIVERY_NOTE_BUTTON                = true;
    public static boolean SHOW_BUSINESS_RECEIPT_IN_INVOICE_BUTTON  = true;
    public static boolean SHOW_NOT_PRINT_BON_BUTTON                = true;    
    /**
     * Overwritten from the server key CURRENCY_NAME when present; getStringValue trims the stored
     * text before assigning it.
     */
    public static String CURRENCY_NAME                             = "";
    public static String OTHER_PRODUCTS_START_TEXT                 = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.other_products_dialog_defaut_product_text);
    public static boolean SALDO_WITHOUT_PRINT_FUNCTION             = false;
    public static boolean USE_CONDENCE_SALDO_PRODUCTS_FUNCTION     = true;
    public static boolean PRINT_SALDO_SINGLE_PRODUCTS              = false;
	public static boolean LOGOUT_AFTER_BON                         = false;
	/**
	 * The DEFAULT_* flags are read from the local parameters, except DEFAULT_PRINT_SINGLE_BON,
	 * which is first read from the server key PRINT_SINGLE_BON_ITEMS_AFTER_BON and then overridden
	 * by a local DEFAULT_PRINT_SINGLE_BON key if one exists.
	 */
	public static boolean DEFAULT_IN_HOUSE                         = false;
	public static boolean DEFAULT_NOT_PRINT_BON                    = false;
	public static boolean DEFAULT_PRINT_SINGLE_BON                 = false;
	public static boolean DEFAULT_PRINT_DELIVERY_NOTE              = false;
	public static boolean BON_COMMENT_IS_MANDATORY                 = false;
	public static boolean REDIRECT_BY_BON_TO_KASSE                 = false;
	public static boolean USE_CONDENCE_BON_PRODUCTS_FUNCTION       = true;	
	/**
	 * Local-only flag. When it is true, setTerminalConfig forces ZVT_USE_TERMINAL to false even if
	 * the server parameters enabled it.
	 */
	public static boolean IGNORE_SERVER_EC_SETTINGS                = false;	
	public static boolean ZVT_USE_TERMINAL                         = false;
	public static String ZVT_TERMINAL_PORT                         = "";
	/**
	 * Serial and network settings for the ZVT terminal, each overridable from the server
	 * parameters; a stored int equal to Integer.MIN_VALUE leaves the default, so 9600 stays 9600
	 * in that case.
	 */
	public static int ZVT_BAUDRATE                                 = 9600;
	public static int ZVT_STOP_BITS                                = 1;
	public static boolean USE_NETWORK_ZVT                          = false;
	public static String ZVT_IP_ADRESS                             = "";
	public static int ZVT_NETWORK_PORT                             = 22000;
	public static boolean TSE_INIZIALISED                          = false;
	public static boolean TSE_SWISSBIT                             = false;
	public static boolean TSE_PRINT_TSE_QR                         = false;
	/**
	 * The TSE identifier, PIN and PUK strings come from the server parameters and are trimmed on
	 * the way in.
	 */
	public static String TSE_CLIENT_ID                             = "";
	public static String TSE_TIME_ADMIN_PIN                        = "";
	public static String TSE_ADMIN_PIN                             = "";
	public static String TSE_TIME_ADMIN_PUK                        = "";
	public static String TSE_ADMIN_PUK                             = "";	
	public static boolean NO_PRINT_QRCODE                          = true;	
	/**
	 * Not read by readConfig; it keeps this declared value.
	 */
	public static int BON_PRODUCT_NAME_LENGTH                      = 30;
	public static String BON_PRODUCT_FORMAT                        = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.BON_PRODUCT_FORMAT);
    public static String BON_SUMMS_PRO_TAX_TYPES_FORMAT            = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.BON_SUMMS_PRO_TAX_TYPES_FORMAT);
	public static String DATE_FORMAT                               = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.DATE_FORMAT);
	public static String HOUR_MINUTE_FORMAT                        = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.HOUR_MINUTE_FORMAT);
	public static String DB_DATETIME_FORMAT                        = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.DB_DATETIME_FORMAT);
	public static String BON_FILE_DATE_FORMAT                      = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.BON_FILE_DATE_FORMAT);
	public static String LOG_FILE_DATE_FORMAT                      = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.LOG_FILE_DATE_FORMAT);
	public static String BON_DATE_FORMAT                           = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.BON_DATE_FORMAT);
    public static String BON_DATE_FORMAT_SHORT                     = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.BON_DATE_FORMAT_SHORT);
    /**
     * Fixed format patterns, not read from settings. With String.format, "%7.2f" pads to seven
     * characters, so 3.5 becomes "   3.50", and "%3d" turns 5 into "  5"; the SIMPLE variants add
     * no padding, giving "3.50" and "5".
     */
    public static String FLOAT_FORMAT                              = "%7.2f";
    public static String INT_FORMAT                                = "%3d";
    public static String FLOAT_FORMAT_SIMPLE                       = "%.2f";
    public static String INT_FORMAT_SIMPLE                         = "%d";
    public static String XPART_PAYMENT_TEMPLATE_SUMMS_PRO_TAX_TYPES_FORMAT = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.XPART_PAYMENT_TEMPLATE_SUMMS_PRO_TAX_TYPES_FORMAT);
	public static String XPARTPAYMENT_FLOAT_FORMAT        = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.XPARTPAYMENT_FLOAT_FORMAT);
	public static String XPARTPAYMENT_INT_FORMAT          = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.XPARTPAYMENT_INT_FORMAT);	
	/**
	 * PLU keys and product names for money-in and money-out entries; the names come from string
	 * resources at class initialization, and readConfig does not change any of the four.
	 */
	public static String INPUT_MONEY_PLU                  = "InputMoney";
    public static String OUTPUT_MONEY_PLU                 = "OutputMoney";
	public static String INPUT_MONEY_PRODUCT_NAME         = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.input_money_product_name);
	public static String OUTPUT_MONEY_PRODUCT_NAME        = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.output_money_product_name);

	/**
	 * Read as an int from the local parameters; its meaning depends on the code that reads it.
	 */
	public static int PRINT_WITHOUT_EXTRAS                  = 0;
	public static int PRINT_SERVER_PORT                     = 9100;
	public static String PRINT_SERVER_IP                    = "192.168.1.10";
	/**
	 * PRINTER_CHAR_COUNT_PRO_LINE starts from this default and is then overridden by the local key
	 * PRINTER_CHAR_COUNT_PRO_LINE when present.
	 */
	public static int PRINTER_CHAR_COUNT_PRO_LINE_DEFAULT   = 42;
	public static int PRINTER_CHAR_COUNT_PRO_LINE           = PRINTER_CHAR_COUNT_PRO_LINE_DEFAULT;
	public static int PRINTER_LINE_SPACING                  = 25;
	/**
	 * Alignment and image-mode values are plain ints that the local parameters can replace one by
	 * one, each under a key equal to the field name.
	 */
	public static int TEXT_ALIGN_LEFT                       = 0x30; 
	public static int TEXT_ALIGN_CENTER                     = 0x31; 
	public static int TEXT_ALIGN_RIGHT                      = 0x32; 
	public static int PRINT_NV_IMAGE_NORMAL                 = 0x30;
	public static int PRINT_NV_IMAGE_DOUBLE_WIDTH           = 0x31;
	public static int PRINT_NV_IMAGE_DOUBLE_HEIGHT          = 0x32;
	public static int PRINT_NV_IMAGE_QUADRUPLE              = 0x33;
	/**
	 * Each command byte sequence here can be replaced by a local parameter of the same name
	 * through getByteArrayValue; a stored value that parses to null or to zero bytes leaves these
	 * defaults in place.
	 */
	public static byte[] LINE_FEED                          = new byte[] { 0x0A };
	public static byte[] INIT_PRINTER                       = new byte[] { 0x1b, 0x40 };
	public static byte[] CUT_PAPER                          = new byte[] { 0x1b, 0x69 };
	public static byte[] OPEN_CASHBOX                       = new byte[] { 0x1b, 0x70, 0x00, 0x78, 0x78 };    
	public static byte[] SET_PRINT_MODE                     = new byte[] { 0x1b, 0x21 };
	public static byte[] SET_CHAR_SET                       = new byte[] { 0x1b, 0x74 };
	public static byte[] SET_TEXT_ALIGN                     = new byte[] { 0x1b, 0x61 };
	public static byte[] SET_DEFAULT_LINE_SPACING           = new byte[] { 0x1b, 0x32 };
	public static byte[] SET_LINE_SPACING                   = new byte[] { 0x1b, 0x33 };
	public static byte[] PRINT_NV_IMAGE_BYTES               = new byte[] { 0x1c, 0x70, 0x01 };
	public static byte[] PRINT_BAR_CODE_SIZE_BYTES          = new byte[] { 0x1d, 0x68, 0x64 };
	public static byte[] PRINT_BAR_CODE_BYTES               = new byte[] { 0x1d, 0x6b, 0x04, 0x32 };	
	public static boolean PRINT_WITHOUT_ESCPOS              = false;

	/**
	 * Separate set of printer settings for the SALDO printer, mirroring the main printer block;
	 * every field is read from the local parameters under its own SALDO_-prefixed key,
	 * independently of the main printer values.
	 */
	public static int SALDO_PRINT_SERVER_PORT                     = 9100;
	public static String SALDO_PRINT_SERVER_IP                    = "192.168.1.10";
	public static int SALDO_PRINTER_CHAR_COUNT_PRO_LINE_DEFAULT   = 42;
	public static int SALDO_PRINTER_CHAR_COUNT_PRO_LINE           = PRINTER_CHAR_COUNT_PRO_LINE_DEFAULT;
	public static int SALDO_PRINTER_LINE_SPACING                  = 25;
	public static int SALDO_TEXT_ALIGN_LEFT                       = 0x30; 
	public static int SALDO_TEXT_ALIGN_CENTER                     = 0x31; 
	public static int SALDO_TEXT_ALIGN_RIGHT                      = 0x32; 
	public static int SALDO_PRINT_NV_IMAGE_NORMAL                 = 0x30;
	public static int SALDO_PRINT_NV_IMAGE_DOUBLE_WIDTH           = 0x31;
	public static int SALDO_PRINT_NV_IMAGE_DOUBLE_HEIGHT          = 0x32;
	public static int SALDO_PRINT_NV_IMAGE_QUADRUPLE              = 0x33;
	public static byte[] SALDO_LINE_FEED                          = new byte[] { 0x0A };
	public static byte[] SALDO_INIT_PRINTER                       = new byte[] { 0x1b, 0x40 };
	public static byte[] SALDO_CUT_PAPER                          = new byte[] { 0x1b, 0x69 };
	public static byte[] SALDO_OPEN_CASHBOX                       = new byte[] { 0x1b, 0x70, 0x00, 0x78, 0x78 };    
	public static byte[] SALDO_SET_PRINT_MODE                     = new byte[] { 0x1b, 0x21 };
	public static byte[] SALDO_SET_CHAR_SET                       = new byte[] { 0x1b, 0x74 };
	public static byte[] SALDO_SET_TEXT_ALIGN                     = new byte[] { 0x1b, 0x61 };
	public static byte[] SALDO_SET_DEFAULT_LINE_SPACING           = new byte[] { 0x1b, 0x32 };
	public static byte[] SALDO_SET_LINE_SPACING                   = new byte[] { 0x1b, 0x33 };
	public static byte[] SALDO_PRINT_NV_IMAGE_BYTES               = new byte[] { 0x1c, 0x70, 0x01 };
	public static byte[] SALDO_PRINT_BAR_CODE_SIZE_BYTES          = new byte[] { 0x1d, 0x68, 0x64 };
	public static byte[] SALDO_PRINT_BAR_CODE_BYTES               = new byte[] { 0x1d, 0x6b, 0x04, 0x32 };	
	public static boolean SALDO_PRINT_WITHOUT_ESCPOS              = false;

	/**
	 * Routing and double-print options read from the local parameters in setConfigFromLocalDB.
	 */
	public static boolean PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER  = false;
    public static boolean PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER    = false;
	public static boolean PRINT_DOUBLE_BON_BY_CARD_PAYMENT        = false;
	public static boolean PRINT_DOUBLE_BON                        = false;		
	/**
	 * Cash box port and presence flag, both read from the local parameters.
	 */
	public static String CASH_BOX_PORT                            = "";
	public static boolean HAVE_CASH_BOX                           = true;
	public static boolean SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY      = false;
	/**
	 * Customer display connection, line width and command bytes, all overridable from the local
	 * parameters; the two byte arrays follow the same empty-keeps-default rule as the printer
	 * commands.
	 */
	public static int CUSTOMER_DISPLAY_SERVER_PORT                = 9100;
	public static String CUSTOMER_DISPLAY_SERVER_IP               = "";
	public static String CUSTOMER_DISPLAY_START_MESSAGE           = "";
	public static byte[] INIT_CUSTOMER_DISPLAY                    = new byte[] { 0x1b, 0x40 };
	public static byte[] CUSTOMER_DISPLAY_CLEAR               	   = new byte[] { 0x0C };
	public static int CUSTOMER_DISPLAY_CHARS_PRO_LINE             = 20;
	public static int CUSTOMER_DISPLAY_LEFT_CHARS_COUNT           = 0;
	/**
	 * Connection settings for the multimedia customer display and the orders movement display,
	 * read from the local parameters.
	 */
	public static String MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP    = "";
	public static int MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT     = 9100;
	public static String ORDERS_MOVEMENT_DISPLAY_SERVER_IP        = "";
	public static int ORDERS_MOVEMENT_SERVER_PORT                 = 9100;
	/**
	 * None of the FTP fields are read by readConfig; they keep these declared values unless other
	 * code assigns them.
	 */
	public static boolean USE_FTP_SERVER_BACKUP                   = false;	
	public static boolean USE_SAVE_SALDO_ON_SERVER                = false;
	public static String FTP_SERVER_IP                            = "";
	public static int FTP_SERVER_PORT                             = 21;
	public static String FTP_SERVER_DIR                           = "/public";
	public static String FTP_SERVER_USERNAME                      = "admin";
	public static String FTP_SERVER_USERPASSWORD                  = "admin";
	
	/**
	 * Not touched by readConfig.
	 */
	public static String ANDROID_DEVICE_ID                        = "";
	
	/**
	 * Only public entry point. Each call reloads both stores and reapplies them, using the fields'
	 * current values as fallbacks. On a repeat call, a key that has since been removed therefore
	 * keeps the value loaded last time rather than the declared default.
	 */
	public static void readConfig(){			
		setConfigFromDB();
	}
	
	/**
	 * Applies the server parameters, then hands over to setDependenceConfigValues, which must run
	 * last because it swaps the lookup map and applies overrides on top.
	 */
	private static void setConfigFromDB(){
		// Replaces the shared map, so every getter call until setConfigFromLocalDB resolves keys
		// against the server parameters only.
		settingsParameterHashMap = SettingsParameterModul.getAllSettingsParametersAsHashMap();		
	    // USE_PRINT_SPOOLER is read here and again from the local parameters; the local value wins
	    // when that key exists there, otherwise the server value set here remains.
	    USE_PRINT_SPOOLER = getBooleanValue(USE_PRINT_SPOOLER, "USE_PRINT_SPOOLER");		
	    MAKE_DB_BACKUP_ON_PROGRAMM_EXIT = getBooleanValue(MAKE_DB_BACKUP_ON_PROGRAMM_EXIT, "MAKE_DB_BACKUP_ON_PROGRAMM_EXIT");		
        SHOW_PRODUCT_CONSISTED = getBooleanValue(SHOW_PRODUCT_CONSISTED, "SHOW_PRODUCT_CONSISTED");
        CHECK_PRODUCT_CONSISTED = getBooleanValue(CHECK_PRODUCT_CONSISTED, "CHECK_PRODUCT_CONSISTED");
        NO_ADD_PRODUCTS_BY_CONSISTED_MINUS  = getBooleanValue(NO_ADD_PRODUCTS_BY_CONSISTED_MINUS, "NO_ADD_PRODUCTS_BY_CONSISTED_MINUS");
        MESSAGE_BY_PRODUCT_CONSISTED_LITTLE_AS = getIntValue(MESSAGE_BY_PRODUCT_CONSISTED_LITTLE_AS, "MESSAGE_BY_PRODUCT_CONSISTED_LITTLE_AS");
        USE_CONDENCE_BON_PRODUCTS_FUNCTION = getBooleanValue(USE_CONDENCE_BON_PRODUCTS_FUNCTION, "USE_CONDENCE_BON_PRODUCTS_FUNCTION");
	    LOGOUT_AFTER_BON = getBooleanValue(LOGOUT_AFTER_BON, "LOGOUT_AFTER_BON");
		
	    // The server key name differs from the field name; a local DEFAULT_PRINT_SINGLE_BON key
	    // later overrides this result.
	    DEFAULT_PRINT_SINGLE_BON = getBooleanValue(DEFAULT_PRINT_SINGLE_BON, "PRINT_SINGLE_BON_ITEMS_AFTER_BON");
	    
	    SALDO_WITHOUT_PRINT_FUNCTION = getBooleanValue(SALDO_WITHOUT_PRINT_FUNCTION, "SALDO_WITHOUT_PRINT_FUNCTION");
	    PRINT_SALDO_SINGLE_PRODUCTS = getBooleanValue(PRINT_SALDO_SINGLE_PRODUCTS, "PRINT_SALDO_SINGLE_PRODUCTS");    
        USE_CONDENCE_SALDO_PRODUCTS_FUNCTION = getBooleanValue(USE_CONDENCE_SALDO_PRODUCTS_FUNCTION, "USE_CONDENCE_SALDO_PRODUCTS_FUNCTION");	    
	    
        // String settings are trimmed; only a null stored value keeps the default, so a stored
        // blank string replaces it.
        CURRENCY_NAME = getStringValue(CURRENCY_NAME, "CURRENCY_NAME");
        OTHER_PRODUCTS_START_TEXT = getStringValue(OTHER_PRODUCTS_START_TEXT, "OTHER_PRODUCTS_START_TEXT");	    
	    
	    DATE_FORMAT = getStringValue(DATE_FORMAT, "DATE_FORMAT");
	    HOUR_MINUTE_FORMAT = getStringValue(HOUR_MINUTE_FORMAT, "HOUR_MINUTE_FORMAT");	    
	    DB_DATETIME_FORMAT = getStringValue(DB_DATETIME_FORMAT, "DB_DATETIME_FORMAT");
	    BON_FILE_DATE_FORMAT = getStringValue(BON_FILE_DATE_FORMAT, "BON_FILE_DATE_FORMAT");
	    BON_DATE_FORMAT = getStringValue(BON_DATE_FORMAT, "BON_DATE_FORMAT");	
	    
	    // The tax id goes through getIntValue and the rate through getFloatValue, each with its
	    // own sentinel that keeps the default.
	    PRODUCT_TAX_ID_DEFAULT_VALUE = getIntValue(PRODUCT_TAX_ID_DEFAULT_VALUE, "PRODUCT_TAX_ID_DEFAULT_VALUE");
        PRODUCT_TAX_DEFAULT_VALUE =  getFloatValue(PRODUCT_TAX_DEFAULT_VALUE, "PRODUCT_TAX_DEFAULT_VALUE");
        
        // server settings store "disable" flags, the buttons are shown when they are not set
        SHOW_TEMPORARY_BON_BUTTON =  !(getBooleanValue(!SHOW_TEMPORARY_BON_BUTTON, "DISABLE_TEMP_RECEIPT")); 
        // Worked case: the default true is passed in as false; with no DISABLE_SELECT_CUSTOMER key
        // getBooleanValue returns that false and the negation gives true, so the button shows; a
        // stored true yields false and hides it.
        SHOW_CUSTOMER_BUTTON =  !(getBooleanValue(!SHOW_CUSTOMER_BUTTON, "DISABLE_SELECT_CUSTOMER"));
        SHOW_XRESULTS_BUTTON =  !(getBooleanValue(!SHOW_XRESULTS_BUTTON, "DISABLE_USER_REPORT"));
        SHOW_ZRESULTS_BUTTON =  !(getBooleanValue(!SHOW_ZRESULTS_BUTTON, "DISABLE_DRAWER_PULL"));
        SHOW_MONEY_INPUT_BUTTON =  !(getBooleanValue(!SHOW_MONEY_INPUT_BUTTON, "DISABLE_CASH_INPUT"));
        SHOW_MONEY_OUTPUT_BUTTON =  !(getBooleanValue(!SHOW_MONEY_OUTPUT_BUTTON, "DISABLE_CASH_OUTPUT"));
        SHOW_EC_PAYMENT_BUTTON =  !(getBooleanValue(!SHOW_EC_PAYMENT_BUTTON, "DISABLE_EC_PAYMENT"));
        SHOW_IN_HOUSE_BUTTON =  !(getBooleanValue(!SHOW_IN_HOUSE_BUTTON, "DISABLE_TAKE_AWAY_KEY"));
        SHOW_NOT_PRINT_BON_BUTTON =  !(getBooleanValue(!SHOW_NOT_PRINT_BON_BUTTON, "DISABLE_NO_RECEIPT_KEY"));
        SHOW_SHIPPING_ADRESS_BUTTON =  !(getBooleanValue(!SHOW_SHIPPING_ADRESS_BUTTON, "DISABLE_DELIVERY_ADDRESS"));
        SHOW_DELIVERY_NOTE_BUTTON = !(getBooleanValue(!SHOW_DELIVERY_NOTE_BUTTON, "DISABLE_DELIVERY_NOTE"));
        SHOW_BUSINESS_RECEIPT_IN_INVOICE_BUTTON = !(getBooleanValue(!SHOW_BUSINESS_RECEIPT_IN_INVOICE_BUTTON, "DISABLE_BUSINESS_RECEIPT_IN_INVOICE"));
        SHOW_OPEN_CASHBOX_BUTTON =  !(getBooleanValue(!SHOW_OPEN_CASHBOX_BUTTON, "DISABLE_OPEN_CASH_DRAWER"));
        SHOW_PRINT_LAST_BON_BUTTON =  !(getBooleanValue(!SHOW_PRINT_LAST_BON_BUTTON, "DISABLE_REPRINT_RECEIPT"));
        SHOW_PRINT_LAST_BUSINESS_RECEIPT_BUTTON =  !(getBooleanValue(!SHOW_PRINT_LAST_BUSINESS_RECEIPT_BUTTON, "DISABLE_REPRINT_BUSINESS_RECEIPT"));
			
        // ZVT_USE_TERMINAL may still be forced to false later in setTerminalConfig, depending on
        // the local IGNORE_SERVER_EC_SETTINGS flag.
        ZVT_USE_TERMINAL = getBooleanValue(ZVT_USE_TERMINAL, "ZVT_USE_TERMINAL");		
        ZVT_TERMINAL_PORT = getStringValue(ZVT_TERMINAL_PORT, "ZVT_TERMINAL_PORT");		
        ZVT_BAUDRATE = getIntValue(ZVT_BAUDRATE, "ZVT_BAUDRATE");		
        ZVT_STOP_BITS = getIntValue(ZVT_STOP_BITS, "ZVT_STOP_BITS");
        USE_NETWORK_ZVT = getBooleanValue(USE_NETWORK_ZVT, "USE_NETWORK_ZVT");		
        ZVT_IP_ADRESS = getStringValue(ZVT_IP_ADRESS, "ZVT_IP_ADRESS");		
        ZVT_NETWORK_PORT = getIntValue(ZVT_NETWORK_PORT, "ZVT_NETWORK_PORT");		
		
        // TSE flags and credentials come only from the server parameters; the local pass does not
        // read these keys.
        TSE_INIZIALISED = getBooleanValue(TSE_INIZIALISED, "TSE_INIZIALISED");		
        TSE_SWISSBIT = getBooleanValue(TSE_SWISSBIT, "TSE_SWISSBIT");		
        TSE_PRINT_TSE_QR = getBooleanValue(TSE_PRINT_TSE_QR, "TSE_PRINT_TSE_QR");	
        TSE_CLIENT_ID = getStringValue(TSE_CLIENT_ID, "TSE_CLIENT_ID");
        TSE_TIME_ADMIN_PIN = getStringValue(TSE_TIME_ADMIN_PIN, "TSE_TIME_ADMIN_PIN");
        TSE_ADMIN_PIN = getStringValue(TSE_ADMIN_PIN, "TSE_ADMIN_PIN");
        TSE_TIME_ADMIN_PUK = getStringValue(TSE_TIME_ADMIN_PUK, "TSE_TIME_ADMIN_PUK");
        TSE_ADMIN_PUK = getStringValue(TSE_ADMIN_PUK, "TSE_ADMIN_PUK");	    
		
        // Must stay the final step here: it replaces settingsParameterHashMap, so any getter call
        // placed after it would read local rather than server parameters.
        setDependenceConfigValues();	
	}
	
	/**
	 * Order matters: the local parameters must be applied before setTerminalConfig, because
	 * setTerminalConfig reads IGNORE_SERVER_EC_SETTINGS from the local pass and its forced values
	 * must not be overwritten afterwards.
	 */
	private static void setDependenceConfigValues(){		
        setConfigFromLocalDB();
        
        setTerminalConfig();        
	}	
	
	/**
	 * Applies fixed values last so neither settings store can change them, and applies the local
	 * EC override.
	 */
	private static void setTerminalConfig(){		
        // Discards whatever the server parameter set for this flag.
        MAKE_DB_BACKUP_ON_PROGRAMM_EXIT = true;
        
        CHECK_NETWORK_CONNECT = true;
        SSID_NAME = "BLZKASSE";
        
        // Only switches the terminal off; when the flag is false the server value of
        // ZVT_USE_TERMINAL is left as it was.
        if(IGNORE_SERVER_EC_SETTINGS){
        	ZVT_USE_TERMINAL = false;
        } 
	}
	
	/**
	 * Applies device-local parameters on top of the server ones already in the fields.
	 */
	private static void setConfigFromLocalDB(){
		// After this swap the server keys are no longer visible to the getters.
		settingsParameterHashMap = LocalSettingsParameterModul.getAllSettingsParametersAsHashMap();
	    
	    REMEMBER_LAST_CATEGORIE_ON_START = getBooleanValue(REMEMBER_LAST_CATEGORIE_ON_START, "REMEMBER_LAST_CATEGORIE_ON_START");		    
	    // Second read of this key; falls back to the server value already stored in the field when
	    // the local store has no entry.
	    USE_PRINT_SPOOLER = getBooleanValue(USE_PRINT_SPOOLER, "USE_PRINT_SPOOLER");			    
	    USE_USER_NAME_AS_PERSONALNAME = getBooleanValue(USE_USER_NAME_AS_PERSONALNAME, "USE_USER_NAME_AS_PERSONALNAME");	    
	    USE_USER_LOGIN_AS_PERSONALNAME = getBooleanValue(USE_USER_LOGIN_AS_PERSONALNAME, "USE_USER_LOGIN_AS_PERSONALNAME");
        SHOW_ITEMS_ONLY_FROM_AKTIVE_USER = getBooleanValue(SHOW_ITEMS_ONLY_FROM_AKTIVE_USER, "SHOW_ITEMS_ONLY_FROM_AKTIVE_USER");
        
	    DEFAULT_IN_HOUSE = getBooleanValue(DEFAULT_IN_HOUSE, "DEFAULT_IN_HOUSE");
        // Overrides the value read from PRINT_SINGLE_BON_ITEMS_AFTER_BON in setConfigFromDB when
        // this local key exists.
        DEFAULT_PRINT_SINGLE_BON = getBooleanValue(DEFAULT_PRINT_SINGLE_BON, "DEFAULT_PRINT_SINGLE_BON");		
        BON_COMMENT_IS_MANDATORY = getBooleanValue(BON_COMMENT_IS_MANDATORY, "BON_COMMENT_IS_MANDATORY");		
        REDIRECT_BY_BON_TO_KASSE = getBooleanValue(REDIRECT_BY_BON_TO_KASSE, "REDIRECT_BY_BON_TO_KASSE");		
        DEFAULT_NOT_PRINT_BON = getBooleanValue(DEFAULT_NOT_PRINT_BON, "DEFAULT_NOT_PRINT_BON");
        PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER = getBooleanValue(PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER, "PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER");
        DEFAULT_PRINT_DELIVERY_NOTE = getBooleanValue(DEFAULT_PRINT_DELIVERY_NOTE, "DEFAULT_PRINT_DELIVERY_NOTE");
        PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER = getBooleanValue(PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER, "PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER");
        PRINT_DOUBLE_BON_BY_CARD_PAYMENT = getBooleanValue(PRINT_DOUBLE_BON_BY_CARD_PAYMENT, "PRINT_DOUBLE_BON_BY_CARD_PAYMENT");
        PRINT_DOUBLE_BON = getBooleanValue(PRINT_DOUBLE_BON, "PRINT_DOUBLE_BON");
        NO_PRINT_QRCODE =  getBooleanValue(NO_PRINT_QRCODE, "NO_PRINT_QRCODE");
        
        // Main printer connection, layout, alignment, image modes and command bytes, each keyed by
        // its field name.
        PRINT_WITHOUT_EXTRAS = getIntValue(PRINT_WITHOUT_EXTRAS, "PRINT_WITHOUT_EXTRAS");
        PRINT_SERVER_PORT = getIntValue(PRINT_SERVER_PORT, "PRINT_SERVER_PORT");
        PRINT_SERVER_IP = getStringValue(PRINT_SERVER_IP, "PRINT_SERVER_IP");
        PRINTER_CHAR_COUNT_PRO_LINE = getIntValue(PRINTER_CHAR_COUNT_PRO_LINE, "PRINTER_CHAR_COUNT_PRO_LINE");
        PRINTER_LINE_SPACING = getIntValue(PRINTER_LINE_SPACING, "PRINTER_LINE_SPACING");
        TEXT_ALIGN_LEFT = getIntValue(TEXT_ALIGN_LEFT, "TEXT_ALIGN_LEFT"); 
        TEXT_ALIGN_CENTER = getIntValue(TEXT_ALIGN_CENTER, "TEXT_ALIGN_CENTER"); 
        TEXT_ALIGN_RIGHT = getIntValue(TEXT_ALIGN_RIGHT, "TEXT_ALIGN_RIGHT"); 
        PRINT_NV_IMAGE_NORMAL = getIntValue(PRINT_NV_IMAGE_NORMAL, "PRINT_NV_IMAGE_NORMAL");
        PRINT_NV_IMAGE_DOUBLE_WIDTH = getIntValue(PRINT_NV_IMAGE_DOUBLE_WIDTH, "PRINT_NV_IMAGE_DOUBLE_WIDTH");
        PRINT_NV_IMAGE_DOUBLE_HEIGHT = getIntValue(PRINT_NV_IMAGE_DOUBLE_HEIGHT, "PRINT_NV_IMAGE_DOUBLE_HEIGHT");
        PRINT_NV_IMAGE_QUADRUPLE = getIntValue(PRINT_NV_IMAGE_QUADRUPLE, "PRINT_NV_IMAGE_QUADRUPLE");
        // Byte command overrides; the stored text is split with Constants.STRING_ARRAYS_SEPARATER
        // inside SettingsParameter, and an empty result keeps the current bytes.
        LINE_FEED = getByteArrayValue(LINE_FEED, "LINE_FEED");
        INIT_PRINTER = getByteArrayValue(INIT_PRINTER, "INIT_PRINTER");
        CUT_PAPER = getByteArrayValue(CUT_PAPER, "CUT_PAPER");
        OPEN_CASHBOX = getByteArrayValue(OPEN_CASHBOX, "OPEN_CASHBOX");           
        SET_PRINT_MODE = getByteArrayValue(SET_PRINT_MODE, "SET_PRINT_MODE");           
        SET_CHAR_SET = getByteArrayValue(SET_CHAR_SET, "SET_CHAR_SET");
        SET_TEXT_ALIGN = getByteArrayValue(SET_TEXT_ALIGN, "SET_TEXT_ALIGN");
        SET_DEFAULT_LINE_SPACING = getByteArrayValue(SET_DEFAULT_LINE_SPACING, "SET_DEFAULT_LINE_SPACING");        
        SET_LINE_SPACING = getByteArrayValue(SET_LINE_SPACING, "SET_LINE_SPACING");
        PRINT_NV_IMAGE_BYTES = getByteArrayValue(PRINT_NV_IMAGE_BYTES, "PRINT_NV_IMAGE_BYTES");
        PRINT_BAR_CODE_SIZE_BYTES = getByteArrayValue(PRINT_BAR_CODE_SIZE_BYTES, "PRINT_BAR_CODE_SIZE_BYTES");
        PRINT_BAR_CODE_BYTES = getByteArrayValue(PRINT_BAR_CODE_BYTES, "PRINT_BAR_CODE_BYTES");
		PRINT_WITHOUT_ESCPOS = getBooleanValue(PRINT_WITHOUT_ESCPOS, "PRINT_WITHOUT_ESCPOS");
                
		/// SALDO
        SALDO_PRINT_SERVER_PORT = getIntValue(SALDO_PRINT_SERVER_PORT, "SALDO_PRINT_SERVER_PORT");
        // Same keys as the main printer block with a SALDO_ prefix, so both printers can be
        // configured differently.
        SALDO_PRINT_SERVER_IP = getStringValue(SALDO_PRINT_SERVER_IP, "SALDO_PRINT_SERVER_IP");
        SALDO_PRINTER_CHAR_COUNT_PRO_LINE = getIntValue(SALDO_PRINTER_CHAR_COUNT_PRO_LINE, "SALDO_PRINTER_CHAR_COUNT_PRO_LINE");
        SALDO_PRINTER_LINE_SPACING = getIntValue(SALDO_PRINTER_LINE_SPACING, "SALDO_PRINTER_LINE_SPACING");
        SALDO_TEXT_ALIGN_LEFT = getIntValue(SALDO_TEXT_ALIGN_LEFT, "SALDO_TEXT_ALIGN_LEFT"); 
        SALDO_TEXT_ALIGN_CENTER = getIntValue(SALDO_TEXT_ALIGN_CENTER, "SALDO_TEXT_ALIGN_CENTER"); 
        SALDO_TEXT_ALIGN_RIGHT = getIntValue(SALDO_TEXT_ALIGN_RIGHT, "SALDO_TEXT_ALIGN_RIGHT"); 
        SALDO_PRINT_NV_IMAGE_NORMAL = getIntValue(SALDO_PRINT_NV_IMAGE_NORMAL, "SALDO_PRINT_NV_IMAGE_NORMAL");
        SALDO_PRINT_NV_IMAGE_DOUBLE_WIDTH = getIntValue(SALDO_PRINT_NV_IMAGE_DOUBLE_WIDTH, "SALDO_PRINT_NV_IMAGE_DOUBLE_WIDTH");
        SALDO_PRINT_NV_IMAGE_DOUBLE_HEIGHT = getIntValue(SALDO_PRINT_NV_IMAGE_DOUBLE_HEIGHT, "SALDO_PRINT_NV_IMAGE_DOUBLE_HEIGHT");
        SALDO_PRINT_NV_IMAGE_QUADRUPLE = getIntValue(SALDO_PRINT_NV_IMAGE_QUADRUPLE, "SALDO_PRINT_NV_IMAGE_QUADRUPLE");
        SALDO_LINE_FEED = getByteArrayValue(SALDO_LINE_FEED, "SALDO_LINE_FEED");
        SALDO_INIT_PRINTER = getByteArrayValue(SALDO_INIT_PRINTER, "SALDO_INIT_PRINTER");
        SALDO_CUT_PAPER = getByteArrayValue(SALDO_CUT_PAPER, "SALDO_CUT_PAPER");
        SALDO_OPEN_CASHBOX = getByteArrayValue(SALDO_OPEN_CASHBOX, "SALDO_OPEN_CASHBOX");           
        SALDO_SET_PRINT_MODE = getByteArrayValue(SALDO_SET_PRINT_MODE, "SALDO_SET_PRINT_MODE");           
        SALDO_SET_CHAR_SET = getByteArrayValue(SALDO_SET_CHAR_SET, "SALDO_SET_CHAR_SET");
        SALDO_SET_TEXT_ALIGN = getByteArrayValue(SALDO_SET_TEXT_ALIGN, "SALDO_SET_TEXT_ALIGN");
        SALDO_SET_DEFAULT_LINE_SPACING = getByteArrayValue(SALDO_SET_DEFAULT_LINE_SPACING, "SALDO_SET_DEFAULT_LINE_SPACING");        
        SALDO_SET_LINE_SPACING = getByteArrayValue(SALDO_SET_LINE_SPACING, "SALDO_SET_LINE_SPACING");
        SALDO_PRINT_NV_IMAGE_BYTES = getByteArrayValue(SALDO_PRINT_NV_IMAGE_BYTES, "SALDO_PRINT_NV_IMAGE_BYTES");
        SALDO_PRINT_BAR_CODE_SIZE_BYTES = getByteArrayValue(SALDO_PRINT_BAR_CODE_SIZE_BYTES, "SALDO_PRINT_BAR_CODE_SIZE_BYTES");
        SALDO_PRINT_BAR_CODE_BYTES = getByteArrayValue(SALDO_PRINT_BAR_CODE_BYTES, "SALDO_PRINT_BAR_CODE_BYTES");
        SALDO_PRINT_WITHOUT_ESCPOS = getBooleanValue(SALDO_PRINT_WITHOUT_ESCPOS, "SALDO_PRINT_WITHOUT_ESCPOS");
        
        // Cash box and customer display settings follow, all from the local store.
        CASH_BOX_PORT = getStringValue(CASH_BOX_PORT, "CASH_BOX_PORT");
        HAVE_CASH_BOX = getBooleanValue(HAVE_CASH_BOX, "HAVE_CASH_BOX");
		CUSTOMER_DISPLAY_SERVER_IP = getStringValue(CUSTOMER_DISPLAY_SERVER_IP, "CUSTOMER_DISPLAY_SERVER_IP");
		CUSTOMER_DISPLAY_SERVER_PORT = getIntValue(CUSTOMER_DISPLAY_SERVER_PORT, "CUSTOMER_DISPLAY_SERVER_PORT");
		CUSTOMER_DISPLAY_CHARS_PRO_LINE = getIntValue(CUSTOMER_DISPLAY_CHARS_PRO_LINE, "CUSTOMER_DISPLAY_CHARS_PRO_LINE");
		CUSTOMER_DISPLAY_LEFT_CHARS_COUNT = getIntValue(CUSTOMER_DISPLAY_LEFT_CHARS_COUNT, "CUSTOMER_DISPLAY_LEFT_CHARS_COUNT");
		CUSTOMER_DISPLAY_START_MESSAGE = getStringValue(CUSTOMER_DISPLAY_START_MESSAGE, "CUSTOMER_DISPLAY_START_MESSAGE");
		INIT_CUSTOMER_DISPLAY =  getByteArrayValue(INIT_CUSTOMER_DISPLAY, "INIT_CUSTOMER_DISPLAY");          
		CUSTOMER_DISPLAY_CLEAR = getByteArrayValue(CUSTOMER_DISPLAY_CLEAR, "CUSTOMER_DISPLAY_CLEAR");
		SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY = getBooleanValue(SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY, "SHOW_ONLY_SUMM_ON_CUSTOMER_DISPLAY");		
		MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP = getStringValue(MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP, "MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP");		
		MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT = getIntValue(MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT, "MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT");		
		ORDERS_MOVEMENT_DISPLAY_SERVER_IP = getStringValue(ORDERS_MOVEMENT_DISPLAY_SERVER_IP, "ORDERS_MOVEMENT_DISPLAY_SERVER_IP");
		ORDERS_MOVEMENT_SERVER_PORT = getIntValue(ORDERS_MOVEMENT_SERVER_PORT, "ORDERS_MOVEMENT_SERVER_PORT");	
		// Read last in this method but only used afterwards by setTerminalConfig, which relies on
		// this call having already run.
		IGNORE_SERVER_EC_SETTINGS = getBooleanValue(IGNORE_SERVER_EC_SETTINGS, "IGNORE_SERVER_EC_SETTINGS");
	}
	
	/**
	 * Returns the stored boolean for the key from the current map, or configValue when the key is
	 * missing or any exception occurs during lookup or conversion. Callers pass the field itself,
	 * so a failed read leaves the field unchanged.
	 */
	private static boolean getBooleanValue(boolean configValue, String configParameterKey){
		boolean realConfigValue = configValue;
		try{
  		    // If the map itself were null this call would throw, and the catch below would return
  		    // configValue.
  		    SettingsParameter settingsParameter = settingsParameterHashMap.get(configParameterKey);
  		    if(settingsParameter != null){
  		       realConfigValue = settingsParameter.getSettingsBooleanValue();
  		    }
		}
	    catch(Exception ex){
        }
		return realConfigValue;
	}

	/**
	 * Returns the stored int for the key, or configValue when the key is missing, the stored value
	 * equals Integer.MIN_VALUE, or an exception occurs; for example, a default of 22000 with a
	 * stored 20007 returns 20007.
	 */
	private static int getIntValue(int configValue, String configParameterKey){
		int realConfigValue = configValue;
		try{
  		    SettingsParameter settingsParameter = settingsParameterHashMap.get(configParameterKey);
  		    if(settingsParameter != null){
   		       // Integer.MIN_VALUE is the sentinel checked on the next line, so that exact number
   		       // can never be configured.
   		       int settingsParameterValue = settingsParameter.getSettingsIntValue();
   		       // Integer.MIN_VALUE keeps the default
   		       if(settingsParameterValue != Integer.MIN_VALUE) realConfigValue = settingsParameterValue;
  		    }
		}
	    catch(Exception ex){
        }
		return realConfigValue;
	}

	/**
	 * Same pattern as getIntValue with Float.MIN_VALUE as the sentinel. In Java that constant is
	 * the smallest positive float, not the most negative one, so negative and zero stored values
	 * are accepted and only that one tiny positive value keeps the default.
	 */
	private static float getFloatValue(float configValue, String configParameterKey){
		float realConfigValue = configValue;
		try{
  		    SettingsParameter settingsParameter = settingsParameterHashMap.get(configParameterKey);
  		    if(settingsParameter != null){
  		       float settingsParameterValue = settingsParameter.getSettingsFloatValue();
  		       // Float.MIN_VALUE keeps the default
  		       if(settingsParameterValue != Float.MIN_VALUE) realConfigValue = settingsParameterValue;  		       
  		    }
		}
	    catch(Exception ex){
        }
		return realConfigValue;
	}	
	
	/**
	 * Returns the trimmed stored string, or configValue when the key is missing, the stored value
	 * is null or an exception occurs.
	 */
	private static String getStringValue(String configValue, String configParameterKey){
		String realConfigValue = configValue;
		try{
  		    SettingsParameter settingsParameter = settingsParameterHashMap.get(configParameterKey);
  		    if(settingsParameter != null){
  		       String settingsParameterValue = settingsParameter.getSettingsValue();
  		       // Trimming drops surrounding whitespace, so a stored "  EUR " becomes "EUR".
  		       if(settingsParameterValue != null) realConfigValue = settingsParameterValue.trim();
  		    }
		}
	    catch(Exception ex){
        }
		return realConfigValue;    	                     
	}
	
	/**
	 * Returns the stored byte sequence for the key, or configValue when the key is missing,
	 * parsing gives null or zero bytes, or an exception occurs.
	 */
	private static byte[] getByteArrayValue(byte[] configValue, String configParameterKey){		
		byte[] realConfigValue = configValue;
		try{
  		    SettingsParameter settingsParameter = settingsParameterHashMap.get(configParameterKey);
  		    if(settingsParameter != null){
  		       // Conversion from stored text to bytes happens in SettingsParameter using the
  		       // shared separator constant.
  		       byte[] settingsParameterValue = settingsParameter.getSettingsByteArrayValues(Constants.STRING_ARRAYS_SEPARATER);
  		       // A zero-length result is treated like a missing value, so a stored empty list can
  		       // never clear a command sequence.
  		       if((settingsParameterValue != null) && (settingsParameterValue.length != 0)){  		    	   
  		    	   realConfigValue = settingsParameterValue;
  		       }  		       
  		    }
		}
	    catch(Exception ex){
        }
		return realConfigValue;
	}

}
