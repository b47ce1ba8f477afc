/*
 * Moves the engine's view to a popup's latitude and longitude, with the controller's half scale as
 * transition time, then sets the popup expanded. The screen argument is not stored.
 */
package com.fenvovel.module.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.PoiPopup;

final class FocusPoiTask implements Runnable {

    private PoiPopup poi;

    FocusPoiTask(AddressMapScreen screen, PoiPopup poi) {
        this.poi = poi;
    }

    @Override
    public void run() {
        MapEngine engine = MapManager.getInstance().getEngine();
        engine.setTransitionTime(engine.getViewId(),
                CitizenMapController.getInstance().getHalfScale());
        engine.lookAt(engine.getViewId(), poi.latitude, poi.longitude, 0f);
        poi.setExpanded(true);
    }
}
