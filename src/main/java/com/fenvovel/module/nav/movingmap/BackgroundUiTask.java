package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.citizen.MobilePanel;

/**
 * Run on the UI thread when the app goes to the background: the route and POI popups are closed,
 * so a fresh popup is built when the screen comes back.
 */
final class BackgroundUiTask implements Runnable {
    private MovingMapScreen owner;

    BackgroundUiTask(MovingMapScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MobilePanel route = owner.routeWidget;
        if (route != null) {
            route.dismiss();
            owner.routeWidget = null;
        }
        MobilePanel poi = owner.poiWidget;
        if (poi != null) {
            poi.dismiss();
            owner.poiWidget = null;
        }
    }
}
