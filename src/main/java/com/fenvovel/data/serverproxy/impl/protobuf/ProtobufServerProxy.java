/*
 * Sends requests as lists of typed protobuf buffers and dispatches the buffers of each response.
 * Every send path appends a "profile" buffer, built from the shared mandatory data and optionally
 * the WLAN auth session, after the caller's buffers and an optional "gps" buffer, then serializes
 * the list. On the way back, onResponse handles ssoToken and COMMON_RESPONSE buffers itself and
 * hands the rest to the subclass's parseResponse, stopping once status is 2 or 4. Server
 * RETRY/RESET properties are kept in tokenKey/tokenValue, which getHeaderNames exposes and which
 * are reset on every response.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.app.android.WifiScanHelper;
import com.fenvovel.audio.AudioSerializer;
import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.WlanAuthenticDao;
import com.fenvovel.data.datatypes.mandatory.MandatoryBody;
import com.fenvovel.data.datatypes.mandatory.MandatoryProfile;
import com.fenvovel.data.datatypes.mandatory.MandatoryHeader;
import com.fenvovel.data.datatypes.mandatory.MandatoryInfo;
import com.fenvovel.data.datatypes.wlanauth.WlanAuthSession;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ServerProxyConfig;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AddressSearchRequest;
import com.fenvovel.j2me.framework.protocol.AddressSearchRequestBuilder;
import com.fenvovel.j2me.framework.protocol.AuthRequest;
import com.fenvovel.j2me.framework.protocol.AuthRequestBuilder;
import com.fenvovel.j2me.framework.protocol.CommonResponse;
import com.fenvovel.j2me.framework.protocol.GpsFixList;
import com.fenvovel.j2me.framework.protocol.GpsFixListBuilder;
import com.fenvovel.j2me.framework.protocol.GpsPoint;
import com.fenvovel.j2me.framework.protocol.GpsPointBuilder;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.SsoTokenResponse;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Base for proxies that exchange lists of protobuf TypedBuffers: each outgoing request gets a
 * "profile" node appended, and each response buffer is handled here (ssoToken, COMMON_RESPONSE) or
 * passed to the subclass's parseResponse.
 */
public abstract class ProtobufServerProxy extends ProxyRequest {

	/**
	 * Reset to empty strings at the start of every onResponse, and set only when processProperties
	 * meets a RETRY or RESET value for TOKEN or SESSION_ID; the last such property in a response
	 * wins.
	 */
	protected String tokenKey, tokenValue;

	public ProtobufServerProxy(Url url, RetryConfig retryConfig, ProxyListener listener) {
		super(url, retryConfig, listener);
	}

	/**
	 * Static running totals shared by every proxy instance; they only feed the upload and download
	 * log lines and are never reset.
	 */
	private static long downloadedBytes = 0;
	private static long uploadedBytes = 0;

	@Override
	public final String sendRequest(byte[] data, String locale, byte reqProperty, int timeout) {
		// Counted before the call, so the total includes requests whose send later fails.
		uploadedBytes += data.length;
		Log2.log(0, "JAVA_UPLOAD", "action:" + locale + " | size:" + data.length
				+ " | total:" + uploadedBytes);
		return super.sendRequest(data, locale, reqProperty, timeout);
	}

