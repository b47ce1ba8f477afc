/*
 * Turns a packed map key into the center coordinates of its tile at an inverse zoom, and serves a
 * static byte table.
 */
package com.fenvovel.datatypes.map;

import com.fenvovel.logger.Log2;

public abstract class  GlobalCenter {
    private static int zoomOffset = 6;
    /** The speed scale of a route link, by the road kind its record carries (0 to 17). */
    private static byte buffer[] = {120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120,
        120, 120, 120};
    /**
    * ACCESSORS
    */
    public static byte byteAt(int index) {
        return buffer[index];
    }

    /**
     * x is key bits 24 to 47 and the level is bits 48 to 55; a mismatch is logged unless the level
     * is 0. The shift is 20 - invZoom, which makes tiles 2^(6 + invZoom) units wide, and 2x + 1
     * lands on their middle: x 3 at invZoom 10 gives 3.5 * 65536 = 229376.
     */
    public static int calcGlobalCenterX2(long mapKey, int invZoom) {
        long _x = (mapKey >> 24) & 16777215;
        long _level = (mapKey >> 48) & 255;
        if ((_level != (long)0) && (_level != (long)invZoom)) {
            Log2.log(0, GlobalCenter.class.getName(), "zoom is wrong in calcGlobalCenterX()");
        }
        return (int)((((_x * (long)2) + (long)1) * 33554432L) >> (((25 - zoomOffset) + 1) - invZoom));
    }

    /**
     * Same as the x version, with y taken from the key's low 24 bits.
     */
    public static int calcGlobalCenterY2(long mapKey, int invZoom) {
        long _y = mapKey & 16777215;
        long _level = (mapKey >> 48) & 255;
        if ((_level != (long)0) && (_level != (long)invZoom)) {
            Log2.log(0, GlobalCenter.class.getName(), "zoom is wrong in calcGlobalCenterY()");
        }
        return (int)((((_y * (long)2) + (long)1) * 33554432L) >> (((25 - zoomOffset) + 1) - invZoom));
    }
}
