package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Same fields and tags 1–3 as RouteStyleMessage, plus the repeated avoidEdgeIds. That list has no
 * presence flag and is always passed to the output and to the size sum, even when empty.
 */
public final class RouteRequest extends net.jarlehansen.protobuf.javame.b {
    private final int routeStyle;
    private final boolean hasRouteStyle;
    private final String commuteAlertId;
    private final boolean hasCommuteAlertId;
    private final LatLon orig;
    private final boolean hasOrig;
    private final Vector avoidEdgeIds;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    RouteRequest(RouteRequestBuilder routeRequestBuilder) {
        super();
        this.routeStyle = routeRequestBuilder.routeStyle;
        this.hasRouteStyle = routeRequestBuilder.hasRouteStyle;
        this.commuteAlertId = routeRequestBuilder.commuteAlertId;
        this.hasCommuteAlertId = routeRequestBuilder.hasCommuteAlertId;
        this.orig = routeRequestBuilder.orig;
        this.hasOrig = routeRequestBuilder.hasOrig;
        // The builder's Vector is shared, not copied, so edits to it after build() show up in this
        // request's output and size.
        this.avoidEdgeIds = routeRequestBuilder.avoidEdgeIds;
    }

    public static RouteRequestBuilder newBuilder() {
        return new RouteRequestBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasRouteStyle) {
            output.a(1, this.routeStyle);
        }

        if(this.hasCommuteAlertId) {
            output.a(2, this.commuteAlertId);
        }

        if(this.hasOrig) {
            output.b(3, this.orig.d());
            this.orig.a(output);
        }

        // Field 4 goes last here but is added before field 3 in d(). A sum does not depend on the
        // order of its terms, so the two orders need not match.
        output.a(4, 1, this.avoidEdgeIds);
    }

    @Override
    public final int d() {
        int size = 0;
        if(this.hasRouteStyle) {
            size = ProtoFieldSizer.sizeOfInt(1, this.routeStyle) + 0;
        }

        if(this.hasCommuteAlertId) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.commuteAlertId);
        }

        size += ProtoFieldSizer.sizeOfRepeated(4, 1, this.avoidEdgeIds);
        // If hasOrig is true and orig is null, this throws NullPointerException here and in a().
        if(this.hasOrig) {
            size += ProtoFieldSizer.sizeOfEnum(3, this.orig.d());
        }

        return size;
    }

    public final String toString() {
        String text = this.getClass().getName() + "(";
        if(this.hasRouteStyle) {
            text = text + "routeStyle = " + this.routeStyle + "   ";
        }

        if(this.hasCommuteAlertId) {
            text = text + "commuteAlertID = " + this.commuteAlertId + "   ";
        }

        if(this.hasOrig) {
            text = text + "orig = " + this.orig + "   ";
        }

        // Printed unconditionally, so an empty list shows as "[]".
        text = text + "avoidEdgeIds = " + this.avoidEdgeIds + "   ";
        return text + ")";
    }
}
