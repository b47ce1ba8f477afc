package com.fenvovel.map;

/**
 * Constants to use in a map.
 */
public final class MapConstants {

    /**
     * The start offset of layers.
     */
    public static int offset = 0;

    /**
     * The number of layers.
     */
    public static int capacity = 16;
}
