/*
 * Holds the state of one authentication exchange: a random session id, a hashed operator id, the
 * service URL, a counter and the current token. handleResponse decrypts a server reply into the
 * token, using a key derived from the service URL. buildRequestToken then hashes that token with
 * the counter to form the next request value.
 */
package com.fenvovel.data.datatypes.wlanauth;

import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.data.crypt.android.CryptManager;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.telephony.TelephonyManager2;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

public final class WlanAuthSession {
	public long counter;
	private byte[] key;
	public String encryptedUser;
	public String serviceUrl;
	public String token;
	public String nonce;
	public String sessionId;
	public String userId;

	public WlanAuthSession() {
		sessionId = "";
		nonce = "";
		token = "";
		userId = "";

		generateSessionId();
		String operatorId = TelephonyManager2.instance.getOperatorInfo().id;
		encryptedUser = CryptManager.getInstance().toHex(CryptManager.getInstance().digest(
				operatorId == null ? null
						: operatorId.getBytes(),
				CryptManager.DIGEST_ALGORITHM));
		serviceUrl = ModuleConfig.serviceUrl;
		// The counter starts at 1 and incrementCounter steps it by 3, giving 1, 4, 7, which
		// buildRequestToken folds into its digest.
		counter = 1L;
	}

	private void generateSessionId() {
		Random random = new SecureRandom();
		StringBuffer yxy = new StringBuffer(32);
		for (int index = 0; index < 4; index++) {
			String str = Integer.toHexString(random.nextInt());
			yxy.append(str);
			// Each random int becomes up to 8 hex digits, and shorter strings get zeros appended
			// after them, e.g. "1a2b" becomes "1a2b0000", so four rounds give 32 characters.
			int addZeroCount = 8 - str.length();
			while (addZeroCount > 0) {
				yxy.append("0");
				addZeroCount--;
			}
		}
		sessionId = yxy.toString();
	}

	/**
	 * Sets the token if it differs from the current one.
	 *
	 * @param newToken the token from the server
	 */
	public final void setToken(String newToken) {
		// A null newToken replaces a non-null token, since equals(null) returns false.
		if (token == null || !token.equals(newToken)) {
			token = newToken;

		}
	}

	public final boolean hasSessionId() {
		return sessionId != null && sessionId.length() > 0;
	}

	public final boolean hasToken() {
		return token != null && token.length() > 0;
	}

	public final void incrementCounter() {
		counter += 3L;
	}

	public final void handleResponse(String tokenXYSessionResponse) throws IOException {
		if (tokenXYSessionResponse != null && tokenXYSessionResponse.length() > 0) {
			//base64 decode
			byte tokenByteArray[] = AndroidPlatform.getInstance().decodeBase64(tokenXYSessionResponse.getBytes());
			//get token from decrypt token response
			CryptManager factory = CryptManager.getInstance();
			byte[] temporaryKey = null;
			// The key is derived once and cached, so changing serviceUrl afterwards does not
			// change it.
			if (key == null || key.length == 0) {
				String keyStr = serviceUrl + CryptManager.getDefaultKey();
				key = CryptManager
						.getInstance()
						.digest(keyStr.getBytes(), CryptManager.DIGEST_ALGORITHM);

			}
			temporaryKey = factory.decrypt(tokenByteArray, null, key);

			// The bytes are turned into text with the platform default charset.
			String code = new String(temporaryKey);
			setToken(code);
		}
	}

	public final String buildRequestToken() throws IOException {
		byte[] token2 = (CryptManager
				.getInstance()
				.digest(
						(token
								+ CryptManager
								.getDefaultKey()
								+ counter)
								.getBytes("utf-8"),
						CryptManager.DIGEST_ALGORITHM));
		// The digest is hex-encoded, upper-cased and then Base64-encoded as UTF-8 text.
		String yxyTokenRequest = CryptManager.getInstance().toHex(
				(token2)).toUpperCase();
		String snxyRequest = AndroidPlatform.getInstance().encodeBase64(yxyTokenRequest.getBytes("utf-8"));
		return snxyRequest;
	}

	public final boolean hasUserId() {
		return userId != null && userId.length() > 0;
	}
}
