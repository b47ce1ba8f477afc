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

    /**
     * The zoom level at which the map is zoomed out furthest; zooming out stops there.
     */
    public static final int MAX_ZOOM = 16;

    /**
     * The zoom level a route preview starts at.
     */
    public static final int DEFAULT_ZOOM_LEVEL = 5;
}
