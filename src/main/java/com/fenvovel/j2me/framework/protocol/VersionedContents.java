/*
 * Holds an optional version string and a list of content strings. mergeField decodes one field at
 * a time into a VersionedContentsBuilder, keeping the latest version and appending every field 2
 * string in order. a() and d() pass the version when present and the whole list to output and to
 * ProtoFieldSizer, with the same arguments 2 and 1.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class VersionedContents extends net.jarlehansen.protobuf.javame.b {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	private final String version;
	private final boolean hasVersion;

	private final Vector contents;

	VersionedContents(VersionedContentsBuilder builder) {
		version = builder.version;
		hasVersion = builder.hasVersion;

		contents = builder.contents;
	}

	/**
	 * Creates a new VersionedContentsBuilder
	 * 
	 * @return builder
	 */
	public static VersionedContentsBuilder newBuilder() {
		return new VersionedContentsBuilder();
	}

	/**
	 * Returns false for any field number other than 1 or 2 without reading from input, leaving the
	 * caller to decide how to continue.
	 */
	static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, VersionedContentsBuilder builder, int tag)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		switch (tag) {
		case 1: {
			String value = input.a_3.b();
			builder.version = value;
			builder.hasVersion = true;
			return true;
		}
		case 2: {
			String value = input.a_3.b();
			if (!builder.hasContents) {
				builder.hasContents = true;
			}
			builder.contents.addElement(value);
			return true;
		}
		}
		return false;
	}

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (hasVersion) {
			output.a(1, version);
		}
		// Passed even when the list is empty; d() uses the same 2 and 1 so the two stay matched.
		output.a(2, 1, contents);
	}

	@Override
	public final int d() {
		int tagSize = 0;
		if (hasVersion) {
			tagSize += net.jarlehansen.protobuf.javame.original.output.a.a(1, version);
		}

		tagSize += ProtoFieldSizer.sizeOfRepeated(2, 1, contents);

		return tagSize;
	}

	/**
	 * With version v2 and contents a and b this ends in (version = v2   contents = [a, b]   ).
	 */
	public final String toString() {
		String s = getClass().getName() + "(";
		if (hasVersion) {
			s += "version" + " = " + version + "   ";
		}
		s += "contents" + " = " + contents + "   ";
		s += ")";
		return s;
	}

}
