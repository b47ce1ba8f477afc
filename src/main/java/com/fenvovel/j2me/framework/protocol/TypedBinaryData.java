/*
 * Immutable message with an optional type string (field 1), an optional version string (field 2)
 * and an optional binary payload (field 3), each with a flag. mergeField moves one read field into
 * a TypedBinaryDataBuilder, and the package-private constructor copies the builder's values. The
 * write method a, the size method d and toString all visit fields 1 to 3 in order and skip unset
 * ones.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class TypedBinaryData extends net.jarlehansen.protobuf.javame.b {
    private final String type;
    private final boolean hasType;
    private final String version;
    private final boolean hasVersion;
    private final net.jarlehansen.protobuf.javame.a binData;
    private final boolean hasBinData;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    TypedBinaryData(TypedBinaryDataBuilder typedBinaryDataBuilder) {
        this(typedBinaryDataBuilder, (byte) 0);
    }

    /**
     * Copies the builder's references as they are, so the message holds the same payload object
     * the builder held.
     */
    private TypedBinaryData(TypedBinaryDataBuilder typedBinaryData, byte b) {
        super();
        this.type = typedBinaryData.type;
        this.hasType = typedBinaryData.hasType;
        this.version = typedBinaryData.version;
        this.hasVersion = typedBinaryData.hasVersion;
        this.binData = typedBinaryData.binData;
        this.hasBinData = typedBinaryData.hasBinData;
    }

    public static TypedBinaryDataBuilder newBuilder() {
        return new TypedBinaryDataBuilder();
    }

    /**
     * Consumes one field and returns true for numbers 1 to 3. Any other number returns false and
     * leaves the builder untouched. A repeated number overwrites the earlier value, so the last
     * occurrence wins.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, TypedBinaryDataBuilder builder, int currentTag)
            throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        switch (currentTag) {
            case 1:
                builder.type = input.a_3.b();
                builder.hasType = true;
                return true;
            case 2:
                builder.version = input.a_3.b();
                builder.hasVersion = true;
                return true;
            case 3:
                builder.binData = input.d();
                builder.hasBinData = true;
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (this.hasType) {
            output.a(1, this.type);
        }
        if (this.hasVersion) {
            output.a(2, this.version);
        }
        if (this.hasBinData) {
            output.a(3, this.binData);
        }
    }

    @Override
    public final int d() {
        // The payload is sized with ProtoFieldSizer.sizeOfMessage and the strings by the static
        // size call. With none of the three flags set the result is 0.
        int serializedSize = 0;
        if (this.hasType) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.type);
        }
        if (this.hasVersion) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.version);
        }
        if (this.hasBinData) {
            serializedSize += ProtoFieldSizer.sizeOfMessage(3, this.binData);
        }
        return serializedSize;
    }

    @Override
    public final String toString() {
        String className = this.getClass().getName() + "(";
        if (this.hasType) {
            className += "type = " + this.type + "   ";
        }
        if (this.hasVersion) {
            className += "version = " + this.version + "   ";
        }
        if (this.hasBinData) {
            // binData is printed through its own toString.
            className += "binData = " + this.binData + "   ";
        }
        return className + ")";
    }
}
