/*
 * Holds an audio message of two optional strings and two repeated lists, writes itself to a
 * protobuf output and reports its encoded size. It is built from an AudioInventoryBuilder, whose
 * fields the public constructor copies by reference. a(...) and d() share one rule: the strings
 * count only when flagged, and the lists always count.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AudioInventory extends net.jarlehansen.protobuf.javame.b {
	private final String audioInventory;

	private final boolean audioInventorySet;

	private final String audioRuleInventory;

	private final boolean audioRuleInventorySet;

	private final Vector commonBarCollection;

	private final Vector localeBarCollection;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	/**
	 * Keeps the builder's own Vectors, so elements added to the builder afterwards also show up
	 * here.
	 */
	public AudioInventory(AudioInventoryBuilder builder) {
		this.audioInventory = builder.audioInventory;
		this.audioInventorySet = builder.audioInventorySet;
		this.audioRuleInventory = builder.audioRuleInventory;
		this.audioRuleInventorySet = builder.audioRuleInventorySet;
		this.commonBarCollection = builder.commonBarCollection;
		this.localeBarCollection = builder.localeBarCollection;
	}

	public static AudioInventoryBuilder newBuilder() {
		return new AudioInventoryBuilder();
	}

	/**
	 * @param output
	 *            stream to write the fields to
	 */
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.audioInventorySet) output.a(1, this.audioInventory);
		if (this.audioRuleInventorySet) output.a(2, this.audioRuleInventory);
		// Both lists are passed on even when empty, with 1 as the second argument where the other
		// messages here pass 8, and d() passes the same pair of arguments.
		output.a(3, 1, this.commonBarCollection);
		output.a(4, 1, this.localeBarCollection);
	}

	/**
	 * <p>
	 * Return the serialized size when writed to a out.
	 * </p>
	 */
	@Override
	public final int d() {
		int size = 0;
		if (this.audioInventorySet) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.audioInventory);
		}
		if (this.audioRuleInventorySet) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.audioRuleInventory);
		}
		size += ProtoFieldSizer.sizeOfRepeated(3, 1, this.commonBarCollection);
		size += ProtoFieldSizer.sizeOfRepeated(4, 1, this.localeBarCollection);
		return size;
	}

	/**
	 * <p>
	 * Format to String
	 * </p>
	 */
	@Override
	public final String toString() {
		// With only audioInventory "x" set, the text ends "audioInventory = x
		// commonBarCollection = []   localeBarCollection = []   )".
		String str = getClass().getName() + "(";
		if (this.audioInventorySet) str = str + "audioInventory = " + this.audioInventory + "   ";
		if (this.audioRuleInventorySet) str = str + "audioRuleInventory = " + this.audioRuleInventory + "   ";
		str = str + "commonBarCollection = " + this.commonBarCollection + "   ";
		str = str + "localeBarCollection = " + this.localeBarCollection + "   ";
		str = str + ")";
		return str;
	}
}
