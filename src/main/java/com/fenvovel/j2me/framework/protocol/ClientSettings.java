/*
 * Holds a settings message with an optional version string and two repeated KeyValuePair lists.
 * readField reads it one tag at a time into a ClientSettingsBuilder, and a(...) and d() write and
 * size it. Each list element is decoded from its own byte array through a fresh stream that uses
 * the class-wide tag handler. The version is written only when its flag is set, and both lists are
 * always written.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ClientSettings extends net.jarlehansen.protobuf.javame.b {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	private final String version;

	private final boolean versionSet;

	private final Vector detail;

	private final Vector hiddenClientSettingItems;

	/**
	 * Copies the builder's Vector references, not their contents; the builder's detailSet and
	 * hiddenClientSettingItemsSet flags are not carried over.
	 */
	ClientSettings(ClientSettingsBuilder builder) {
		this.version = builder.version;
		this.versionSet = builder.versionSet;
		this.detail = builder.detail;
		this.hiddenClientSettingItems = builder.hiddenClientSettingItems;
	}

	public static ClientSettingsBuilder newBuilder() {
		return new ClientSettingsBuilder();
	}

	/**
	 * Returns true after applying tag 1, 2 or 3, and false for any other tag with the builder
	 * unchanged. A second tag-1 call replaces the version, while tags 2 and 3 append, so two
	 * batches of one pair each give a list of two.
	 */
	static boolean readField(net.jarlehansen.protobuf.javame.input.a input, ClientSettingsBuilder builder, int tag)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		boolean result = true;
		switch (tag) {
			case 1: {
				builder.version = input.a_3.b();
				builder.versionSet = true;
				break;
			}
			case 2: {
				Vector ByteArrays = input.a(2);
				for (int i = 0; i < ByteArrays.size(); i++) {
					byte[] vectorData = (byte[]) ByteArrays.elementAt(i);
					KeyValuePairBuilder builder0 = KeyValuePair.newBuilder();
					net.jarlehansen.protobuf.javame.input.a stream = new net.jarlehansen.protobuf.javame.input.a(
							vectorData, tagHandler);
					int innerTag = stream.e();
					boolean innerResult = true;
					// Merging stops at the first false from mergeField; the pair built so far is
					// then appended.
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
			case 3: {
				Vector ByteArrays = input.a(3);
				for (int i = 0; i < ByteArrays.size(); i++) {
					byte[] vectorData = (byte[]) ByteArrays.elementAt(i);
					KeyValuePairBuilder builder0 = KeyValuePair.newBuilder();
					net.jarlehansen.protobuf.javame.input.a stream = new net.jarlehansen.protobuf.javame.input.a(
							vectorData, tagHandler);
					int innerTag = stream.e();
					boolean innerResult = true;
					while (innerResult) {
						innerResult = KeyValuePair.mergeField(stream, builder0, innerTag);
						if (innerResult) {
							innerTag = stream.e();
						}
					}
					KeyValuePair data = builder0.build();
					if (!builder.hiddenClientSettingItemsSet) builder.hiddenClientSettingItemsSet = true;
					builder.hiddenClientSettingItems.addElement(data);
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
		if (this.versionSet) output.a(1, this.version);
		// Lists go out with no flag check, matching d(), which always counts them.
		output.a(2, 8, this.detail);
		output.a(3, 8, this.hiddenClientSettingItems);
	}

	public final String getVersion() {
		return this.version;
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
		if (this.versionSet) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.version);
		}
		size += ProtoFieldSizer.sizeOfRepeated(2, 8, this.detail);
		size += ProtoFieldSizer.sizeOfRepeated(3, 8, this.hiddenClientSettingItems);
		return size;
	}

	/**
	 * <p>
	 * Format to String
	 * </p>
	 */
	@Override
	public final String toString() {
		// With version "1.2" set and both lists empty, the result ends "ClientSettings(version =
		// 1.2   detail = []   hiddenClientSettingItems = []   )".
		String str = getClass().getName() + "(";
		if (this.versionSet) str = str + "version = " + this.version + "   ";
		str = str + "detail = " + this.detail + "   ";
		str = str + "hiddenClientSettingItems = " + this.hiddenClientSettingItems + "   ";
		str = str + ")";
		return str;
	}
}
