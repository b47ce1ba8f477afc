/*
 * Immutable response with an optional int status (field 1) and an optional error message string
 * (field 2). parseFrom reads a whole byte array by asking the reader for field numbers one by one.
 * It stores fields 1 and 2 in a ReferFriendResponseBuilder, hands any other number to input.f, and
 * stops when the reader returns zero or less. The filled builder then goes to the constructor.
 * Getters expose both values, and a, d and toString include only fields whose flag is set.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class ReferFriendResponse extends net.jarlehansen.protobuf.javame.b {
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    /**
     * Shared by every reader that parseFrom creates.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    ReferFriendResponse(ReferFriendResponseBuilder statusResponseBuilder) {
        this(statusResponseBuilder, (byte) 0);
    }

    private ReferFriendResponse(ReferFriendResponseBuilder statusResponseBuilder, byte b) {
        super();
        this.status = statusResponseBuilder.status;
        this.hasStatus = statusResponseBuilder.hasStatus;
        this.errorMessage = statusResponseBuilder.errorMessage;
        this.hasErrorMessage = statusResponseBuilder.hasErrorMessage;
    }

    public static ReferFriendResponse parseFrom(byte[] bytes)
            throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
        // The first field number is read before the loop and each later one at the end of a pass.
        // An input whose first read gives zero or less therefore yields a response with no fields
        // set.
        int currentTagType = input.e();
        ReferFriendResponseBuilder statusResponseBuilder = new ReferFriendResponseBuilder();
        while (true) {
            if (currentTagType <= 0) {
                break;
            }
            switch (currentTagType) {
                case 1:
                    statusResponseBuilder.status = input.a();
                    statusResponseBuilder.hasStatus = true;
                    break;
                case 2:
                    statusResponseBuilder.errorMessage = input.a_3.b();
                    statusResponseBuilder.hasErrorMessage = true;
                    break;
                default:
                    // Unknown numbers are passed to input.f instead of ending the loop, so fields
                    // not listed here do not stop the reading of later ones.
                    input.f();
            }
            currentTagType = input.e();
        }
        return new ReferFriendResponse(statusResponseBuilder);
    }

    /**
     * Returns the int default 0 when field 1 was absent.
     */
    public final int getStatus() {
        return this.status;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (this.hasStatus) {
            output.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }
    }

    /**
     * Returns null when field 2 was absent.
     */
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public final int d() {
        int serializedSize = 0;
        if (this.hasStatus) {
            serializedSize += ProtoFieldSizer.sizeOfInt(1, this.status);
        }
        if (this.hasErrorMessage) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
        }
        return serializedSize;
    }

    @Override
    public final String toString() {
        String className = this.getClass().getName() + "(";
        if (this.hasStatus) {
            className += "status = " + this.status + "   ";
        }
        if (this.hasErrorMessage) {
            className += "errorMessage = " + this.errorMessage + "   ";
        }
        return className + ")";
    }
}
