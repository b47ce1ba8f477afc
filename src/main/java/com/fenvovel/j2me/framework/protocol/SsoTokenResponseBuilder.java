/*
 * Holds the token SsoTokenResponse.parseFrom reads; hasSsoToken turns true only when tag 1
 * arrives.
 */
package com.fenvovel.j2me.framework.protocol;

public final class SsoTokenResponseBuilder {
	String ssoToken;
	boolean hasSsoToken = false;

	SsoTokenResponseBuilder() {
	}

}
