/*
 * Outgoing report message built from a ReportRequestBuilder: an optional misType string and
 * session ID, plus two Vector lists, adsReport and misReport. a() hands the two strings to the
 * output only when their flags are set but always passes both lists as repeated fields 3 and 4.
 * d() sizes exactly the same set under the same numbers.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class ReportRequest extends net.jarlehansen.protobuf.javame.b {

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a protoBufOutput) throws UnsupportedEncodingException {
		if (this.hasMisType) {
			protoBufOutput.a(1, this.misType);
		}
		if (this.hasSessionID) {
			protoBufOutput.a(2, this.sessionID);
		}
		// Both lists go out with the same second argument, 8, that d() passes to sizeOfRepeated,
		// and that pairing must stay in step.
		protoBufOutput.a(3, 8, adsReport);
		protoBufOutput.a(4, 8, misReport);
	}

	@Override
	public final int d() {
		int size = 0;
		if (this.hasMisType) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.misType);
		}
		if (this.hasSessionID) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.sessionID);
		}
		size += ProtoFieldSizer.sizeOfRepeated(3, 8, adsReport);
		size += ProtoFieldSizer.sizeOfRepeated(4, 8, misReport);

		return size;
	}

	/**
	 * The list references come straight from the builder, so items added to those same Vectors
	 * after this call also appear in this message.
	 */
	public ReportRequest(ReportRequestBuilder builder) {
		this.misType = builder.misType;
		this.hasMisType = builder.hasMisType;
		this.sessionID = builder.sessionID;
		this.hasSessionID = builder.hasSessionID;
		this.adsReport = builder.adsReport;

		this.misReport = builder.misReport;

	}

	public static ReportRequestBuilder newBuilder() {
		return new ReportRequestBuilder();
	}

	/**
	 * Both lists are always printed, even when empty, because they carry no presence check.
	 */
	@Override
	public final String toString() {
		String text = getClass().getName() + "(";
		if (this.hasMisType) {
			text += "misType = " + this.misType + "   ";
		}
		if (this.hasSessionID) {
			text += "sessionID = " + this.sessionID + "   ";
		}
		text += "adsReport = " + this.adsReport + "   ";
		text += "misReport = " + this.misReport + "   ";
		text += ")";
		return text;
	}

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
	private final String misType;
	private final boolean hasMisType;
	private final String sessionID;
	private final boolean hasSessionID;
	private final Vector adsReport;

	private final Vector misReport;
}
