/*
 * The public constructor copies a StaticRouteRequestBuilder once into final fields. a(output) then
 * writes each field whose flag is set, and d() totals the same fields for sizing.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

/**
 * Outgoing route request with two nested StopAddress points under tags 1 and 2 and two ints under tags
 * 3 and 4. It has no parseFrom.
 */
public final class StaticRouteRequest extends net.jarlehansen.protobuf.javame.b {
	private final StopAddress dest;
	private final boolean hasDest;
	private final StopAddress orig;
	private final boolean hasOrig;
	private final int routeStyle;
	private final boolean hasRouteStyle;
	private final int avoidSetting;
	private final boolean hasAvoidSetting;
	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	/**
	 * A value set on the builder without its has-flag is dropped: routeStyle 2 with hasRouteStyle
	 * false writes nothing under tag 3 and adds nothing in d().
	 */
	public StaticRouteRequest(final StaticRouteRequestBuilder builder) {
		dest = builder.dest;
		hasDest = builder.hasDest;
		orig = builder.orig;
		hasOrig = builder.hasOrig;
		routeStyle = builder.routeStyle;
		hasRouteStyle = builder.hasRouteStyle;
		avoidSetting = builder.avoidSetting;
		hasAvoidSetting = builder.hasAvoidSetting;
	}

	public static StaticRouteRequestBuilder newBuilder() {
		return new StaticRouteRequestBuilder();

	}

	@Override
	public void a(final net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {

		// For each nested point, its d() is taken and passed to output.b with the tag, and only
		// then does the point write its own fields into the same output. A set flag with a null
		// point throws NullPointerException here.
		if (hasDest) {
			output.b(1, dest.d());
			dest.a(output);
		}

		if (hasOrig) {
			output.b(2, orig.d());
			orig.a(output);
		}

		if (hasRouteStyle) {
			output.a(3, routeStyle);
		}

		if (hasAvoidSetting) {
			output.a(4, avoidSetting);
		}

	}


	@Override
	public int d() {
		// Sums the same four fields a(output) writes, in a different order that leaves the total
		// unchanged. For the nested points, the term is built from each point's own d().
		int size = 0;

		if (hasRouteStyle) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(3, routeStyle);
		}

		if (hasAvoidSetting) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(4, avoidSetting);
		}

		if (hasDest) {
			final int destSize = dest.d();
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfEnum(1, destSize);
		}

		if (hasOrig) {
			final int origSize = orig.d();
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfEnum(2, origSize);
		}

		return size;

	}

	@Override
	public String toString() {
		String returnStr = getClass().getName() + "(";

		if (hasDest) {
			returnStr += "dest = " + dest + "   ";
		}

		if (hasOrig) {
			returnStr += "orig = " + orig + "   ";
		}

		if (hasRouteStyle) {
			returnStr += "routeStyle = " + routeStyle + "   ";
		}

		if (hasAvoidSetting) {
			returnStr += "avoidSetting = " + avoidSetting + "   ";
		}

		returnStr += ")";

		return returnStr;

	}

}