	@Override
	protected void onResponse(byte[] data) {
		// A null response counts as 0 bytes but is still passed to deserialize.
		int dataLen = data == null ? 0 : data.length;
		downloadedBytes += dataLen;
		this.tokenKey = "";
		this.tokenValue = "";
		// When deserialization yields null, no buffer is handled, no listener is called and no
		// download line is logged, though downloadedBytes was already updated.
		TypedBuffer typedBuffer[] = AudioSerializer.deserialize(data);

		if (typedBuffer != null) {
			// Each buffer's type is appended before the status check, so the log also names the
			// buffer at which the loop stopped.
			StringBuilder sb = new StringBuilder();
			sb.append("actions:");
			int size = typedBuffer.length;
			for (int i = 0; i < size; i++) {
				sb.append(typedBuffer[i].objectType).append(",");
				// status 2 and 4 mark a failed transaction
				if (status == 2 || status == 4)
					break;

				TypedBuffer buffer = typedBuffer[i];
				// Stays false for a blank SSO token or any other object type, which sends the
				// buffer on to parseResponse.
				boolean handled = false;
				try {
					if ("ssoToken".equals(buffer.objectType)) {
						SsoTokenResponse response = SsoTokenResponse.parseFrom(buffer.bufferData);
						if (response.hasSsoToken() && response.getSsoToken().length() > 0) {
							handled = true;
							// The token goes into header.state and is saved, so buildAuthRequest
							// sends it in the next profile node; pages read it from the session's credentials.
							MandatoryInfo info = MiscDao.getInstance().getMandatoryDao().mandatoryData;
							info.header.state = response.getSsoToken();
							MiscDao.getInstance().getSession().profile.credentials.ssoToken = info.header.state;
							MiscDao.getInstance().getMandatoryDao().saveMandatoryData();
						}
					} else if ("COMMON_RESPONSE".equals(buffer.objectType)) {
						CommonResponse resp = CommonResponse.parseFrom(buffer.bufferData);
						String errorMsg = resp.getErrorMessage();
						// A non-blank error message fails the transaction with status 2.
						// processProperties always returns true, so a COMMON_RESPONSE never
						// reaches parseResponse.
						if (errorMsg != null && errorMsg.trim().length() != 0) {
							status = 2;
							message = errorMsg;
							handled = true;
						} else {
							handled = processProperties(resp.getCommonResponseProperties());
						}
					}

					// Buffers handled above never reach the subclass, and for all other buffers
					// the subclass's return value replaces status.
					if (!handled) {
						status = parseResponse(buffer);
					}

					// After a failure the next pass breaks at the top of the loop, so later
					// buffers in the same response are skipped.
					if ((status == 2 || status == 4)
							&& proxyListener != null) {
						proxyListener.transactionError(this);
					}
				} catch (Exception e) {
					Log2.logErrorWithPrefix(getClass().getName(), e,
							"handleProtocolBuffer() -server proxy handle ProtocolBuffer exception.");
					status = 4;
					if (proxyListener != null) {
						proxyListener.transactionError(this);
					}
				}
			}
			// A RETRY/RESET seen in this response is reported as a finished "WLAN_AUTH_TRICK"
			// transaction, but only if the transaction did not fail and the request's action is
			// neither GET_TOKEN nor GET_SESSION_ID.
			if (tokenKey != null && tokenKey.length() > 0 && proxyListener != null) {
				if (status != 2 && status != 4) {
					if (!"GET_TOKEN".equals(locale) && !"GET_SESSION_ID".equals(locale)) {
						proxyListener.transactionFinished(this, "WLAN_AUTH_TRICK");
					}
				}
			}
			Log2.log(0, "JAVA_DOWNLOAD", sb + "| size: " + dataLen + " | total: "
					+ downloadedBytes);
		}
	}

	/**
	 * Applies each key/value pair to the shared WLAN auth session; unknown keys are ignored.
	 * Example: TOKEN=RETRY clears the token, sets counter to 1 and records ("TOKEN", "RETRY"), and
	 * the session is saved; SESSION_ID=RESET clears userId and skips the save.
	 */
	private boolean processProperties(Vector properties) throws IOException {
		int size, i;
		// Cleared only by a SESSION_ID RETRY/RESET, and it stays cleared for the rest of the list.
		boolean need_store_in_db = true;
		// get the auth info from auth db
		WlanAuthenticDao authDao = MiscDao.getInstance().getWlanAuthenticDao();
		WlanAuthSession info = authDao.authInfo;

		size = properties.size();
		String key, value;
		for (i = 0; i < size; i++) {
			KeyValuePair property = (KeyValuePair) properties.elementAt(i);
			key = property.getKey();
			value = property.getValue();
			if ("TOKEN".equals(key)) {
				if ("RETRY".equals(value)
						|| "RESET".equals(value)) {
					// the server asks to retry or reset the authentication
					info.setToken("");
					info.counter = 1;
					tokenKey = key;
					tokenValue = value;
					Log2.log(1, getClass().getName(),
							"server respone property token value : " + value);
				} else
					info.handleResponse(value);
			} else if ("ENCRYPT(TOKEN)".equals(key)) {
				info.handleResponse(value);
			} else if ("SESSION_ID".equals(key)) {
				if ("RETRY".equals(value)
						|| "RESET".equals(value)) {
					// the server asks to retry or reset the session
					info.userId = "";
					need_store_in_db = false;
					tokenKey = key;
					tokenValue = value;
					Log2.log(1, getClass().getName(),
							"server respone session id value : " + value);
				} else
					info.userId = value;
			} else if ("COUNTER".equals(key)) {
				// A non-numeric COUNTER throws out of the loop before the save, and onResponse
				// turns that into status 4.
				info.counter = Long.parseLong(value);
			} else if ("MSISDN".equals(key)) {
				info.nonce = value;
			}
		}
		if (need_store_in_db)
			authDao.saveAuthInfo();
		return true;
	}

