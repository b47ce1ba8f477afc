package com.fenvovel.module.nav;

import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Switches the map to rendering mode 4 and stores preference 2 with value 1.
 */
final class RenderModeSwitchTask implements Runnable {
    
    /**
     * Owner view
     */
    private MapCompassView owner;

    /**
     * Simple constructor
     * 
     * @param view Owner view.
     */
    RenderModeSwitchTask(final MapCompassView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        // The owner field is set first so the engine call and later paints see mode 4. Preference
        // value 1 is the id the compass constructor skips when choosing preferredMode.
        owner.renderingMode = 4;
        MapManager.getInstance().getEngine().setRenderingMode(
            CitizenMapController.getViewId2(), owner.renderingMode);
        MiscDao.getInstance().getSettings()
        .put(2, 1);
    }
}
