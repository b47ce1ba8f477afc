/*
 * Matches a location fix against every route held by RouteManager, picks the best-scoring nearby
 * route edge and builds a RouteCursor placed at the snap point on that edge. regain drives the
 * work. searchCandidates walks routes, segments and shapes, leaving early once distances keep
 * growing. matchSegment tries each point pair of one shape. projectOntoSegment projects the fix
 * onto one edge and judges its distance and heading. Results pass upward through instance fields
 * rather than return values: proj* fields feed cand* fields, which feed best* fields, so the three
 * steps must run nested in that order on one instance. In ADI mode, candidates that fail the snap
 * tests are still scored, and a cursor is built even when no snap is found.
 */
package com.fenvovel.nav;

/**
 * Holds the tuning values set at construction together with the scratch and best-so-far state of
 * the current regain call; one instance is reused across calls.
 */
final class RouteRegainer {
    /**
     * Consecutive segments farther from the fix than the route's reference distance that are
     * tolerated; the check is strictly greater, so the tenth such segment ends the route scan.
     */
    private static final int MAX_INCREASES = 9;
    /**
     * Same limit for shapes within one segment; the sixth consecutive farther shape ends that
     * segment.
     */
    private static final int MAX_POINT_INCREASES = 5;
    /**
     * Multiplier applied to the tolerance in calcCandidateScore before the product is divided by
     * 1024.
     */
    private static final int HEADING_FACTOR_BASE = 10;
    /**
     * Reset to Integer.MIN_VALUE at the start of each regain call so the first scored candidate
     * normally takes the lead.
     */
    private int bestScore = Integer.MIN_VALUE;
    /**
     * The best* fields hold the winner's route id, segment, shape index, edge index, snap point
     * and offset. Only bestScore and bestRouteId are reset per call, so the others keep an earlier
     * call's values until a candidate wins.
     */
    private com.fenvovel.datatypes.route.RouteSegment bestSegment;
    /**
     * Cursor passed to regain, used to give a bonus to candidates on the route it already follows.
     */
    private com.fenvovel.datatypes.nav.RouteCursor lastValidState;
    private int bestSnapX;
    private int bestSnapY;
    private int bestSnapOffset;
    private int bestSegIndex;
    private int bestPointIndex;
    private int bestRouteId;
    private int bestSubIndex;
    /**
     * The cand* fields hold the nearest valid edge projection found by matchSegment for one shape.
     * searchCandidates resets them before each shape, with candDistance at Integer.MAX_VALUE so
     * any valid projection replaces it.
     */
    private boolean candValid;
    private int candSnapX;
    private int candSnapY;
    private int candSnapOffset;
    private int candDistance;
    private boolean candHeadingOk;
    private int candSubIndex;
    private int candHeadingDiff;
    /**
     * Fixes slower than this skip the heading checks in projectOntoSegment.
     */
    private int minSpeed;
    /**
     * Both thresholds are 1 << shift, so shift 5 gives 32 degrees; the same shifts also scale the
     * score terms down.
     */
    private int angleShift;
    private int distShift;
    private int distWeight;
    private int angleWeight;
    /**
     * Added to a candidate's score when it lies on the route of the previous cursor.
     */
    private int sameRouteBonus;
    /**
     * Set when any candidate passes every snap test; it decides between the snapped and off-route
     * results.
     */
    private boolean snapFound;
    private int candRouteId;
    private com.fenvovel.datatypes.route.RouteSegment candSegment;
    private com.fenvovel.datatypes.route.RouteShape candPoint;
    private int candSegIndex;
    private int candPointIndex;
    private com.fenvovel.datatypes.route.RouteShape currentPoint;
    private com.fenvovel.datatypes.nav.RouteCursor cursor;
    private int angleThreshold;
    private int distThreshold;
    /**
     * Treats every edge like a curve, so a heading mismatch that is not opposite still passes.
     */
    private boolean relaxedHeadingCheck;
    /**
     * Weight of the distance term in ADI scoring, taken from params[5].
     */
    private int adiDistWeight;
    private boolean isAdi;
    /**
     * segVector holds the edge dx, dy and length; pointVector holds the fix offset from the edge
     * start; projResult[0..1] holds the foot point offset and projResult[2] the length along the
     * edge.
     */
    private int[] segVector = new int[3];
    private int[] pointVector = new int[2];
    private int[] projResult = new int[4];
    /**
     * Outputs of projectOntoSegment for one edge, reset by matchSegment before each call.
     */
    private boolean projValid;
    private int projX;
    private int projY;
    private int projOffset;
    private int projDistance;
    private boolean headingOk;
    private int headingDiff;
    /**
     * Supplies the accuracy limit parameters[27], the tolerance scale parameters[30] and the
     * end-overshoot factor factors[9].
     */
    private com.fenvovel.datatypes.nav.NavConfig navConfig;

