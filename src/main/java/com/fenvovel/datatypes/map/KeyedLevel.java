/*
 * Mutable holder for a map key and a level, each stored and returned unchanged; FeatureList
 * extends it.
 */
package com.fenvovel.datatypes.map;

public class KeyedLevel {
    private int level;
    private long mapKey;
    protected KeyedLevel() {
    }

    public final void setLevel(int value) {
        level = value;
    }

    public final void setMapKey(long value) {
        mapKey = value;
    }

    /**
    * ACCESSORS
    */
    public final long getMapKey() {
        return mapKey;
    }

    public final int getLevel() {
        return level;
    }
}
