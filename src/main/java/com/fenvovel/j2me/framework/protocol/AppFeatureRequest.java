/*
 * Holds an optional appCode (field 1) and currentFeature (field 2) copied from a builder. Only the
 * fields whose flags are set are passed to the output object in a() and counted in d().
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class AppFeatureRequest extends net.jarlehansen.protobuf.javame.b {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	private final String appCode;
	private final boolean appCodeSet;

	private final String currentFeature;
	private final boolean currentFeatureSet;

	public AppFeatureRequest(AppFeatureRequestBuilder builder) {
		appCode = builder.appCode;
		appCodeSet = builder.appCodeSet;

		currentFeature = builder.currentFeature;
		currentFeatureSet = builder.currentFeatureSet;
	}

	public static AppFeatureRequestBuilder newBuilder() {
		return new AppFeatureRequestBuilder();
	}

	/**
	 * Each flag decides both whether a() passes its field and whether d() counts it, so a change
	 * to the checks in one method must be made in the other too.
	 */
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a aOut) throws UnsupportedEncodingException {
		if (appCodeSet) {
			aOut.a(1, appCode);
		}

		if (currentFeatureSet) {
			aOut.a(2, currentFeature);
		}

	}

	@Override
	public final int d() {
		int d = 0;
		if (appCodeSet) {
			d += net.jarlehansen.protobuf.javame.original.output.a.a(1, appCode);
		}

		if (currentFeatureSet) {
			d += net.jarlehansen.protobuf.javame.original.output.a.a(2, currentFeature);
		}

		return d;
	}

	@Override
	public final String toString() {
		// With both fields set the result reads like "…AppFeatureRequest(appCode = X
		// currentFeature = Y   )", and each entry ends in three spaces.
		String ret = getClass().getName() + "(";
		if (appCodeSet) {
			ret += "appCode = " + appCode + "   ";
		}

		if (currentFeatureSet) {
			ret += "currentFeature = " + currentFeature + "   ";
		}

		ret = ret + ")";
		return ret;
	}
}