    private RouteRegainer(int minSpeed, int angleShift, int distShift, int distWeight,
                          int angleWeight, int sameRouteBonus, int extra1, int unused7,
                          int unused8, com.fenvovel.datatypes.nav.NavConfig config, RegainContext context) {
        this.minSpeed = minSpeed;
        this.angleShift = angleShift;
        this.distShift = distShift;
        // Thresholds derived once here; the shifts must stay below 31 for the result to remain
        // positive.
        this.angleThreshold = 1 << angleShift;
        this.distThreshold = 1 << distShift;
        this.distWeight = distWeight;
        this.angleWeight = angleWeight;
        this.sameRouteBonus = sameRouteBonus;
        this.adiDistWeight = extra1;
        this.navConfig = config;
    }

    /**
     * Maps params by position: [0] minimum speed, [1] angle shift, [2] distance shift, [3]
     * distance weight, [4] angle weight, [5] ADI distance weight, [8] same-route bonus; the array
     * needs at least nine entries.
     */
    public RouteRegainer(int[] params, com.fenvovel.datatypes.nav.NavConfig config, RegainContext context) {
        this(params[0], params[1], params[2], params[3],
                params[4], params[8], params[5],
                params[6], params[7], config, context);
    }

    /**
     * Returns the per-shape distance allowance, used both as the snap limit and as the divisor in
     * distance scoring. For a fix less accurate than parameters[27], tolerance 40 with
     * parameters[30] at 256 gives 40*10*256>>10 = 100.
     */
    private int calcCandidateScore(com.fenvovel.datatypes.route.RouteSegment seg, com.fenvovel.datatypes.route.RouteShape point, com.fenvovel.datatypes.nav.LocationFix fix) {
        int[] cfgParams = navConfig.parameters;
        if (fix.getAccuracy() > cfgParams[27]) {
            return (navConfig.getTolerance(point.getKind(), fix) * HEADING_FACTOR_BASE * cfgParams[30]) >> 10;
        }
        // For an accurate enough fix, the segment's cost at index 4 is used instead.
        return seg.getCost(4);
    }

