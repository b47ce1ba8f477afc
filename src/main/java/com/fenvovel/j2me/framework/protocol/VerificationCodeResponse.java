/*
 * Decodes a verification-code response holding an optional integer status and an optional
 * errorMessage string. parseFrom reads numbers from one input over the given bytes, stores fields
 * 1 and 2 in a VerificationCodeResponseBuilder and passes other numbers to input.f(), then copies
 * the builder into this immutable message. a(output) and d() write and size only the flagged
 * fields, so re-encoding a parsed message keeps fields 1 and 2 and leaves out anything else that
 * was read.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;

public final class VerificationCodeResponse extends net.jarlehansen.protobuf.javame.b {

    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;

    VerificationCodeResponse(VerificationCodeResponseBuilder statusresponsebuilder5) {
        this(statusresponsebuilder5, (byte) 0);
    }

    private VerificationCodeResponse(VerificationCodeResponseBuilder statusresponsebuilder5, byte unused) {
        status = statusresponsebuilder5.status;
        hasStatus = statusresponsebuilder5.hasStatus;
        errorMessage = statusresponsebuilder5.errorMessage;
        hasErrorMessage = statusresponsebuilder5.hasErrorMessage;
    }

    /**
     * Reads fields until the value from input.e() is zero or negative. Fields 1 and 2 are kept, and a
     * later occurrence overwrites an earlier one. Absent fields leave status at 0 and errorMessage
     * null.
     */
    public static VerificationCodeResponse parseFrom(byte[] bytes)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
        // The first number is read before the loop and each next one at its bottom, so every value
        // passes the i <= 0 check before the switch sees it.
        int i = input.e();
        VerificationCodeResponseBuilder statusresponsebuilder5 = new VerificationCodeResponseBuilder();
        do {
            if (i <= 0) {
                break;
            }
            // Unlike the parseField loops elsewhere in this package, an unhandled number does not
            // end decoding here.
            boolean handled = true;
            switch (i) {
                case 1: // '\001'
                    statusresponsebuilder5.status = input.a();
                    statusresponsebuilder5.hasStatus = true;
                    break;
                case 2: // '\002'
                    statusresponsebuilder5.errorMessage = input.a_3.b();
                    statusresponsebuilder5.hasErrorMessage = true;
                    break;

                default:
                    handled = false;
                    break;
            }
            if (!handled) {
                // skip the unknown field and keep reading
                input.f();
            }
            i = input.e();
        }
        while (true);
        return new VerificationCodeResponse(statusresponsebuilder5);
    }

    /**
     * 0 when no field 1 was read; no flag accessor is provided.
     */
    public final int getStatus() {
        return status;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (hasStatus) {
            output.a(1, status);
        }
        if (hasErrorMessage) {
            output.a(2, errorMessage);
        }
    }

    /**
     * Null when no field 2 was read.
     */
    public final String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 0 for a response with neither field set.
     */
    @Override
    public final int d() {
        int i = 0;
        if (hasStatus) {
            i = ProtoFieldSizer.sizeOfInt(1, status);
        }
        if (hasErrorMessage) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }
        return i;
    }

    @Override
    public final String toString() {
        // Example: a status of 3 alone prints "...VerificationCodeResponse(status = 3   )".
        String s = getClass().getName() + "(";
        if (hasStatus) {
            s = s + "status = " + status + "   ";
        }
        if (hasErrorMessage) {
            s = s + "errorMessage = " + errorMessage + "   ";
        }
        s = s + ")";
        return s;
    }

    /**
     * Assigned in the static block below, which runs before parseFrom can be called.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;

    static {
        tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
