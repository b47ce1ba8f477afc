/*
 * Pushes element 0 of the model's gpsSamples array to the map engine as the vehicle position.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.android.map.MapManager;

final class VehiclePositionTask implements Runnable {
    private MovingMapModel owner;
    
    VehiclePositionTask(MovingMapModel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // Latitude and longitude are scaled integers divided by 100000, so 3774900 becomes 37.749;
        // speed and status pass through unchanged.
        MapManager.getInstance().getEngine().setVehiclePosition(
            owner.gpsSamples[0].getLatitude() / 100000.0, 
            owner.gpsSamples[0].getLongitude() / 100000.0, 
            owner.gpsSamples[0].getSpeed(), 
            owner.gpsSamples[0].getStatus());
    }   
}
