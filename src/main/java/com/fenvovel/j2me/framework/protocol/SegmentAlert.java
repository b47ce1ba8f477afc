/*
 * Message with three optional ints (tags 1 to 3), an optional boolean (tag 4) and a repeated list,
 * alertIds (tag 5), taken from a SegmentAlertBuilder. Unlike the scalar fields, the list has no
 * has-flag. a(output) always passes it to the output and d() always adds its size, so an empty
 * Vector is handed on rather than skipped.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SegmentAlert extends net.jarlehansen.protobuf.javame.b {
    private final int routePathId;
    private final boolean hasRoutePathId;
    private final int segmentIndex;
    private final boolean hasSegmentIndex;
    private final int edgeIndex;
    private final boolean hasEdgeIndex;
    private final boolean useFakeTrafficData;
    private final boolean hasUseFakeTrafficData;
    private final Vector alertIds;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    public SegmentAlert(SegmentAlertBuilder segmentAlertBuilder) {
        super();
        this.routePathId = segmentAlertBuilder.routePathId;
        this.hasRoutePathId = segmentAlertBuilder.hasRoutePathId;
        this.segmentIndex = segmentAlertBuilder.segmentIndex;
        this.hasSegmentIndex = segmentAlertBuilder.hasSegmentIndex;
        this.edgeIndex = segmentAlertBuilder.edgeIndex;
        this.hasEdgeIndex = segmentAlertBuilder.hasEdgeIndex;
        this.useFakeTrafficData = false;
        this.hasUseFakeTrafficData = false;
        // The constructor shares the builder's Vector rather than copying it, so adding to the
        // builder's alertIds after construction also changes this message.
        this.alertIds = segmentAlertBuilder.alertIds;
    }

    public static SegmentAlertBuilder newBuilder() {
        return new SegmentAlertBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasRoutePathId) {
            output.a(1, this.routePathId);
        }

        if(this.hasSegmentIndex) {
            output.a(2, this.segmentIndex);
        }

        if(this.hasEdgeIndex) {
            output.a(3, this.edgeIndex);
        }

        if(this.hasUseFakeTrafficData) {
            output.a(4, this.useFakeTrafficData);
        }

        // The 1 passed with the list is the same value that d() passes to sizeOfRepeated for tag
        // 5, and the two calls must keep matching arguments.
        output.a(5, 1, this.alertIds);
    }

    @Override
    public final int d() {
        int size = 0;
        if(this.hasRoutePathId) {
            size = ProtoFieldSizer.sizeOfInt(1, this.routePathId) + 0;
        }

        if(this.hasSegmentIndex) {
            size += ProtoFieldSizer.sizeOfInt(2, this.segmentIndex);
        }

        if(this.hasEdgeIndex) {
            size += ProtoFieldSizer.sizeOfInt(3, this.edgeIndex);
        }

        if(this.hasUseFakeTrafficData) {
            size += ProtoFieldSizer.sizeOfBool(4, this.useFakeTrafficData);
        }

        // Example: with only routePathId set and an empty alertIds, the result is sizeOfInt(1,
        // routePathId) + sizeOfRepeated(5, 1, alertIds).
        return size + ProtoFieldSizer.sizeOfRepeated(5, 1, this.alertIds);
    }

    public final String toString() {
        String text = this.getClass().getName() + "(";
        if(this.hasRoutePathId) {
            text = text + "routePathId = " + this.routePathId + "   ";
        }

        if(this.hasSegmentIndex) {
            text = text + "segmentIndex = " + this.segmentIndex + "   ";
        }

        if(this.hasEdgeIndex) {
            text = text + "edgeIndex = " + this.edgeIndex + "   ";
        }

        if(this.hasUseFakeTrafficData) {
            text = text + "useFakeTrafficData = " + this.useFakeTrafficData + "   ";
        }

        // alertIds is printed even when empty, in the Vector's own bracketed form.
        text = text + "alertID = " + this.alertIds + "   ";
        return text + ")";
    }
}
