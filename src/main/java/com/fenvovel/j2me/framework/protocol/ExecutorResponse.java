/*
 * Decodes a response from a byte array: an int status as field 1 and two strings, executorType as
 * field 2 and errorMessage as field 3. parseFrom reads tags in a loop into an
 * ExecutorResponseBuilder, and the constructor then copies each value together with its has-flag.
 * a, d and toString handle only fields whose flag is set. Every field is optional, so a missing
 * field keeps its default: status 0, strings null.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class ExecutorResponse extends net.jarlehansen.protobuf.javame.b {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	ExecutorResponse(ExecutorResponseBuilder msb) {
		this.status = msb.status;
		this.hasStatus = msb.hasStatus;

		this.executorType = msb.executorType;
		this.hasExecutorType = msb.hasExecutorType;

		this.errorMessage = msb.errorMessage;
		this.hasErrorMessage = msb.hasErrorMessage;

	}

	/**
	 * Loops until the tag read is zero or negative. Example: a buffer holding fields 1 and 3 sets
	 * status and errorMessage, while executorType stays null with hasExecutorType false. When a
	 * tag appears twice, the last value is kept.
	 */
	public static ExecutorResponse parseFrom(byte[] buf)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {

		ExecutorResponseBuilder msb = new ExecutorResponseBuilder();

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
				msb.executorType = inputStream.a_3.b();
				msb.hasExecutorType = true;
				break;
			}

			case 3: {
				msb.errorMessage = inputStream.a_3.b();
				msb.hasErrorMessage = true;
				break;
			}

			default: {
				isProperty = false;
				break;
			}

			}

			// A field number not handled above is passed to f(), and the loop then goes on to read
			// the next tag instead of ending.
			if (!isProperty) {
				inputStream.f();
			}

			tag = inputStream.e();
		}

		return new ExecutorResponse(msb);
	}

	/**
	 * Returns 0 when field 1 was absent, and hasStatus has no accessor, so that case looks the
	 * same as a status of 0.
	 */
	public int getStatus() {
		return this.status;
	}

	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a outputStream) throws UnsupportedEncodingException {

		if (hasStatus) {
			outputStream.a(1, this.status);
		}


		if (hasExecutorType) {
			outputStream.a(2, this.executorType);
		}


		if (hasErrorMessage) {
			outputStream.a(3, this.errorMessage);
		}


	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	@Override
	public int d() {
		int size = 0;

		if (hasStatus) {
			size = size + ProtoFieldSizer.sizeOfInt(1, this.status);
		}

		if (hasExecutorType) {
			size = size + net.jarlehansen.protobuf.javame.original.output.a.a(2, this.executorType);
		}

		if (hasErrorMessage) {
			size = size + net.jarlehansen.protobuf.javame.original.output.a.a(3, this.errorMessage);
		}

		return size;
	}

	@Override
	public String toString() {
		String ret = getClass().getName() + "(";

		if (hasStatus) {
			ret += ("status = " + this.status + "   ");
		}

		if (hasExecutorType) {
			ret += ("executorType = " + this.executorType + "   ");
		}

		if (hasErrorMessage) {
			ret += ("errorMessage = " + this.errorMessage + "   ");
		}

		ret += ")";

		return ret;
	}

	private final int status;

	private final boolean hasStatus;

	private final String executorType;

	private final boolean hasExecutorType;

	/**
	* optional
	*/
	private final String errorMessage;

	private final boolean hasErrorMessage;

}
