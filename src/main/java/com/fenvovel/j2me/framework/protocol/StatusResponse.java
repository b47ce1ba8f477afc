/*
 * Decodes a status number and an optional error message from a byte array and can pass them back
 * to output. parseFrom loops over field numbers from the input, stores fields 1 and 2 in a
 * StatusResponseBuilder and then builds the response. a() and d() handle the present fields in the
 * same order.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class StatusResponse extends net.jarlehansen.protobuf.javame.b {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	private final int status;
	private final boolean hasStatus;

	private final String errorMessage;
	private final boolean hasErrorMessage;

	StatusResponse(StatusResponseBuilder builder) {
		status = builder.status;
		hasStatus = builder.hasStatus;
		errorMessage = builder.errorMessage;
		hasErrorMessage = builder.hasErrorMessage;
	}

	public static StatusResponse parseFrom(byte[] data) throws UnsupportedEncodingException,
			net.jarlehansen.protobuf.javame.original.input.b {
		net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);

		int tag = input.e();
		StatusResponseBuilder builder = new StatusResponseBuilder();
		// Parsing ends once input.e() yields zero or less; a field number seen twice overwrites
		// the earlier value, so the last one wins.
		while (tag > 0) {
			boolean tagWasMerged = false;
			switch (tag) {
			case 1: {
				builder.status = input.a();
				builder.hasStatus = true;
				tagWasMerged = true;
				break;
			}
			case 2: {
				builder.errorMessage = input.a_3.b();
				builder.hasErrorMessage = true;
				tagWasMerged = true;
				break;
			}
			}

			if (!tagWasMerged) {
				// skip a field this message does not know
				input.f();
			}
			tag = input.e();
		}

		return new StatusResponse(builder);
	}

	/**
	 * Returns 0 if field 1 was absent, and with no flag getter a caller cannot tell that from a
	 * real 0; getErrorMessage returns null in the same case.
	 */
	public final int getStatus() {
		return this.status;
	}

	public final String getErrorMessage() {
		return this.errorMessage;
	}

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (hasStatus) {
			output.a(1, status);
		}
		if (hasErrorMessage) {
			output.a(2, errorMessage);
		}

	}

	@Override
	public final int d() {
		int tagSize = 0;

		if (hasStatus) {
			tagSize += ProtoFieldSizer.sizeOfInt(1, status);
		}

		if (hasErrorMessage) {
			tagSize += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
		}

		return tagSize;
	}

	public final String toString() {
		String s = getClass().getName() + "(";
		if (hasStatus) {
			s += "status" + " = " + status + "   ";
		}
		if (hasErrorMessage) {
			s += "errorMessage" + " = " + errorMessage + "   ";
		}
		s += ")";
		return s;
	}

}
