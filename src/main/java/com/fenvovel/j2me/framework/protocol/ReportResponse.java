/*
 * Decodes a report reply made of a status and an error message, each tracked by a presence flag.
 * parseFrom fills a ReportResponseBuilder from tagged fields 1 and 2, and the constructor copies
 * that builder into final fields. a() and d() handle the same two fields under the same flags.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class ReportResponse extends net.jarlehansen.protobuf.javame.b {
	
	/**
	 * Returns 0 if field 1 never arrived; there is no accessor for the status flag.
	 */
	public final int getStatus() {
		return this.status;
	}


	/**
	 * Returns null when field 2 was absent.
	 */
	public final String getErrorMessage() {
		return this.errorMessage;
	}

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a protoBufOutput) throws UnsupportedEncodingException {
		if (this.hasStatus) {
			protoBufOutput.a(1, this.status);
		}
		if (this.hasErrorMessage) {
			protoBufOutput.a(2, this.errorMessage);
		}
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


	/**
	 * Loops until input.e() gives a tag of zero or less, so an empty array yields both flags
	 * false. Any other tag number goes through input.f() and is not stored, and a repeated field
	 * keeps its last value.
	 */
	public static ReportResponse parseFrom(byte[] data) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
		int tag = input.e();

		ReportResponseBuilder b = new ReportResponseBuilder();
		while (tag > 0) {
			boolean doContinue = true;

			switch (tag) {
				case 1:
					b.status = input.a();
				b.hasStatus = true;
					break;
				case 2:
					b.errorMessage = input.a_3.b();
				b.hasErrorMessage = true;
					break;
				default:
					doContinue = false;
					break;
			}

			if (!doContinue) {
				input.f();
			}
			tag = input.e();
		}
		return new ReportResponse(b);
	}

	/**
	 * Plain copy of both values and both flags; nothing is validated.
	 */
	ReportResponse(ReportResponseBuilder builder) {
		this.status = builder.status;
		this.hasStatus = builder.hasStatus;
		this.errorMessage = builder.errorMessage;
		this.hasErrorMessage = builder.hasErrorMessage;
	}

	@Override
	public final String toString() {
		String text = getClass().getName() + "(";
		if (this.hasStatus) {
			text += "status = " + this.status + "   ";
		}
		if (this.hasErrorMessage) {
			text += "errorMessage = " + this.errorMessage + "   ";
		}
		text += ")";
		return text;
	}

	/**
	 * Shared by every input that parseFrom creates.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
	private final int status;

	private final boolean hasStatus;

	private final String errorMessage;

	private final boolean hasErrorMessage;


}
