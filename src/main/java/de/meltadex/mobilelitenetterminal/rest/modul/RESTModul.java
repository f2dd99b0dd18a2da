/*
 * Fetches data from a REST server over plain HTTP and turns the JSON replies into wrapper beans,
 * or posts wrapper beans back as JSON. Every GET method sends its endpoint name to
 * getRESTObjectListString, which blocks until the reply text is in, and then parses that text with
 * a lenient Gson reader into one object or a typed list. The POST methods check their inputs for
 * null, serialize a wrapper with Gson and send it with the session id as the me query parameter.
 * They then wait the same way and return the reply text after stripping parts of it. sendBonREST
 * first builds its body through getReceiptWrapperFromBon. All methods are static and share no
 * state, so each call opens its own connection and parses its own reply.
 */
package de.meltadex.mobilelitenetterminal.rest.modul;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import de.meltadex.mobilelitenetterminal.bean.Bon;
import de.meltadex.mobilelitenetterminal.converter.ProductOrderItemConverter;
import de.meltadex.mobilelitenetterminal.rest.bean.AdditionWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.AreaWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.BarcodeFormatFieldsWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.BarcodeFormatWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.CategorieWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.CompositeOrderWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.ConfigWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.CustomerWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.HappyHourWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.LastPaidOrderWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.LevelDetailWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.LevelWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.PaidOrdersWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.PrinterDriverWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.PrintersInCategoriesWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.ProductOrderWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.ProductWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.ReceiptWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.SupplementWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.TaxWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.UserWrapper;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.HttpURLConnectionUtils;

import java.io.StringReader;
import java.util.List;

/**
 * Tells Android lint not to report calls above the app's minimum API level anywhere in this class;
 * it changes nothing at runtime.
 */
@SuppressLint("NewApi")
public class RESTModul {

	private static final String LOG_TAG = "RESTModul";

	private static final boolean PRINT_LOG = false;

	/**
	 * Shared GET helper behind every fetch in this class. It builds the URL, sends a GET with a
	 * JSON content type, holds the thread until the reply is in and returns its text. It returns
	 * null when the reply is null or when anything throws.
	 */
	public static String getRESTObjectListString(String pParameters,
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {

		// The URL is plain http: the IP, a colon, the port, a slash and then pParameters. Nothing
		// is encoded, so pParameters must already be a valid path and query string.
		String REST_SERVICE_Url = "http://" + pRESTSERVER_IP + ":"
				+ pRESTSERVER_PORT + "/" + pParameters;

		try {
			// The second argument is the request body slot; the POST methods below pass their JSON
			// there, while this GET passes an empty string.
			HttpURLConnectionUtils httpUtil = new HttpURLConnectionUtils(
					REST_SERVICE_Url, "");

			httpUtil.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_GET);
			httpUtil.setContentType("application/json");

			// start() returns before the reply is in. The loop below polls isResponseContentFlag
			// and calls DevicesUtil.Sleep(100) between checks, so the calling thread stays held
			// until the flag turns true.
			httpUtil.start();

			// prüfung ob asynchronces prozess httpUtil abgeschlossen wurde:
			while (httpUtil.isResponseContentFlag() == false) {
				// warte auf antwort des rest calls..
				DevicesUtil.Sleep(100);
			}

			String responseContent = httpUtil.getResponseContent();

			// A null reply ends here with null, the same value the catch below yields, so callers
			// see a single failure value.
			if (responseContent == null) {
				return null;
			}
			if (responseContent.indexOf("null") < 4) {
				responseContent = responseContent.substring("null".length());
			}

			return responseContent;

		} catch (Exception ex) {
			return null;
		}

	}

	/**
	 * Fetches the user of the session sessionIDString from GetActiveUser. Returns null when the
	 * request or the parsing fails.
	 */
	public static UserWrapper getRESTActiveUser(String sessionIDString,
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		UserWrapper user = null;

		// The session id is appended to the me query parameter as is, so it must not contain
		// characters that need escaping in a URL.
		String restURLParameters = "GetActiveUser?me=" + sessionIDString;

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		// Null from the helper means the request failed or had no content; returning here skips
		// the parse entirely.
		if (responseContentObject == null) {
			return null;
		}

		// Gson's lenient mode accepts some input that strict parsing rejects, such as unquoted
		// names or single-quoted strings, so slightly malformed replies can still map onto the
		// wrapper.
		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			// The anonymous TypeToken subclass hands Gson the target type. A parse error is
			// swallowed here, so user stays null and the caller cannot tell a bad reply from a
			// failed request.
			user = new Gson().fromJson(reader, new TypeToken<UserWrapper>() {
			}.getType());
		} catch (Exception ex) {
		}

