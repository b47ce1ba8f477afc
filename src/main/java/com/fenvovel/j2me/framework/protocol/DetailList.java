/*
 * Holds a single repeated list of KeyValuePair elements under tag 1. readField decodes each
 * embedded element from its own byte array into a DetailListBuilder, and DetailListBuilder.build()
 * wraps that builder. a(...) and d() write and size the list every time, even when it is empty.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class DetailList extends net.jarlehansen.protobuf.javame.b {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	private final Vector detail;

	DetailList(DetailListBuilder builder) {
		this.detail = builder.detail;
	}

	public static DetailListBuilder newBuilder() {
		return new DetailListBuilder();
	}

	/**
	 * Returns false for any tag other than 1 and leaves the builder untouched; each tag-1 call
	 * appends, so two calls of two elements each leave four.
	 */
	static boolean readField(net.jarlehansen.protobuf.javame.input.a input, DetailListBuilder builder, int tag)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		boolean result = true;
		switch (tag) {
			case 1: {
				Vector ByteArrays = input.a(1);
				for (int i = 0; i < ByteArrays.size(); i++) {
					byte[] vectorData = (byte[]) ByteArrays.elementAt(i);
					KeyValuePairBuilder builder0 = KeyValuePair.newBuilder();
					net.jarlehansen.protobuf.javame.input.a stream = new net.jarlehansen.protobuf.javame.input.a(
							vectorData, tagHandler);
					int innerTag = stream.e();
					boolean innerResult = true;
					// Stops at the first false from mergeField, keeping what was merged before it.
					while (innerResult) {
						innerResult = KeyValuePair.mergeField(stream, builder0, innerTag);
						if (innerResult) {
							innerTag = stream.e();
						}
					}
					KeyValuePair data = builder0.build();
					if (!builder.detailSet) builder.detailSet = true;
					builder.detail.addElement(data);
				}
				break;
			}
			default: {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * @param output
	 *            stream to write the fields to
	 */
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		output.a(1, 8, this.detail);
	}

	public final Vector getDetail() {
		return this.detail;
	}

	/**
	 * <p>
	 * Return the serialized size when writed to a out.
	 * </p>
	 */
	@Override
	public final int d() {
		int size = 0;
		size += ProtoFieldSizer.sizeOfRepeated(1, 8, this.detail);
		return size;
	}

	/**
	 * <p>
	 * Format to String
	 * </p>
	 */
	@Override
	public final String toString() {
		// An empty list gives text ending "DetailList(detail = []   )".
		String str = getClass().getName() + "(";
		str = str + "detail = " + this.detail + "   ";
		str = str + ")";
		return str;
	}
}
