/*
 * Places stop markers on the shared map view. Each marker is made by registering an image with the
 * map engine and then adding a screen annotation that refers to the returned id; a labelled stop
 * icon comes first when labels are asked for, then a plain node icon.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.datatypes.bus.BusPoint;
import com.fenvovel.data.datatypes.bus.BusStop;
import com.fenvovel.module.nav.busmap.route.BusRouteManager;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Adds annotations at the first point of every stop after the first one.
 */
final class BusNodeAnnotator implements Runnable {

    private boolean showLabels;

    BusNodeAnnotator(BusMapScreen owner, boolean showLabels) {
        this.showLabels = showLabels;
    }

    @Override
    public final void run() {
        // add stop annotation
        MapEngine mapEngine = MapManager.getInstance().getEngine();
        BusStop[] stops = BusRouteManager.getInstance().getStops();
        // A route with a single stop gets no markers; null stops and stops without points are
        // skipped.
        if (stops.length > 1) {
            BusPoint[] points;
            for (int i = 1; i < stops.length; i++) {
                if (stops[i] == null)
                    continue;
                points = stops[i].points;
                if (points != null && points.length > 0) {
                    // Points are stored as degrees times 100000, x as longitude and y as latitude,
                    // so x = 1234567 becomes 12.34567.
                    double changedLongitude = points[0].x / 100000.0;
                    double changedLatitude = points[0].y / 100000.0;
                    // Only here are the stop's own icon and label from BusRouteManager added.
                    if (showLabels) {
                        StopIcon stopIcon = BusRouteManager.getInstance().getStopIcon(i);
                        Image icon = stopIcon.icon;
                        String label = stopIcon.label;

                        long updateId = mapEngine.addAnnotationGraphics(icon);

                        mapEngine.addScreenAnnotation(
                                CitizenMapController.getViewId2(),
                                32, updateId,
                                changedLongitude, changedLatitude, 0.0, label,
                                "");
                    }

                    // The node icon is added for every stop that has points, whether labels are on
                    // or not, unless its image is null.
                    Image nodeIcon = IconResources.mapNodeIconUnfocused
                            .getImage();
                    if (nodeIcon != null) {
                        long updateId = mapEngine.addAnnotationGraphics(nodeIcon);

                        mapEngine.addScreenAnnotation(
                                CitizenMapController.getViewId2(),
                                32, updateId,
                                changedLongitude, changedLatitude, 0.0,
                                "screen_annotations.bus_node_annotation", "");
                    }
                }
            }
        }
    }
}
