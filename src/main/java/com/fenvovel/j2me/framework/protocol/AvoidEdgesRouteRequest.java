/*
 * Holds an immutable request of seven optional int fields numbered 1 to 7 plus a Vector numbered
 * 8, filled from an AvoidEdgesRouteRequestBuilder obtained through newBuilder(). A caller sets
 * values and their has-flags on the public builder fields, then passes the builder to the public
 * constructor, which copies each field once. a(writer) and d() walk the fields in the same order
 * and skip each int whose has-flag is false, so the two stay in step. The Vector is passed on
 * every time, even when empty, and toString follows the same presence rules.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AvoidEdgesRouteRequest extends net.jarlehansen.protobuf.javame.b {
    private final int lastKnownHeading;
    private final boolean hasLastKnownHeading;
    private final int routeStyle;
    private final boolean hasRouteStyle;
    private final int routePathId;
    private final boolean hasRoutePathId;
    private final int segmentIndex;
    private final boolean hasSegmentIndex;
    private final int edgeIndex;
    private final boolean hasEdgeIndex;
    private final int pointIndex;
    private final boolean hasPointIndex;
    private final int offset;
    private final boolean hasOffset;
    /**
     * Same Vector object as the builder's, not a copy, so elements added to the builder after
     * construction also appear here and are written out.
     */
    private final Vector avoidEdgeIds;

    static {
        // Instantiates the default tag handler when the class is loaded.
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    public AvoidEdgesRouteRequest(AvoidEdgesRouteRequestBuilder builder) {
        this(builder, (byte) 0);
    }

    /**
     * Copies every value and has-flag as-is with no checks, so a value whose flag is false stays
     * stored but is never written or printed.
     */
    private AvoidEdgesRouteRequest(AvoidEdgesRouteRequestBuilder builder, byte unused) {
        this.lastKnownHeading = builder.lastKnownHeading;
        this.hasLastKnownHeading = builder.hasLastKnownHeading;
        this.routeStyle = builder.routeStyle;
        this.hasRouteStyle = builder.hasRouteStyle;
        this.routePathId = builder.routePathId;
        this.hasRoutePathId = builder.hasRoutePathId;
        this.segmentIndex = builder.segmentIndex;
        this.hasSegmentIndex = builder.hasSegmentIndex;
        this.edgeIndex = builder.edgeIndex;
        this.hasEdgeIndex = builder.hasEdgeIndex;
        this.pointIndex = builder.pointIndex;
        this.hasPointIndex = builder.hasPointIndex;
        this.offset = builder.offset;
        this.hasOffset = builder.hasOffset;
        this.avoidEdgeIds = builder.avoidEdgeIds;
    }

    public static AvoidEdgesRouteRequestBuilder newBuilder() {
        return new AvoidEdgesRouteRequestBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
        // Each has-flag guards its field: a value of 0 set with its flag true is still passed to
        // the writer, while an unset one is skipped entirely.
        if (this.hasLastKnownHeading) {
            writer.a(1, this.lastKnownHeading);
        }

        if (this.hasRouteStyle) {
            writer.a(2, this.routeStyle);
        }

        if (this.hasRoutePathId) {
            writer.a(3, this.routePathId);
        }

        if (this.hasSegmentIndex) {
            writer.a(4, this.segmentIndex);
        }

        if (this.hasEdgeIndex) {
            writer.a(5, this.edgeIndex);
        }

        if (this.hasPointIndex) {
            writer.a(6, this.pointIndex);
        }

        if (this.hasOffset) {
            writer.a(7, this.offset);
        }

        // Field 8 is passed with the constant 1 and the whole Vector, with no has-flag check.
        writer.a(8, 1, this.avoidEdgeIds);
    }

    @Override
    public final int d() {
        // Adds a ProtoFieldSizer term for each present field, field for field and in the same
        // order as a(writer). For example, with only routeStyle set the result is sizeOfInt(2,
        // routeStyle) plus sizeOfRepeated(8, 1, avoidEdgeIds).
        int size = 0;
        if (this.hasLastKnownHeading) {
            size += ProtoFieldSizer.sizeOfInt(1, this.lastKnownHeading);
        }

        if (this.hasRouteStyle) {
            size += ProtoFieldSizer.sizeOfInt(2, this.routeStyle);
        }

        if (this.hasRoutePathId) {
            size += ProtoFieldSizer.sizeOfInt(3, this.routePathId);
        }

        if (this.hasSegmentIndex) {
            size += ProtoFieldSizer.sizeOfInt(4, this.segmentIndex);
        }

        if (this.hasEdgeIndex) {
            size += ProtoFieldSizer.sizeOfInt(5, this.edgeIndex);
        }

        if (this.hasPointIndex) {
            size += ProtoFieldSizer.sizeOfInt(6, this.pointIndex);
        }

        if (this.hasOffset) {
            size += ProtoFieldSizer.sizeOfInt(7, this.offset);
        }

        size += ProtoFieldSizer.sizeOfRepeated(8, 1, this.avoidEdgeIds);
        return size;
    }

    @Override
    public final String toString() {
        // Starts with the fully qualified class name, and each present field appends its name, ' =
        // ', its value and three spaces. For example, with only offset 5 set it reads the class
        // name, '(offset = 5   avoidEdgeIds = ', the Vector's string form, three spaces and ')'.
        String result = this.getClass().getName() + "(";
        if (this.hasLastKnownHeading) {
            result = result + "lastKnownHeading = " + this.lastKnownHeading + "   ";
        }

        if (this.hasRouteStyle) {
            result = result + "routeStyle = " + this.routeStyle + "   ";
        }

        if (this.hasRoutePathId) {
            result = result + "routePathId = " + this.routePathId + "   ";
        }

        if (this.hasSegmentIndex) {
            result = result + "segmentIndex = " + this.segmentIndex + "   ";
        }

        if (this.hasEdgeIndex) {
            result = result + "edgeIndex = " + this.edgeIndex + "   ";
        }

        if (this.hasPointIndex) {
            result = result + "pointIndex = " + this.pointIndex + "   ";
        }

        if (this.hasOffset) {
            result = result + "offset = " + this.offset + "   ";
        }

        result = result + "avoidEdgeIds = " + this.avoidEdgeIds + "   ";
        result = result + ")";
        return result;
    }
}
