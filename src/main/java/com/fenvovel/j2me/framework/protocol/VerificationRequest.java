/*
 * Outgoing verification message holding three optional strings (executor type, verification code
 * and request mode) plus a resourceProperties list. a() hands the strings to the output as fields
 * 1, 2 and 3 only when flagged and always passes the list as repeated field 4; d() sizes the same
 * set. Values come from a VerificationRequestBuilder obtained through newBuilder.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class VerificationRequest extends net.jarlehansen.protobuf.javame.b {

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a protoBufOutput)
			throws UnsupportedEncodingException {
		if (this.hasExecutorType) {
			protoBufOutput.a(1, executorType);
		}
		if (this.hasVerificationCode) {
			protoBufOutput.a(2, verificationCode);
		}
		if (this.hasRequestMode) {
			protoBufOutput.a(3, requestMode);
		}
		// The list is passed with no flag check and with the second argument 8, which d() repeats
		// in its sizeOfRepeated call.
		protoBufOutput.a(4, 8, resourceProperties);
	}

	@Override
	public final int d() {
		int size = 0;
		if (this.hasExecutorType) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.executorType);
		}
		if (this.hasVerificationCode) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.verificationCode);
		}
		if (this.hasRequestMode) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.requestMode);
		}
		size += ProtoFieldSizer.sizeOfRepeated(4, 8, resourceProperties);

		return size;
	}

	/**
	 * The list reference is shared with the builder, so items added to that Vector later are also
	 * sent.
	 */
	public VerificationRequest(VerificationRequestBuilder builder) {
		this.executorType = builder.executorType;
		this.hasExecutorType = builder.hasExecutorType;
		this.requestMode = builder.requestMode;
		this.hasRequestMode = builder.hasRequestMode;
		this.verificationCode = builder.verificationCode;
		this.hasVerificationCode = builder.hasVerificationCode;
		this.resourceProperties = builder.resourceProperties;
	}

	public static VerificationRequestBuilder newBuilder() {
		return new VerificationRequestBuilder();
	}
	
	/**
	 * The list is always printed through Vector's own toString, while the strings appear only when
	 * flagged.
	 */
	@Override
	public final String toString() {
		String text = getClass().getName() + "(";
		if (this.hasExecutorType) {
			text += "executorType = " + this.executorType + "   ";
		}
		if (this.hasVerificationCode) {
			text += "verificationCode = " + this.verificationCode + "   ";
		}
		if (this.hasRequestMode) {
			text += "requestMode = " + this.requestMode + "   ";
		}
			text += "resourceProperties = " + this.resourceProperties + "   ";
		text += ")";
		return text;
	}

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
	private final String executorType;
	private final boolean hasExecutorType;
	private final String verificationCode;
	private final boolean hasVerificationCode;
	private final String requestMode;
	private final boolean hasRequestMode;
	private final Vector resourceProperties;
}
