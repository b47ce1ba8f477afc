/*
 * Wraps a map re-centering request as a Runnable, holding the latitude and longitude given at
 * construction until the runner calls setCenter on the MapController.
 */
package com.fenvovel.ui.citizen.map;

public final class CoordinateTask implements Runnable {
    private MapController controller;
    private double latitude;
    private double longitude;
    
    public CoordinateTask(final MapController controller, 
                           final double latitude, 
                           final double longitude) {
        this.controller = controller;
        this.latitude = latitude;
        this.longitude = longitude;
    }
    
    /**
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        controller.setCenter(latitude, longitude);  
    }
}
