/*
 * Holds an immutable message with two optional strings and a list, taken from an
 * AuthInfoMessageBuilder and handed to the library base class through its overridden methods.
 * Callers get a builder from newBuilder, set values, and call build, which reaches the
 * package-private constructor. The methods a, d and toString check the same presence flags, so a
 * string set on the builder, even to null, counts as present, and one never set is skipped in all
 * three. The list is passed on every time, empty or not.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AuthInfoMessage extends net.jarlehansen.protobuf.javame.b {
    private final String authType;
    private final boolean hasAuthType;

    private final String authSubType;
    private final boolean hasAuthSubType;

    private final Vector resourceProperties;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

     AuthInfoMessage(AuthInfoMessageBuilder builder) {
        this(builder, ((byte) 0));
    }

    private AuthInfoMessage(AuthInfoMessageBuilder builder, byte ignored) {
        super();
        this.authType = builder.authType;
        this.hasAuthType = builder.hasAuthType;
        this.authSubType = builder.authSubType;
        this.hasAuthSubType = builder.hasAuthSubType;
        // The Vector is the builder's own instance, not a copy, so elements added to the builder
        // after build also show up in this message.
        this.resourceProperties = builder.resourceProperties;
    }

    public static AuthInfoMessageBuilder newBuilder() {
        return new AuthInfoMessageBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasAuthType) {
            output.a(1, this.authType);
        }

        if(this.hasAuthSubType) {
            output.a(2, this.authSubType);
        }

        output.a(3, 8, this.resourceProperties);
    }

    @Override
    public final int d() {
        // Starts at zero and adds one term for each present string, under field numbers 1 and 2,
        // then adds the ProtoFieldSizer term for the list under field 3. With neither string set,
        // the result is just the list term.
        int size = 0;
        if(this.hasAuthType) {
            size = 0 + net.jarlehansen.protobuf.javame.original.output.a.a(1, this.authType);
        }

        if(this.hasAuthSubType) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.authSubType);
        }

        return size + ProtoFieldSizer.sizeOfRepeated(3, 8, this.resourceProperties);
    }

    @Override
    public final String toString() {
        String text = this.getClass().getName() + "(";
        if(this.hasAuthType) {
            text = text + "authType = " + this.authType + "   ";
        }

        if(this.hasAuthSubType) {
            text = text + "authSubType = " + this.authSubType + "   ";
        }

        // The list is printed through Vector.toString whatever it holds, so an empty list shows as
        // [].
        return text + "resourceProperties = " + this.resourceProperties + "   " + ")";
    }
}
