/*
 * Carries two Vector lists, keys and data, and hands both to the output as repeated fields 1 and 2
 * with no presence check, so they are passed even when empty. d() sizes the same two lists with
 * the same field numbers and the same second arguments, 3 and 1, that a() uses. The constructor
 * takes the builder's list references, not copies of their contents.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class KeyDataBlock extends net.jarlehansen.protobuf.javame.b {

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a protoBufOutput) throws UnsupportedEncodingException {
		protoBufOutput.a(1, 3, keys);
		protoBufOutput.a(2, 1, data);
	}

	@Override
	public final int d() {
		int size = 0;
		size += ProtoFieldSizer.sizeOfRepeated(1, 3, keys);
		size += ProtoFieldSizer.sizeOfRepeated(2, 1, data);

		return size;
	}

	public KeyDataBlock(KeyDataBlockBuilder builder) {
		this.keys = builder.keys;

		this.data = builder.data;
	}

 
	public static KeyDataBlockBuilder newBuilder() {
		return new KeyDataBlockBuilder();
	}

	@Override
	public final String toString() {
		String text = getClass().getName() + "(";
		text += "key = " + this.keys + "   ";
		text += "data = " + this.data + "   ";
		text += ")";
		return text;
	}

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
	private final Vector keys;

	private final Vector data;
}