    /**
     * Projects the fix onto one edge and leaves the snap point, offset, distance and heading
     * verdict in the proj*, headingOk and headingDiff fields. It is synchronized because the
     * scratch arrays are shared instance fields.
     */
    private synchronized void projectOntoSegment(int startX, int startY, int segLength, int endX, int endY,
                                                 com.fenvovel.datatypes.nav.LocationFix fix, int scale, boolean isCurve) {
        segVector[0] = endX - startX;
        segVector[1] = endY - startY;
        segVector[2] = segLength;
        // Fix latitude is compared with X and longitude with Y.
        pointVector[0] = fix.getLatitude() - startX;
        pointVector[1] = fix.getLongitude() - startY;
        projValid = true;

        try {
            // If projectLength throws, the edge is marked invalid and the other outputs keep
            // matchSegment's reset values.
            projResult[2] = com.fenvovel.datatypes.GeoMath.projectLength(segVector, pointVector, scale);
        } catch (Throwable t) {
            t.printStackTrace();
            projValid = false;
            return;
        }

        // A zero length would divide by zero, so the foot point offset is set to zero.
        if (segVector[2] == 0) {
            projResult[0] = 0;
            projResult[1] = 0;
        } else {
            // Scales the edge vector by projection over length: edge (100,0) with length 100 and
            // projection 40 gives foot offset (40,0).
            projResult[0] = segVector[0] * projResult[2] / segVector[2];
            projResult[1] = segVector[1] * projResult[2] / segVector[2];
        }

        // A negative projection puts the foot before the start, and a zero vector has no
        // direction, so the snap goes to the start with straight-line distance.
        if (projResult[2] < 0 || (segVector[0] == 0 && segVector[1] == 0)) {
            projX = startX;
            projY = startY;
            projOffset = 0;
            projDistance = com.fenvovel.datatypes.GeoMath.distance(pointVector[0], pointVector[1], scale);
        } else if (projResult[2] > segVector[2]) {
            projX = endX;
            projY = endY;
            projOffset = segVector[2];
            projDistance = com.fenvovel.datatypes.GeoMath.distance(fix.getLatitude() - endX, fix.getLongitude() - endY, scale);
            projDistance *= navConfig.factors[9];
        } else {
            projX = projResult[0] + startX;
            projY = projResult[1] + startY;
            projOffset = projResult[2];
            // Otherwise the perpendicular distance is used; abs drops the side-of-line sign.
            projDistance = Math.abs(com.fenvovel.datatypes.GeoMath.lineDistance(segVector, pointVector, scale));
        }

        // An edge that is too far is invalid. ADI mode still goes on to record the heading
        // difference.
        if (projDistance > distThreshold) {
            projValid = false;
            if (!isAdi) {
                return;
            }
        }

        // 0 = heading matches, 1 = opposite direction, 2 = heading mismatch
        int headingState = 0;
        // Below minSpeed the heading is not checked: headingState stays 0, so headingOk becomes
        // true while headingDiff keeps its reset value.
        if (fix.getSpeed() >= minSpeed) {
            int segHeading = com.fenvovel.datatypes.GeoMath.bearing(startX, startY, endX, endY);
            int angleDiff = Math.abs(segHeading - fix.getHeading());
            // Wraps the difference to 0..180: edge 350 against fix 10 gives 340, which becomes 20.
            if (angleDiff > 180) {
                angleDiff = 360 - angleDiff;
            }
            headingDiff = angleDiff;
            headingOk = true;
            // ADI records the difference and sets headingOk without judging it, leaving projValid
            // as it was.
            if (isAdi) {
                return;
            }
            // With threshold 32, a difference of 20 matches and 160 counts as opposite
            // (180-160=20). A difference of 90 fails unless the edge is treated as a curve.
            if (angleDiff < angleThreshold) {
                headingState = 0;
            } else if (180 - angleDiff < angleThreshold) {
                headingState = 1;
                projValid = false;
            } else if (isCurve) {
                headingState = 0;
            } else {
                projValid = false;
                headingState = 2;
            }
        }
        headingOk = headingState == 0;
    }

