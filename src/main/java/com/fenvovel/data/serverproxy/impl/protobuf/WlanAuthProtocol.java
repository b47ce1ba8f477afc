/*
 * Builds and sends WLAN authentication requests as protobuf AuthInfoMessages. Each request method
 * sets actionName and picks a header-name array from a supertype. All of them except requestAuth
 * first increment the session counter. buildAuthRequest turns the chosen names into key/value
 * properties taken from the session. The caller then sets the auth type and subtype, wraps the
 * bytes in a "WlanAuth" TypedBuffer and sends it under an action name. parseResponse keeps the
 * reply's page info, which getHeaders returns.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.wlanauth.WlanAuthSession;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.WlanAuthHeaders;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AuthInfoMessage;
import com.fenvovel.j2me.framework.protocol.AuthInfoMessageBuilder;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.KeyValuePairBuilder;
import com.fenvovel.j2me.framework.protocol.ServerResponse;
import com.fenvovel.logger.Log2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class WlanAuthProtocol extends ProtobufServerProxy implements
		WlanAuthHeaders {

	/**
	 * Each recognised header name becomes one pair, keyed by that name and valued from the
	 * session; unknown names are skipped and input order is kept. For example,
	 * {"COUNTER","FOO","SVN"} yields two pairs: COUNTER as auth.counter in decimal, and SVN as
	 * auth.serviceUrl. A repeated name yields repeated pairs. A null array throws
	 * NullPointerException, which the callers catch.
	 */
	private static AuthInfoMessageBuilder buildAuthRequest(
			WlanAuthSession auth, String[] authHeaders) throws IOException {
		AuthInfoMessageBuilder authInfo = AuthInfoMessage.newBuilder();
		Vector pairs = new Vector();
		if (!authInfo.hasResourceProperties) {
			authInfo.hasResourceProperties = true;
		}
		// The vector is attached before it is filled, so pairs added in the loop land in the
		// builder, and callers can append more through resourceProperties.
		authInfo.resourceProperties = pairs;
		for (int i = 0; i < authHeaders.length; i++) {
			String name = null;
			String keyValue = null;

			if ("COUNTER".equals(authHeaders[i])) {
				name = "COUNTER";
				keyValue = "" + auth.counter;

			} else if ("RANDOM".equals(authHeaders[i])) {
				name = "RANDOM";
				keyValue = auth.sessionId;

			} else if ("BASE64(DIGEST(IMSI))".equals(authHeaders[i])) {
				name = "BASE64(DIGEST(IMSI))";
				// getBytes() without arguments encodes encryptedUser in the platform default
				// charset before Base64.
				keyValue = AndroidPlatform.getInstance().encodeBase64(
						auth.encryptedUser.getBytes());
			} else if ("DIGEST(IMSI)".equals(authHeaders[i])) {
				name = "DIGEST(IMSI)";
				keyValue = auth.encryptedUser;

			} else if ("SVN".equals(authHeaders[i])) {
				name = "SVN";
				keyValue = auth.serviceUrl;

			} else if ("BASE64(DIGEST(TOKEN,SHARE_PWD,COUNTER))".equals(authHeaders[i])) {
				name = "BASE64(DIGEST(TOKEN,SHARE_PWD,COUNTER))";
				keyValue = auth.buildRequestToken();

			} else if ("SESSION_ID".equals(authHeaders[i])) {
				name = "SESSION_ID";
				keyValue = auth.userId;

			} else if ("X-UP-BEAR-TYPE".equals(authHeaders[i])) {
				name = "X-UP-BEAR-TYPE";
				keyValue = AndroidPlatform.getInstance().getNetworkType();

			} else if ("MSISDN".equals(authHeaders[i])) {
				name = "MSISDN";
				keyValue = auth.nonce;
			}

			// name stays null only when the header name matched none of the branches above.
			if (name != null) {
				KeyValuePairBuilder pair = KeyValuePair.newBuilder();
				pair.setKey(name);
				pair.setValue(keyValue);
				pairs.add(pair.build());
			}
		}

		return authInfo;
	}

	@Override
	protected final int parseResponse(TypedBuffer data)
			throws UnsupportedEncodingException,
			net.jarlehansen.protobuf.javame.original.input.b {
		// Any other objectType returns 0 and leaves headers from an earlier reply in place.
		int statusCode = 0;

		if ("WlanAuth".equals(data.objectType)) {
			ServerResponse response = ServerResponse
					.parseFrom(data.bufferData);
			headers = response.getPageInfo();

			statusCode = response.getStatus();
		}

		return statusCode;
	}

	private Vector headers;

	private String actionName;

	public WlanAuthProtocol(Url url, RetryConfig retryConfig, ProxyListener pl) {
		super(null, retryConfig, pl);
	}

	@Override
	public final void requestAuth(WlanAuthSession auth) {
		try {
			// Unlike the other request methods, this one sends the counter without incrementing
			// it.
			actionName = "GET_TOKEN";
			AuthInfoMessageBuilder authInfo = buildAuthRequest(auth,
					basicAuthHeaders);
			authInfo.setAuthType("GET_TOKEN");
			TypedBuffer data = new TypedBuffer();
			data.bufferData = authInfo.build().toByteArray();
			data.objectType = "WlanAuth";

			Vector reqInfo = new Vector();
			reqInfo.add(data);
			this.sendRequest(reqInfo, "get_token");
		} catch (Exception e) {
			Log2.logError(this.getClass().getName(), e);
			if (proxyListener != null) {
				proxyListener.networkError(this, (byte) 12);
			}
		}
	}

	@Override
	public final void requestAuthWithHeaders(WlanAuthSession auth,
			String[] simpleHeaders, String[][] headerPairs) {
		try {
			actionName = "ACTION_COMMON";
			// Null arrays become empty ones so the loops below run zero times.
			if (simpleHeaders == null)
				simpleHeaders = new String[0];

			if (headerPairs == null)
				headerPairs = new String[0][];
			// the subscribe type selects the action name of the request
			String subscribeType = "";
			// The first SUBSCRIBE_TYPE pair wins. Each pair needs at least two elements, or the
			// resulting exception is reported as network error 12. SUBSCRIBE_BY_TRIAL maps to
			// subscribe_by_month, UNSUBSCRIBE_BY_TRIAL to unsubscribe_by_month, and a missing or
			// unknown type to wlan_auth.
			for (int i = 0; i < headerPairs.length; i++) {
				if ("SUBSCRIBE_TYPE".equals(headerPairs[i][0])) {
					subscribeType = headerPairs[i][1];
					break;
				}
			}
			String subActionName = "wlan_auth";
			if ("SUBSCRIBE_BY_TIME".equals(subscribeType))
				subActionName = "subscribe_by_time";
			else if ("SUBSCRIBE_BY_MONTH".equals(subscribeType))
				subActionName = "subscribe_by_month";
			else if ("UNSUBSCRIBE_BY_MONTH".equals(subscribeType))
				subActionName = "unsubscribe_by_month";
			else if ("SUBSCRIBE_CONFIRM".equals(subscribeType))
				subActionName = "subscribe_confirm";
			else if ("SUBSCRIBE_BY_TRIAL".equals(subscribeType))
				subActionName = "subscribe_by_month";
			else if ("UNSUBSCRIBE_BY_TRIAL".equals(subscribeType))
				subActionName = "unsubscribe_by_month";
			// Incrementing before building means a COUNTER header carries the new value.
			auth.incrementCounter();
			AuthInfoMessageBuilder authInfo = buildAuthRequest(auth,
					simpleHeaders);

			authInfo.setAuthType("SUBSCRIBE_AUTH");

			// Pairs are appended after the simple headers, in their given order and without
			// removing duplicates.
			for (int i = 0; i < headerPairs.length; i++) {
				KeyValuePairBuilder pair = KeyValuePair.newBuilder();
				pair.setKey(headerPairs[i][0]);
				pair.setValue(headerPairs[i][1]);
				KeyValuePair property = pair.build();
				if (!authInfo.hasResourceProperties) {
					authInfo.hasResourceProperties = true;
				}
				authInfo.resourceProperties.addElement(property);
			}

			TypedBuffer data = new TypedBuffer();
			data.bufferData = authInfo.build().toByteArray();
			data.objectType = "WlanAuth";

			Vector reqInfo = new Vector();
			reqInfo.add(data);

			this.sendRequest(reqInfo, subActionName);
		} catch (Exception e) {
			Log2.logError(this.getClass().getName(), e);
			if (proxyListener != null) {
				proxyListener.networkError(this, (byte) 12);
			}
		}
	}

	@Override
	public final void setSessionId(String sessionId) {
		// The value shares a field with the action name, so the next request method overwrites it.
		this.actionName = sessionId;
	}

	@Override
	public final String getSessionId() {
		return actionName;
	}

	@Override
	public final void sendAuth(WlanAuthSession auth) {
		try {
			actionName = "GET_SESSION_ID";
			// The counter is incremented before the GET_SESSION_ID message is built.
			auth.incrementCounter();
			AuthInfoMessageBuilder authInfo = buildAuthRequest(auth,
					counterAuthHeaders);
			authInfo.setAuthType("GET_SESSION_ID");

			TypedBuffer data = new TypedBuffer();
			data.bufferData = authInfo.build().toByteArray();
			data.objectType = "WlanAuth";

			Vector reqInfo = new Vector();
			reqInfo.add(data);
			this.sendRequest(reqInfo, "get_session");
		} catch (Exception e) {
			Log2.logError(this.getClass().getName(), e);
			if (proxyListener != null) {
				proxyListener.networkError(this, (byte) 12);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenvovel.data.serverproxy.impl.WlanAuthHeaders#getHeaders()
	 */
	@Override
	public final Vector getHeaders() {
		// Stays null until a "WlanAuth" reply has been parsed.
		return headers;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fenvovel.data.serverproxy.impl.WlanAuthHeaders#updateAuth(com.fenvovel
	 * .data.datatypes.wlanauth.WlanAuthSession)
	 */
	@Override
	public final void updateAuth(WlanAuthSession sess) {
		try {
			actionName = "QUERY_SUBSCRIBE";
			sess.incrementCounter();
			AuthInfoMessageBuilder authInfo = buildAuthRequest(sess,
					sessionHeaders);
			authInfo.setAuthType("SUBSCRIBE_AUTH");
			// The subtype is what separates this query from removeAuth, which sends the same
			// SUBSCRIBE_AUTH type.
			authInfo.setAuthSubType("QUERY_SUBSCRIBE");

			TypedBuffer data = new TypedBuffer();
			data.bufferData = authInfo.build().toByteArray();
			data.objectType = "WlanAuth";

			Vector reqInfo = new Vector();
			reqInfo.add(data);
			this.sendRequest(reqInfo, "query_subscribe");
		} catch (Exception e) {
			Log2.logError(this.getClass().getName(), e);
			if (proxyListener != null) {
				proxyListener.networkError(this, (byte) 12);
			}
		}
	}

	@Override
	public final void removeAuth(WlanAuthSession auth) {
		try {
			actionName = "AUTHENTIC";
			auth.incrementCounter();
			AuthInfoMessageBuilder authInfo = buildAuthRequest(auth,
					sessionCounterHeaders);
			authInfo.setAuthType("SUBSCRIBE_AUTH");
			// Sent with the AUTHENTIC subtype under the action name auth_subscribe.
			authInfo.setAuthSubType("AUTHENTIC");

			TypedBuffer data = new TypedBuffer();
			data.bufferData = authInfo.build().toByteArray();
			data.objectType = "WlanAuth";
			Vector reqInfo = new Vector();
			reqInfo.add(data);

			this.sendRequest(reqInfo, "auth_subscribe");
		} catch (Exception e) {
			Log2.logError(this.getClass().getName(), e);
			if (proxyListener != null) {
				proxyListener.networkError(this, (byte) 12);
			}
		}
	}

}
