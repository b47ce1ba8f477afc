/*
 * Mutable, package-visible holder for BinaryResource's three values and their set flags, which
 * stay false until assigned.
 */
package com.fenvovel.j2me.framework.protocol;

public final class BinaryResourceBuilder {
	int id;
	boolean hasId = false;
	int version;
	boolean hasVersion = false;
	net.jarlehansen.protobuf.javame.a data;
	boolean hasData = false;
	BinaryResourceBuilder() {
		this((byte) 0);
	}
	private BinaryResourceBuilder(byte b) {
	}
}