    /**
     * For each shape, matchSegment finds the nearest edge; candidates that pass all tests set
     * snapFound, and a candidate replaces the best* fields only with a strictly higher score, so
     * ties keep the earlier one. In limitedMode slow fixes are not matched; regain passes false.
     */
    private void searchCandidates(com.fenvovel.datatypes.nav.LocationFix fix, boolean limitedMode) {
        for (int i = 0; i < com.fenvovel.datatypes.route.RouteManager.getInstance().getRoutes().size(); i++) {
            com.fenvovel.datatypes.route.Route route = (com.fenvovel.datatypes.route.Route) com.fenvovel.datatypes.route.RouteManager.getInstance().getRoutes().elementAt(i);
            int increaseCount = 0;
            int numSegments = route.getSegmentCount();
            int prevDist = 0;

            for (int j = 0; j < numSegments; j++) {
                com.fenvovel.datatypes.route.RouteSegment segment = route.getSegment(j);
                if (segment.getSegmentCount() == 0 || !segment.isComputed()) {
                    continue;
                }
                // The segment's base value is the scale for every GeoMath distance on it.
                int mapRate = segment.getBaseValue();
                com.fenvovel.datatypes.route.RouteShape firstPoint = segment.getShape(0);
                if (firstPoint == null || firstPoint.getPointCount() == 0) {
                    continue;
                }
                // Distance to the first point of the first shape stands in for the segment's
                // distance.
                int segDistToFix = com.fenvovel.datatypes.GeoMath.distance(fix.getLatitude() - firstPoint.getX(0), fix.getLongitude() - firstPoint.getY(0), mapRate);
                // Records the first nonzero distance on this route and never updates it, so later
                // segments are compared with that reference rather than with their neighbour.
                if (prevDist == 0) {
                    prevDist = segDistToFix;
                }
                // Segments farther than twice their length are skipped before counting, so they
                // neither raise nor reset the counter.
                if (segDistToFix > segment.getLength() << 1) {
                    continue;
                }
                // One nearer segment resets the count of consecutive farther ones.
                if (segDistToFix > prevDist) {
                    increaseCount++;
                } else {
                    increaseCount = 0;
                }
                if (increaseCount > MAX_INCREASES) {
                    break;
                }
                int prevPointDist = 0;
                int ptIncreaseCount = 0;
                // Same early exit per shape, with the first nonzero shape distance in this segment
                // as reference.
                for (int k = 0; k < segment.getSegmentCount(); k++) {
                    com.fenvovel.datatypes.route.RouteShape point = segment.getShape(k);
                    if (point == null) {
                        continue;
                    }
                    int pointDist = com.fenvovel.datatypes.GeoMath.distance(fix.getLatitude() - point.getX(0), fix.getLongitude() - point.getY(0), mapRate);
                    if (prevPointDist == 0) {
                        prevPointDist = pointDist;
                    }
                    if (pointDist > prevPointDist) {
                        ptIncreaseCount++;
                    } else {
                        ptIncreaseCount = 0;
                    }
                    if (ptIncreaseCount > MAX_POINT_INCREASES) {
                        break;
                    }
                    // Resets candidate outputs so the minimum search restarts and a shape that is
                    // not matched leaves candValid false.
                    currentPoint = null;
                    candValid = false;
                    candSnapX = Integer.MIN_VALUE;
                    candSnapY = Integer.MIN_VALUE;
                    candSnapOffset = Integer.MIN_VALUE;
                    candDistance = Integer.MAX_VALUE;
                    candHeadingOk = false;
                    candSubIndex = Integer.MIN_VALUE;
                    candHeadingDiff = Integer.MAX_VALUE;
                    try {
                        if (!limitedMode || fix.getSpeed() >= minSpeed) {
                            matchSegment(segment, k, fix);
                        } else {
                            candValid = false;
                        }
                    } catch (Throwable t) {
                        com.fenvovel.logger.Log2.logError(getClass().getName(), t);
                        continue;
                    }
                    int scoreLimit = calcCandidateScore(segment, point, fix);
                    // A snap needs a valid projection within distThreshold, an accepted heading
                    // and a distance within the shape's allowance.
                    if (candValid && candDistance <= distThreshold && candHeadingOk && candDistance <= scoreLimit) {
                        snapFound = true;
                    } else if (!isAdi) {
                        continue;
                    }
                    candRouteId = -1;
                    candSegment = null;
                    candPoint = null;
                    candSegIndex = Integer.MAX_VALUE;
                    candPointIndex = Integer.MAX_VALUE;
                    // The route mode serves as route id; it is compared with the cursor's route id
                    // and passed to findRoute.
                    candRouteId = route.getMode();
                    candSegment = segment;
                    candPoint = point;
                    candSegIndex = j;
                    candPointIndex = k;
                    currentPoint = candPoint;
                    int headingFactor = calcCandidateScore(candSegment, candPoint, fix);
                    // Clamped to 1 because it is used as a divisor below.
                    if (headingFactor <= 0) {
                        headingFactor = 1;
                    }
                    int candidateScore;
                    if (isAdi) {
                        if (candDistance > distThreshold) {
                            candidateScore = 0;
                        } else {
                            // ADI scores closeness inside the threshold: threshold 64, distance 16
                            // and weight 100 give 48*100>>6 = 75.
                            candidateScore = Math.abs(distThreshold - candDistance) * adiDistWeight >> distShift;
                        }
                    } else {
                        // With allowance 50, distance 10 and weight 100 this gives 40*100/50 = 80.
                        // An angle threshold of 32, difference 8 and weight 64 add 24*64>>5 = 48,
                        // for 128. A headingDiff of MAX_VALUE means no heading was measured and
                        // adds nothing.
                        candidateScore = Math.abs(headingFactor - candDistance) * distWeight / headingFactor;
                        if (candHeadingDiff < Integer.MAX_VALUE) {
                            candidateScore += Math.max(0, angleThreshold - candHeadingDiff) * angleWeight >> angleShift;
                        }
                    }
                    // Staying on the followed route earns sameRouteBonus; in ADI mode above the
                    // speed limit it earns only 1.
                    if (lastValidState != null && lastValidState.getRouteId() != -1 && candRouteId == lastValidState.getRouteId()) {
                        if (isAdi && fix != null && fix.getSpeed() > fix.getSpeedLimit()) {
                            candidateScore++;
                        } else {
                            com.fenvovel.datatypes.route.RouteManager.getInstance().findRoute(candRouteId);
                            if (!isAdi) {
                                // nothing extra
                            }
                            candidateScore += sameRouteBonus;
                        }
                    }
                    // The route with the lower priority value gets 500/allowance, for example 10
                    // at allowance 50. When that route is the current best, the bonus goes into
                    // bestScore itself, so it builds up over candidates. Before any win,
                    // bestRouteId is the id seeded by regain.
                    com.fenvovel.datatypes.route.Route bestRoute = com.fenvovel.datatypes.route.RouteManager.getInstance().findRoute(bestRouteId);
                    com.fenvovel.datatypes.route.Route candRoute = com.fenvovel.datatypes.route.RouteManager.getInstance().findRoute(candRouteId);
                    if (bestRoute != null) {
                        if (bestRoute.getPriority() < candRoute.getPriority()) {
                            bestScore += 500 / headingFactor;
                        } else if (bestRoute.getPriority() > candRoute.getPriority()) {
                            candidateScore += 500 / headingFactor;
                        }
                    }
                    // Strictly greater, so equal scores keep the earlier candidate.
                    if (bestScore < candidateScore) {
                        bestScore = candidateScore;
                        bestRouteId = candRouteId;
                        bestSegment = candSegment;
                        bestSegIndex = candSegIndex;
                        bestPointIndex = candPointIndex;
                        bestSnapX = candSnapX;
                        bestSnapY = candSnapY;
                        bestSnapOffset = candSnapOffset;
                        bestSubIndex = candSubIndex;
                    }
                }
            }
        }
    }