	protected abstract int parseResponse(TypedBuffer typedBuffer)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b;

	/**
	 * Copies header, body and profile fields of the mandatory data into one AddressSearchRequest,
	 * adds the WLAN auth block and carrier name when their module flags allow, and wraps the
	 * encoded bytes as a "profile" buffer. Every header and profile field is flagged present
	 * whatever its value.
	 */
	public static TypedBuffer buildAuthRequest(MandatoryInfo info)
			throws IOException {
		AddressSearchRequestBuilder addrRequestBuilder = AddressSearchRequest
				.newBuilder();
		MandatoryHeader header = info.header;
		addrRequestBuilder.firstLine = header.firstLine;
		addrRequestBuilder.hasFirstLine = true;
		addrRequestBuilder.street1 = header.street1;
		addrRequestBuilder.hasStreet1 = true;
		addrRequestBuilder.lastLine = header.lastLine;
		addrRequestBuilder.hasLastLine = true;
		addrRequestBuilder.street2 = header.street2;
		addrRequestBuilder.hasStreet2 = true;
		addrRequestBuilder.country = header.country;
		addrRequestBuilder.hasCountry = true;
		addrRequestBuilder.city = header.city;
		addrRequestBuilder.hasCity = true;
		// header.state carries the SSO token stored by onResponse, so each later request sends the
		// latest saved token.
		addrRequestBuilder.state = header.state;
		addrRequestBuilder.hasState = true;
		addrRequestBuilder.zip = header.zip;
		addrRequestBuilder.hasZip = true;
		// Default of 2 when maxResults is blank or does not parse. The blank check trims but the
		// parse does not, so "5" gives 5 while " 5" or "abc" is logged and gives 2.
		int num = 2;
		if (header.maxResults != null && header.maxResults.trim().length() > 0) {
			try {
				num = Integer.valueOf(header.maxResults);
			} catch (Exception e) {
				Log2.logError(ProtobufServerProxy.class.getName(), e);
			}
		}
		addrRequestBuilder.maxResults = num;
		addrRequestBuilder.hasMaxResults = true;
		MandatoryBody body = info.body;
		addrRequestBuilder.setAddrSearchId(body.addrSearchId);
		addrRequestBuilder.setInputType(body.inputType);
		// The device suffix is joined with '#', so addressLine2 "A" and suffix "x" become "A#x";
		// with no suffix the line is sent unchanged.
		addrRequestBuilder.setAddressLine2(body.addressLine2
				+ (ModuleConfig.deviceSuffix == null ? "" : ("#" + ModuleConfig.deviceSuffix)));
		addrRequestBuilder.setAddressLine(body.addressLine);
		addrRequestBuilder.setFirstName(body.firstName);
		addrRequestBuilder.setLastName(body.lastName);
		addrRequestBuilder.setTransactionId(body.transactionId);
		addrRequestBuilder.searchType = body.searchType;
		addrRequestBuilder.hasSearchType = true;

		MandatoryProfile abRecord = info.profile;
		addrRequestBuilder.contactName = abRecord.userId;
		addrRequestBuilder.hasContactName = true;
		addrRequestBuilder.phoneNumber = abRecord.phone;
		addrRequestBuilder.hasPhoneNumber = true;
		addrRequestBuilder.email = abRecord.pin;
		addrRequestBuilder.hasEmail = true;
		// Both values come from the display canvas as decimal strings, the screen height here and
		// the color count next; GraphicsFactory.instance must be a DisplayCanvas or the cast
		// throws.
		addrRequestBuilder.languageCode = ""
				+ ((DisplayCanvas) GraphicsFactory.instance)
						.getScreenHeight();
		addrRequestBuilder.hasLanguageCode = true;
		addrRequestBuilder.referenceId = ""
				+ ((DisplayCanvas) GraphicsFactory.instance).getColorCount();
		addrRequestBuilder.hasReferenceId = true;
		// add WLAN authentication info to MANDATORY profile
		if (ModuleConfig.wlanAuthEnabled && ModuleConfig.isWlanAuthActive()) {
			WlanAuthSession wlanInfo = MiscDao.getInstance().getWlanAuthenticDao().authInfo;
			AuthRequestBuilder authRequestBuilder = AuthRequest.newBuilder();
			if (wlanInfo != null) {
				authRequestBuilder.counter = wlanInfo.counter;
				authRequestBuilder.hasCounter = true;
				authRequestBuilder.msisdn = wlanInfo.nonce;
				authRequestBuilder.hasMsisdn = true;
				// getBytes() with no charset uses the platform default encoding before Base64
				// encoding.
				authRequestBuilder.base64ImsiDigest = AndroidPlatform
						.getInstance().encodeBase64(
								wlanInfo.encryptedUser.getBytes());
				authRequestBuilder.hasBase64ImsiDigest = true;
				authRequestBuilder.svn = wlanInfo.serviceUrl;
				authRequestBuilder.hasSvn = true;
				authRequestBuilder.base64TokenSharepasswordCounterDigest = wlanInfo
						.buildRequestToken();
				authRequestBuilder.hasBase64TokenSharepasswordCounterDigest = true;
				authRequestBuilder.sessionID = wlanInfo.userId;
				authRequestBuilder.hasSessionID = true;
				authRequestBuilder.xUpBearType = AndroidPlatform
						.getInstance().getNetworkType();
				authRequestBuilder.hasXUpBearType = true;
			}
			addrRequestBuilder.geoLocation = new AuthRequest(
					authRequestBuilder);
			addrRequestBuilder.hasGeoLocation = true;
		}

		// add carrier info to MANDATORY profile
		if (ModuleConfig.hasCarrierInfo()) {
			String carrierName = WifiScanHelper.getCarrierName();
			// The WiFi helper's carrier name is preferred, with the telephony operator name used
			// when it returns null.
			addrRequestBuilder.sortOrder = carrierName == null ? TelephonyManager2.instance
					.getOperatorInfo().name : carrierName;
			addrRequestBuilder.hasSortOrder = true;
		}
		TypedBuffer typedBuffer = new TypedBuffer();
		typedBuffer.objectType = "profile";
		typedBuffer.bufferData = addrRequestBuilder.build().toByteArray();
		return typedBuffer;
	}

