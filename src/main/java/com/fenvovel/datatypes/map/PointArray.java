/*
 * Holds a kind byte plus coordinates stored as x,y ints: coords {10, 20, 30, 40} gives count 2 and
 * point 1 at (30, 40). A null array counts 0, and an odd trailing value is ignored.
 */
package com.fenvovel.datatypes.map;

public class PointArray {
    private byte kind;
    // Interleaved x,y pairs
    private int coords[];
    protected PointArray() {
    }

    /**
    * ACCESSORS
    */
    public final int count() {
        return coords == null ? 0 : coords.length >>1;
    }

    public final int xAt(int pos) {
        return coords[pos << 1];
    }

    public void setKind(byte value) {
        kind = value;
    }

    public final void setCoords(int value[]) {
        coords = value;
    }

    public final byte getKind() {
        return kind;
    }

    public final int yAt(int pos) {
        return coords[(pos << 1) + 1];
    }
}
