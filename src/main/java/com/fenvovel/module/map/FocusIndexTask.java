/*
 * Centers the shared map engine's view on the annotation at a stored index of the screen's result
 * list. The transition time is set to the controller's half scale before lookAt so that move uses
 * it. The annotation's landscape flag is then set, and it becomes the screen's selected item.
 */
package com.fenvovel.module.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.AddressAnnotation;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class FocusIndexTask implements Runnable {

    private AddressMapScreen screen;

    private int index;

    FocusIndexTask(AddressMapScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public void run() {
        AddressAnnotation poi = (AddressAnnotation) screen.resultItems
                .elementAt(index);
        MapEngine engine = MapManager.getInstance().getEngine();
        engine.setTransitionTime(engine.getViewId(),
                CitizenMapController.getInstance().getHalfScale());
        engine.lookAt(engine.getViewId(), poi.latitude, poi.longitude, 0f);
        poi.setLandscape(true);
        // This reads the same element again, so selectedItem and poi are the same object.
        screen.selectedItem = (AddressAnnotation) screen.resultItems
                .elementAt(index);
    }
}