	/**
	 * Adds one "gps" buffer holding a point for each non-null entry among the first maxNum
	 * locations. Example: five locations, maxNum 3 and index 1 null give two points. Provider
	 * names are trimmed and mapped to 0 for "gps-179", 1 for "network" or "tn_network" and 2 for
	 * "along_route" or "mviewer"; blank or other names also map to 0.
	 */
	protected static void addGpsLocations(Vector items, GpsLocation[] gpsLocations,
			int maxNum) throws UnsupportedEncodingException {
		GpsFixList gpsFixList = null;
		if (gpsLocations != null) {
			GpsFixListBuilder gpsFixListBuilder = GpsFixList.newBuilder();
			GpsPoint gpsPoint = null;
			int j = 0;
			for (; j < gpsLocations.length && j < maxNum; j++) {
				if (gpsLocations[j] != null) {
					gpsPoint = null;
					GpsLocation gpsLocation = gpsLocations[j];
					GpsPointBuilder gpsPointBuilder = null;
					if (gpsLocation != null) {
						gpsPointBuilder = GpsPoint.newBuilder();
						String providerName = gpsLocation.getProviderName();
						int provider = 0;
						if (providerName != null && providerName.trim().length() > 0) {
							if (providerName.trim().equals("gps-179")) {
								provider = 0;
							} else if (providerName.trim().equals("along_route")
									|| providerName.trim().equals("mviewer"))
								provider = 2;
							else if (providerName.trim().equals("network")
									|| providerName.trim().equals("tn_network"))
								provider = 1;
						}
						gpsPointBuilder.type = provider;
						gpsPointBuilder.hasType = true;
						gpsPointBuilder.timeTag = gpsLocation.getFixTime();
						gpsPointBuilder.hasTimeTag = true;
						gpsPointBuilder.latitude = gpsLocation
								.getLatitude();
						gpsPointBuilder.hasLatitude = true;
						gpsPointBuilder.longitude = gpsLocation
								.getLongitude();
						gpsPointBuilder.hasLongitude = true;
						gpsPointBuilder.speed = gpsLocation
								.getAltitude();
						gpsPointBuilder.hasSpeed = true;
						gpsPointBuilder.heading = gpsLocation
								.getSpeed();
						gpsPointBuilder.hasHeading = true;
						gpsPointBuilder.errorSize = gpsLocation
								.getStatus();
						gpsPointBuilder.hasErrorSize = true;
						gpsPoint = new GpsPoint(gpsPointBuilder);
					}
					if (!gpsFixListBuilder.hasGpsFixes) {
						gpsFixListBuilder.hasGpsFixes = true;
					}
					gpsFixListBuilder.gpsFixes.addElement(gpsPoint);
				}
			}
			gpsFixList = new GpsFixList(gpsFixListBuilder);
		}
		TypedBuffer typedBuffer = new TypedBuffer();
		typedBuffer.objectType = "gps";
		typedBuffer.bufferData = gpsFixList.toByteArray();
		items.addElement(typedBuffer);
	}

