package com.fenvovel.module.nav.movingmap;

import com.fenvovel.datatypes.CoordinateUtil;
import com.fenvovel.datatypes.map.FeatureList;
import com.fenvovel.datatypes.map.GlobalCenter;
import java.util.Vector;

/**
 * Container for original points and their min/max X and Y bounds.
 */
final class PointBounds {

    /**
     * Original points.
     */
    Vector points;
    /**
     * Minimum X coordinate.
     */
    int minX = Integer.MAX_VALUE;
    /**
     * Maximum X coordinate.
     */
    int maxX = Integer.MIN_VALUE;
    /**
     * Minimum Y coordinate.
     */
    int minY = Integer.MAX_VALUE;
    /**
     * Maximum Y coordinate.
     */
    int maxY = Integer.MIN_VALUE;

    /**
     * Computes the clipping code for a point relative to the given min/max X and Y bounds.
     *
     * @param test test point.
     * @param minXY min X-Y bounds.
     * @param maxXY max X-Y bounds.
     * @return clipping code. 1: y above max, 2: y below min, 4: x above max, 8: x below min.
     */
    static int computeRegionCode(int[] test, int[] minXY, int[] maxXY) {
        // Arrays are [x, y]. A point on a bound counts as inside, so 0 means inside. Example: (15,
        // -3) against [0,10]x[0,10] gives 4 | 2 = 6.
        int i = 0;

        if (test[1] > maxXY[1]) {
            i |= 1;
        } else {
            if (test[1] < minXY[1]) {
                i |= 2;
            }
        }
        if (test[0] > maxXY[0]) {
            i |= 4;
        } else {
            if (test[0] < minXY[0]) {
                i |= 8;
            }
        }
        return i;
    }

    /**
     * Sets the original points, calculating min and max X and Y values and widening them
     * by half their distance from the center.
     *
     * @param points vector of original points.
     */
    public final void setPoints(Vector points) {
        this.points = points;
        // The bounds are reset first, so a later call with fewer points does not keep the old
        // extents.
        this.minX = Integer.MAX_VALUE;
        this.maxX = Integer.MIN_VALUE;
        this.minY = Integer.MAX_VALUE;
        this.maxY = Integer.MIN_VALUE;
        if (points != null) {
            for (int i = 0; i < points.size(); ++i) {
                FeatureList point = (FeatureList) points.elementAt(i);

                int p100X =
                    GlobalCenter.calcGlobalCenterX2(point.getMapKey(), point.getLevel());
                int x = CoordinateUtil.convertX(
                    GlobalCenter.calcGlobalCenterY2(point.getMapKey(), point.getLevel()));
                int y = CoordinateUtil.convertY(p100X);
                if (x < this.minX) {
                    this.minX = x;
                }
                if (x > this.maxX) {
                    this.maxX = x;
                }
                if (y < this.minY) {
                    this.minY = y;
                }
                if (y > this.maxY) {
                    this.maxY = y;
                }
            }
        }
        // Each side moves away from the center by half its distance, which doubles the box around
        // the same center. Example: x from 100 to 200 gives cx 150 and new bounds 75 to 225.
        int cx = (this.minX + this.maxX) / 2;
        int cy = (this.minY + this.maxY) / 2;
        this.minX += (this.minX - cx) / 2;
        this.maxX += (this.maxX - cx) / 2;
        this.minY += (this.minY - cy) / 2;
        this.maxY += (this.maxY - cy) / 2;
    }
}
