package com.fenvovel.datatypes.nav;

/**
 * Navigation tuning: parameters and scale factors.
 */
public class NavConfig {
    public int[] parameters;
    public int[] factors;

    /**
     * The heading tolerance for an edge of the given kind at the fix's speed, worked out from the
     * factors as RouteSegment.resolve works out a segment's first threshold: the larger of
     * factors[8] and factors[9] times the speed, shifted down by 13, plus factors[13] on kind 17.
     */
    public int getTolerance(byte kind, LocationFix fix) {
        if (factors == null || factors.length < 14) {
            return 0;
        }
        int speed = fix == null ? 0 : fix.getSpeed();
        int tolerance = Math.max(factors[8], factors[9] * speed) >> 13;
        if (kind == 17) {
            tolerance += factors[13];
        }
        return tolerance;
    }
}
