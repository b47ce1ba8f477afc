package com.fenvovel.module.nav.trafficengine;

import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;

/**
 * Cursor that measures time along its route, from its own position to a later position on the same
 * route.
 */
public final class RouteTimeCalculator extends RouteCursor
{
    protected RouteTimeCalculator(RouteCursor rc)
    {
        super(rc.getRouteId());
        super.copyFrom(rc);
    }

    /**
     * Returns seed plus the whole segments from startSegIdx up to endSegIdx, the shapes before
     * edgeIdx in the end segment and the points before pointIdx in that shape. Returns -1 when
     * startSegIdx > endSegIdx and throws IllegalArgumentException when endSegIdx or edgeIdx is
     * past the end.
     */
    private int accumulateTime(Route route, int startSegIdx, int endSegIdx,
            int edgeIdx, int pointIdx, int seed)
    {
        int time = seed;

        RouteSegment[] segments = route.getSegments();

        int segCnt = segments.length;
        if (endSegIdx >= segCnt)
            throw new IllegalArgumentException("invalid seg index");

        else if (startSegIdx > endSegIdx)
        {
            time = -1;
        }
        else
        {
            int segIdx = startSegIdx;
            while (segIdx < endSegIdx && segIdx < segCnt)
            {
                time += segments[segIdx].getLength();
                segIdx++;
            }
            
            RouteSegment seg = segments[endSegIdx];
            int edgeCnt = seg.getSegmentCount();
            if (edgeIdx >= edgeCnt)
                throw new IllegalArgumentException("invalid edge index");
            
            for (int i = 0; i < edgeIdx; i++)
            {
                time += seg.getShape(i).getCost();
            }
            
            RouteShape edge = seg.getShape(edgeIdx);
            int pointCnt = edge.getPointCount();
            // A pointIdx past the shape's point count is capped at that count.
            for (int i = 0; i < pointCnt && i < pointIdx; i++)
            {
                time += segmentLength(endSegIdx, edgeIdx, i);
            }            
        }
        return time;
    }

    /**
     * Compute how much time it takes to drive from this cursor to another
     * position on the same route.
     * 
     * @return the remaining time, or -1 if the route is unknown or the other
     *         position is not later than this cursor.
     */
    public final int computeRemainingTime(int anotherSegmentIndex,
            int anotherLinkIndex, int anotherPointIndex,
            int anotherOffset)
    {
        int remainingTime = -1;
        Route r = RouteManager.getInstance().findRoute(routeId);
        if (r != null)
        {
            // compute driven time
            int timeDriven = accumulateTime(r,
                    this.segmentIndex, this.segmentIndex, 
                    this.linkIndex, this.pointIndex, 
                    this.offset);
            if (timeDriven >= 0)
            {
                // Both sums start at this cursor's segment, so the subtraction cancels the shared
                // part; e.g. 500 to the target minus 120 driven gives 380.
                remainingTime = accumulateTime(r, segmentIndex, anotherSegmentIndex, anotherLinkIndex, anotherPointIndex, anotherOffset);
                if (remainingTime >= 0)
                {
                    remainingTime -= timeDriven;
                    // A target before this cursor gives -1; the same position gives 0.
                    if (remainingTime < 0) {
                        remainingTime = -1;
                    }
                }
            }
            else
            {
                remainingTime = timeDriven;
            }
        }
        return remainingTime;
    }

    /**
     * Distance along the route from this cursor to the given position (segment, edge, point and
     * distance along that point's edge piece); negative when the position lies behind the cursor.
     */
    public final int distanceToPoint(int segment, int edge, int point, int along)
    {
        RouteCursor target = new RouteCursor(routeId);
        target.setPosition(segment, edge, point, along);
        return target.distanceFromRouteStart() - distanceFromRouteStart();
    }
}
