/*
 * Package-private contract for finding tile keys around a global coordinate per level, reporting
 * level layout, and collecting tiles for keys into a Vector.
 */
package com.fenvovel.module.destination;

import java.util.Vector;

interface TileQuery {

    long[] tileRangeAt(int globalX, int globalY, int level, int rangeX, int rangeY);

    int[] getColumnSizes();

    int getLevelCount();

    boolean collectTiles(long tileKeys[], Vector set);

    boolean collectTilesInRange(long tileKeys[], Vector set, int globalX, int globalY);
}
