/*
 * Carries the token and the flag that AuthTokenResponse checks before accepting it.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AuthTokenResponseBuilder {
    public String token;
    public boolean tokenSet = false;

    AuthTokenResponseBuilder() {
    }
}
