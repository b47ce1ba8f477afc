/*
 * Tracks a position on a route looked up by id from RouteManager: a segment index, a link index
 * within that segment, the index of the point starting the current edge, and an offset along that
 * edge. Setters write raw values, then normalize carries overflow from offset to point, point to
 * link and link to segment, clamping at the route's ends. updateFix then writes the resulting
 * coordinates and edge bearing into the cursor's LocationFix. Distance queries sum edge, link and
 * segment costs around the position.
 */
package com.fenvovel.datatypes.nav;

import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;

public class RouteCursor {
    /**
     * After normalize, offset lies within the cost of the edge starting at pointIndex, unless
     * normalize stopped at a missing shape or clamped to a route end.
     */
    protected int segmentIndex;
    protected int linkIndex;
    protected int pointIndex;
    protected int offset;
    /**
     * -1 means no route, and normalize then leaves the indices untouched.
     */
    protected int routeId = -1;
    private boolean ended = false;
    /**
     * Reused for every position; updateFix overwrites it only when the position is valid.
     */
    private LocationFix fix = new LocationFix("");

    public RouteCursor(int routeid) {
        routeId = routeid;
    }

    /**
     * Normalizes first, which may move the cursor, then returns the x (forward) or y coordinate of
     * the point after pointIndex on the current link. It returns 0 without a route or link, or at
     * the link's last point. Example: pointIndex 2 on a 5-point link reads point 3.
     */
    private int computeDistance(boolean forward) {
        int length = 0;
        com.fenvovel.datatypes.route.Route route = com.fenvovel.datatypes.route.RouteManager.getInstance().findRoute(this.routeId);
        int pi = 0;
        int li = 0;
        int si = 0;
        com.fenvovel.datatypes.route.RouteShape link;
        length = 0;
        if (route == null) {
            return 0;
        } else {
            normalize();
            pi = this.pointIndex + 1;
            li = this.linkIndex;
            si = this.segmentIndex;
            link = currentLink();
            if (link == null) {
                return 0;
            } else {
                com.fenvovel.datatypes.route.RouteSegment segment = route.getSegment(si);
                link = segment.getShape(li);
                if (link == null) {
                    length = 0;
                } else {
                    length = (pi >= link.getPointCount()) ? 0 : forward ? link.getX(pi) : link.getY(pi);
                }
            }
        }
        return length;
    }

    /**
     * Carries linkIndex into segmentIndex: a negative index borrows earlier segments' link counts,
     * and a too-large one gives back the current segment's count. With link counts 3 and 4,
     * segment 1 link -2 becomes segment 0 link 1, and segment 0 link 5 becomes segment 1 link 2.
     * Returns true only after running off the route and resetting to the start or seeking the end,
     * which tells callers to stop.
     */
    private boolean advanceSegment(com.fenvovel.datatypes.route.Route route) {
        while (linkIndex < 0) {
            segmentIndex--;
            if (segmentIndex < 0) {
                reset();
                return true;
            }
            com.fenvovel.datatypes.route.RouteSegment segment = route.getSegment(segmentIndex);
            linkIndex += segment.getSegmentCount();
        }
        com.fenvovel.datatypes.route.RouteSegment seg = route.getSegment(segmentIndex);
        while (linkIndex >= seg.getSegmentCount()) {
            linkIndex -= seg.getSegmentCount();
            segmentIndex++;
            if (segmentIndex >= route.getSegmentCount()) {
                seekLast(route);
                return true;
            }
            seg = route.getSegment(segmentIndex);
        }
        return false;
    }

