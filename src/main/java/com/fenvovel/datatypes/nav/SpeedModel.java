package com.fenvovel.datatypes.nav;

public final class SpeedModel {
    /**
     * Route-following tuning, read by RouteRegainer, AdiController and estimateSpeed: 0 the
     * slowest fix whose heading is checked; 1 and 2 the heading and distance thresholds as powers
     * of two (32 degrees, 64 units of 1e-5 degrees); 3 to 5 the distance, heading and ADI distance
     * score weights; 8 the bonus for staying on the followed route; 18 the highest estimated speed
     * and 20 the highest accuracy it counts; 27 the fix accuracy above which a link's speed
     * tolerance replaces its snap distance; 30 the look-ahead factor (1024 = 1); 34 to 37 the
     * speed estimate's factor, divisor, slow-down factor and slow-down time (ms).
     */
    public int params[] = {2, 5, 6, 100, 100, 100, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 40, 0,
        100, 0, 0, 0, 0, 0, 0, 100, 0, 0, 1024, 0, 0, 0, 100, 10000, 100, 1000};
    public int limits[] = {};
    /**
     * A route segment's distance tables (RouteSegment.resolve), read with the speed in 0.1 m/s:
     * 0 to 9 floors and per-speed factors (shifted by 13) of its ranges and thresholds, 9 also the
     * weight of a fix beyond a link's end (RouteRegainer); 10 and 12 the last range and threshold
     * over the first (-1: none); 13 the threshold added on type 17 roads, 14 and 15 those added
     * with the second range (6, 7); 18 the cap at the destination, 19 and 26 the cap and floor of
     * the length term (22: factor per 1024 of the length), 31 added to it; 23, 29 and 30 the
     * factors (per 1024) of the segment's costs 1, 3 and 4 (the snap distance, at most 90), 24
     * cost 2.
     */
    public int weights[] = {1, 12, 4, -4, 100, 120, 150, 1, 0, 4, 3, 2, 20, 10, 0, 0, 0, 0, 90, 90,
        0, 0, 10, 102, 0, 0, 60, 0, 0, 102, 102, 0};
    public int matrix[][] = {};
    private long lastTime = (long)-1;
    private int lastSpeed = -1;
    protected SpeedModel() {
    }

    public final int getLastSpeed() {
        return lastSpeed;
    }

    public static int bearingAt(com.fenvovel.datatypes.route.RouteShape path, int index) {
        int _index = 0;
        int x1 = 0;
        int y1 = 0;
        int x2 = 0;
        int y2 = 0;
        if (index == (path.getPointCount() - 1)) {
            index = index - 1;
        }
        _index = index + 1;
        x1 = path.getX(index);
        y1 = path.getY(index);
        x2 = path.getX(_index);
        y2 = path.getY(_index);
        // Points too close together give an unreliable bearing, so widen the span
        if (com.fenvovel.datatypes.GeoMath.distance((x1 - x2), (y1 - y2)) < 6) {
            if (_index < (path.getPointCount() - 1)) {
                _index = _index + 1;
                x2 = path.getX(_index);
                y2 = path.getY(_index);
            } else {
                if (index > 0) {
                    index = index - 1;
                    x1 = path.getX(index);
                    y1 = path.getY(index);
                }
            }
        }
        return com.fenvovel.datatypes.GeoMath.bearing(x1, y1, x2, y2);
    }

    public final int estimateSpeed(int roadClass, LocationFix fix) {
        int bendAngle = (roadClass == 16) ? 15 : roadClass == 17 ? 20 : 10;
        int acceleration = 0;
        int speed = 0;
        int bendFactor = 0;
        int limit = 0;
        long cornering = 0;
        bendFactor = fix.getStatus();
        limit = Math.max(params[27], bendFactor);
        acceleration = Math.min(params[20], limit);
        limit = acceleration;
        long dt = fix.getFixTime() - lastTime;
        if (dt <= (long)0) {
            speed = lastSpeed;
        } else {
            speed = (int)Math.min((long)params[18], (((long)params[34] * (long)limit) * (((params[35] != 0) ? ((((long)limit * (long)limit) * (long)100) / (long)params[35]) + 100 : 0)) / (long)10000));
            if ((lastTime != (long)-1) && (limit <= lastSpeed)) {
                cornering = com.fenvovel.datatypes.GeoMath.scale((int)dt, params[37], 100);
                speed = (int)Math.max((long)speed, (((long)params[36] / ((0 == cornering) ? 1 : cornering)) * ((long)(lastSpeed - limit))) / (long)100 + (long)limit);
            }
            lastTime = fix.getFixTime();
            lastSpeed = speed;
        }
        return bendAngle + speed;
    }
}
