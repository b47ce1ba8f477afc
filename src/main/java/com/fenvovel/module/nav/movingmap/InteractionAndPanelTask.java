/*
 * Switches the captured engine view to interaction mode 1 and marks the captured map controller as
 * navigating. Engine, handle and controller are fixed at construction rather than looked up at run
 * time.
 */
package com.fenvovel.module.nav.movingmap;

final class InteractionAndPanelTask implements Runnable {
    private com.fenvovel.android.map.MapEngine engine;
    private long handle;
    private com.fenvovel.ui.citizen.map.CitizenMapController mapView;
    
    InteractionAndPanelTask(MovingMapScreen owner, com.fenvovel.android.map.MapEngine engine, long handle,
                            com.fenvovel.ui.citizen.map.CitizenMapController mapView) {
        this.engine = engine;
        this.handle = handle;
        this.mapView = mapView;
    }
    
    @Override
    public final void run() {
        engine.setInteractionMode(handle, 1);
        this.mapView.setNavigating(true);
    }
}
