/*
 * Pushes one GPS fix to the map engine as the vehicle position and, when the vehicle pin is
 * enabled, keeps a single pin screen annotation at that position. It shares state with its
 * LocationTracker: sampleCount carries a speed between fixes, lastEventTime holds the pin graphic
 * id and lastRequestTime the current annotation id, with -1 meaning none yet.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.graphics.Image;

final class PositionUpdateTask
    implements Runnable
{

    PositionUpdateTask(LocationTracker locationTracker, GpsLocation gpsLocation)
    {
        owner = locationTracker;
        location = gpsLocation;
    }

    @Override
    public final void run()
    {
        // A fix with non-zero altitude stores its speed on the tracker, and a fix with zero speed
        // takes that stored value, so a zero speed does not overwrite a known one.
        if (location.getAltitude() != 0)
            owner.sampleCount = location.getSpeed();
        if (location.getSpeed() == 0)
            location.setSpeed(owner.sampleCount);
        MapEngine mapEngine = MapManager.getInstance().getEngine();
        double latitude = location.getLatitude() / 100000.0;
        double longitude = location.getLongitude() / 100000.0;
        float speed = location.getSpeed();
        float altitude = location.getAltitude() / 9.0F;
        int status = location.getStatus();
        String providerName = location.getProviderName();
        mapEngine.setVehiclePosition(latitude, longitude, speed, altitude, status, LocationTracker.getProviderType(owner, providerName));
        if (ModuleConfig.showVehiclePin)
        {
            // The pin graphic is built and registered only once; later runs reuse its id from
            // lastEventTime.
            if (owner.lastEventTime == -1L)
            {
                Address address = new Address();
                ParsedAddress parsedAddress = new ParsedAddress();
                parsedAddress.setLatitude(location.getLatitude());
                parsedAddress.setLongitude(location.getLongitude());
                address.setComponents(parsedAddress);
                AddressAnnotation addressAnnotation = new AddressAnnotation(address, 0, false, true);
                Image image = addressAnnotation.createGraphic();
                addressAnnotation.drawFlipped(image.getGraphics(), image);
                owner.lastEventTime = (new AddressAnnotation(address, 0, false, true)).addGraphicAsAnnotation(mapEngine, image);
            }
            // The previous pin annotation is removed before adding the new one, so only one pin
            // stays on the view.
            if (owner.lastRequestTime != -1L)
            {
                mapEngine.removeAnnotation(mapEngine.getViewId(), owner.lastRequestTime);
            }
            owner.lastRequestTime = mapEngine.addScreenAnnotation(mapEngine.getViewId(), 31, owner.lastEventTime, latitude, longitude, 0.0D,
                    "screen_annotations.addresspin_screen_annotation", "");
        }
        // Sets flag 0 on the view to true; VehicleResetTask sets it back to false.
        mapEngine.setBool(mapEngine.getViewId(), 0, true);
    }

    private LocationTracker owner;
    private GpsLocation location;
}
