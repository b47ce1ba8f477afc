package com.fenvovel.module.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.data.dao.misc.MiscDao;

/**
 * Task to switch the map interaction mode.
 *
 *
 */
final class InteractionTask implements Runnable {

    /**
     * The engine.
     * */
    private MapEngine engine;

    /**
     * The view id;
     * */
    private long viewId;

    /**
     * @param engine
     *            the engine.
     * @param viewId
     *            the view id.
     */
    InteractionTask(AddressMapScreen screen, MapEngine engine, long viewId) {
        this.engine = engine;
        this.viewId = viewId;
    }

    @Override
    public final void run() {
        engine.setInteractionMode(viewId, 2);
        // Preference 118 is read on every run. Engine flag 22 is set to true on this view only
        // when the preference equals 0. ResetInteractionTask sets the flag back to false.
        final int drawRoute = MiscDao.getInstance().getSettings().getInt(118);
        if (drawRoute == 0) {
            engine.setBool(viewId, 22, true);
        }
    }
}
