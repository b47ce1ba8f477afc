package com.fenvovel.module.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

/**
 * Task to check the map zoom level.
 *
 *
 */
final class ZoomLevelTask implements Runnable {

    /**
     * The map screen.
     * */
    final AddressMapScreen screen;

    /**
     * Constructor.
     *
     * @param screen
     *            the map screen.
     */
    ZoomLevelTask(AddressMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        final MapEngine engine = MapManager.getInstance().getEngine();
        // The zoom level is read here and truncated to int, so 12.7 becomes 12. The comparison and
        // the writes to the screen fields happen later, on the UI thread, in ZoomCheckTask.
        final int zoom = (int) engine.getZoomLevel(engine.getViewId());
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ZoomCheckTask(this, zoom));
    }
}