    /**
     * Carries pointIndex into linkIndex, calling advanceSegment when linkIndex leaves its segment;
     * true means clamped to a route end, false that it settled or hit a missing shape.
     */
    private boolean advanceLink(com.fenvovel.datatypes.route.Route route) {
        while (pointIndex < 0) {
            linkIndex--;
            if (linkIndex < 0) {
                if (advanceSegment(route)) {
                    return true;
                }
            }
            com.fenvovel.datatypes.route.RouteSegment segment = currentSegment();
            com.fenvovel.datatypes.route.RouteShape link = segment.getShape(linkIndex);
            if (link == null) {
                return false;
            }
            int numPoints = link.getPointCount();
            pointIndex += numPoints;
            // The last point starts no edge, so stepping back from a link's first point lands on
            // the previous link's last edge: with 5 points, -1 becomes 4, then 3.
            if (pointIndex == (numPoints - 1)) pointIndex = numPoints - 2;
        }
        com.fenvovel.datatypes.route.RouteSegment segment = currentSegment();
        com.fenvovel.datatypes.route.RouteShape link = segment.getShape(linkIndex);
        if (link != null) {
            while (pointIndex >= (link.getPointCount() - 1)) {
                // A link's last point is the next link's first, so it maps to 0; indices further
                // on drop the whole point count, so 6 on a 5-point link becomes 1.
                if (pointIndex == (link.getPointCount() - 1)) {
                    pointIndex = 0;
                } else {
                    pointIndex -= (link.getPointCount());
                }
                linkIndex++;
                if (linkIndex >= currentSegment().getSegmentCount()) {
                    if (advanceSegment(route)) {
                        return true;
                    }
                }
                segment = currentSegment();
                link = segment.getShape(linkIndex);
                if (link == null) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Moves to the last point of the last link of the last segment with offset 0, the position
     * isAtEnd tests; if the last link is missing, pointIndex and offset stay as they were.
     */
    private void seekLast(com.fenvovel.datatypes.route.Route route) {
        segmentIndex = route.getSegmentCount() - 1;
        RouteSegment lastSeg = route.getSegment(segmentIndex);
        linkIndex = lastSeg.getSegmentCount() - 1;
        com.fenvovel.datatypes.route.RouteShape lastLink = lastSeg.getShape(linkIndex);
        if (lastLink != null) {
            pointIndex = lastLink.getPointCount() - 1;
            offset = 0;
        }
    }

    /**
     * Returns true and updates fix only when all indices are in range, pointIndex starts an edge
     * and offset is from 0 to below that edge's cost; otherwise fix keeps its old values. x goes
     * to latitude and y to longitude.
     */
    private boolean updateFix(com.fenvovel.datatypes.route.Route route) {
        int x1 = 0;
        int y1 = 0;
        int x2 = 0;
        int y2 = 0;
        int latitude = 0;
        int longitude = 0;
        int speed = 0;
        int length = 0;
        if (route == null) return false;
        if ((segmentIndex < 0) || (segmentIndex >= route.getSegmentCount())) {
            return false;
        }
        com.fenvovel.datatypes.route.RouteSegment segment = route.getSegment(segmentIndex);
        if ((linkIndex < 0) || (linkIndex >= segment.getSegmentCount())) {
            return false;
        }
        com.fenvovel.datatypes.route.RouteShape shape = segment.getShape(linkIndex);
        if ((pointIndex < 0) || (shape == null)) {
            return false;
        }
        if (pointIndex >= (shape.getPointCount() - 1)) return false;
        length = shape.getEdgeCost(pointIndex);
        if ((offset < 0) || (offset >= length)) return false;
        x1 = shape.getX(pointIndex);
        y1 = shape.getY(pointIndex);
        x2 = shape.getX(pointIndex + 1);
        y2 = shape.getY(pointIndex + 1);
        if (offset == 0) {
            fix.setLatitude(x1);
            fix.setLongitude(y1);
        } else {
            // Interpolate linearly along the edge by the offset
            latitude = (x1 + (((x2 - x1) * offset) / length));
            longitude = (y1 + (((y2 - y1) * offset) / length));
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
        }
        // setSpeed receives the edge's bearing.
        speed = com.fenvovel.datatypes.GeoMath.bearing(x1, y1, x2, y2);
        fix.setSpeed(speed);
        return true;
    }

    /**
     * Fixes the indices in the order segment, link, point, offset, stopping once a step clamps to
     * a route end or finds a missing shape. A segment index below 0 resets, and one past the end
     * seeks the last point.
     */
    private void normalize() {
        if (routeId == -1) return;
        Route route = RouteManager.getInstance().findRoute(routeId);
        if (route == null) return;
        if (segmentIndex < 0) {
            reset();
        } else if (segmentIndex >= route.getSegmentCount()) {
            seekLast(route);
        } else if (advanceSegment(route)) {
            return;
        } else if (advanceLink(route)) {
             return;
        } else {
             int segLength = 0;
             // Backward carry: pointIndex 2 with offset -12, over a previous edge of cost 15, ends
             // at point 1 with offset 3.
             while (offset < 0) {
                 pointIndex--;
                 if (pointIndex < 0) {
                     if (advanceLink(route)) {
                         return;
                     }
                 }
                 RouteSegment segment = currentSegment();
                 RouteShape shape = segment.getShape(linkIndex);
                 if (shape == null) {
                     return;
                 }
                 offset += shape.getEdgeCost(pointIndex);
             }
             RouteSegment segment = currentSegment();
             RouteShape shape = segment.getShape(linkIndex);
             if (shape == null) {
                 return;
             }
             segLength = shape.getEdgeCost(pointIndex);
             // Forward carry: edge costs 10, 15, 20 from point 0 with offset 30 end at point 2
             // with offset 5.
             while (offset >= segLength) {
                 offset -= segLength;
                 pointIndex++;
                 if (pointIndex >= (shape.getPointCount() - 1)) {
                     if (advanceLink(route)) {
                         return;
                     }
                 }
                 segment = currentSegment();
                 shape = segment.getShape(linkIndex);
                 if (shape == null) {
                     return;
                 }
                 segLength = shape.getEdgeCost(pointIndex);
             }
        }
    }

    private void reset() {
        segmentIndex = 0;
        linkIndex = 0;
        pointIndex = 0;
        offset = 0;
    }

    public final int getOffsetValue() {
        return offset;
    }

    /**
     * Looks ahead for the first link whose weight equals tclass and returns the distance to it, or
     * -1 if the current link is missing, none matches, or the running sum passes limit. The sum
     * starts at minus the offset plus the current link's edge costs from pointIndex on, then adds
     * later links' full costs; a matching later link adds half its cost.
     */
    public final int distanceToLink(int tclass, int limit) {
        int length = 0;
        com.fenvovel.datatypes.route.Route route = com.fenvovel.datatypes.route.RouteManager.getInstance().findRoute(this.routeId);
        length = -offset;
        com.fenvovel.datatypes.route.RouteShape path = currentLink();
        if (path == null) {
            return -1;
        }
        for (int i = pointIndex; i < path.getPointCount(); ++i) {
            length += segmentLength(segmentIndex, linkIndex, i);
        }

        for (int j = segmentIndex; j < route.getSegmentCount(); ++j) {
            RouteSegment segment = route.getSegment(j );
            int k  = 0;
            if (j == segmentIndex) {
                k = linkIndex + 1;
            }
            // This tests the current link, not link k, so a matching current link returns on the
            // first pass.
            if (path.getWeight() == tclass) {
                return (length > limit) ? -1 : length;
            }
            while (k < segment.getSegmentCount()) {
                RouteShape shape = segment.getShape(k);
                if (shape != null) {
                    if (shape.getWeight() == tclass) {
                        // No limit check here: 25 so far and a matching link of cost 40 return 45.
                        return length + (shape.getCost() >> 1);
                    }
                    length += shape.getCost();
                    if (length > limit) {
                        return -1;
                    }
                }
                ++k;
            }
        }
        return -1;
    }   

    /**
     * Returns the edge cost for explicit indices on this cursor's route, 0 for a missing link; the
     * route must exist and si must be in range.
     */
    public final int segmentLength(int si, int li, int pi) {
        com.fenvovel.datatypes.route.Route route = com.fenvovel.datatypes.route.RouteManager.getInstance().findRoute(this.routeId);
        com.fenvovel.datatypes.route.RouteSegment segment = route.getSegment(si);
        com.fenvovel.datatypes.route.RouteShape link = segment.getShape(li);
        return (link == null) ? 0 : link.getEdgeCost(pi);
    }

    public final com.fenvovel.datatypes.route.RouteSegment currentSegment() {
        com.fenvovel.datatypes.route.Route route = com.fenvovel.datatypes.route.RouteManager.getInstance().findRoute(this.routeId);
        return (route == null) ? null : route.getSegment(segmentIndex);
    }

    public final void setPosition(int si, int li, int pi, int off) {
        com.fenvovel.datatypes.route.Route route = com.fenvovel.datatypes.route.RouteManager.getInstance().findRoute(this.routeId);
        this.segmentIndex = si;
        this.linkIndex = li;
        this.pointIndex = pi;
        this.offset = off;
        // updateFix rejects an offset outside the current edge, so normalizing first keeps the fix
        // current.
        normalize();
        updateFix(route);
    }

    public final int forwardDistance() {
        return computeDistance(true);
    }

    public final boolean isAtEnd() {
        com.fenvovel.datatypes.route.Route route = com.fenvovel.datatypes.route.RouteManager.getInstance().findRoute(this.routeId);
        // True at the last point of the last link of the last segment, where seekLast puts the
        // cursor; offset is not tested.
        if ((route != null) && (segmentIndex == (route.getSegmentCount() - 1)) && (currentSegment() != null) && (linkIndex == (currentSegment().getSegmentCount() - 1)) && (currentLink() != null) && (pointIndex == (currentLink().getPointCount() - 1))) {
            return true;
        }
        return false;
    }

    public final int currentSegmentLength() {
        com.fenvovel.datatypes.route.RouteShape shape = currentLink();
        return (shape == null) ? 0 : shape.getEdgeCost(pointIndex);
    }

    public final com.fenvovel.datatypes.route.RouteShape currentLink() {
        com.fenvovel.datatypes.route.RouteSegment segment = currentSegment();
        return (segment == null) ? null : segment.getShape(linkIndex);
    }

    /**
     * The offset counts from the current edge's start, and normalize moves the cursor across
     * edges, links and segments when it falls outside that edge.
     */
    public final void setOffset(int pos) {
        com.fenvovel.datatypes.route.Route route = com.fenvovel.datatypes.route.RouteManager.getInstance().findRoute(this.routeId);
        offset = pos;
        normalize();
        updateFix(route);
    }

    /**
     * Returns the current edge's start point, ignoring offset; the interpolated position is in
     * fix.
     */
    public final int currentX() {
        com.fenvovel.datatypes.route.RouteShape line = currentLink();
        return (line == null) ? 0 : line.getX(pointIndex);
    }

    public final int currentY() {
        com.fenvovel.datatypes.route.RouteShape line = currentLink();
        return (line == null) ? 0 : line.getY(pointIndex);
    }

    public final int getOffset() {
        return offset;
    }

    public final int backwardDistance() {
        return computeDistance(false);
    }

    /**
     * Acts only when the current segment exists and isComputed holds; otherwise it returns false
     * and changes nothing. True does not mean updateFix placed the fix.
     */
    public final boolean trySetOffset(int pos) {
        com.fenvovel.datatypes.route.Route route = com.fenvovel.datatypes.route.RouteManager.getInstance().findRoute(this.routeId);
        com.fenvovel.datatypes.route.RouteSegment segment = currentSegment();
        if ((segment == null) || !segment.isComputed()) {
            return false;
        }
        ended = false;
        offset = pos;
        normalize();
        updateFix(route);
        return true;
    }

    public final void copyFrom(RouteCursor c) {
        routeId = c.routeId;
        setPosition(c.segmentIndex, c.linkIndex, c.pointIndex, c.offset);
        // The fix is copied after setPosition, so c's fix replaces the one updateFix just wrote.
        fix.setFixTime(c.fix.getFixTime());
        if (c.fix != null) {
            fix.copyFrom(c.fix);
        }
    }

    /**
     * Sums edge costs from pointIndex to the end of the current link, then all edges of later
     * links in the current segment; the offset is not subtracted and later segments are not added.
     */
    public final int distanceToRouteEnd() {
        int length = 0;
        com.fenvovel.datatypes.route.RouteSegment segment = currentSegment();
        for (int i = pointIndex; i < currentLink().getPointCount(); ++i) {
            length += segmentLength(segmentIndex, linkIndex, i);
        }
        for (int j = linkIndex + 1; j < segment.getSegmentCount(); ++j) {
            com.fenvovel.datatypes.route.RouteShape shape = segment.getShape(j);
            if (shape != null) {
                for (int k = 0; k < shape.getPointCount(); ++k) {
                    length += segmentLength(segmentIndex, j, k);
                }
            }
        }
        return length;
    }

    /**
     * Adds earlier segments' total lengths, earlier links' costs, earlier edges' costs, then the
     * offset: a segment of 1000, links of 200 and 300, edges of 10 and 15 before point 2 and
     * offset 5 give 1530. Returns 0 without a route.
     */
    public final int distanceFromRouteStart() {
        int length = 0;
        com.fenvovel.datatypes.route.Route route = com.fenvovel.datatypes.route.RouteManager.getInstance().findRoute(this.routeId);
        if (route == null) {
            return 0;
        }
        
        for (int i = 0; i < segmentIndex; ++i) {
            length += route.getSegment(i).getTotalLength();
        }
        RouteSegment segment = route.getSegment(segmentIndex);
        for (int j = 0; j < linkIndex; ++j) {
            com.fenvovel.datatypes.route.RouteShape shape = segment.getShape(j);
            if (shape != null) {
                length += shape.getCost();
            }
        }
        for (int k = 0; k < pointIndex; ++k) {
            length += segmentLength(segmentIndex, linkIndex, k);
        }
        length += offset;
        return length;
    }

    public final int getLinkIndex() {
        return linkIndex;
    }

    public final int getPointIndex() {
        return pointIndex;
    }

    /**
     * Returns the cursor's own object, so later moves change what the caller holds.
     */
    public final LocationFix getFix() {
        return fix;
    }

    public final int getRouteId() {
        return routeId;
    }

    public final int getSegmentIndex() {
        return segmentIndex;
    }

    /**
     * The distance left to the end of the current segment: the rest of the current edge (less the
     * offset into it), the later edges of the current link and the later links of the segment.
     */
    public final int getDistanceToSegmentEnd() {
        com.fenvovel.datatypes.route.RouteSegment segment = currentSegment();
        com.fenvovel.datatypes.route.RouteShape link = currentLink();
        if (segment == null || link == null) {
            return 0;
        }
        int distance = -offset;
        for (int p = pointIndex; p < link.getPointCount() - 1; p++) {
            distance += link.getEdgeCost(p);
        }
        for (int l = linkIndex + 1; l < segment.getSegmentCount(); l++) {
            com.fenvovel.datatypes.route.RouteShape next = segment.getShape(l);
            if (next != null) {
                distance += next.getCost();
            }
        }
        return distance < 0 ? 0 : distance;
    }
}