		return user;
	}

	/**
	 * Fetches the whole configuration from ConfigComplete as a single ConfigWrapper object, not a
	 * list, and returns null on request or parse failure.
	 */
	public static ConfigWrapper getRESTConfigEntrys(String pRESTSERVER_IP,
			int pRESTSERVER_PORT) {
		ConfigWrapper configWrapper = null;

		String restURLParameters = "ConfigComplete";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			// If the reply parses but lacks some fields, Gson leaves those wrapper fields at their
			// default values instead of failing.
			configWrapper = new Gson().fromJson(reader,
					new TypeToken<ConfigWrapper>() {
					}.getType());
		} catch (Exception ex) {
		}

		return configWrapper;
	}

	/**
	 * Loads all users from getUsers into a list of UserWrapper, the same type getRESTActiveUser
	 * returns for one session.
	 */
	public static List<UserWrapper> getRESTUsersList(String pRESTSERVER_IP,
			int pRESTSERVER_PORT) {
		List<UserWrapper> userList = null;

		String restURLParameters = "getUsers";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			// The TypeToken for List<UserWrapper> is needed because a plain List class would lose
			// the element type to erasure, and Gson would fill the list with generic maps instead
			// of UserWrapper objects.
			userList = new Gson().fromJson(reader,
					new TypeToken<List<UserWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return userList;
	}

	/**
	 * Loads the areas from getAreas. As with the users fetch, it returns null if the GET fails and
	 * also null if parsing throws.
	 */
	public static List<AreaWrapper> getRESTAreasList(String pRESTSERVER_IP,
			int pRESTSERVER_PORT) {
		List<AreaWrapper> areaList = null;

		String restURLParameters = "getAreas";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			// A reply that is the JSON literal null parses to null rather than an empty list, so
			// callers need a null check even when the request itself succeeded.
			areaList = new Gson().fromJson(reader,
					new TypeToken<List<AreaWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return areaList;
	}

	/**
	 * Loads levels from getLevels into LevelWrapper objects, the same type setRESTSessionsLevel
	 * posts back for a session.
	 */
	public static List<LevelWrapper> getRESTLevelsList(String pRESTSERVER_IP,
			int pRESTSERVER_PORT) {
		List<LevelWrapper> levelList = null;

		String restURLParameters = "getLevels";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			levelList = new Gson().fromJson(reader,
					new TypeToken<List<LevelWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return levelList;
	}
	
	/**
	 * Loads level details from getLevelDetails; the local tableList holds LevelDetailWrapper
	 * entries, the type setRESTSessionsLevelDetail posts.
	 */
	public static List<LevelDetailWrapper> getRESTLevelDetailsList(String pRESTSERVER_IP,
			int pRESTSERVER_PORT) {
		List<LevelDetailWrapper> tableList = null;

		String restURLParameters = "getLevelDetails";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			tableList = new Gson().fromJson(reader,
					new TypeToken<List<LevelDetailWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return tableList;
	}

	/**
	 * Loads categories from getCategories into CategorieWrapper objects, with the usual null
	 * result on any failure.
	 */
	public static List<CategorieWrapper> getRESTCategoriesList(
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		List<CategorieWrapper> categorieList = null;

		String restURLParameters = "getCategories";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			categorieList = new Gson().fromJson(reader,
					new TypeToken<List<CategorieWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return categorieList;
	}

	/**
	 * Loads products from getProducts. The whole reply is held as one string and then parsed in
	 * memory, so during the call the product list exists both as text and as objects.
	 */
	public static List<ProductWrapper> getRESTProductsList(
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		List<ProductWrapper> productList = null;

		String restURLParameters = "getProducts";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			productList = new Gson().fromJson(reader,
					new TypeToken<List<ProductWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return productList;
	}

	/**
	 * Loads additions from the getAdditions endpoint into AdditionWrapper objects.
	 */
	public static List<AdditionWrapper> getRESTProductAdditionsList(
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		List<AdditionWrapper> additionList = null;

		String restURLParameters = "getAdditions";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			additionList = new Gson().fromJson(reader,
					new TypeToken<List<AdditionWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return additionList;
	}

	/**
	 * Loads supplements from getSupplements into SupplementWrapper objects; a failed GET or parse
	 * gives null.
	 */
	public static List<SupplementWrapper> getRESTProductSupplementsList(
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		List<SupplementWrapper> supplementList = null;

		String restURLParameters = "getSupplements";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			supplementList = new Gson().fromJson(reader,
					new TypeToken<List<SupplementWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return supplementList;
	}

	/**
	 * Loads happy hours from getHappyHours into HappyHourWrapper objects.
	 */
	public static List<HappyHourWrapper> getRESTHappyHoursList(
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		List<HappyHourWrapper> happyHourList = null;

		String restURLParameters = "getHappyHours";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			happyHourList = new Gson().fromJson(reader,
					new TypeToken<List<HappyHourWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return happyHourList;
	}

	/**
	 * Loads taxes from getTaxes into TaxWrapper objects.
	 */
	public static List<TaxWrapper> getRESTTaxesList(String pRESTSERVER_IP,
			int pRESTSERVER_PORT) {
		List<TaxWrapper> taxList = null;

		String restURLParameters = "getTaxes";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			taxList = new Gson().fromJson(reader,
					new TypeToken<List<TaxWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return taxList;
	}

	/**
	 * Loads printer drivers from getPrinterDrivers into PrinterDriverWrapper objects.
	 */
	public static List<PrinterDriverWrapper> getRESTPrinterDriversList(
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		List<PrinterDriverWrapper> printerDriverList = null;

		String restURLParameters = "getPrinterDrivers";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			printerDriverList = new Gson().fromJson(reader,
					new TypeToken<List<PrinterDriverWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return printerDriverList;
	}

	/**
	 * Loads getPrintersInCategories into PrintersInCategoriesWrapper objects, with one request and
	 * one lenient parse like the other list fetches.
	 */
	public static List<PrintersInCategoriesWrapper> getRESTPrintersInCategoriesList(
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		List<PrintersInCategoriesWrapper> printersInCategoriesList = null;

		String restURLParameters = "getPrintersInCategories";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			printersInCategoriesList = new Gson().fromJson(reader,
					new TypeToken<List<PrintersInCategoriesWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return printersInCategoriesList;
	}

	/**
	 * Loads composite orders from getAllCompositeOrders; this is the same wrapper type that
	 * saveCompositeOrderREST sends.
	 */
	public static List<CompositeOrderWrapper> getRESTCompositeOrderList(
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		List<CompositeOrderWrapper> compositeOrdersList = null;

		String restURLParameters = "getAllCompositeOrders";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			compositeOrdersList = new Gson().fromJson(reader,
					new TypeToken<List<CompositeOrderWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return compositeOrdersList;
	}

	/**
	 * Loads customers from getCustomers into CustomerWrapper objects.
	 */
	public static List<CustomerWrapper> getRESTCustomerList(
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		List<CustomerWrapper> customersList = null;

		String restURLParameters = "getCustomers";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			customersList = new Gson().fromJson(reader,
					new TypeToken<List<CustomerWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return customersList;
	}

	/**
	 * Requests getLookupReceipts but parses the reply as PaidOrdersWrapper entries, the same type
	 * getReceiptWrapperFromBon puts inside a receipt.
	 */
	public static List<PaidOrdersWrapper> getRESTPaidOrdersList(
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		List<PaidOrdersWrapper> paidOrdersList = null;

		String restURLParameters = "getLookupReceipts";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			paidOrdersList = new Gson().fromJson(reader,
					new TypeToken<List<PaidOrdersWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return paidOrdersList;
	}

	/**
	 * Fetches getLastReceipt as one LastPaidOrderWrapper object rather than a list; null when
	 * nothing parses.
	 */
	public static LastPaidOrderWrapper getRESTLastPaidOrder(
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		LastPaidOrderWrapper lastPaidOrderWrapper = null;

		String restURLParameters = "getLastReceipt";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			lastPaidOrderWrapper = new Gson().fromJson(reader,
					new TypeToken<LastPaidOrderWrapper>() {
					}.getType());
		} catch (Exception ex) {
		}

		return lastPaidOrderWrapper;
	}

	/**
	 * Posts the level as JSON to SelectLevel for the given session. Null inputs return null before
	 * any request is made. A request that fails before a reply is read returns the empty string.
	 */
	public static String setRESTSessionsLevel(LevelWrapper sessionLevelWrapper,
			String sessionIDString, String RESTSERVER_IP, int RESTSERVER_PORT) {

		// Both null checks run before any JSON or URL is built, so a missing session or level
		// returns null without touching the network. That null is distinct from the empty string a
		// thrown request leaves.
		if (sessionIDString == null) {
			return null;
		}

		if (sessionLevelWrapper == null) {
			return null;
		}

		// Convert java object to JSON format,
		// and returned as JSON formatted string
		String requestBody = new Gson().toJson(sessionLevelWrapper);
		String restURLParameters = "SelectLevel?me=" + sessionIDString;

		// Unlike the GET fetches, the POST methods build their own URL and repeat the send and
		// wait steps inline instead of going through getRESTObjectListString.
		String REST_SERVICE_Url = "http://" + RESTSERVER_IP + ":"
				+ RESTSERVER_PORT + "/" + restURLParameters;

		// This starts as the empty string, so a throw before the reply is read leaves that as the
		// result.
		String responseContent = "";

		try {
			HttpURLConnectionUtils httpUtil = new HttpURLConnectionUtils(
					REST_SERVICE_Url, requestBody);

			httpUtil.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpUtil.setContentType("application/json");

			httpUtil.start();

			// prüfung ob asynchronces prozess httpUtil abgeschlossen wurde:
			while (httpUtil.isResponseContentFlag() == false) {
				// warte auf antwort des rest calls..
				DevicesUtil.Sleep(100);
			}

			// If the reply is null, the replace on the next line throws and the catch swallows it.
			// The method then returns null, because this assignment has already run.
			responseContent = httpUtil.getResponseContent();
			// Every occurrence of the four letters null is removed, not just a leading one, and
			// then every double quote. For example, a quoted reply "abc" comes back as abc.
			responseContent = responseContent.replace("null", "");
			responseContent = responseContent.replace("\"", "");

		} catch (Exception ex) {
		}

		return responseContent;

	}
	
	/**
	 * Posts a LevelDetailWrapper as JSON to SelectLevelDetail for the session. Null inputs return
	 * null, a thrown request returns the empty string, and the reply is cleaned the same way as in
	 * setRESTSessionsLevel.
	 */
	public static String setRESTSessionsLevelDetail(LevelDetailWrapper sessionLevelDetailWrapper,
			String sessionIDString, String RESTSERVER_IP, int RESTSERVER_PORT) {

		if (sessionIDString == null) {
			return null;
		}

		if (sessionLevelDetailWrapper == null) {
			return null;
		}

		// Convert java object to JSON format,
		// and returned as JSON formatted string
		String requestBody = new Gson().toJson(sessionLevelDetailWrapper);
		String restURLParameters = "SelectLevelDetail?me=" + sessionIDString;

		String REST_SERVICE_Url = "http://" + RESTSERVER_IP + ":"
				+ RESTSERVER_PORT + "/" + restURLParameters;

		String responseContent = "";

		try {
			HttpURLConnectionUtils httpUtil = new HttpURLConnectionUtils(
					REST_SERVICE_Url, requestBody);

			httpUtil.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpUtil.setContentType("application/json");

			httpUtil.start();

			// prüfung ob asynchronces prozess httpUtil abgeschlossen wurde:
			while (httpUtil.isResponseContentFlag() == false) {
				// warte auf antwort des rest calls..
				DevicesUtil.Sleep(100);
			}

			// A null reply stores null here; the replace below then throws inside the try, so null
			// is what the method returns.
			responseContent = httpUtil.getResponseContent();
			responseContent = responseContent.replace("null", "");
			responseContent = responseContent.replace("\"", "");

		} catch (Exception ex) {
		}

		return responseContent;

	}

	/**
	 * Posts a whole composite order to SaveCompositeOrder for the session and returns the server's
	 * reply text.
	 */
	public static String saveCompositeOrderREST(
			CompositeOrderWrapper myCompositeOrder, String sessionIDString,
			String RESTSERVER_IP, int RESTSERVER_PORT) {

		if (sessionIDString == null) {
			return null;
		}

		if (myCompositeOrder == null) {
			return null;
		}

		// Convert java object to JSON format,
		// and returned as JSON formatted string
		String requestBody = new Gson().toJson(myCompositeOrder);

		String restURLParameters = "SaveCompositeOrder?me=" + sessionIDString;

		String REST_SERVICE_Url = "http://" + RESTSERVER_IP + ":"
				+ RESTSERVER_PORT + "/" + restURLParameters;

		// The empty string is returned when the request throws before a reply is read.
		String responseContent = "";

		try {
			HttpURLConnectionUtils httpUtil = new HttpURLConnectionUtils(
					REST_SERVICE_Url, requestBody);

			httpUtil.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpUtil.setContentType("application/json");

			httpUtil.start();

			// prüfung ob asynchronces prozess httpUtil abgeschlossen wurde:
			while (httpUtil.isResponseContentFlag() == false) {
				// warte auf antwort des rest calls..
				DevicesUtil.Sleep(100);
			}

			responseContent = httpUtil.getResponseContent();
			// Only the letters null are stripped here. Double quotes stay, so a quoted string
			// reply keeps its quotes, unlike the SelectLevel and ExecuteReceipt calls.
			responseContent = responseContent.replace("null", "");

		} catch (Exception ex) {
		}

		return responseContent;

	}

	/**
	 * Posts a single product order to SelectProduct for the session. It follows the same null and
	 * empty-string rules as the other POST calls.
	 */
	public static String addCompositeOrderREST(
			ProductOrderWrapper myProductOrder, String sessionIDString,
			String RESTSERVER_IP, int RESTSERVER_PORT) {

		if (sessionIDString == null) {
			return null;
		}

		if (myProductOrder == null) {
			return null;
		}

		// Convert java object to JSON format,
		// and returned as JSON formatted string
		String requestBody = new Gson().toJson(myProductOrder);

		// Posts to SelectProduct, a different endpoint from SaveCompositeOrder, even though both
		// methods are named after composite orders.
		String restURLParameters = "SelectProduct?me=" + sessionIDString;

		String REST_SERVICE_Url = "http://" + RESTSERVER_IP + ":"
				+ RESTSERVER_PORT + "/" + restURLParameters;

		String responseContent = "";

		try {
			HttpURLConnectionUtils httpUtil = new HttpURLConnectionUtils(
					REST_SERVICE_Url, requestBody);

			httpUtil.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpUtil.setContentType("application/json");

			httpUtil.start();

			// prüfung ob asynchronces prozess httpUtil abgeschlossen wurde:
			while (httpUtil.isResponseContentFlag() == false) {
				// warte auf antwort des rest calls..
				DevicesUtil.Sleep(100);
			}

			responseContent = httpUtil.getResponseContent();
			// As in saveCompositeOrderREST, the quotes are kept in the returned text.
			responseContent = responseContent.replace("null", "");

		} catch (Exception ex) {
		}

		return responseContent;

	}

	/**
	 * Convenience overload that sends the receipt with noPrint true and both allowanceReceipt and
	 * shipmentReceipt false.
	 */
	public static String sendBonREST(Bon bon, String sessionIDString,
			String RESTSERVER_IP, int RESTSERVER_PORT) {

		return sendBonREST(bon, sessionIDString, RESTSERVER_IP,
				RESTSERVER_PORT, true, false, false);
	}

	/**
	 * Sends a Bon as a ReceiptWrapper to ExecuteReceipt for the session. The three flags are
	 * passed to getReceiptWrapperFromBon unchanged.
	 */
	public static String sendBonREST(Bon bon, String sessionIDString,
			String RESTSERVER_IP, int RESTSERVER_PORT, boolean noPrint,
			boolean allowanceReceipt, boolean shipmentReceipt) {

		if (sessionIDString == null) {
			return null;
		}

		// Checked before conversion, so a null bon never reaches getReceiptWrapperFromBon, which
		// uses it without its own check.
		if (bon == null) {
			return null;
		}

		// The conversion and serialization run outside the try block. An exception thrown while
		// converting the Bon therefore reaches the caller instead of becoming an empty string.
		ReceiptWrapper receiptWrapper = getReceiptWrapperFromBon(bon,
				noPrint, allowanceReceipt, shipmentReceipt);

		String requestBody = new Gson().toJson(receiptWrapper);
		// Convert java object to JSON format,
		// and returned as JSON formatted string

		String restURLParameters = "ExecuteReceipt?me=" + sessionIDString;

		String REST_SERVICE_Url = "http://" + RESTSERVER_IP + ":"
				+ RESTSERVER_PORT + "/" + restURLParameters;

		// Left as the empty string if the request throws before a reply is read.
		String responseContent = "";

		try {
			HttpURLConnectionUtils httpUtil = new HttpURLConnectionUtils(
					REST_SERVICE_Url, requestBody);

			httpUtil.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
			httpUtil.setContentType("application/json");

			httpUtil.start();

			// prüfung ob asynchronces prozess httpUtil abgeschlossen wurde:
			while (httpUtil.isResponseContentFlag() == false) {
				// warte auf antwort des rest calls..
				DevicesUtil.Sleep(100);
			}

			responseContent = httpUtil.getResponseContent();
			// Same cleanup as the level calls: every null and every double quote is removed from
			// the reply text.
			responseContent = responseContent.replace("null", "");
			responseContent = responseContent.replace("\"", "");

		} catch (Exception ex) {
		}

		return responseContent;

	}

	/**
	 * Builds the receipt body. The Bon becomes paid orders, then the REST wrapper, and the three
	 * flags plus the customer's shipping address are copied over. There is no null check on
	 * bon here; sendBonREST does that for its own callers.
	 */
	public static ReceiptWrapper getReceiptWrapperFromBon(Bon bon,
			boolean noPrint, boolean allowanceReceipt, boolean shipmentReceipt) {
		// A fresh wrapper is built on each call; nothing is kept between receipts.
		ReceiptWrapper receiptWrapper = new ReceiptWrapper();

		// This runs in two steps: ProductOrderItemConverter turns the Bon into paid orders, then
		// RESTWrapperBeansConverter maps those onto the REST bean that ends up in the request
		// body.
		PaidOrdersWrapper paidOrdersWrapper = RESTWrapperBeansConverter
				.convertPaidOrdersToPaidOrdersWrapper(ProductOrderItemConverter
						.convertBonToPaidOrders(bon));

		receiptWrapper.setOrder(paidOrdersWrapper);

		receiptWrapper.setNoPrint(noPrint);
		receiptWrapper.setAllowanceReceipt(allowanceReceipt);
		receiptWrapper.setShipmentReceipt(shipmentReceipt);
		// The address is copied even when shipmentReceipt is false, so it is sent whenever the Bon
		// holds one.
		receiptWrapper.setShipmentAddress(bon.getCustomerShippingAdress());

		return receiptWrapper;

	}

	/**
	 * Loads barcode formats from getBarcodeFormats into BarcodeFormatWrapper objects.
	 */
	public static List<BarcodeFormatWrapper> getRESTBarcodeFormatsList(
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		List<BarcodeFormatWrapper> barcodeFormatWrapperList = null;

		String restURLParameters = "getBarcodeFormats";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			barcodeFormatWrapperList = new Gson().fromJson(reader,
					new TypeToken<List<BarcodeFormatWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return barcodeFormatWrapperList;
	}
	
	/**
	 * Loads barcode format fields from getBarcodeFormatFields as a separate list, fetched with its
	 * own request and parsed the same lenient way.
	 */
	public static List<BarcodeFormatFieldsWrapper> getRESTBarcodeFormatFieldsList(
			String pRESTSERVER_IP, int pRESTSERVER_PORT) {
		List<BarcodeFormatFieldsWrapper> barcodeFormatFieldsWrapperList = null;

		String restURLParameters = "getBarcodeFormatFields";

		String responseContentObject = getRESTObjectListString(
				restURLParameters, pRESTSERVER_IP, pRESTSERVER_PORT);

		if (responseContentObject == null) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(
				responseContentObject));
		reader.setLenient(true);

		try {
			barcodeFormatFieldsWrapperList = new Gson().fromJson(reader,
					new TypeToken<List<BarcodeFormatFieldsWrapper>>() {
					}.getType());
		} catch (Exception ex) {
		}

		return barcodeFormatFieldsWrapperList;
	}


}
