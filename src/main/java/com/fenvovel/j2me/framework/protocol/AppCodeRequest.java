/*
 * Immutable request holding one optional string, appCode, as field 1. A caller gets an
 * AppCodeRequestBuilder from newBuilder(), sets its public fields and passes the builder to the
 * constructor. After that, a(), d() and toString() each act on appCode only when hasAppCode is
 * true.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class AppCodeRequest extends net.jarlehansen.protobuf.javame.b {
    private final String appCode;
    private final boolean hasAppCode;

    // tag handler instance is created but never kept
    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Copies both values once. If appCode is set but hasAppCode stays false, the field is absent
     * from the output, the size and the text alike.
     */
    public AppCodeRequest(AppCodeRequestBuilder builder) {
        this.appCode = builder.appCode;
        this.hasAppCode = builder.hasAppCode;
    }
    public static AppCodeRequestBuilder newBuilder() {
        return new AppCodeRequestBuilder();
    }
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasAppCode) {
            output.a(1, appCode);
        }

    }
    @Override
    public final int d() {
        int size = 0;
        if (this.hasAppCode) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, appCode);
        }
        return size;
    }
    @Override
    public final String toString() {
        String toString = this.getClass().getName() + "(";
        if (this.hasAppCode) {
            toString = toString + "appCode = " + appCode + "   ";
        }
        return toString + ")";
    }
}
