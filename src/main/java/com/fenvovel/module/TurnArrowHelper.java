/*
 * Keeps the route mode, loaded segment range and arrow type last pushed to the map in static
 * state, and changes the map by posting Runnables to the CitizenMapController. updateTurnArrows
 * reloads the leading computed segments only when the mode or the range has changed.
 * updateArrowsAt reloads the computed block around one index. The arrow-type setters post arrow
 * switches, and every method that reads or writes this state is synchronized on the class.
 * computeArrowPoint and hasTurnAtEnd use no shared state.
 */
package com.fenvovel.module;

import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * helper for arrow operation.
 */
public final class TurnArrowHelper
{
    /**
     * Holds the last route's getMode() value; Integer.MIN_VALUE means nothing has been loaded yet.
     */
    private static int lastRouteId = Integer.MIN_VALUE;

    /**
     * Number of leading computed segments last loaded by updateTurnArrows; updateArrowsAt sets it
     * to 0.
     */
    private static int lastArrowEnd = Integer.MIN_VALUE;

    /**
     * Arrow index copied into each RouteSegmentsLoader when it is posted.
     */
    private static int arrowType = Integer.MIN_VALUE;

    private TurnArrowHelper()
    {}

    /**
     * After this reset, the next updateTurnArrows call always reloads, because no mode equals
     * Integer.MIN_VALUE unless the route's own mode does.
     */
    public synchronized static void resetArrowState()
    {
        lastRouteId = Integer.MIN_VALUE;
        lastArrowEnd = Integer.MIN_VALUE;
        arrowType = Integer.MIN_VALUE;
    }

    public synchronized static void setArrowType(int type,
            CitizenMapController controller)
    {
        arrowType = type;
        // Posts a TurnArrowEnabler on every call, even if the type has not changed.
        controller.post(new TurnArrowEnabler(controller, type));
    }

    public synchronized static void updateTurnArrows(
            CitizenMapController controller)
    {
        int endIndex = 0;

        Route route = RouteManager.getInstance().getCurrent();

        if (route != null)
        {
            int routeId = route.getMode();

            // loop to get last index.
            for (endIndex = 0; endIndex < route.getSegments().length; endIndex++)
            {
                // The loop stops at the first segment that is not computed, so endIndex ends up as
                // the count of leading computed segments. For example, flags T, T, F, T give 2,
                // and if every segment is computed it equals the array length.
                RouteSegment rs = route.getSegments()[endIndex];

                if (rs.isComputed())
                {
                    continue;
                }

                break;
            }

            // check if equals.
            if (lastRouteId == routeId)
            {
                // The same mode with the same count means the map already shows this range, so
                // nothing is posted.
                if (lastArrowEnd == endIndex)
                {
                    return;
                }
            }
            else
            {
                lastRouteId = routeId;
            }

            lastArrowEnd = endIndex;

            // endIndex - 1 turns the count into an inclusive last index. A count of 2 loads
            // segments 0 and 1, while a count of 0 loads 0 to -1, which clears the route and adds
            // nothing.
            reloadRouteSegments(controller, route, 0, endIndex - 1);
        }
    }

    public synchronized static void updateArrowsAt(
            CitizenMapController controller, int index)
    {
        int startIndex = -1;
        int endIndex = -1;

        Route route = RouteManager.getInstance().getCurrent();

        if (route != null)
        {
            int count = route.getSegmentCount();

            // An index outside 0 to count - 1 does nothing.
            if (index >= 0 && index < count)
            {

                if (route != null)
                {
                    startIndex = index;
                    // Walks backward while segments are computed; startIndex stays at index when
                    // index itself is not computed. For example, flags F, T, T, F, T with index 2
                    // give a start of 1 and an end of 2.
                    for (int i = index; i >= 0; i--)
                    {
                        RouteSegment rs = route.getSegment(i);

                        if (rs == null || !rs.isComputed())
                        {
                            break;
                        }

                        startIndex = i;
                    }
                }

                if (route != null)
                {
                    endIndex = index;
                    for (int i = index; i < route.getSegmentCount(); i++)
                    {
                        RouteSegment rs = route.getSegment(i);

                        if (rs == null || !rs.isComputed())
                        {
                            break;
                        }

                        endIndex = i;
                    }
                }

                if (startIndex != -1 && endIndex != -1)
                {
                    // Setting this to 0 makes the next updateTurnArrows call reload unless its
                    // count is also 0 on the same mode.
                    lastArrowEnd = 0;
                    reloadRouteSegments(controller, route, startIndex, endIndex);
                }
            }
        }
    }

