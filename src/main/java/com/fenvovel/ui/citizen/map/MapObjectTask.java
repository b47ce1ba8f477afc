/*
 * Holds a MapObject and installs it as the MapController's gesture listener when the runner
 * executes this task.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapObject;

public final class MapObjectTask implements Runnable {
    private MapController controller;
    
    private MapObject mapObject;
    
    public MapObjectTask(final MapController controller, final MapObject mapObject) {
        this.controller = controller;
        this.mapObject = mapObject;
    }
    
    /**
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        controller.setGestureListener(mapObject);
    }

}
