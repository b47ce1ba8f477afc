/*
 * Encodes a reroute request built from a RerouteRequestBuilder, which a caller gets from
 * newBuilder() and fills through public fields before passing it to the public constructor. The
 * constructor copies every value and flag and keeps the same StopAddress object rather than a
 * copy. a(writer) and d() check the has-flags in one fixed order. The nested destination is both
 * sized and written by calling its own d() and a(writer). toString prints only the fields whose
 * flags are set.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

/**
 * Request with seven optional int fields (1 to 7) and an optional embedded StopAddress dest (field 8).
 */
public final class RerouteRequest extends net.jarlehansen.protobuf.javame.b {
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
     * hasDest must only be true when dest is non-null, because a(writer) and d() call methods on
     * it.
     */
    private final StopAddress dest;
    private final boolean hasDest;

    static {
        // Instantiates the default tag handler when the class is loaded.
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    public RerouteRequest(RerouteRequestBuilder builder) {
        this(builder, (byte) 0);
    }

    /**
     * Copies without checks, so a value whose flag is false stays stored but is never written or
     * printed.
     */
    private RerouteRequest(RerouteRequestBuilder builder, byte unused) {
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
        this.dest = builder.dest;
        this.hasDest = builder.hasDest;
    }

    public static RerouteRequestBuilder newBuilder() {
        return new RerouteRequestBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
        // A field is skipped only when its flag is false, so an explicitly set 0 is still passed
        // to the writer.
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

        // The value of dest.d() goes to the writer with field number 8 first, then dest writes its
        // own fields into the same writer. Both calls happen on every write.
        if (this.hasDest) {
            writer.b(8, this.dest.d());
            this.dest.a(writer);
        }

    }

    @Override
    public final int d() {
        // Sums per-field terms in the same order as a(writer). For dest, sizeOfEnum is given field
        // 8 and dest.d(), so the nested size is recomputed on each call.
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

        if (this.hasDest) {
            size += ProtoFieldSizer.sizeOfEnum(8, this.dest.d());
        }

        return size;
    }

    @Override
    public final String toString() {
        // For example, with only routeStyle 1 and dest set, the text is the class name,
        // '(routeStyle = 1   dest = ', the StopAddress's own string form, three spaces and ')'.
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

        if (this.hasDest) {
            result = result + "dest = " + this.dest + "   ";
        }

        result = result + ")";
        return result;
    }
}
