package com.fenvovel.datatypes.nav;

public final class SpeedModel {
    public int params[] = {};
    public int limits[] = {};
    public int weights[] = {};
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
        _index = (int)index + 1;
        x1 = path.getX((int)index);
        y1 = path.getY((int)index);
        x2 = path.getX((int)_index);
        y2 = path.getY((int)_index);
        // Points too close together give an unreliable bearing, so widen the span
        if (com.fenvovel.datatypes.GeoMath.distance((x1 - x2), (y1 - y2)) < 6) {
            if (_index < (path.getPointCount() - 1)) {
                _index = (int)_index + 1;
                x2 = path.getX((int)_index);
                y2 = path.getY((int)_index);
            } else {
                if (index > 0) {
                    index = (int)index - 1;
                    x1 = path.getX((int)index);
                    y1 = path.getY((int)index);
                }
            }
        }
        return com.fenvovel.datatypes.GeoMath.bearing((int)x1, (int)y1, (int)x2, (int)y2);
    }

    public final int estimateSpeed(int roadClass, LocationFix fix) {
        int bendAngle = (roadClass == 16) ? 15 : roadClass == 17 ? 20 : 10;
        int acceleration = 0;
        int speed = 0;
        int bendFactor = 0;
        int limit = 0;
        long cornering = 0;
        bendFactor = (int)fix.getStatus();
        limit = Math.max((int)params[27], bendFactor);
        acceleration = Math.min((int)params[20], limit);
        limit = acceleration;
        long dt = fix.getFixTime() - lastTime;
        if (dt <= (long)0) {
            speed = lastSpeed;
        } else {
            speed = (int)Math.min((long)params[18], (((long)params[34] * (long)limit) * (((params[35] != 0) ? ((((long)limit * (long)limit) * (long)100) / (long)params[35]) + 100 : 0)) / (long)10000));
            if ((lastTime != (long)-1) && (limit <= lastSpeed)) {
                cornering = com.fenvovel.datatypes.GeoMath.scale((int)dt, (int)params[37], (int)100);
                speed = (int)Math.max((long)speed, (((long)params[36] / (long)((0 == (long)cornering) ? 1 : (long)cornering)) * ((long)(lastSpeed - limit))) / (long)100 + (long)limit);
            }
            lastTime = fix.getFixTime();
            lastSpeed = (int)speed;
        }
        return bendAngle + speed;
    }
}
