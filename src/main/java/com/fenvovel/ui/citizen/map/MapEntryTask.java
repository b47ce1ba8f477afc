/*
 * Holds a MapEntry and hands it to the MapController's onAlert when run, so the alert happens on
 * the runner's thread.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEntry;

public final class MapEntryTask implements Runnable {
    private MapController controller;
    
    private MapEntry entry;

    public MapEntryTask(final MapController controller, final MapEntry entry) {
        this.controller = controller;
        this.entry = entry;
    }
    
    /**
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        controller.onAlert(entry);
    }
}
