package com.fenvovel.cert.android;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServiceLocator;
import com.fenvovel.data.dao.serverproxy.WlanAuthenticDao;
import com.fenvovel.data.datatypes.wlanauth.WlanAuthSession;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.WlanAuthHeaders;
import com.fenvovel.data.serverproxy.impl.protobuf.ProtobufServerProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.PageMessage;
import com.fenvovel.j2me.framework.protocol.PageMessageBuilder;
import com.fenvovel.logger.Log2;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.threadpool.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * HTTP form of the auth proxy. Each request is sent as an ImageDownloadTask on the executor, and
 * the reply comes back through onResponse(type, response). requestType holds only the latest
 * request.
 */
public final class WlanAuthHttpProxy extends ProtobufServerProxy implements ResponseListener, WlanAuthHeaders {

	private ThreadPool executor;
	private String requestType;
	private Vector promptList;
	private String errorCode;

	public WlanAuthHttpProxy(ThreadPool executor, ProxyListener callback) {
		super(null, null, null);
		this.executor = executor;
		// proxyListener is the inherited listener field. Every callback below checks it for null.
		this.proxyListener = callback;
	}

	/**
	 * Replaces every "{key}" with the value stored under index "0", using an empty string when
	 * that value is missing or blank. It then handles "{key[...]}" forms. Example: "a {fee} b"
	 * with pairs {"0":"5"} gives "a 5 b".
	 */
	private String replaceTemplateVars(String raw, int offset, String key,
			HashMap pairs) {
		String template = raw;
		String mark = "{"+key+"[";
		String value = null;
		while (offset < template.length()) {
			String target = "{" + key + "}";
			int var = template.indexOf(key, offset);
			if (var != -1) {
				value = (String) pairs.get("0");
				if (value == null || value.trim().length() == 0)
					value = "";
				template = template.replace(target, value);
			}
			mark = "{" + key + "[";
			var = template.indexOf(mark, offset);
			if (var != -1) {
				int varEnd = template.indexOf("]", var);
				if (varEnd != -1) {
					// The lookup key runs from just after "{key[" up to, but not including, the
					// ']'.
					String k = template.substring(var + mark.length(), varEnd);
					mark += k + "]}";
					value = (String) pairs.get(k);
					if (value == null || value.trim().length() == 0) {
						value = "";
					}
					template = template.replace(mark, value);
				} else {
					Log2.log(0, "WlanAuthHttpProxy",
							"replaceString, no end symbol");
				}
			}
			// Stop once "{key[" no longer occurs at or after offset. Otherwise offset grows by at
			// least the length of "{key[", so the loop always ends.
			if (var == -1)
				break;
			else
				offset += mark.length();
		}
		return template;
	}

