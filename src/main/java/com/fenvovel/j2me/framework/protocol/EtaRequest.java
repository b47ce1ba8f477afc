/*
 * Wraps a list of RouteEndpoints items gathered by an EtaRequestBuilder and passes it to the
 * output in a() under field number 1. d() sizes the same list through
 * ProtoFieldSizer.sizeOfRepeated with the same arguments 1 and 8, so the two methods stay matched.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class EtaRequest extends net.jarlehansen.protobuf.javame.b {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final Vector etaReqItems;

    public EtaRequest(EtaRequestBuilder builder) {
        // Keeps the builder's own Vector rather than a copy, so items added to that builder after
        // this constructor runs also appear in this request.
        this.etaReqItems = builder.etaReqItems;
    }

    public static EtaRequestBuilder newBuilder() { return new EtaRequestBuilder(); }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {     
         output.a (1, 8, etaReqItems);
    }

    @Override
    public final int d() {
        int tagSize = 0;

        tagSize += ProtoFieldSizer.sizeOfRepeated (1, 8, etaReqItems);

        int serializedSize = tagSize + 0;

        return serializedSize;
    }

    public final String toString() {
        String s = getClass().getName() + "(";

        s += "etaReqItems" + " = " + etaReqItems + "   ";

        s += ")";

        return s;
    }
}
