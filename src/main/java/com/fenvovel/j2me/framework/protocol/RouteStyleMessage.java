/*
 * Message with an int routeStyle (tag 1), a string commuteAlertId (tag 2) and a nested StopAddress
 * orig (tag 3), each written only when its has-flag is set. The constructor is package-private, so
 * code outside the package gets instances through newBuilder and RouteStyleMessageBuilder.build.
 * a(output) and d() must cover the same flagged fields.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class RouteStyleMessage extends net.jarlehansen.protobuf.javame.b {
    private final int routeStyle;
    private final boolean hasRouteStyle;
    private final String commuteAlertId;
    private final boolean hasCommuteAlertId;
    private final StopAddress orig;
    private final boolean hasOrig;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    RouteStyleMessage(RouteStyleMessageBuilder routeStyleMessageBuilder) {
        super();
        this.routeStyle = routeStyleMessageBuilder.routeStyle;
        this.hasRouteStyle = routeStyleMessageBuilder.hasRouteStyle;
        this.commuteAlertId = routeStyleMessageBuilder.commuteAlertId;
        this.hasCommuteAlertId = routeStyleMessageBuilder.hasCommuteAlertId;
        this.orig = routeStyleMessageBuilder.orig;
        this.hasOrig = routeStyleMessageBuilder.hasOrig;
    }

    public static RouteStyleMessageBuilder newBuilder() {
        return new RouteStyleMessageBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasRouteStyle) {
            output.a(1, this.routeStyle);
        }

        if(this.hasCommuteAlertId) {
            output.a(2, this.commuteAlertId);
        }

        // orig's own d() size is passed under tag 3, then orig writes its fields into the same
        // output, so orig.d() has to equal what orig.a writes.
        if(this.hasOrig) {
            output.b(3, this.orig.d());
            this.orig.a(output);
        }

    }

    @Override
    public final int d() {
        // With all three flags false the result is 0; otherwise each flagged field adds its
        // tag-specific size.
        int size = 0;
        if(this.hasRouteStyle) {
            size = ProtoFieldSizer.sizeOfInt(1, this.routeStyle) + 0;
        }

        if(this.hasCommuteAlertId) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.commuteAlertId);
        }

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
            // The label is printed as commuteAlertID, with a capital ID, unlike the field name.
            text = text + "commuteAlertID = " + this.commuteAlertId + "   ";
        }

        if(this.hasOrig) {
            text = text + "orig = " + this.orig + "   ";
        }

        return text + ")";
    }
}