	/**
	 * Reads the shared mandatory data on every call, so a token saved by an earlier response is
	 * included.
	 */
	protected static void addProfileNode(Vector items) throws IOException {
		MandatoryInfo e = MiscDao.getInstance().getMandatoryDao().mandatoryData;
		items.addElement(buildAuthRequest(e));
	}

	/**
	 * Hook with no default content; subclasses override it to add their own buffers for
	 * protoFieldSizer.key.
	 */
	protected void addRequestParams(Vector items, ProtoFieldSizer protoFieldSizer)
			throws UnsupportedEncodingException {
	}

	/**
	 * Appends to the caller's vector, so the profile node always comes after the caller's buffers.
	 */
	protected final void sendRequest(Vector items, String locale) throws IOException {
		addProfileNode(items);
		sendRequest(AudioSerializer.serialize(items), locale, ServerProxyConfig.protocolVersion,
				ServerProxyConfig.defaultTimeout);
	}

	/**
	 * The encoded records of one request: the subclass buffers for protoFieldSizer, then the
	 * profile node.
	 */
	protected final byte[] buildRequest(ProtoFieldSizer protoFieldSizer) throws IOException {
		Vector items = createRequestNode2(protoFieldSizer);
		addProfileNode(items);
		return AudioSerializer.serialize(items);
	}

	/**
	 * Sends records already encoded by buildRequest, with the default property and timeout.
	 */
	protected final void sendRequest(byte[] data, String locale) {
		sendRequest(data, locale, ServerProxyConfig.protocolVersion, ServerProxyConfig.defaultTimeout);
	}

	/**
	 * streamType is narrowed to a byte for the request property, and compressionModel is passed in
	 * the timeout position of the four-argument sendRequest.
	 */
	protected final void sendRequestWithType(Vector items, String locale, int streamType,
			int compressionModel) throws IOException {
		addProfileNode(items);
		sendRequest(AudioSerializer.serialize(items), locale, (byte) streamType,
				compressionModel);
	}

	protected final void sendRequestWithLocations(Vector items, String locale,
			GpsLocation[] gpsLocations, int maxNum) throws IOException {
		// When locations are given, the gps buffer lands between the caller's buffers and the
		// profile node.
		if (gpsLocations != null && maxNum > 0) {
			addGpsLocations(items, gpsLocations, maxNum);
		}
		addProfileNode(items);
		sendRequest(AudioSerializer.serialize(items), locale, ServerProxyConfig.protocolVersion,
				ServerProxyConfig.defaultTimeout);
	}

	protected final void sendRequestWithLocationsAndTimeout(Vector items, String locale,
			GpsLocation[] gpsLocations, int maxNum, int streamType, int compressionModel) throws IOException {
		if (gpsLocations != null && maxNum > 0) {
			addGpsLocations(items, gpsLocations, maxNum);
		}
		addProfileNode(items);
		sendRequest(AudioSerializer.serialize(items), locale, (byte) streamType,
				compressionModel);
	}

	/**
	 * A null or empty key throws IllegalArgumentException. Any Throwable from addRequestParams,
	 * including its own argument checks and casts, is only logged, and the possibly empty vector
	 * is returned, so the request can still go out with just the profile node.
	 */
	protected final Vector createRequestNode2(ProtoFieldSizer protoFieldSizer) {
		Vector items = null;
		if (protoFieldSizer.key != null && protoFieldSizer.key.length() != 0) {
			items = new Vector();
			try {
				addRequestParams(items, protoFieldSizer);
			} catch (Throwable e) {
				Log2.logError(getClass().getName(), e);
			}
		} else {
			Log2.log(3, getClass().getName(),
					"createRequestNode() - ERROR: request action is null or empty.");
			throw new IllegalArgumentException("request action is null or empty.");
		}
		return items;
	}

	/**
	 * Returns the key and value recorded from the latest response, which are two empty strings
	 * unless the server sent RETRY or RESET.
	 */
	public final String[] getHeaderNames() {
		return new String[] { this.tokenKey, this.tokenValue };
	}

}
