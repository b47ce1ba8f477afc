package com.fenvovel.datatypes;

/**
 * Converts the global map coordinates of GlobalCenter (a square Mercator world 2^30 units wide,
 * x growing east from longitude -180, y growing south from the top edge) into degrees x 100000,
 * the unit of route and map points. convertX gives the latitude of a global y, convertY the
 * longitude of a global x.
 */
public final class CoordinateUtil {

    private static final double WORLD = 1 << 30;

    private CoordinateUtil() {
    }

    /** The latitude, in degrees x 100000, of a global y. */
    public static int convertX(int globalY) {
        double n = Math.PI * (1.0 - 2.0 * globalY / WORLD);
        return (int) Math.round(Math.toDegrees(Math.atan(Math.sinh(n))) * 100000.0);
    }

    /** The longitude, in degrees x 100000, of a global x. */
    public static int convertY(int globalX) {
        return (int) Math.round((globalX / WORLD * 360.0 - 180.0) * 100000.0);
    }
}
