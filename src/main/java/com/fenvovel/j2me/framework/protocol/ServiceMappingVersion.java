/*
 * Wraps one optional string as field 1, built through ServiceMappingVersionBuilder. a(writer) and
 * d() both skip the string unless its has-flag is set, and in that case toString shows just the
 * fully qualified class name followed by '()'.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class ServiceMappingVersion extends net.jarlehansen.protobuf.javame.b {
    private final String serviceMappingVersion;
    private final boolean hasServiceMappingVersion;

    static {
        // Instantiates the default tag handler when the class is loaded.
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    ServiceMappingVersion(ServiceMappingVersionBuilder builder) {
        this(builder, (byte) 0);
    }

    /**
     * Reached through the builder's build(), which passes the builder itself to the
     * package-private constructor.
     */
    private ServiceMappingVersion(ServiceMappingVersionBuilder builder, byte unused) {
        this.serviceMappingVersion = builder.serviceMappingVersion;
        this.hasServiceMappingVersion = builder.hasServiceMappingVersion;
    }

    public static ServiceMappingVersionBuilder newBuilder() {
        return new ServiceMappingVersionBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
        if (this.hasServiceMappingVersion) {
            writer.a(1, this.serviceMappingVersion);
        }

    }

    @Override
    public final int d() {
        // Zero when the version was never set; otherwise the single term from the static call for
        // field 1.
        int size = 0;
        if (this.hasServiceMappingVersion) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.serviceMappingVersion);
        }

        return size;
    }

    @Override
    public final String toString() {
        String result = this.getClass().getName() + "(";
        if (this.hasServiceMappingVersion) {
            result = result + "serviceMappingVersion = " + this.serviceMappingVersion + "   ";
        }

        result = result + ")";
        return result;
    }
}
