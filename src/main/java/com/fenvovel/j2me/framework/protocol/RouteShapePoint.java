/*
 * Outgoing protobuf message of eight optional int fields, filled through RouteShapePointBuilder
 * setters and fixed by its build(). a() writes each flagged field in field-number order and d()
 * sums the matching sizeOfInt terms; the class has no parser and no getters. Because every value
 * is an int, a point shares no references with its builder.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class RouteShapePoint extends net.jarlehansen.protobuf.javame.b
{

    static
    {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Field numbers follow the write order in a(), not this declaration order: routeId 1,
     * segmentId 2, edgeId 3, shapePointId 4, range 5, currentLat 6, currentLon 7, searchAlongType
     * 8.
     */
    private final boolean hasCurrentLat;
    private final int currentLat;
    private final boolean hasCurrentLon;
    private final int currentLon;
    private final boolean hasSearchAlongType;
    private final int searchAlongType;
    private final boolean hasSegmentId;
    private final int segmentId;
    private final boolean hasEdgeId;
    private final int edgeId;
    private final boolean hasShapePointId;
    private final int shapePointId;
    private final boolean hasRouteId;
    private final int routeId;
    private final boolean hasRange;
    private final int range;


    RouteShapePoint(RouteShapePointBuilder builder)
    {
        this(builder, (byte) 0);
    }

    /**
     * Copies values and flags, so later setter calls on the same builder do not change this point.
     */
    private RouteShapePoint(final RouteShapePointBuilder builder, final byte b)
    {

        this.routeId = builder.routeId;
        this.hasRouteId = builder.hasRouteId;
        this.segmentId = builder.segmentId;
        this.hasSegmentId = builder.hasSegmentId;
        this.edgeId = builder.edgeId;
        this.hasEdgeId = builder.hasEdgeId;
        this.shapePointId = builder.shapePointId;
        this.hasShapePointId = builder.hasShapePointId;
        this.range = builder.range;
        this.hasRange = builder.hasRange;
        this.currentLat = builder.currentLat;
        this.hasCurrentLat = builder.hasCurrentLat;
        this.currentLon = builder.currentLon;
        this.hasCurrentLon = builder.hasCurrentLon;
        this.searchAlongType = builder.searchAlongType;
        this.hasSearchAlongType = builder.hasSearchAlongType;

    }

    public static RouteShapePointBuilder newBuilder()
    {

        return new RouteShapePointBuilder();
    }

    /**
     * Declares no UnsupportedEncodingException, since only ints are written. A flag set with a
     * value of 0 still writes the field, so a point built with setRange(0) differs on the wire
     * from one that never set range.
     */
    @Override
    public final void a(final net.jarlehansen.protobuf.javame.output.a output)
    {

        if (this.hasRouteId)
        {
            output.a(1, this.routeId);
        }

        if (this.hasSegmentId)
        {
            output.a(2, this.segmentId);
        }

        if (this.hasEdgeId)
        {
            output.a(3, this.edgeId);
        }

        if (this.hasShapePointId)
        {
            output.a(4, this.shapePointId);
        }

        if (this.hasRange)
        {
            output.a(5, this.range);
        }

        if (this.hasCurrentLat)
        {
            output.a(6, this.currentLat);
        }

        if (this.hasCurrentLon)
        {
            output.a(7, this.currentLon);
        }

        if (this.hasSearchAlongType)
        {
            output.a(8, this.searchAlongType);
        }

        return;

    }

    /**
     * Each term uses the same field number as the matching write in a(). For example, a point with
     * only routeId set totals sizeOfInt(1, routeId).
     */
    @Override
    public final int d()
    {

        int size = 0;
        if (this.hasRouteId)
        {
            size += ProtoFieldSizer.sizeOfInt(1, this.routeId);
        }

        if (this.hasSegmentId)
        {
            size += ProtoFieldSizer.sizeOfInt(2, this.segmentId);
        }

        if (this.hasEdgeId)
        {
            size += ProtoFieldSizer.sizeOfInt(3, this.edgeId);
        }

        if (this.hasShapePointId)
        {
            size += ProtoFieldSizer.sizeOfInt(4, this.shapePointId);
        }

        if (this.hasRange)
        {
            size += ProtoFieldSizer.sizeOfInt(5, this.range);
        }

        if (this.hasCurrentLat)
        {
            size += ProtoFieldSizer.sizeOfInt(6, this.currentLat);
        }

        if (this.hasCurrentLon)
        {
            size += ProtoFieldSizer.sizeOfInt(7, this.currentLon);
        }

        if (this.hasSearchAlongType)
        {
            size += ProtoFieldSizer.sizeOfInt(8, this.searchAlongType);
        }

        return size;
    }


    /**
     * Prints the present fields in field-number order. With routeId 5 and range 200 set, the
     * result is com.fenvovel.j2me.framework.protocol.RouteShapePoint(routeId = 5   range = 200
     * ).
     */
    @Override
    public final String toString()
    {

        StringBuilder prefix = new StringBuilder();

        prefix.append(this.getClass().getName()).append("(");
        String text = prefix.toString();

        if (this.hasRouteId)
        {
            text = text + "routeId = " + routeId + "   ";
        }

        if (this.hasSegmentId)
        {
            text = text + "segmentId = " + segmentId + "   ";
        }

        if (this.hasEdgeId)
        {
            text = text + "edgeId = " + edgeId + "   ";
        }

        if (this.hasShapePointId)
        {
            text = text + "shapePointId = " + shapePointId + "   ";
        }

        if (this.hasRange)
        {
            text = text + "range = " + range + "   ";
        }

        if (this.hasCurrentLat)
        {
            text = text + "currentLat = " + currentLat + "   ";
        }

        if (this.hasCurrentLon)
        {
            text = text + "currentLon = " + currentLon + "   ";
        }

        if (this.hasSearchAlongType)
        {
            text = text + "searchAlongType = " + searchAlongType + "   ";
        }

        text = text + ")";

        return text;
    }

}
