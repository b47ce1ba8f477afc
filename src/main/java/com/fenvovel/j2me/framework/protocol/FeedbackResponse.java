/*
 * Decodes a response with an int status as field 1 and an optional errorMessage string as field 2,
 * using the same tag loop as ExecutorResponse. parseFrom fills a FeedbackResponseBuilder, the
 * constructor copies the values and has-flags, and a, d and toString touch only the fields whose
 * flag is set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class FeedbackResponse extends net.jarlehansen.protobuf.javame.b {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	FeedbackResponse(FeedbackResponseBuilder msb) {
		this.status = msb.status;
		this.hasStatus = msb.hasStatus;

		this.errorMessage = msb.errorMessage;
		this.hasErrorMessage = msb.hasErrorMessage;

	}

	/**
	 * If the loop ends before field 1 or field 2 is seen, status stays 0 and errorMessage stays
	 * null, and both are marked absent. A repeated tag keeps its last value.
	 */
	public static FeedbackResponse parseFrom(byte[] buf)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {

		FeedbackResponseBuilder msb = new FeedbackResponseBuilder();

		net.jarlehansen.protobuf.javame.input.a inputStream = new net.jarlehansen.protobuf.javame.input.a(buf,
				tagHandler);
		int tag = inputStream.e();

		while (true) {
			if (tag <= 0) {
				break;
			}
			boolean isProperty = true;
			switch (tag) {
			case 1: {
				msb.status = inputStream.a();
				msb.hasStatus = true;
				break;
			}

			case 2: {
				msb.errorMessage = inputStream.a_3.b();
				msb.hasErrorMessage = true;
				break;
			}

			default: {
				isProperty = false;
				break;
			}

			}

			// A field number other than 1 or 2 is passed to f(), and the loop then reads the next
			// tag rather than stopping.
			if (!isProperty) {
				inputStream.f();
			}

			tag = inputStream.e();
		}

		return new FeedbackResponse(msb);
	}

	public int getStatus() {
		return this.status;
	}

	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a outputStream) throws UnsupportedEncodingException {

		if (hasStatus) {
			outputStream.a(1, this.status);
		}


		if (hasErrorMessage) {
			outputStream.a(2, this.errorMessage);
		}

	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	/**
	 * The string's share comes from the static a(2, errorMessage) call rather than from
	 * ProtoFieldSizer. Each term is added only when its has-flag is set, which mirrors the checks
	 * in a.
	 */
	@Override
	public int d() {
		int size = 0;

		if (hasStatus) {
			size = size + ProtoFieldSizer.sizeOfInt(1, this.status);
		}

		if (hasErrorMessage) {
			size = size + net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
		}

		return size;
	}

	@Override
	public String toString() {
		String ret = getClass().getName() + "(";

		if (hasStatus) {
			ret += ("status = " + this.status + "   ");
		}

		if (hasErrorMessage) {
			ret += ("errorMessage = " + this.errorMessage + "   ");
		}

		ret += ")";

		return ret;
	}

	private final int status;

	private final boolean hasStatus;

	/**
	* optional
	*/
	private final String errorMessage;

	private final boolean hasErrorMessage;

}
