/*
 * Wraps a single required token string as field 1, and building fails unless the builder marked
 * the token as set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class AuthTokenResponse extends net.jarlehansen.protobuf.javame.b {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    private final String token;

    public AuthTokenResponse(AuthTokenResponseBuilder builder) {
        // With tokenSet false the library exception c is thrown, and its message ends in
        // "token:false". This is why a() and d() below write and count field 1 without any flag
        // check.
        if (!builder.tokenSet) {
            throw new net.jarlehansen.protobuf.javame.c("Not all required fields were included (false = not included in message),  token:" + builder.tokenSet);
        } else {
            token = builder.token;
        }
    }

    public static com.fenvovel.j2me.framework.protocol.AuthTokenResponseBuilder newBuilder() {
        return new AuthTokenResponseBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a aOut) throws UnsupportedEncodingException {
        aOut.a(1, token);
    }

    @Override
    public final int d() {
        int d = 0;
        d += net.jarlehansen.protobuf.javame.original.output.a.a(1, token);
        return d;
    }

    @Override
    public final String toString() {
        String ret = getClass().getName() + "(";
        // The token always appears, e.g. "…AuthTokenResponse(token = abc   )".
        ret += "token = " + token + "   ";
        ret = ret + ")";
        return ret;
    }
}
