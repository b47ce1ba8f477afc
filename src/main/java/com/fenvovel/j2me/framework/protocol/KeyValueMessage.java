/*
 * Message with two repeated fields, key at tag 1 and data at tag 2. They are taken from a
 * MultiListResponseBuilder's values and extras Vectors. It has no parser. a() hands key on with
 * the value 3 and data with the value 1, and d() passes the same tag and value pairs to
 * sizeOfRepeated.
 */
package com.fenvovel.j2me.framework.protocol;

public final class KeyValueMessage extends net.jarlehansen.protobuf.javame.b {

	private final java.util.Vector key;

	private final java.util.Vector data;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	/**
	 * Stores references to the builder's Vectors, not copies.
	 */
	public KeyValueMessage(MultiListResponseBuilder builder) {
		this.key = builder.values;
		this.data = builder.extras;
	}

	public static MultiListResponseBuilder newBuilder() {
		return new MultiListResponseBuilder();
	}

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output)
			throws java.io.UnsupportedEncodingException {
		output.a(1, 3, key);
		output.a(2, 1, data);
	}

	@Override
	public final int d() {
		int size = 0;

		size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfRepeated(1,
				3, key);
		size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfRepeated(2,
				1, data);

		return size;
	}

	/**
	 * Both lists always print, even when empty.
	 */
	@Override
	public final java.lang.String toString() {
		java.lang.String result = this.getClass().getName() + '(';

		result = result + "key = " + this.key + "   ";
		result = result + "data = " + this.data + "   ";

		result = result + ')';
		return result;
	}
}