    /**
     * Returns 0 after a snap or when there is no fix, and 1 when off route; the resulting cursor
     * is read with getRegainedState.
     */
    public final int regain(com.fenvovel.datatypes.nav.LocationFix fix, com.fenvovel.datatypes.nav.RouteCursor lastState,
                            boolean immediate, boolean isAdiMode, boolean relaxedHeading) {
        cursor = lastState;
        // Seeds bestRouteId with the route being followed or the first route's mode, which needs
        // at least one route; priority comparisons use this seed until a candidate wins.
        if (lastState != null && lastState.getRouteId() != -1) {
            bestRouteId = lastState.getRouteId();
        } else {
            bestRouteId = ((com.fenvovel.datatypes.route.Route) com.fenvovel.datatypes.route.RouteManager.getInstance().getRoutes().elementAt(0)).getMode();
        }
        isAdi = isAdiMode;
        relaxedHeadingCheck = relaxedHeading;
        if (com.fenvovel.logger.Log2.debugEnabled) {
            com.fenvovel.logger.Log2.log(0, getClass().getName(), "Regainer: start regain, isAdi=" + isAdiMode);
        }
        // A null fix returns 0 without searching and leaves the cursor as lastState.
        if (fix == null) {
            if (com.fenvovel.logger.Log2.debugEnabled) {
                com.fenvovel.logger.Log2.log(0, getClass().getName(), "fix is null in regain");
            }
            return 0;
        }
        if (com.fenvovel.logger.Log2.debugEnabled) {
            com.fenvovel.logger.Log2.log(0, getClass().getName(),
                    "regaining with fix: " + fix.getLatitude() + "," + fix.getLongitude() + "," + fix.getSpeed() + "," + fix.getHeading() + "," + fix.getAccuracy());
            com.fenvovel.logger.Log2.log(0, getClass().getName(), "candidate threshold: " + distThreshold);
        }
        snapFound = false;
        bestScore = Integer.MIN_VALUE;
        lastValidState = lastState;
        if (com.fenvovel.logger.Log2.debugEnabled) {
            com.fenvovel.logger.Log2.log(0, getClass().getName(), "lastValid onRoute = " + lastState);
        }
        searchCandidates(fix, false);
        // Off route outside ADI: the cursor stays lastState.
        if (!snapFound && !isAdiMode) {
            if (com.fenvovel.logger.Log2.debugEnabled) {
                com.fenvovel.logger.Log2.log(0, getClass().getName(), "Regainer: returning OFF_ROUTE");
            }
            return 1;
        }
        // From here a new cursor on the best route replaces lastState, also for ADI without a
        // snap.
        cursor = null;
        cursor = com.fenvovel.datatypes.nav.NavFactory.createCursor(bestRouteId);
        // Selects the best route in RouteManager if a route with that mode exists.
        if (com.fenvovel.datatypes.route.RouteManager.getInstance().getRoutes() != null && bestRouteId != -1) {
            for (int i = 0; i < com.fenvovel.datatypes.route.RouteManager.getInstance().getRoutes().size(); i++) {
                com.fenvovel.datatypes.route.Route route = (com.fenvovel.datatypes.route.Route) com.fenvovel.datatypes.route.RouteManager.getInstance().getRoutes().elementAt(i);
                if (route.getMode() == bestRouteId) {
                    com.fenvovel.datatypes.route.RouteManager.getInstance().selectRoute(bestRouteId);
                    break;
                }
            }
        }
        if (com.fenvovel.logger.Log2.debugEnabled) {
            com.fenvovel.logger.Log2.log(0, getClass().getName(), "regainer reset OnRoute " + bestSegIndex + " " + bestPointIndex + " " + bestSnapX + "," + bestSnapY);
        }
        // Position is segment, shape, edge within the shape and offset along that edge.
        cursor.setPosition(bestSegIndex, bestPointIndex, bestSubIndex, bestSnapOffset);
        // Writes the snap point and fix time only if the cursor carries a fix.
        if (cursor.getFix() != null) {
            cursor.getFix().setLatitude(bestSnapX);
            cursor.getFix().setLongitude(bestSnapY);
            cursor.getFix().setFixTime(fix.getFixTime());
        }
        if (snapFound) {
            if (com.fenvovel.logger.Log2.debugEnabled) {
                com.fenvovel.logger.Log2.log(0, getClass().getName(), "Regainer:returning SNAP_TO_SUCCESS");
            }
            // Copies the incoming fix, then reapplies the snap coordinates so the cursor reports
            // the matched position.
            cursor.getFix().copyFrom(fix);
            cursor.getFix().setLatitude(bestSnapX);
            cursor.getFix().setLongitude(bestSnapY);
            return 0;
        }
        // ADI without a snap takes its heading from the best edge's bearing; bestSegment is null
        // only if no candidate has ever won on this instance.
        if (isAdiMode && bestSegment != null) {
            int segHeading = com.fenvovel.datatypes.nav.SpeedModel.bearingAt(bestSegment.getShape(bestPointIndex), bestSubIndex);
            cursor.getFix().setHeading(segHeading);
        }
        if (com.fenvovel.logger.Log2.debugEnabled) {
            com.fenvovel.logger.Log2.log(0, getClass().getName(), "Regainer: returning OFF_ROUTE");
        }
        return 1;
    }

