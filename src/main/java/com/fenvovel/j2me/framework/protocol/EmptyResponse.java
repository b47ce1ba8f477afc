/*
 * A message with one optional int field, number 1, guarded by hasEmpty; writing, sizing and
 * printing all skip the field when the flag is false.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class EmptyResponse extends net.jarlehansen.protobuf.javame.b {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	/**
	 * The builder argument is not read, so every instance gets empty 0 and hasEmpty false; a then
	 * writes nothing and d returns 0.
	 */
	public EmptyResponse(EmptyResponseBuilder msb) {
		this.empty = 0;
		this.hasEmpty = false;

	}

	public static EmptyResponseBuilder newBuilder() {
		return new EmptyResponseBuilder();
	}

	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a outputStream) {

		if (hasEmpty) {
			outputStream.a(1, this.empty);
		}

	}

	@Override
	public int d() {
		int size = 0;

		if (hasEmpty) {
			size = size + ProtoFieldSizer.sizeOfInt(1, this.empty);
		}

		return size;
	}

	@Override
	public String toString() {
		String ret = getClass().getName() + "(";

		if (hasEmpty) {
			ret += ("empty = " + this.empty + "   ");
		}

		ret += ")";

		return ret;
	}

	private final int empty;

	private final boolean hasEmpty;

}
