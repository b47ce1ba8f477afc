/*
 * Holds two optional strings, name under tag 1 and ptn under tag 2, and is created through
 * NamePatternBuilder's setters and build(). Only strings whose flags are set are written, sized
 * and shown by toString().
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class NamePattern extends net.jarlehansen.protobuf.javame.b {
	private final String name;

	private final boolean nameSet;

	private final String ptn;

	private final boolean ptnSet;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	NamePattern(NamePatternBuilder builder) {
		this.name = builder.name;
		this.nameSet = builder.nameSet;
		this.ptn = builder.ptn;
		this.ptnSet = builder.ptnSet;
	}

	public static NamePatternBuilder newBuilder() {
		return new NamePatternBuilder();
	}

	/**
	 * @param output
	 *            stream to write the fields to
	 */
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.nameSet) output.a(1, this.name);
		if (this.ptnSet) output.a(2, this.ptn);
	}

	/**
	 * <p>
	 * Return the serialized size when writed to a out.
	 * </p>
	 */
	@Override
	public final int d() {
		int size = 0;
		if (this.nameSet) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.name);
		}
		if (this.ptnSet) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.ptn);
		}
		return size;
	}

	/**
	 * <p>
	 * Format to String
	 * </p>
	 */
	@Override
	public final String toString() {
		// With only name "a" set the text ends "NamePattern(name = a   )", and with nothing set it
		// ends "NamePattern()".
		String str = getClass().getName() + "(";
		if (this.nameSet) str = str + "name = " + this.name + "   ";
		if (this.ptnSet) str = str + "ptn = " + this.ptn + "   ";
		str = str + ")";
		return str;
	}
}