    /**
     * Returns lastState after a null fix or a non-ADI off-route result, and otherwise the cursor
     * built by regain.
     */
    public final com.fenvovel.datatypes.nav.RouteCursor getRegainedState() {
        return cursor;
    }

    /**
     * Keeps the nearest valid projection among the shape's edges in the cand* fields, measured
     * against the candDistance the caller set. Returns false without touching them when the shape
     * is missing; otherwise returns candValid, which keeps its prior value if no edge is valid.
     */
    public final boolean matchSegment(com.fenvovel.datatypes.route.RouteSegment segment, int pointIdx, com.fenvovel.datatypes.nav.LocationFix fix) {
        com.fenvovel.datatypes.route.RouteShape start = segment.getShape(pointIdx);
        if (start == null) {
            return false;
        }
        // A shape with n points has n-1 edges; with one point or none the loop does not run.
        int numPairs = start.getPointCount() - 1;
        for (int i = 0; i < numPairs; i++) {
            projValid = false;
            projX = Integer.MIN_VALUE;
            projY = Integer.MIN_VALUE;
            projOffset = Integer.MIN_VALUE;
            projDistance = Integer.MAX_VALUE;
            headingOk = false;
            headingDiff = Integer.MAX_VALUE;
            int x1 = start.getX(i);
            int y1 = start.getY(i);
            int x2 = start.getX(i + 1);
            int y2 = start.getY(i + 1);
            // The edge cost serves as the edge length and the segment's base value as the scale.
            projectOntoSegment(x1, y1, start.getEdgeCost(i), x2, y2, fix, segment.getBaseValue(),
                    start.getKind() == 11 || relaxedHeadingCheck);
            // Strictly less, so an edge at equal distance keeps the earlier one.
            if (projValid && projDistance < candDistance) {
                candValid = projValid;
                candSnapX = projX;
                candSnapY = projY;
                candSnapOffset = projOffset;
                candDistance = projDistance;
                candHeadingOk = headingOk;
                candSubIndex = i;
                candHeadingDiff = headingDiff;
            }
        }
        return candValid;
    }
}