    private static synchronized void reloadRouteSegments(
            final CitizenMapController controller, Route route,
            final int startIndex, final int endIndex)
    {

        final int localEndIndex = endIndex;
        final int localStartIndex = startIndex;
        // arrowType is read here, so the loader applies the type in force at post time, not at run
        // time.
        final int localArrowType = arrowType;

        final Route localRoute = route;

        controller.post(new RouteSegmentsLoader(localStartIndex, localEndIndex,
                localRoute, controller, localArrowType));
    }

    /**
     * Writes into dst[0] and dst[1] a point 30 units from the shape's last point, along the
     * bearing of its final edge. For type 17 the X offset is added and the Y offset subtracted;
     * type 18 reverses both signs. dst is left untouched when shape is null, type is neither 17
     * nor 18, or there are fewer than 2 points.
     */
    public static void computeArrowPoint(int[] dst, byte type, RouteShape shape)
    {
        if (shape == null || (type != 17 &&
                      type != 18))
        {
            return;
        }

        int pointCount = shape.getPointCount();

        if (pointCount < 2)
        {
            return;
        }

        // start and end are the last point's x and y; startL and endL below are the x and y of the
        // point before it.
        int start = shape.getX(shape.getPointCount() - 1);
        int end = shape.getY(shape.getPointCount() - 1);

        int startL = shape.getX(pointCount - 2);
        int endL = shape.getY(pointCount - 2);

        if (pointCount > 2)
        {
            int ddx = startL - start;
            int ddy = endL - end;

            int lenSq = GeoMath.length(ddx, ddy);

            // When the final edge's GeoMath.length is under 5 and a third point exists, the
            // bearing is taken from the point two back instead, so it comes from a longer span.
            if (lenSq < 5)
            {
                startL = shape.getX(pointCount - 3);
                endL = shape.getY(pointCount - 3);
            }
        }

        int preAngle = GeoMath.bearing(startL, endL, start, end);

        int desStartPoint[] = new int[] { 0, 0 };

        int len = 30;
        int addition = len;

        if (type == 17)
        {
            desStartPoint[0] = (int) (start + GeoMath.offsetX((long) addition,
                    preAngle));
            desStartPoint[1] = (int) (end - GeoMath.offsetY((long) addition, preAngle));
        }
        else
        {
            desStartPoint[0] = (int) (start - GeoMath.offsetX((long) addition,
                    preAngle));
            desStartPoint[1] = (int) (end + GeoMath.offsetY((long) addition, preAngle));
        }

        dst[0] = desStartPoint[0];
        dst[1] = desStartPoint[1];
    }

    /**
     * Returns true only when the last segment is computed; a null route or one with no segments
     * gives false.
     */
    public static boolean hasTurnAtEnd(Route route)
    {
        boolean ret = false;

        if (route == null)
        {
            return ret;
        }

        int count = route.getSegmentCount();

        if (count <= 0)
        {
            return ret;
        }

        RouteSegment seg = route.getSegment(count - 1);

        if (seg.isComputed())
        {
            ret = true;
        }

        return ret;
    }

    public synchronized static void setArrowTypeIfChanged(int type,
            CitizenMapController controller)
    {

        // Posts when the type changes, and also on every call with a type of 0 or less. For
        // example, arrowType 3 followed by type 3 posts nothing, while type 0 twice posts twice.
        if (arrowType != type || type <= 0)
        {
            arrowType = type;
            controller.post(new TurnArrowRefresher(type, controller));
        }
    }
}
