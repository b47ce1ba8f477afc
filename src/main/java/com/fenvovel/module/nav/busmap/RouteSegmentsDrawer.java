/*
 * Rebuilds the map engine's route overlay from BusRouteManager's stops. After clearing, each
 * non-null stop starts a route named by its array index, styled by the stop's status and by
 * whether it is the selected stop, and its points are added as one segment and edge. The engine is
 * notified after each stop's points are added.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.android.map.ClientSupport;
import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.datatypes.bus.BusPoint;
import com.fenvovel.data.datatypes.bus.BusStop;
import com.fenvovel.module.nav.busmap.route.BusRouteManager;

/**
 * Draws the route segments of all stops on the map.
 */
final class RouteSegmentsDrawer implements Runnable {

    /**
     * When false, the selected stop is drawn in the same style as the others.
     */
    private boolean highlightSelected;

    RouteSegmentsDrawer(BusMapScreen owner, boolean highlight) {
        this.highlightSelected = highlight;
    }

    @Override
    public final void run() {
        // add route annotation
        MapEngine mapEngine = MapManager.getInstance().getEngine();
        ClientSupport ir = mapEngine.getClientSupport();
        ir.setRouteClear();

        BusStop[] stops = BusRouteManager.getInstance().getStops();
        if (stops != null) {
            int selectedIndex = BusRouteManager.getInstance().getSelectedIndex();

            BusPoint[] points;
            for (int i = 0; i < stops.length; i++) {
                if (stops[i] != null) {
                    // Status 2 and 3 draw solid lines and 4 and 5 dashed ones; any other status
                    // starts no new route, yet a segment, an edge and its points are still added
                    // below.
                    switch (stops[i].index) {
                        case 2:
                        case 3:
                            // Only the selected stop, and only with highlightSelected set, gets
                            // the highlight style; a selected index of 2 with highlighting on
                            // makes route "2" use bus_highlight_route_solid when that stop has
                            // status 2 or 3.
                            if (selectedIndex == i) {
                                // Only highlighted route.
                                if (this.highlightSelected) {
                                    ir.setRouteNewRoute("" + i,
                                            "bus_highlight_route_solid");
                                } else {
                                    ir.setRouteNewRoute("" + i,
                                            "bus_route_solid");
                                }
                            } else {
                                ir.setRouteNewRoute("" + i, "bus_route_solid");
                            }

                            break;

                        case 4:
                        case 5: {
                            if (selectedIndex == i) {
                                // Only highlighted route.
                                if (this.highlightSelected) {
                                    ir.setRouteNewRoute("" + i,
                                            "bus_highlight_route_dash");
                                } else {
                                    ir.setRouteNewRoute("" + i, "bus_route_dash");
                                }
                            } else {
                                ir.setRouteNewRoute("" + i, "bus_route_dash");
                            }
                        }
                            break;

                        default:
                            break;
                    }

                    ir.setRouteNewSegment();
                    ir.setRouteNewEdge();

                    points = stops[i].points;
                    if (points != null && points.length > 0) {
                        for (int j = 0; j < points.length; j++) {
                            // Coordinates are divided by 100000 to degrees, x as longitude first
                            // and then y, with 0.0 as the third value.
                            ir.setRouteAddPoint(points[j].x / 100000.0,
                                    points[j].y / 100000.0, 0.0);
                        }
                    }

                    mapEngine.notify(0);
                }
            } // end for
        }
    }
}
