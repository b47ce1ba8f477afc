/*
 * Immutable message with an optional version string (field 1), an optional region code string
 * (field 2) and a repeated list of disabled-feature strings (field 3). A ClientVersionInfoBuilder
 * collects the values, either directly or through mergeField as fields are read, and the
 * constructor copies them. Unlike the two strings, the list has no set flag. a, d and toString
 * always include field 3, handing the whole Vector to the output and to
 * ProtoFieldSizer.sizeOfRepeated even when it is empty.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ClientVersionInfo extends net.jarlehansen.protobuf.javame.b {
    private final String version;
    private final boolean hasVersion;
    private final String regionCode;
    private final boolean hasRegionCode;
    /**
     * Holds the builder's own Vector reference rather than a copy, so elements added to the
     * builder after construction also appear here.
     */
    private final Vector disabledFeatures;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    ClientVersionInfo(ClientVersionInfoBuilder clientVersionInfoBuilder) {
        this(clientVersionInfoBuilder, (byte) 0);
    }

    private ClientVersionInfo(ClientVersionInfoBuilder clientVersionInfo, byte b) {
        super();
        this.version = clientVersionInfo.version;
        this.hasVersion = clientVersionInfo.hasVersion;
        this.regionCode = clientVersionInfo.regionCode;
        this.hasRegionCode = clientVersionInfo.hasRegionCode;
        this.disabledFeatures = clientVersionInfo.disabledFeatures;
    }

    public static ClientVersionInfoBuilder newBuilder() {
        return new ClientVersionInfoBuilder();
    }

    /**
     * Reads one field into builder and returns true, or returns false for an unknown number. Field
     * 3 may arrive several times and each occurrence appends one string, so three occurrences
     * yield a three-element list in arrival order.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, ClientVersionInfoBuilder builder, int currentTag)
            throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        switch (currentTag) {
            case 1:
                builder.version = input.a_3.b();
                builder.hasVersion = true;
                return true;
            case 2:
                builder.regionCode = input.a_3.b();
                builder.hasRegionCode = true;
                return true;
            case 3:
                String disabledFeature = input.a_3.b();
                // hasDisabledFeatures is recorded only on the builder; the message does not copy
                // it.
                if (!builder.hasDisabledFeatures) {
                    builder.hasDisabledFeatures = true;
                }
                builder.disabledFeatures.addElement(disabledFeature);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (this.hasVersion) {
            output.a(1, this.version);
        }
        if (this.hasRegionCode) {
            output.a(2, this.regionCode);
        }
        // The value 1 is passed alongside the list here and also to sizeOfRepeated in d, so
        // writing and sizing use the same pair.
        output.a(3, 1, this.disabledFeatures);
    }

    @Override
    public final int d() {
        int serializedSize = 0;
        if (this.hasVersion) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.version);
        }
        if (this.hasRegionCode) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.regionCode);
        }
        serializedSize += ProtoFieldSizer.sizeOfRepeated(3, 1, this.disabledFeatures);
        return serializedSize;
    }

    @Override
    public final String toString() {
        String className = this.getClass().getName() + "(";
        if (this.hasVersion) {
            className += "version = " + this.version + "   ";
        }
        if (this.hasRegionCode) {
            className += "regionCode = " + this.regionCode + "   ";
        }
        className += "disabledFeatures = " + this.disabledFeatures + "   ";
        return className + ")";
    }
}
