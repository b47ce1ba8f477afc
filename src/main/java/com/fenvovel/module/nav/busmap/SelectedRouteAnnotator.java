/*
 * Adds the icon and label annotation for the one stop at the given index, and stores both ids the
 * map engine returns on the owning screen as lastAddressId and lastUpdateId.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.datatypes.bus.BusPoint;
import com.fenvovel.data.datatypes.bus.BusStop;
import com.fenvovel.module.nav.busmap.route.BusRouteManager;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class SelectedRouteAnnotator implements Runnable {
    private BusMapScreen owner;
    /**
     * Array position in BusRouteManager's stops; 0 or a value past the end matches no stop, since
     * the loop runs from 1.
     */
    private int index;
    SelectedRouteAnnotator(BusMapScreen owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        // add stop annotation
        MapEngine mapEngine = MapManager.getInstance().getEngine();
        BusStop[] stops = BusRouteManager.getInstance().getStops();
        // With no stops loaded nothing is added and the owner's ids are left as they were.
        if(stops == null)
            return;
        if (stops.length > 1) {
            BusPoint[] points;
            for (int i = 1; i < stops.length; i++) {
                if (stops[i] == null)
                    continue;
                points = stops[i].points;
                if (points != null && points.length > 0) {
                    if (i == index) {
                        double changedLongitude = points[0].x / 100000.0;
                        double changedLatitude = points[0].y / 100000.0;

                        StopIcon stopIcon = BusRouteManager.getInstance().getStopIcon(i);
                        // A stop without an icon is skipped, leaving the owner's stored ids
                        // unchanged.
                        if (stopIcon == null)
                            continue;
                        Image icon = stopIcon.icon;
                        String label = stopIcon.label;

                        // The graphics id is obtained first because the screen annotation below
                        // refers to it.
                        owner.lastAddressId = mapEngine.addAnnotationGraphics(icon);
                        owner.lastUpdateId = mapEngine.addScreenAnnotation(
                                CitizenMapController.getViewId2(),
                                32,
                                owner.lastAddressId, changedLongitude, changedLatitude, 0.0, label, "");
                    }
                }
            }
        }
    }
}
