package com.fenvovel.data.datatypes.bus;

import com.fenvovel.module.nav.busmap.route.DirectionVector;

/**
 * A shape point of a bus route in degrees x 100000.
 */
public class BusPoint {
    public int x;
    public int y;

    /** The unit vector from a to b; zero when the points coincide. */
    public static DirectionVector directionBetween(BusPoint a, BusPoint b) {
        DirectionVector v = new DirectionVector();
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double len = Math.sqrt(dx * dx + dy * dy);
        if (len > 0) {
            v.x = dx / len;
            v.y = dy / len;
        }
        return v;
    }
}
