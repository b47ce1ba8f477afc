/*
 * Moves the map view to show a bounding box, then changes the map controller's update interval. It
 * carries the box edges, a padding and a viewport size, all fixed at construction.
 */
package com.fenvovel.module.map;

import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RegionAnimator implements Runnable {

    private double
            north;

    private double
            west;

    private double
            south;

    private double
            east;

    private int
            padding;

    private int
            width;

    private int
            height;

    RegionAnimator (AddressMapScreen screen, double north, double west, double south, double east, int padding, int width, int height) {
        this.north = north;
        this.west = west;
        this.south = south;
        this.east = east;
        this.padding = padding;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run () {
        // Passes the stored box and viewport to the map engine for the current view id, with 0 as
        // the fixed argument between the edges and the padding.
        MapManager.getInstance().getEngine().showRegion (CitizenMapController.getViewId2 (), north, west, south, east, 0, padding, width, height);
        // The interval is set only after the region request, so it applies from then on.
        CitizenMapController.getInstance ().setUpdateInterval (500L);
    }
}
