/*
 * Holds a 2D direction in doubles and classifies it into quadrant 0 to 3, or -1 for the zero
 * vector, using the same sign rules as BusRouteManager.quadrantOf.
 */
package com.fenvovel.module.nav.busmap.route;

public final class DirectionVector {
    public double x;
    public double y;

    public DirectionVector() {
        x = 0.0;
        y = 0.0;
    }

    public static double dotProduct(DirectionVector b1, DirectionVector b2) {
        return (b1.x * b2.x + b1.y * b2.y);
    }

    public final int getQuadrant() {
        return (y == 0.0 && x == 0.0) ? -1 : ((y >= 0.0 && x > 0.0) ? 2 : ((y < 0.0 && x >= 0.0) ? 3 : ((y <= 0.0 && x < 0.0) ? 0 : 1)));
    }
}
