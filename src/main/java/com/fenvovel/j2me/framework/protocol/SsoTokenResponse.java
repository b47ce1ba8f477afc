/*
 * Carries one optional string under tag 1. parseFrom fills an SsoTokenResponseBuilder from bytes
 * and the constructor copies it, while a(output), d() and toString touch the string only when
 * hasSsoToken is set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class SsoTokenResponse extends net.jarlehansen.protobuf.javame.b {
	private final String ssoToken;
	private final boolean hasSsoToken;
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
	static {
		tagHandler= new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	SsoTokenResponse(final SsoTokenResponseBuilder builder) {
		ssoToken = builder.ssoToken;
		hasSsoToken = builder.hasSsoToken;
	}

	public static SsoTokenResponse parseFrom(final byte[] bytes) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {

		boolean fieldParsed = false;

		final net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
	    int fieldTag = input.e();
	    final SsoTokenResponseBuilder builder = new SsoTokenResponseBuilder();
		// Reads tags until one is at or below zero. A second tag 1 replaces the first string, and
		// other tags go to f().
		while (fieldTag > 0) {

			fieldParsed = false;

			switch (fieldTag) {
			case 1: {
				builder.ssoToken = input.a_3.b();
				builder.hasSsoToken = true;
				fieldParsed = true;
				break;
			}
			}

			if (!fieldParsed)
			{
				input.f();
			}

			fieldTag = input.e();
		}

		return new SsoTokenResponse(builder);

	}

	public String getSsoToken() {
		return ssoToken;

	}

	@Override
	public void a(final net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {

		if (hasSsoToken) {
			output.a(1, ssoToken);
		}

	}

	/**
	 * Lets callers tell a missing token from a present one, since getSsoToken returns null when
	 * tag 1 never arrived.
	 */
	public boolean hasSsoToken() {
		return hasSsoToken;

	}

	@Override
	public int d() {
		int size = 0;

		if (hasSsoToken) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(1, ssoToken);
		}

		return size;

	}

	@Override
	public String toString() {
		// With no token, the result is the full class name followed by "()".
		String returnStr = getClass().getName() + "(";

		if (hasSsoToken) {
			returnStr += "ssoToken = " + ssoToken + "   ";
		}

		returnStr += ")";

		return returnStr;

	}

}