	/**
	 * pairs maps a name to an index-to-value map, as parseSubscribeInfo builds it. Names are
	 * visited in HashMap order, so that order is unspecified.
	 */
	private String fillTemplate(String raw, HashMap pairs) {
		// A literal backslash-n in the stored text becomes a real newline before any placeholder
		// is filled.
		String template = raw.replace("\\n", "\n").replace("{MSISDN}", MiscDao.getInstance().getWlanAuthenticDao().authInfo.nonce);
		Iterator iter = pairs.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			HashMap keyPair = (HashMap) entry.getValue();
			template = replaceTemplateVars(template, 0, key, keyPair);
		}
		return template;
	}

	/**
	 * Returns "" when the header is absent. With repeated headers only the first is used.
	 */
	private static String getHeaderValue(HttpResponse response, String header) {
		String value = "";
		Header[] responseHeaders = response.getHeaders(header);
		if (responseHeaders != null && responseHeaders.length > 0) {
			value = responseHeaders[0].getValue();
		}
		return value;
	}

	/**
	 * move the matched subscription info to the head of the vector
	 */
	private Vector buildPromptList(Vector contents, String targetType,
			HashMap pairs) {
		// Copies each page with its info template filled in. A page whose type matches targetType,
		// ignoring case, goes to index 0, so if several match, the last one ends up first.
		Vector list = new Vector();

		for (Iterator iter = contents.iterator(); iter.hasNext();) {
			PageMessage contentObject = (PageMessage) iter.next();
			PageMessageBuilder builder = PageMessage.newBuilder();
			Vector buttons = contentObject.getPageButtonInfo();
			if ((builder.hasPageButtonInfo = (buttons != null && buttons.size() > 0)) == true) {
				builder.pageButtonInfo = buttons;
			}

			builder.setPageID(contentObject.getPageID());
			String info = contentObject.getPageInfo();
			builder.setPageInfo(fillTemplate(info, pairs));
			builder.setPageInfoBottom(contentObject.getPageInfoBottom());
			builder.setPageTitle(contentObject.getPageTitle());
			builder.setPageType(contentObject.getPageType());
			if (targetType.equalsIgnoreCase(contentObject.getPageType()))
				list.add(0, builder.build());
			else
				list.add(builder.build());
		}

		return list;
	}

	/**
	 * get the counter response header, update session
	 */
	private boolean parseCounter(WlanAuthSession session, HttpResponse response) {
		boolean updated = false;
		String tempCounter = getHeaderValue(response, "x-dp-counter");
		// A missing or empty header leaves the counter untouched and returns false; the 403 and
		// 404 branches depend on that. A non-numeric value makes Long.parseLong throw.
		if (tempCounter != null && tempCounter.length() > 0) {
			session.counter = Long.parseLong(tempCounter);
			updated = true;
		}
		return updated;
	}

	/**
	 * Maps symbolic header types to {name, value} pairs in the order given. Unknown types are
	 * dropped.
	 */
	private final static String[][] buildHeaders(WlanAuthSession session,
			String[] headerTypes) throws IOException {
		Vector array = new Vector();
		for (int i = 0; i < headerTypes.length; i++) {
			String key = headerTypes[i];
			String[] keyValue = null;

			if ("COUNTER".equals(key))
				keyValue = new String[] {"x-dp-counter", "" + session.counter};
			else if ("BASE64(DIGEST(IMSI))".equals(key))
				keyValue = new String[] {"x-dp-imsi",
						AndroidPlatform.getInstance().encodeBase64(
								session.encryptedUser.getBytes())};
			else if ("SVN".equals(key))
				keyValue = new String[] {"svn", session.serviceUrl};
			else if ("BASE64(DIGEST(TOKEN,SHARE_PWD,COUNTER))".equals(key))
				keyValue = new String[] {"x-dp-tkc",
						session.buildRequestToken()};
			else if ("SESSION_ID".equals(key))
				keyValue = new String[] {"x-session-id", session.userId};
			else if ("X-UP-BEAR-TYPE".equals(key))
				keyValue = new String[] {"x-up-bear-type", AndroidPlatform.getInstance().getNetworkType()};

			if (keyValue != null)
				array.add(keyValue);
		}
		String[][] result = new String[array.size()][];
		array.toArray(result);
		return result;
	}

	/**
	 * info is '|'-separated. "billType[3]:0" and "state[3]:1" give billTypeMap {"0":"3"} and
	 * stateMap {"3":"1"}, so the monthly prompt is moved first. Other lines become name -> {index:
	 * value}. Returns false only for null or empty input. promptList stays unchanged when there is
	 * no billType "0".
	 */
	private boolean parseSubscribeInfo(String info) {
		boolean result = true;
		if (info == null || info.length() == 0)
			return false;

		HashMap billTypeMap = new HashMap();
		HashMap stateMap = new HashMap();

		// key is content id, param hashmap
		HashMap contentMap = new HashMap();

		String[] lines = info.split("\\|");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (line.startsWith("billType")) {
				String[] billTypeAnds = line.split(";");
				if (billTypeAnds != null) {
					for (int j = 0; j < billTypeAnds.length; j++) {
						String andTerm = billTypeAnds[j];
						String type = extractColonValue(andTerm);
						String id = extractBracketValue(andTerm);
						if (type != null && id != null)
							// key is type
							// value is id
							billTypeMap.put(type, id);
					}
				}
			} else if (line.startsWith("state")) {
				String[] stateAnds = line.split(";");
				if (stateAnds != null) {
					for (int j = 0; j < stateAnds.length; j++) {
						String andTerm = stateAnds[j];
						String id = extractBracketValue(andTerm);
						String type = extractColonValue(andTerm);
						if (id != null && type != null)
							stateMap.put(id, type);
					}
				}
			} else {
				String[][] keyPairs = parseKeyValues(line);
				for (int j = 0; j < keyPairs.length; j++) {
					String key = keyPairs[j][0];
					if (key == null)
						continue;
					// build the key pairs
					HashMap pairs = (HashMap) contentMap.get(key);
					if (pairs == null) {
						pairs = new HashMap();
						contentMap.put(key, pairs);
					}
					pairs.put(keyPairs[j][1], keyPairs[j][2]);
				}
			}
		}

		// parse the subscription info
		String billType = (String) billTypeMap.get("0");
		if (billType != null) {
			// build prompt list, if need to unsubscribe, build unsubscribe
			// prompt message list
			// if need to subscribe by month, sort subscribe menu list
			Vector messageList = MiscDao.getInstance().getWlanAuthenticDao()
					.loadProtocolMessage().getPages();
			String type = (String) stateMap.get(billType);
			if ("1".equals(type))
				promptList = buildPromptList(messageList,
						"SUBSCRIBE_BY_MONTH_PROMPT_INFO", contentMap);
			else
				promptList = buildPromptList(messageList,
						"UNSUBSCRIBE_PROMPT_INFO", contentMap);
		}
		return result;
	}

	/**
	 * Text between the first '[' and the first ']'. "a[12]" gives "12", while "a[]", "a]x[" and no
	 * brackets give null.
	 */
	private static String extractBracketValue(String key) {
		String result = null;
		int start = key.indexOf("[") + 1;
		int end = key.indexOf("]");
		if (start > 0 && end > start)
			result = key.substring(start, end);
		return result;
	}

	/**
	 * Text after the first ':'. Null when the ':' is missing, first or last, so "x:" and ":x" both
	 * give null.
	 */
	private static String extractColonValue(String key) {
		String result = null;
		int start = key.indexOf(":");
		if (start > 0 && start < key.length() - 1) {
			start++;
			result = key.substring(start);
		}
		return result;
	}

	/**
	 * parse the input string to key pairs; each ';' separated term becomes
	 * {name, index, value}
	 */
	private String[][] parseKeyValues(String key) {
		String[] and_segs = key.split(";");
		String[][] result = new String[and_segs.length][3];
		for (int i = 0; i < and_segs.length; i++) {
			// Only the text between the first and second ':' becomes the value. "fee[2]: 5 " gives
			// {"fee","2","5"}, and a term without '[' gets index "0".
			String[] keyValue = and_segs[i].split(":");

			String tempKey = keyValue[0];
			int start = tempKey.indexOf("[");
			if (start == -1) {
				result[i][0] = tempKey.trim();
				result[i][1] = "0";
				result[i][2] = keyValue[1].trim();
			} else {
				String tempValue = tempKey.substring(0, start);
				String number = extractBracketValue(tempKey);
				try {
					// check whether the value string can be parsed to integer,
					// it will report an exception if not
					Integer.parseInt(number);
					result[i][0] = tempValue.trim();
					result[i][1] = number.trim();
					result[i][2] = keyValue[1].trim();
				} catch (Exception e) {
					Log2.log(3, "AUTH",
							"WLAN_AUTH: seperateKeyValue : " + key);
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	@Override
	protected int parseResponse(TypedBuffer buffer) {
		return 0;
	}

	/**
	 * Uses code 12, the same code every failed submission below reports.
	 */
	@Override
	public void onError() {
		if (proxyListener != null)
			proxyListener.networkError(this, (byte) 12);
	}

	@Override
	public void requestAuth(WlanAuthSession session) {
		try {
			requestType = "GET_TOKEN";
			String params[][] = new String[][] {{"random", session.sessionId}};
			String[][] headers = buildHeaders(session, basicAuthHeaders);

			String url = ((ServiceLocator) AppContext.getInstance()
					.getConfig().getServiceLocator()).resolveUrl("get_token");
			ImageDownloadTask task = new ImageDownloadTask(requestType, url,
					params, headers, this);
			executor.submit(task);
		} catch (Exception e) {
			Log2.logError(getClass().getName(), e);
			if (proxyListener != null)
				proxyListener.networkError(this, (byte) 12);
		}
	}

	@Override
	public void requestAuthWithHeaders(WlanAuthSession session,
			String[] headerTypes, String[][] actionParams) {
		requestType = "ACTION_COMMON";
		if (headerTypes == null)
			headerTypes = new String[0];

		// time segment
		String appId = null;
		for (int i = 0; i < actionParams.length; i++) {
			String key = actionParams[i][0];
			if ("SUBSCRIBE_TYPE".equals(key))
				requestType = actionParams[i][1];
			else if ("SUBSCRIBE_APP_ID".equals(key)) {
				String value = actionParams[i][1];
				if ("APP_ID_MONTH".equals(value))
					appId = "YOUR_MONTH_APP_ID";
				else if ("APP_ID_TIME".equals(value))
					appId = "YOUR_TIME_APP_ID";
				else if ("APP_ID_TRIAL".equals(value))
					appId = "YOUR_TRIAL_APP_ID";
			}
		}

		// The HashSet drops duplicate header types, but it does not keep their order.
		Set set = new HashSet();
		for (int i = 0, len = headerTypes.length; i < len; i++)
			set.add(headerTypes[i]);
		for (int i = 0, len = sessionFullHeaders.length; i < len; i++)
			set.add(sessionFullHeaders[i]);
		String[] headers = new String[set.size()];
		set.toArray(headers);

		try {
			ServiceLocator locator = (ServiceLocator) AppContext.getInstance().getConfig().getServiceLocator();
			String url;
			// Any type not listed here, including ACTION_COMMON, ends in the NullPointerException
			// below and is reported as a network error. The trial types reuse the monthly URLs
			// with the trial app id. SUBSCRIBE_CONFIRM needs an explicit app id.
			if ("SUBSCRIBE_BY_TIME".equals(requestType)) {
				url = locator.resolveUrl("subscribe_by_time");
				if (appId == null || appId.trim().length() == 0)
					appId = "YOUR_TIME_APP_ID";
			} else if ("SUBSCRIBE_BY_MONTH".equals(requestType)) {
				url = locator.resolveUrl("subscribe_by_month");
				if (appId == null || appId.trim().length() == 0)
					appId = "YOUR_MONTH_APP_ID";
			} else if ("UNSUBSCRIBE_BY_MONTH".equals(requestType)) {
				url = locator.resolveUrl("unsubscribe_by_month");
				if (appId == null || appId.trim().length() == 0)
					appId = "YOUR_MONTH_APP_ID";
			} else if ("SUBSCRIBE_CONFIRM".equals(requestType)) {
				url = locator.resolveUrl("subscribe_confirm");
				if (appId == null || appId.trim().length() == 0)
					throw new NullPointerException();
			} else if ("SUBSCRIBE_BY_TRIAL".equals(requestType)) {
				url = locator.resolveUrl("subscribe_by_month");
				if (appId == null || appId.trim().length() == 0)
					appId = "YOUR_TRIAL_APP_ID";
			} else if ("UNSUBSCRIBE_BY_TRIAL".equals(requestType)) {
				url = locator.resolveUrl("unsubscribe_by_month");
				if (appId == null || appId.trim().length() == 0)
					appId = "YOUR_TRIAL_APP_ID";
			} else
				throw new NullPointerException();

			// Incremented only after the URL is resolved, so a rejected type does not use up a
			// counter value. It runs before buildHeaders so x-dp-counter carries the new value.
			session.incrementCounter();
			String params[][] = new String[][] {{"spid", "YOUR_SP_ID"},
					{"appid", appId}};
			String[][] authHeaders = buildHeaders(session, headers);
			ImageDownloadTask task = new ImageDownloadTask(requestType, url, params,
					authHeaders, this);
			executor.submit(task);
		} catch (NullPointerException e) {
			Log2.logError(getClass().getName(), e);
			if (proxyListener != null)
				proxyListener.networkError(this, (byte) 12);
		} catch (IOException e) {
			Log2.logError(getClass().getName(), e);
			if (proxyListener != null)
				proxyListener.networkError(this, (byte) 12);
		}
	}

	@Override
	public void setSessionId(String type) {
		requestType = type;
	}

	@Override
	public void onResponse(String type, HttpResponse response) {
		// A missing reply or a non-200 HTTP status finishes with a null result and no error.
		if (response == null || response.getStatusLine().getStatusCode() != 200) {
			if (proxyListener != null)
				proxyListener.transactionFinished(this, null);
			return ;
		}
		String resultCode = getHeaderValue(response, "result");
		byte[] responseBuffer;
		try {
			InputStream response_stream = response.getEntity().getContent();
			ByteArrayOutputStream array = new ByteArrayOutputStream();
			byte buf[] = new byte[4096];
			int numRead;
			while ((numRead = response_stream.read(buf)) != -1)
				array.write(buf, 0, numRead);
			responseBuffer = array.toByteArray();
		} catch (IOException e) {
			// The throw statement lets the compiler treat responseBuffer as assigned, since
			// sneakyThrow always throws.
			throw sneakyThrow(e);
		}
		// The outcome comes from the "result" header, not the HTTP status.
		if ("200".equals(resultCode)) {
			if ("GET_TOKEN".equals(type)) {
				String values = new String(responseBuffer);
				if (values.startsWith("token=")) {
					WlanAuthenticDao dao = MiscDao.getInstance()
							.getWlanAuthenticDao();
					// A body of "token=abc\r\n" stores "abc".
					dao.authInfo.setToken(values.replaceAll("\r", "")
							.replaceAll("\n", "")
							.substring("token=".length()));
					dao.saveAuthInfo();
				}
			} else if ("GET_SESSION_ID".equals(type)) {
				WlanAuthenticDao dao = MiscDao.getInstance()
						.getWlanAuthenticDao();
				WlanAuthSession session = dao.authInfo;
				session.userId = getHeaderValue(response, "x-session-id");
				parseCounter(session, response);

				dao.saveAuthInfo();
			} else if ("AUTHENTIC".equals(type)) {
				WlanAuthenticDao dao = MiscDao.getInstance()
						.getWlanAuthenticDao();
				parseCounter(dao.authInfo, response);
				dao.saveAuthInfo();
			} else if ("QUERY_SUBSCRIBE".equals(type)) {
				// parse bill type and start subscribe animation
				String contentString;
				// The body is decoded as GBK, falling back to the default charset if GBK is
				// unavailable.
				try {
					contentString = new String(responseBuffer, "GBK");
				} catch (Exception e) {
					contentString = new String(responseBuffer);
				}
				if (contentString != null && contentString.length() > 0
						&& contentString.startsWith("description="))
					parseSubscribeInfo(contentString
							.substring("description=".length()));
			}
			if (proxyListener != null)
				proxyListener.transactionFinished(this, null);
		} else {
			WlanAuthenticDao dao = MiscDao.getInstance()
					.getWlanAuthenticDao();
			WlanAuthSession session = dao.authInfo;
			errorCode = null;
			// 401 and 402 clear the token and set the inherited tokenKey and tokenValue to RETRY
			// or RESET.
			if ("401".equals(resultCode)) {
				session.setToken("");
				tokenKey = "TOKEN";
				tokenValue = "RETRY";
			} else if ("402".equals(resultCode)) {
				session.setToken("");
				tokenKey = "TOKEN";
				tokenValue = "RESET";
			} else if ("403".equals(resultCode)) {
				// advance the counter when the server did not send one
				if (!parseCounter(session, response))
					session.counter += 100L;
			} else if ("404".equals(resultCode)) {
				// A counter from the server is enough to resync. Without one, the token is cleared
				// and retried.
				if (!parseCounter(session, response)) {
					session.setToken("");
					tokenKey = "TOKEN";
					tokenValue = "RETRY";
				}
			} else if ("405".equals(resultCode)
					|| "406".equals(resultCode)
					|| "407".equals(resultCode)) {
				// nothing to update for these codes
			} else if ("408".equals(resultCode)) {
				session.userId = "";
				tokenKey = "SESSION_ID";
				tokenValue = "RESET";
			} else if ("409".equals(resultCode)) {
				// nothing to update for this code
			} else if ("410".equals(resultCode)
					|| "411".equals(resultCode)) {
				// Resyncs the counter, then parses the description the same way QUERY_SUBSCRIBE
				// does.
				parseCounter(session, response);

				String contentString;
				try {
					contentString = new String(responseBuffer, "GBK");
				} catch (Exception e) {
					contentString = new String(responseBuffer);
				}
				if (contentString != null && contentString.length() > 0
						&& contentString.startsWith("description="))
					parseSubscribeInfo(contentString
							.substring("description=".length()));
			} else if ("500".equals(resultCode))
				errorCode = "SERVER_INTERNAL_ERROR";
			else if ("2101".equals(resultCode)
					|| "2102".equals(resultCode)
					|| "2103".equals(resultCode)
					|| "2104".equals(resultCode))
				errorCode = "UNPERMIT_ERROR";
			else
				errorCode = "UNKNOWN_ERROR";

			// Saved for every error code, even those that change nothing.
			dao.saveAuthInfo();
			if (proxyListener != null) {
				// errorCode is set only for 500, 2101–2104 and unlisted codes. 401–411 leave it
				// empty and reach transactionFinished.
				if (errorCode != null && errorCode.trim().length() > 0) {
					if (errorCode.equalsIgnoreCase("SERVER_INTERNAL_ERROR")) {
						// message is set before transactionError so the listener can read it.
						message = ResourceManager.getInstance()
								.getStringSource().getString(
										40013,
										"upsell");
					} else if (errorCode.equalsIgnoreCase("UNPERMIT_ERROR")) {
						message = ResourceManager.getInstance()
								.getStringSource().getString(
										40014,
										"upsell");
					} else if (errorCode.equalsIgnoreCase("UNKNOWN_ERROR")) {
						message = ResourceManager.getInstance()
								.getStringSource().getString(
										40015,
										"upsell");
					}
					proxyListener.transactionError(this);
				} else {
					WlanAuthenticDao dao1 = MiscDao.getInstance().getWlanAuthenticDao();
					WlanAuthSession session1 = dao1.authInfo;
		
					// The retry marker is passed when a token or session id is still missing,
					// except on the two requests that fetch them.
					boolean needRetry = false;
					// if session or token is missing, we need retry
					needRetry = !(session1.hasToken() && session1.hasUserId())
							&& type != "GET_TOKEN"
							&& type != "GET_SESSION_ID";
					proxyListener.transactionFinished(this,
							needRetry ? "WLAN_AUTH_TRICK" : null);
				}
			}
		}
	}

	/**
	 * Replies arrive through onResponse(type, response), so this path has nothing to do.
	 */
	@Override
	protected void onResponse(byte[] xmlBuffer) {
	}

	@Override
	public void reset() {
		super.reset();
		// getHeaders returns null until the next description is parsed.
		promptList = null;
	}

	@Override
	public String getSessionId() {
		return requestType;
	}

	@Override
	public void sendAuth(WlanAuthSession session) {
		try {
			// Like updateAuth, removeAuth and the actions, it increments the counter before
			// building the headers.
			requestType = "GET_SESSION_ID";
			session.incrementCounter();
			String params[][] = new String[][] {{"spid", "YOUR_SP_ID"}};
			String[][] headers = buildHeaders(session, counterAuthHeaders);

			String url = ((ServiceLocator) AppContext.getInstance()
					.getConfig().getServiceLocator()).resolveUrl("get_session");
			ImageDownloadTask task = new ImageDownloadTask(requestType, url,
					params, headers, this);
			executor.submit(task);
		} catch (Exception e) {
			Log2.logError(getClass().getName(), e);
			if (proxyListener != null)
				proxyListener.networkError(this, (byte) 12);
		}
	}

	@Override
	public Vector getHeaders() {
		return promptList;
	}

	@Override
	public void updateAuth(WlanAuthSession session) {
		try {
			requestType = "QUERY_SUBSCRIBE";
			session.incrementCounter();
			String params[][] = new String[][] {{"spid", "YOUR_SP_ID"}};
			String[][] headers = buildHeaders(session, sessionHeaders);

			String url = ((ServiceLocator) AppContext.getInstance()
					.getConfig().getServiceLocator()).resolveUrl("query_subscribe");
			ImageDownloadTask task = new ImageDownloadTask(requestType, url,
					params, headers, this);
			executor.submit(task);
		} catch (Exception e) {
			Log2.logError(getClass().getName(), e);
			if (proxyListener != null)
				proxyListener.networkError(this, (byte) 12);
		}
	}

	@Override
	public void removeAuth(WlanAuthSession session) {
		try {
			requestType = "AUTHENTIC";
			session.incrementCounter();
			String params[][] = new String[][] {{"spid", "YOUR_SP_ID"}};
			String[][] headers = buildHeaders(session, sessionCounterHeaders);

			String url = ((ServiceLocator) AppContext.getInstance()
					.getConfig().getServiceLocator()).resolveUrl("auth_subscribe");
			ImageDownloadTask task = new ImageDownloadTask(requestType, url,
					params, headers, this);
			executor.submit(task);
		} catch (Exception e) {
			Log2.logError(getClass().getName(), e);
			if (proxyListener != null)
				proxyListener.networkError(this, (byte) 12);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
