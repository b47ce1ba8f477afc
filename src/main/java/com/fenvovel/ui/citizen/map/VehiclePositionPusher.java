/*
 * Sends one vehicle position to the map engine each time it runs. It falls back to the default
 * location, and then to latitude and longitude 0 with speed 0 if neither exists. Heading is always
 * sent as 0.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.location.LocationService;

/**
 * Runnable for use in setting the vehicle position using the map
 * engine interface.
 */
final class VehiclePositionPusher implements Runnable { 
    VehiclePositionPusher(LocationTracker t) {
    }
    
    @Override
    public final void run() {
        MapEngine engine = MapManager.getInstance().getEngine();
        
        double lat = 0, lon = 0;
        int heading = 0;
        float speed = 0;
        
        GpsLocation loc = LocationService.getInstance().getLocation(3);
        if (loc == null) {
            loc = LocationService.getDefaultLocation();
        }
        
        if (loc != null) {
            // The stored values are divided by 100000, so 3745000 becomes 37.45.
            lat = loc.getLatitude() / 100000.0;
            lon = loc.getLongitude() / 100000.0;
            speed = loc.getSpeed();
        }
        
        engine.setVehiclePosition(lat, lon, speed, heading);    
    }
}
