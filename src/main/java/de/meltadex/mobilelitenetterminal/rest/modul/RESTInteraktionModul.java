/*
 * Wraps the HTTP calls a terminal makes to its server. Each static method builds a URL from the
 * server address and port, often serializes a bean to JSON with Gson, and hands both to
 * HttpURLConnectionUtils. After start() begins the request, each call polls isResponseContentFlag,
 * pausing with DevicesUtil.Sleep(100) between checks, and only then reads getResponseContent. Most
 * replies are reduced by deleting the text null and double quotes, then either returned as plain
 * text or parsed leniently back into a wrapper bean. A session ID from getUserRESTSession goes
 * into the me query parameter of most later calls, and the two print methods log in themselves
 * first.
 */
package de.meltadex.mobilelitenetterminal.rest.modul;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import de.meltadex.mobilelitenetterminal.bean.Bon;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.converter.ProductOrderItemConverter;
import de.meltadex.mobilelitenetterminal.modul.CommunicateModul;
import de.meltadex.mobilelitenetterminal.rest.bean.CompositeOrderWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.EcContainerWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.EcrZvtResponseWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.InputOutputReceiptWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.LevelDetailWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.LevelWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.PaidOrdersWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.PassWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.ProductWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.ReceiptWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.ReturnedOrderItemWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.SoldProductWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.UserWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.WrappedProduct;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.HttpURLConnectionUtils;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class RESTInteraktionModul {

	/**
	 * Besides naming the class, this value is the file name of the log that checkTSEStatus writes
	 * under the logs directory.
	 */
	private static final String LOG_TAG      = "RESTInteraktionModul";
	private static final boolean PRINT_LOG   = false;

	/**
	 * Logs in with a clear-text password and returns the session ID the server sends back. The
	 * password is wrapped in a PassWrapper and posted as JSON. Every null substring and every
	 * double quote is then deleted, so a reply "abc123" comes back as abc123. A null password
	 * returns null with no request. If the request throws before a reply is read, the initial
	 * empty string is returned. That value passes the null checks of the methods that take a
	 * session ID.
	 */
	public static String getUserRESTSession(String clearPassword, String serverAdress, int port) {

		if (clearPassword == null) {
			return null;
		}

		PassWrapper passWrapper = new PassWrapper();
		passWrapper.setPotzWord(clearPassword);
		Gson gson = new Gson();
		String jsonInString = gson.toJson(passWrapper);

		String urlInString = "http://" + serverAdress + ":" + port
				+ "/LoginPlebUser";
		String responseString = "";
		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(
					urlInString, jsonInString);
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.start();
			// wait until the request thread has delivered the response
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			// If the helper yields null, responseString becomes null and the replace below throws;
			// the empty catch then lets null be returned.
			responseString = httpURLConnectionUtils.getResponseContent();
			// replace deletes every occurrence of null, even inside a longer token, and it runs
			// before the quotes are dropped.
			responseString = responseString.replace("null", "");
			responseString = responseString.replace("\"", "");
		} catch (Exception e) {
		}
		return responseString;
	}

	/**
	 * Fetches the user bound to a session with a GET that has an empty body and carries the ID as
	 * the me parameter. The reply is parsed leniently into a UserWrapper. null is returned when
	 * the request or the parse throws.
	 */
	public static UserWrapper getAktiveUserBySessionID(String sessionIDString, String serverAdress, int port) {

		String urlInString = "http://" + serverAdress + ":" + port
				+ "/GetActiveUser?me=" + sessionIDString;

		UserWrapper aktiveUser = null;
		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(
					urlInString, "");
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_GET);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.start();
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			// replaceFirst takes a regex, but null has no special characters, so only its first
			// literal occurrence is removed; a body of just null becomes empty.
			String responseJSONString = httpURLConnectionUtils
					.getResponseContent().replaceFirst("null", "");

			JsonReader reader = null;

			reader = new JsonReader(new StringReader(responseJSONString));
			// Lenient mode lets Gson accept input that strict JSON parsing would reject.
			reader.setLenient(true);
			aktiveUser = new Gson().fromJson(reader,
					new TypeToken<UserWrapper>() {
					}.getType());

		} catch (Exception e) {
		}
		return aktiveUser;
	}

	/**
	 * Posts the chosen LevelWrapper as JSON to SelectLevel for this session and returns the reply
	 * with null substrings and quotes removed. A null session ID or level returns null before any
	 * request is made.
	 */
	public static String setRESTSessionsLevel(LevelWrapper level,
													 String sessionIDString, String serverAdress, int port) {

		if (sessionIDString == null) {
			return null;
		}

		if (level == null) {
			return null;
		}

		Gson gson = new Gson();
		String jsonInString = gson.toJson(level);

		String urlInString = "http://" + serverAdress + ":" + port
				+ "/SelectLevel?me=" + sessionIDString;
		String responseString = "";
		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(
					urlInString, jsonInString);
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.start();
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			responseString = httpURLConnectionUtils.getResponseContent();
			responseString = responseString.replace("null", "");
			responseString = responseString.replace("\"", "");
		} catch (Exception e) {
		}
		return responseString;
	}

	/**
	 * Same flow as setRESTSessionsLevel, but posts a LevelDetailWrapper to SelectLevelDetail. Null
	 * inputs give null, and a request that throws before a reply is read gives the empty string.
	 */
	public static String setRESTSessionsLevelDetail(LevelDetailWrapper selectedLevelDetail,
														   String sessionIDString, String serverAdress, int port) {

		if (sessionIDString == null) {
			return null;
		}

		if (selectedLevelDetail == null) {
			return null;
		}

		Gson gson = new Gson();
		String jsonInString = gson.toJson(selectedLevelDetail);

		String urlInString = "http://" + serverAdress + ":" + port
				+ "/SelectLevelDetail?me=" + sessionIDString;

		String responseString = "";
		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(
					urlInString, jsonInString);
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.start();
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			responseString = httpURLConnectionUtils.getResponseContent();
			responseString = responseString.replace("null", "");
			responseString = responseString.replace("\"", "");
		} catch (Exception e) {
		}
		return responseString;
	}

	/**
	 * Posts a composite order to SaveCompositeOrder. Unlike the session calls above, it keeps the
	 * double quotes and removes only null substrings, so a JSON reply is returned still in JSON
	 * form.
	 */
	public static String saveCompositeOrderREST(CompositeOrderWrapper compositeOrderWrapper,
													   String sessionIDString, String serverAdress, int port) {

		if (sessionIDString == null) {
			return null;
		}

		if (compositeOrderWrapper == null) {
			return null;
		}

		Gson gson = new Gson();
		String jsonInString = gson.toJson(compositeOrderWrapper);

		String urlInString = "http://" + serverAdress + ":" + port
				+ "/SaveCompositeOrder?me=" + sessionIDString;

		String responseString = "";
		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(
					urlInString, jsonInString);
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.start();
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			responseString = httpURLConnectionUtils.getResponseContent();
			// This check lets a null reply be returned as null without reaching replace.
			if (responseString != null)
				responseString = responseString.replace("null", "");
		} catch (Exception e) {
		}
		return responseString;
	}

	/**
	 * Posts a ReturnedOrderItemWrapper to InsertCancellation and returns the reply with null
	 * substrings removed and quotes kept. A null reply is assigned first, then replace throws, so
	 * null is what comes back.
	 */
	public static String deleteCompositeOrderREST(ReturnedOrderItemWrapper returnOrderItemWrapper,
												  String sessionIDString, String serverAdress, int port) {

		if (sessionIDString == null) {
			return null;
		}

		if (returnOrderItemWrapper == null) {
			return null;
		}

		Gson gson = new Gson();
		String jsonInString = gson.toJson(returnOrderItemWrapper);

		String urlInString = "http://" + serverAdress + ":" + port
				+ "/InsertCancellation?me=" + sessionIDString;

		String responseString = "";
		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(
					urlInString, jsonInString);
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.start();
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			responseString = httpURLConnectionUtils.getResponseContent();
			responseString = responseString.replace("null", "");
		} catch (Exception e) {
		}
		return responseString;
	}

	/**
	 * Logs in with the password to get a fresh session, then asks PrintUserReport to print for it.
	 * The session ID is not kept after the call.
	 */
	public static String printRESTXPayment(
			String clearPassword,
			String serverAdress,
			int port,
			boolean printReportsOnRESTInterface) {

		// A null password yields a null session, which makes sendPrintRESTXPayment return null. A
		// login that fails before reading a reply yields the empty string, and that is still sent
		// as the me value.
		String sessionIDString = getUserRESTSession(clearPassword,
				serverAdress, port);

		return sendPrintRESTXPayment(sessionIDString, serverAdress, port,
				printReportsOnRESTInterface);
	}

	private static String sendPrintRESTXPayment(String sessionIDString,
			String serverAdress, int port, boolean printReportsOnRESTInterface) {

		if (sessionIDString == null) {
			return null;
		}

		String urlInString = "http://" + serverAdress + ":" + port
				+ "/PrintUserReport?me=" + sessionIDString;

		// With the flag set, the URL becomes …/PrintUserReport?me=<id>&local=true. Without it, no
		// local parameter is sent.
		if (printReportsOnRESTInterface == true) {
			urlInString = urlInString + "&local="
					+ "true";
		}

		String responseString = "";
		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(
					urlInString, "");
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_GET);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.start();
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			responseString = httpURLConnectionUtils.getResponseContent();
			responseString = responseString.replace("null", "");
			responseString = responseString.replace("\"", "");
		} catch (Exception e) {
		}
		return responseString;
	}

	/**
	 * Same pattern for the executePull endpoint: log in first, then send a GET with the new
	 * session and return the cleaned reply text.
	 */
	public static String printRESTZPayment(String clearPassword,
												  String serverAdress, int port) {

		String sessionIDString = getUserRESTSession(clearPassword,
				serverAdress, port);

		return sendPrintRESTZPayment(sessionIDString, serverAdress, port);
	}

	private static String sendPrintRESTZPayment(String sessionIDString,
													   String serverAdress, int port) {

		if (sessionIDString == null) {
			return null;
		}

		String urlInString = "http://" + serverAdress + ":" + port
				+ "/executePull" + "?me=" + sessionIDString;

		String responseString = "";
		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(
					urlInString, "");
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_GET);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.start();
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			responseString = httpURLConnectionUtils.getResponseContent();
			responseString = responseString.replace("null", "");
			responseString = responseString.replace("\"", "");
		} catch (Exception e) {
		}
		return responseString;
	}

	/**
	 * Shorthand for the full overload, with noPrint set to true and the allowance and shipment
	 * flags set to false.
	 */
	public static String sendBonREST(Bon bon, String sessionIDString, String serverAdress, int port) {
		return sendBonREST(bon, sessionIDString, serverAdress, port, true, false, false);
	}

	/**
	 * Converts the Bon into a ReceiptWrapper and posts it as JSON to ExecuteReceipt for the
	 * session. It returns the reply with null substrings and quotes removed. A null session or bon
	 * returns null before any conversion. getReceiptWrapperFromBon runs outside the try, so an
	 * exception it throws reaches the caller.
	 */
	public static String sendBonREST(Bon bon, String sessionIDString,
									 String serverAdress, int port, boolean noPrint, boolean allowanceReceipt, boolean shipmentReceipt) {

		if (sessionIDString == null) {
			return null;
		}

		if (bon == null) {
			return null;
		}

		ReceiptWrapper receiptWrapper = getReceiptWrapperFromBon(bon, noPrint, allowanceReceipt, shipmentReceipt);

		Gson gson = new Gson();
		String jsonInString = gson.toJson(receiptWrapper);

		String urlInteractionREST = "http://" + serverAdress + ":" + port
				+ "/ExecuteReceipt?me=" + sessionIDString;

		String responseString = "";
		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(
					urlInteractionREST, jsonInString);
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.start();
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			responseString = httpURLConnectionUtils.getResponseContent();
			responseString = responseString.replace("null", "");
			responseString = responseString.replace("\"", "");
		} catch (Exception e) {
		}
		return responseString;
	}

	/**
	 * Builds the receipt payload from three views of one Bon. The first is a paid-order wrapper
	 * made through ProductOrderItemConverter. The second is a list of composite orders built from
	 * the sold products and the table name. The third is a list of sold-product wrappers built
	 * from the same items. The three flags and the customer shipping address are copied through
	 * unchanged. bon must not be null, since its getters are called directly.
	 */
	public static ReceiptWrapper getReceiptWrapperFromBon(Bon bon, boolean noPrint, boolean allowanceReceipt, boolean shipmentReceipt) {

		ReceiptWrapper receiptWrapper     = new ReceiptWrapper();
		List<CompositeOrderWrapper> compositeOrders = null;
		PaidOrdersWrapper           order           = null;
		List<SoldProductWrapper>    soldProducts    = null;

		order         = RESTWrapperBeansConverter
				.convertPaidOrdersToPaidOrdersWrapper
						(ProductOrderItemConverter.convertBonToPaidOrders(bon));

		// Both this list and the next one come from bon.getSoldProductsList(), so they describe
		// the same items in two wrapper forms.
		compositeOrders = RESTWrapperBeansConverter
				.convertSoldProductListToCompositeOrderWrapperList
						(bon.getSoldProductsList(), 10, bon.getTableName() );

		soldProducts = RESTWrapperBeansConverter
				.convertSoldProductListToSoldProductWrapperList
						(bon.getSoldProductsList());

		receiptWrapper.setOrder                     (order);
		receiptWrapper.setOrderPrecursors           (compositeOrders);
		receiptWrapper.setOrderProducts             (soldProducts);
		receiptWrapper.setNoPrint                   (noPrint);
		receiptWrapper.setAllowanceReceipt          (allowanceReceipt);
		receiptWrapper.setShipmentReceipt           (shipmentReceipt);
		receiptWrapper.setShipmentAddress           (bon.getCustomerShippingAdress());

		return receiptWrapper;
	}

	/**
	 * Posts an InputOutputReceiptWrapper without a session and reports success only when the
	 * cleaned reply equals true.
	 */
	public static boolean sendInputOutputReceiptREST(
            InputOutputReceiptWrapper inputOutputReceiptWrapper,
			 String serverAdress, int port) {

		boolean resultIsOk = false;

		if (inputOutputReceiptWrapper == null) {
			return false;
		}

		Gson gson          = new Gson();
		String jsonInString = gson.toJson(inputOutputReceiptWrapper);

		String urlMainInString = "http://" + serverAdress + ":" + port + "/InputOutputReceipt";

		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(urlMainInString, jsonInString);
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.start();
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			String responseString = httpURLConnectionUtils.getResponseContent();
			if (responseString != null) {
				// The reply loses null substrings and quotes, then is trimmed and lowercased, so a
				// reply "True" or  TRUE  counts as true. Any other text, a null reply or an
				// exception leaves false.
				responseString = responseString.replace("null", "");
				responseString = responseString.replace("\"", "");
				responseString = responseString.trim();
				responseString = responseString.toLowerCase();

				if (responseString.equals("true")) {
					resultIsOk = true;
				}
			}
		} catch (Exception e) {
		}
		return resultIsOk;
	}

	/**
	 * Looks up products by barcode. The EAN itself, not JSON-encoded, is the POST body, and the
	 * reply is parsed leniently into a list of ProductWrapper. Any failure in the request or the
	 * parse returns null.
	 */
	public static ArrayList<ProductWrapper> getProductsListByEANREST(String eAN,
																	 String sessionIDString, String serverAdress, int port) {

		ArrayList<ProductWrapper> articelList = null;

		// trim makes an EAN of only spaces count as blank, so no request is sent for it.
		if (eAN == null || eAN.trim().equals("")) {
			return null;
		}

		String urlGetArticelByEANInString = "http://" + serverAdress + ":"
				+ port + "/GetProductsByBarcode?me=" + sessionIDString;

		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(
					urlGetArticelByEANInString, eAN);
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.start();
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			String responseJSONStringFromKassenManagerServer = httpURLConnectionUtils
					.getResponseContent();

			// Only the first null is removed, so a reply of just null becomes empty, while later
			// null values are left for Gson.
			responseJSONStringFromKassenManagerServer = responseJSONStringFromKassenManagerServer
					.replaceFirst("null", "");
			
			JsonReader reader = null;

			reader = new JsonReader(new StringReader(responseJSONStringFromKassenManagerServer));
			reader.setLenient(true);
			articelList = new Gson().fromJson(reader,
					new TypeToken<ArrayList<ProductWrapper>>() {
					}.getType());

		} catch (Exception e) {
		}
		return articelList;
	}

	/**
	 * Posts an EC container to PrepareEcPayment and parses the reply into an
	 * EcrZvtResponseWrapper. Each non-null reply is appended to the EC ZVT log before parsing. A
	 * request or parse exception is logged there as well and leaves the result null.
	 */
	public static EcrZvtResponseWrapper sendPrepareEcPaymentREST(EcContainerWrapper ecContainerWrapper,
                                                                              String serverAdress, int port) {

		EcrZvtResponseWrapper result = null;

		if (ecContainerWrapper == null) {
			return null;
		}

		Gson gson = new Gson();
		String jsonInString = gson.toJson(ecContainerWrapper);

		String urlMainInString = "http://" + serverAdress + ":" + port + "/PrepareEcPayment";

		String errorLogFileName = Constants.LOGS_DIR_RELATIV + File.separator + Constants.EC_ZVT_ERROR_LOG_FILE_NAME;

		String responseString = "";
		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(urlMainInString, jsonInString);
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpURLConnectionUtils.setContentType("application/json");
			// This call sets its own read timeout on the helper, 120000, which is larger than the
			// cancel call's 3000 and smaller than the 300000 used for ECTransaktionSave.
			httpURLConnectionUtils.setReadTimeout(120000);
			httpURLConnectionUtils.start();
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			responseString = httpURLConnectionUtils.getResponseContent();
			// The helper is interrupted once its content has been read; only the three EC methods
			// in this class do this.
			httpURLConnectionUtils.interrupt();
			if (responseString != null) {
				CommunicateModul.appendToLog("response string\n " +responseString, errorLogFileName);
				// Order matters here. :null is first turned into an empty string value, so
				// {"a":null} becomes {"a":"" }. Only then are the remaining null substrings
				// deleted, which leaves each value after a colon still filled.
				responseString = responseString.replace(":null", ":\"\" ");
				responseString = responseString.replace("null", "");
				JsonReader reader = null;

				reader = new JsonReader(new StringReader(responseString));
				reader.setLenient(true);

				result = new Gson().fromJson(reader,
						new TypeToken<EcrZvtResponseWrapper>() {
						}.getType());
			}

		} catch (Exception e) {
			CommunicateModul.appendToLog("response parse error\n " + e.toString(), errorLogFileName);
		}
		return result;
	}

	/**
	 * Posts the EC container to PaymentCancelation and never reads the reply. It returns true
	 * whenever the container is non-null, including when the request throws; the exception is only
	 * written to the EC ZVT log.
	 */
	public static boolean sendCancelEcPaymentREST(EcContainerWrapper ecContainerWrapper,
                                                  String serverAdress, int port) {

		if (ecContainerWrapper == null) {
			return false;
		}

		Gson gson = new Gson();
		String jsonInString = gson.toJson(ecContainerWrapper);

		String urlMainInString = "http://" + serverAdress + ":" + port + "/PaymentCancelation";
		
		String errorLogFileName = Constants.LOGS_DIR_RELATIV + File.separator + Constants.EC_ZVT_ERROR_LOG_FILE_NAME;

		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(urlMainInString, jsonInString);
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.setReadTimeout(3000);
			httpURLConnectionUtils.start();
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			httpURLConnectionUtils.interrupt();

		} catch (Exception e) {
			CommunicateModul.appendToLog("error\n " + e.toString(), errorLogFileName);
		}
		return true;
	}

	/**
	 * Posts an EcrZvtResponseWrapper to ECTransaktionSave with the longest read timeout in this
	 * class. The reply is read and cleaned but not inspected, so true only means no exception was
	 * raised. false means a null argument or an exception.
	 */
	public static boolean createECTransactionResponseForNextBonREST(EcrZvtResponseWrapper ecrZvtLongtimePaymentResponse,
																	String serverAdress, int port) {

		String response = "";
		if (ecrZvtLongtimePaymentResponse == null) {
			return false;
		}

		Gson gson = new Gson();
		String jsonInString = gson.toJson(ecrZvtLongtimePaymentResponse);

		String urlMainInString = "http://" + serverAdress + ":" + port + "/ECTransaktionSave";

		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(urlMainInString, jsonInString);
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.setReadTimeout(300000);
			httpURLConnectionUtils.start();
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}
			response = httpURLConnectionUtils.getResponseContent();
			httpURLConnectionUtils.interrupt();
			// Here null becomes a space instead of being deleted. response is read again only in
			// the catch, where it is logged.
			response = response.replace("null", " ");
			response = response.replace("\"", "");

		} catch (Exception e) {
			String errorLogFileName = Constants.LOGS_DIR_RELATIV + File.separator + Constants.EC_ZVT_ERROR_LOG_FILE_NAME;
			// response holds whatever was read before the failure, so it may still be the empty
			// string or may be null.
			CommunicateModul.appendToLog("response " + response, errorLogFileName);
			return false;
		}
		return true;
	}

	/**
	 * Fetches the members of a product set. The master product ID is wrapped in a WrappedProduct
	 * and posted as JSON to getProductSet for the session. The reply is parsed leniently into a
	 * list of WrappedProduct. Any failure, including a null reply that breaks replaceFirst, yields
	 * null.
	 */
	public static ArrayList<WrappedProduct> getSetProductsListByMasterProductID(int productID, String sessionIDString, String serverAdress, int port) {

		WrappedProduct wrappedProduct = new WrappedProduct();
		wrappedProduct.setProductId(productID);

		Gson gson = new Gson();
		String jsonInString = gson.toJson(wrappedProduct);

		String urlInString = "http://" + serverAdress + ":" + port
				+ "/getProductSet?me=" + sessionIDString;

		ArrayList<WrappedProduct> setProductsList = null;
		
		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(	urlInString, jsonInString);
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.start();
			
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}

			String responseJSONString = httpURLConnectionUtils.getResponseContent().replaceFirst("null", "");

			// an empty value left in the reply becomes an empty string
			responseJSONString = responseJSONString.replace(":,", ":\"\",");

			JsonReader reader = null;

			reader = new JsonReader(new StringReader(responseJSONString));
			reader.setLenient(true);
			// The anonymous TypeToken subclass keeps the generic type ArrayList<WrappedProduct>,
			// so Gson builds each element as a WrappedProduct and not as a generic map.
			setProductsList = new Gson().fromJson(reader, new TypeToken<ArrayList<WrappedProduct>>() {}.getType());

		} catch (Exception e) {
		}
		return setProductsList;
	}
	
	/**
	 * Asks checkTseStatus, without a session, whether the TSE is ready, and returns false unless
	 * the reply says so.
	 */
	public static boolean checkTSEStatus(String serverAdress, int port) {

		boolean tseTransactionIsReady = false;

		String urlGetTSEStatus = "http://" + serverAdress + ":" + port + "/checkTseStatus";

		try {
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(	urlGetTSEStatus, "");
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_GET);
			httpURLConnectionUtils.setContentType("application/json");
			httpURLConnectionUtils.start();
			
			while (!httpURLConnectionUtils.isResponseContentFlag()) {
				DevicesUtil.Sleep(100);
			}

			String responseJSONString = httpURLConnectionUtils.getResponseContent();
			responseJSONString = responseJSONString.toLowerCase();
			// The reply counts as ready if it contains true anywhere after lowercasing, so TRUE
			// and {"ready":true} both give true.
			if (responseJSONString.contains("true")) {
				tseTransactionIsReady = true;
			}			
		} catch (Exception e) {
			// Failures are logged to a file named after LOG_TAG under the logs directory, and the
			// result stays false.
			CommunicateModul.appendToLog(e.toString(), Constants.LOGS_DIR_RELATIV + File.separator + LOG_TAG);
		}
		return tseTransactionIsReady;
	}
}
