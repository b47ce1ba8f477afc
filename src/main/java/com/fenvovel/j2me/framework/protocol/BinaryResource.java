/*
 * Holds an immutable message of up to three optional fields: an int id (field 1), an int version
 * (field 2) and a data value (field 3). Each field is paired with a flag that records whether it
 * was set. Values are gathered in a BinaryResourceBuilder, either by a caller or by mergeField
 * while input is read, and the package-private constructor copies them into final fields. The
 * write method a, the size method d and toString all skip fields whose flag is false, so an unset
 * id and an id set to 0 differ only by the flag.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class BinaryResource extends net.jarlehansen.protobuf.javame.b {
	private final int id;
	private final boolean hasId;
	private final int version;
	private final boolean hasVersion;
	private final net.jarlehansen.protobuf.javame.a data;
	private final boolean hasData;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	/**
	 * Package-private entry point. It delegates to the private overload, whose byte argument is
	 * ignored and only selects that constructor.
	 */
	BinaryResource(BinaryResourceBuilder binResBuilder) {
		this(binResBuilder, (byte) 0);
	}
	private BinaryResource(BinaryResourceBuilder binResBuilder, byte b) {
		this.id = binResBuilder.id;
		this.hasId = binResBuilder.hasId;
		this.version = binResBuilder.version;
		this.hasVersion = binResBuilder.hasVersion;
		this.data = binResBuilder.data;
		this.hasData = binResBuilder.hasData;
	}
	public static BinaryResourceBuilder newBuilder() {
		return new BinaryResourceBuilder();
	}
	/**
	 * Stores one field read from input into builder, chosen by its number, and returns true. For
	 * any other number it returns false without touching the builder, so a caller can tell an
	 * unknown number from a consumed field. A repeated number overwrites the earlier value, so the
	 * last occurrence wins.
	 */
	static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, BinaryResourceBuilder builder, int currentTag) throws net.jarlehansen.protobuf.javame.original.input.b {
		switch (currentTag) {
		case 1:
			builder.id = input.a();
			builder.hasId = true;
			return true;
		case 2:
			builder.version = input.a();
			builder.hasVersion = true;
			return true;
		case 3:
			builder.data = input.d();
			builder.hasData = true;
			return true;
		default:
			return false;
		}
	}

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) {
		if (this.hasId) {
			output.a(1, this.id);
		}
		if (this.hasVersion) {
			output.a(2, this.version);
		}
		if (this.hasData) {
			output.a(3, this.data);
		}
	}
	@Override
	public final int d() {
		// Unset fields add nothing. For example, with only id set, the total is just
		// ProtoFieldSizer.sizeOfInt(1, id).
		int serializedSize = 0;
		if (this.hasId) {
			serializedSize += ProtoFieldSizer.sizeOfInt(1, this.id);
		}
		if (this.hasVersion) {
			serializedSize += ProtoFieldSizer.sizeOfInt(2, this.version);
		}
		if (this.hasData) {
			serializedSize += ProtoFieldSizer.sizeOfMessage(3, this.data);
		}
		return serializedSize;
	}

	@Override
	public final String toString() {
		String className = this.getClass().getName() + "(";
		if (this.hasId) {
			className += "id = " + this.id + "   ";
		}
		if (this.hasVersion) {
			className += "version = " + this.version + "   ";
		}
		if (this.hasData) {
			className += "data = " + this.data + "   ";
		}
		return className + ")";
	}
}
