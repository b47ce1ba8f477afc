/*
 * Package-private holder that TypedBinaryData.mergeField fills one field at a time. Its flags
 * start false.
 */
package com.fenvovel.j2me.framework.protocol;

public final class TypedBinaryDataBuilder {
	String type;
	boolean hasType = false;
	String version;
	boolean hasVersion = false;
	net.jarlehansen.protobuf.javame.a binData;
	boolean hasBinData = false;
	TypedBinaryDataBuilder() {
		this((byte) 0);
	}
	private TypedBinaryDataBuilder(byte b) {
	}
}
