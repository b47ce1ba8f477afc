/*
 * Sets flag 0 on the view to false, then moves the vehicle to the best known position: the
 * location service's fix for 3, else its default location, else all zeros with no provider.
 * Coordinates and altitude are scaled as in PositionUpdateTask.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.location.LocationService;

final class VehicleResetTask
    implements Runnable
{

    VehicleResetTask(LocationTracker locationTracker)
    {
        owner = locationTracker;
    }

    @Override
    public final void run()
    {
        double longitude = 0.0D;
        MapEngine mapEngine = MapManager.getInstance().getEngine();
        mapEngine.setBool(mapEngine.getViewId(), 0, false);
        GpsLocation location = LocationService.getInstance().getLocation(3);
        // A missing fix falls back to the default location before the zero values are used.
        if (location == null)
            location = LocationService.getDefaultLocation();
        double latitude;
        float speed;
        float altitude;
        int status;
        String providerName;
        if (location != null)
        {
            latitude = location.getLatitude() / 100000.0;
            longitude = location.getLongitude() / 100000.0;
            speed = location.getSpeed();
            altitude = location.getAltitude() / 9.0F;
            status = location.getStatus();
            providerName = location.getProviderName();
        } else
        {
            // Without any location the vehicle is placed at latitude and longitude 0 with zero
            // speed, altitude and status.
            speed = 0.0F;
            latitude = 0.0D;
            altitude = 0.0F;
            status = 0;
            providerName = null;
        }
        mapEngine.setVehiclePosition(latitude, longitude, speed, altitude, status, LocationTracker.getProviderType(owner, providerName));
    }

    private LocationTracker owner;
}
