/*
 * Chainable setter collection for RouteShapePoint. Each setter stores its value and raises the
 * matching has* flag, and build() copies the current state into a new point.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RouteShapePointBuilder
{

    /**
     * Flags start false, so a field is encoded only after its setter runs; the int values start at
     * 0 but are ignored until flagged.
     */
    boolean hasCurrentLat = false;
    int currentLat;
    boolean hasCurrentLon = false;
    int currentLon;
    boolean hasSearchAlongType = false;
    int searchAlongType;
    boolean hasSegmentId = false;
    int segmentId;
    boolean hasEdgeId = false;
    int edgeId;
    boolean hasShapePointId = false;
    int shapePointId;
    boolean hasRouteId = false;
    int routeId;
    boolean hasRange = false;
    int range;


    RouteShapePointBuilder()
    {
        this((byte) 0);
    }

  
    private RouteShapePointBuilder(final byte b)
    {
    }


    /**
     * Can be called repeatedly, and each call snapshots the current values, so the builder can be
     * adjusted and reused. For example, setRouteId(1).build() followed by setRouteId(2).build()
     * yields two points, with routeId 1 and routeId 2.
     */
    public final RouteShapePoint build()
    {

        return new RouteShapePoint(this);

    }

    /**
     * Setting a field twice keeps the last value; none of these setters clears a flag once it is
     * raised.
     */
    public final RouteShapePointBuilder setRouteId(final int value)
    {

        this.routeId = value;
        this.hasRouteId = true;

        return this;
    }

    public final RouteShapePointBuilder setSegmentId(final int value)
    {

        this.segmentId = value;
        this.hasSegmentId = true;

        return this;
    }

    public final RouteShapePointBuilder setEdgeId(final int value)
    {

        this.edgeId = value;
        this.hasEdgeId = true;

        return this;
    }

    public final RouteShapePointBuilder setShapePointId(final int value)
    {

        this.shapePointId = value;
        this.hasShapePointId = true;

        return this;
    }

    public final RouteShapePointBuilder setRange(final int value)
    {

        this.range = value;
        this.hasRange = true;

        return this;
    }

    public final RouteShapePointBuilder setCurrentLat(final int value)
    {

        this.currentLat = value;
        this.hasCurrentLat = true;

        return this;
    }

    public final RouteShapePointBuilder setCurrentLon(final int value)
    {

        this.currentLon = value;
        this.hasCurrentLon = true;

        return this;
    }


    public final RouteShapePointBuilder setSearchAlongType(final int value)
    {

        this.searchAlongType = value;
        this.hasSearchAlongType = true;

        return this;
    }

}
