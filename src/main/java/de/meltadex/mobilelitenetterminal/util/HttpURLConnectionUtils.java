package de.meltadex.mobilelitenetterminal.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * One HTTP request on its own thread. The caller starts it and polls isResponseContentFlag()
 * until the request has ended (answered or failed), then reads getResponseContent().
 *
 * The reply lines are appended to a String that starts as null, so a reply reads "null" + body
 * (without line ends); the callers strip that "null". Nothing read (no body, connection or HTTP
 * error) gives null.
 */
public class HttpURLConnectionUtils extends Thread {

	private static final String LOG_TAG = "HttpURLConnectionUtils";
	private static final boolean PRINT_LOG = false;

	public static final String REQUEST_METHOD_GET = "GET";
	public static final String REQUEST_METHOD_POST = "POST";

	private static final int DEFAULT_CONNECT_TIMEOUT = 5000;
	private static final int DEFAULT_READ_TIMEOUT = 30000;

	private static final Charset CHARSET = Charset.forName("UTF-8");

	private String url;
	private String requestContent;
	private String requestMethod = REQUEST_METHOD_GET;
	private String contentType = null;
	private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
	private int readTimeout = DEFAULT_READ_TIMEOUT;

	private volatile String responseContent = null;
	private volatile boolean responseContentFlag = false;

	public HttpURLConnectionUtils(String url, String requestContent) {
		this.url = url;
		this.requestContent = requestContent;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public boolean isResponseContentFlag() {
		return responseContentFlag;
	}

	public String getResponseContent() {
		return responseContent;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		String content = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setRequestMethod(requestMethod);
			connection.setUseCaches(false);
			if (contentType != null) {
				connection.setRequestProperty("Content-Type", contentType);
			}

			// Only a POST sends a body: doOutput would turn a GET into a POST
			if (REQUEST_METHOD_POST.equals(requestMethod)) {
				byte[] body = (requestContent == null ? "" : requestContent).getBytes(CHARSET);
				connection.setDoOutput(true);
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.flush();
				out.close();
			}

			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), CHARSET));
			String line;
			while ((line = reader.readLine()) != null) {
				content += line;
			}
			reader.close();
			responseContent = content;
		} catch (Exception e) {
			// a failed request gives no content, also after a partly read reply
			responseContent = null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			responseContentFlag = true;
		}
	}

}
