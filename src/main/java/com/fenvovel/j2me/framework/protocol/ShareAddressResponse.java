/*
 * Holds an int under tag 1 and a string under tag 2, each paired with a flag that says whether it
 * was present. parseFrom reads tags from a byte array into a ShareAddressResponseBuilder, and the
 * constructor then copies the builder's values. a(output) and d() walk the same flagged fields in
 * tag order to write and size them, and toString lists them.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class ShareAddressResponse extends net.jarlehansen.protobuf.javame.b {
	private final int status;
	private final boolean hasStatus;
	private final String errorMessage;
	private final boolean hasErrorMessage;
	/**
	 * Created once in the static block and shared by every parseFrom call.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
	static {
		tagHandler= new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	ShareAddressResponse(final ShareAddressResponseBuilder builder) {
		status = builder.status;
		hasStatus = builder.hasStatus;
		errorMessage = builder.errorMessage;
		hasErrorMessage = builder.hasErrorMessage;
	}

	public static ShareAddressResponse parseFrom(final byte[] bytes) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {

		boolean fieldParsed = false;

		final net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
	    int fieldTag = input.e();
	    final ShareAddressResponseBuilder builder = new ShareAddressResponseBuilder();
		// Loops until the tag read is zero or below. A repeated tag overwrites the earlier value,
		// so the last one wins.
		while (fieldTag > 0) {

			fieldParsed = false;

			switch (fieldTag) {
			case 1: {
				builder.status = input.a();
				builder.hasStatus = true;
				fieldParsed = true;
				break;
			}
			case 2: {
				builder.errorMessage = input.a_3.b();
				builder.hasErrorMessage = true;
				fieldParsed = true;
				break;
			}
			}

			// Any tag other than 1 or 2 goes to f() before the next tag is read.
			if (!fieldParsed)
			{
				input.f();
			}

			fieldTag = input.e();
		}

		return new ShareAddressResponse(builder);

	}

	/**
	 * Returns 0 both when tag 1 was absent and when it carried 0, because there is no has-getter
	 * to tell the two apart.
	 */
	public int getStatus() {
		return status;

	}

	@Override
	public void a(final net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {

		if (hasStatus) {
			output.a(1, status);
		}

		if (hasErrorMessage) {
			output.a(2, errorMessage);
		}

	}

	public String getErrorMessage() {
		return errorMessage;

	}

	@Override
	public int d() {
		int size = 0;

		if (hasStatus) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(1, status);
		}

		if (hasErrorMessage) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
		}

		return size;

	}

	@Override
	public String toString() {
		String returnStr = getClass().getName() + "(";

		if (hasStatus) {
			returnStr += "status = " + status + "   ";
		}

		if (hasErrorMessage) {
			returnStr += "errorMessage = " + errorMessage + "   ";
		}

		returnStr += ")";

		return returnStr;

	}

}
