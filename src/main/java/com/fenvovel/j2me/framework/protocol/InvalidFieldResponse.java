/*
 * Wraps one optional string, inValidField, as field 1, copied with its has-flag from an
 * InvalidFieldResponseBuilder. a, d and toString include the string only when that flag is set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class InvalidFieldResponse extends net.jarlehansen.protobuf.javame.b {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	/**
	 * This constructor is public but the builder's constructor is package-private, so code outside
	 * the package obtains a builder from newBuilder. The builder's fields are public, so callers
	 * set inValidField and hasInValidField directly before passing the builder here.
	 */
	public InvalidFieldResponse(InvalidFieldResponseBuilder msb) {
		this.inValidField = msb.inValidField;
		this.hasInValidField = msb.hasInValidField;

	}

	public static InvalidFieldResponseBuilder newBuilder() {
		return new InvalidFieldResponseBuilder();
	}

	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a outputStream) throws UnsupportedEncodingException {

		if (hasInValidField) {
			outputStream.a(1, this.inValidField);
		}

	}

	@Override
	public int d() {
		int size = 0;

		if (hasInValidField) {
			size = size + net.jarlehansen.protobuf.javame.original.output.a.a(1, this.inValidField);
		}

		return size;
	}

	@Override
	public String toString() {
		String ret = getClass().getName() + "(";

		if (hasInValidField) {
			ret += ("inValidField = " + this.inValidField + "   ");
		}

		ret += ")";

		return ret;
	}

	private final String inValidField;

	private final boolean hasInValidField;

}
