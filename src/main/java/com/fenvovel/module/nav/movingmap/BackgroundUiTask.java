package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.citizen.WipeAnimationWidget;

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
        WipeAnimationWidget route = owner.routeWidget;
        if (route != null) {
            route.commit();
            owner.routeWidget = null;
        }
        WipeAnimationWidget poi = owner.poiWidget;
        if (poi != null) {
            poi.commit();
            owner.poiWidget = null;
        }
    }
}
