/*
 * Encodes route alert options: three optional ints, a Vector of alert ids and six optional
 * booleans, taken from a RouteAlertInfoBuilder. The ints and the Vector are set through public
 * builder fields, and the booleans through chained setters that also raise their has-flags. The
 * public constructor copies everything once, sharing the builder's Vector. a(writer), d() and
 * toString walk the fields in field-number order from 1 to 10, with the Vector between 3 and 5.
 * They skip any optional field whose flag is false.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteAlertInfo extends net.jarlehansen.protobuf.javame.b {
    private final int routePathId;
    private final boolean hasRoutePathId;
    private final int segmentIndex;
    private final boolean hasSegmentIndex;
    private final int edgeIndex;
    private final boolean hasEdgeIndex;
    /**
     * Shared with the builder rather than copied. It has no has-flag here and is always passed to
     * the writer and sized, empty or not.
     */
    private final Vector alertIds;
    private final boolean showTrafficCamera;
    private final boolean hasShowTrafficCamera;
    private final boolean showSpeedTrap;
    private final boolean hasShowSpeedTrap;
    private final boolean showTrafficLightCamera;
    private final boolean hasShowTrafficLightCamera;
    private final boolean showTrafficFlowCamera;
    private final boolean hasShowTrafficFlowCamera;
    private final boolean showProhibitedTurnCamera;
    private final boolean hasShowProhibitedTurnCamera;
    private final boolean showHighwayEntrance;
    private final boolean hasShowHighwayEntrance;

    static {
        // Instantiates the default tag handler when the class is loaded.
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    public RouteAlertInfo(RouteAlertInfoBuilder builder) {
        this(builder, (byte) 0);
    }

    /**
     * No validation is done: flags and values are copied as-is, and a false flag hides its value
     * from all output.
     */
    private RouteAlertInfo(RouteAlertInfoBuilder builder, byte unused) {
        this.routePathId = builder.routePathId;
        this.hasRoutePathId = builder.hasRoutePathId;
        this.segmentIndex = builder.segmentIndex;
        this.hasSegmentIndex = builder.hasSegmentIndex;
        this.edgeIndex = builder.edgeIndex;
        this.hasEdgeIndex = builder.hasEdgeIndex;
        this.alertIds = builder.alertIds;
        this.showTrafficCamera = builder.showTrafficCamera;
        this.hasShowTrafficCamera = builder.hasShowTrafficCamera;
        this.showSpeedTrap = builder.showSpeedTrap;
        this.hasShowSpeedTrap = builder.hasShowSpeedTrap;
        this.showTrafficLightCamera = builder.showTrafficLightCamera;
        this.hasShowTrafficLightCamera = builder.hasShowTrafficLightCamera;
        this.showTrafficFlowCamera = builder.showTrafficFlowCamera;
        this.hasShowTrafficFlowCamera = builder.hasShowTrafficFlowCamera;
        this.showProhibitedTurnCamera = builder.showProhibitedTurnCamera;
        this.hasShowProhibitedTurnCamera = builder.hasShowProhibitedTurnCamera;
        this.showHighwayEntrance = builder.showHighwayEntrance;
        this.hasShowHighwayEntrance = builder.hasShowHighwayEntrance;
    }

    public static RouteAlertInfoBuilder newBuilder() {
        return new RouteAlertInfoBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
        if (this.hasRoutePathId) {
            writer.a(1, this.routePathId);
        }

        if (this.hasSegmentIndex) {
            writer.a(2, this.segmentIndex);
        }

        if (this.hasEdgeIndex) {
            writer.a(3, this.edgeIndex);
        }

        // Field 4 goes with the constant 1 and the whole Vector, placed between fields 3 and 5 so
        // output order follows field numbers.
        writer.a(4, 1, this.alertIds);
        // A boolean set to false differs from one never set: setShowSpeedTrap(false) gives flag
        // true and value false, so field 6 is passed with false, while never calling it leaves
        // field 6 out.
        if (this.hasShowTrafficCamera) {
            writer.a(5, this.showTrafficCamera);
        }

        if (this.hasShowSpeedTrap) {
            writer.a(6, this.showSpeedTrap);
        }

        if (this.hasShowTrafficLightCamera) {
            writer.a(7, this.showTrafficLightCamera);
        }

        if (this.hasShowTrafficFlowCamera) {
            writer.a(8, this.showTrafficFlowCamera);
        }

        if (this.hasShowProhibitedTurnCamera) {
            writer.a(9, this.showProhibitedTurnCamera);
        }

        if (this.hasShowHighwayEntrance) {
            writer.a(10, this.showHighwayEntrance);
        }

    }

    @Override
    public final int d() {
        // Adds one ProtoFieldSizer term for each field a(writer) would pass, in the same order.
        // For example, with only edgeIndex and showSpeedTrap set the result is sizeOfInt(3,
        // edgeIndex) plus sizeOfRepeated(4, 1, alertIds) plus sizeOfBool(6, showSpeedTrap).
        int size = 0;
        if (this.hasRoutePathId) {
            size += ProtoFieldSizer.sizeOfInt(1, this.routePathId);
        }

        if (this.hasSegmentIndex) {
            size += ProtoFieldSizer.sizeOfInt(2, this.segmentIndex);
        }

        if (this.hasEdgeIndex) {
            size += ProtoFieldSizer.sizeOfInt(3, this.edgeIndex);
        }

        size += ProtoFieldSizer.sizeOfRepeated(4, 1, this.alertIds);
        if (this.hasShowTrafficCamera) {
            size += ProtoFieldSizer.sizeOfBool(5, this.showTrafficCamera);
        }

        if (this.hasShowSpeedTrap) {
            size += ProtoFieldSizer.sizeOfBool(6, this.showSpeedTrap);
        }

        if (this.hasShowTrafficLightCamera) {
            size += ProtoFieldSizer.sizeOfBool(7, this.showTrafficLightCamera);
        }

        if (this.hasShowTrafficFlowCamera) {
            size += ProtoFieldSizer.sizeOfBool(8, this.showTrafficFlowCamera);
        }

        if (this.hasShowProhibitedTurnCamera) {
            size += ProtoFieldSizer.sizeOfBool(9, this.showProhibitedTurnCamera);
        }

        if (this.hasShowHighwayEntrance) {
            size += ProtoFieldSizer.sizeOfBool(10, this.showHighwayEntrance);
        }

        return size;
    }

    @Override
    public final String toString() {
        // Builds the text by repeated concatenation. For example, with only segmentIndex 4 set it
        // reads the class name, '(segmentIndex = 4   alertID = ', the Vector's string form, three
        // spaces and ')'.
        String result = this.getClass().getName() + "(";
        if (this.hasRoutePathId) {
            result = result + "routePathId = " + this.routePathId + "   ";
        }

        if (this.hasSegmentIndex) {
            result = result + "segmentIndex = " + this.segmentIndex + "   ";
        }

        if (this.hasEdgeIndex) {
            result = result + "edgeIndex = " + this.edgeIndex + "   ";
        }

        // The label printed here is alertID, not the field name alertIds, so anything matching on
        // this text must use that label.
        result = result + "alertID = " + this.alertIds + "   ";
        if (this.hasShowTrafficCamera) {
            result = result + "showTrafficCamera = " + this.showTrafficCamera + "   ";
        }

        if (this.hasShowSpeedTrap) {
            result = result + "showSpeedTrap = " + this.showSpeedTrap + "   ";
        }

        if (this.hasShowTrafficLightCamera) {
            result = result + "showTrafficLightCamera = " + this.showTrafficLightCamera + "   ";
        }

        if (this.hasShowTrafficFlowCamera) {
            result = result + "showTrafficFlowCamera = " + this.showTrafficFlowCamera + "   ";
        }

        if (this.hasShowProhibitedTurnCamera) {
            result = result + "showProhibitedTurnCamera = " + this.showProhibitedTurnCamera + "   ";
        }

        if (this.hasShowHighwayEntrance) {
            result = result + "showHighwayEntrance = " + this.showHighwayEntrance + "   ";
        }

        result = result + ")";
        return result;
    }
}
