/*
 * Decodes a reply to a traffic incident report into a status int and an optional error message,
 * and can also write and size itself. From outside the package, parseFrom is the only way to get
 * an instance. It reads tags from the bytes, fills a TrafficIncidentReportResponseBuilder, and
 * passes it straight to the package-private constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class TrafficIncidentReportResponse extends net.jarlehansen.protobuf.javame.b {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
	private final int status;

	private final boolean hasStatus;
	private final String errorMessage;

	private final boolean hasErrorMessage;

	TrafficIncidentReportResponse(TrafficIncidentReportResponseBuilder builder) {
		this.status = builder.status;
		this.hasStatus = builder.hasStatus;
		this.errorMessage = builder.errorMessage;
		this.hasErrorMessage = builder.hasErrorMessage;
	}

	public static TrafficIncidentReportResponse parseFrom(byte[] data) throws UnsupportedEncodingException,
			net.jarlehansen.protobuf.javame.original.input.b {
		int nextTag = 0;
		net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);

		// The loop runs while the tag read is above 0; a tag of 0 or less ends parsing.
		nextTag = input.e();
		TrafficIncidentReportResponseBuilder builder = new TrafficIncidentReportResponseBuilder();

		while (nextTag > 0) {
			boolean isMatched = false;
			switch (nextTag) {
			case 1:
				builder.status = input.a();
				builder.hasStatus = true;
				isMatched = true;
				break;

			case 2:
				builder.errorMessage = input.a_3.b();
				builder.hasErrorMessage = true;
				isMatched = true;
			}

			// Any tag other than 1 or 2 is passed to f() instead of ending the loop; a repeated 1
			// or 2 overwrites the earlier value.
			if (!isMatched) {
				input.f();
			}

			nextTag = input.e();
		}

		return new TrafficIncidentReportResponse(builder);
	}

	/**
	 * Returns 0 when no tag 1 was read, and getErrorMessage returns null without tag 2.
	 */
	public final int getStatus() {
		return this.status;
	}

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.hasStatus) {
			output.a(1, this.status);
		}

		if (this.hasErrorMessage) {
			output.a(2, this.errorMessage);
		}
	}

	public final String getErrorMessage() {
		return this.errorMessage;
	}

	@Override
	public final int d() {
		int size = 0;
		if (this.hasStatus) {
			size += ProtoFieldSizer.sizeOfInt(1, this.status);
		}

		if (this.hasErrorMessage) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
		}

		return size;
	}

	@Override
	public final String toString() {
		String ret = this.getClass().getName() + "(";
		if (this.hasStatus) {
			ret = ret + "status = " + this.status + "   ";
		}

		if (this.hasErrorMessage) {
			ret = ret + "errorMessage = " + this.errorMessage + "   ";
		}

		return ret + ")";
	}
}
