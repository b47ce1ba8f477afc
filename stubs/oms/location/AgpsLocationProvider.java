/*
 * Stand-in for the OMS location device's assisted-GPS provider. There is no OMS device here: it
 * hands on the fixes of Android's LocationManager "gps" provider to its listeners.
 */
package oms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OmsProviderBase;
import android.os.Bundle;
import android.os.Looper;

import java.util.Hashtable;

public class AgpsLocationProvider extends OmsProviderBase {
    private final LocationManager locationManager;

    private final Hashtable listeners = new Hashtable();

    private int listenerCount;

    public AgpsLocationProvider(Context context) throws AgpsDisabledException {
        super("agps");
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            throw new AgpsDisabledException("gps is disabled");
        }
    }

    /** The network interface the assistance data would come over; the stand-in needs none. */
    public void setNetDevice(String device) {
    }

    /** Registers a listener for fixes at most every given seconds and returns its id. */
    public String addLocationListener(final IOMSLocationListener listener, int seconds) {
        LocationListener forwarder = new LocationListener() {
            public void onLocationChanged(Location location) {
                listener.updateLocation(location);
            }

            public void onProviderDisabled(String provider) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        String id = String.valueOf(++listenerCount);
        listeners.put(id, forwarder);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, seconds * 1000L, 0f, forwarder,
                Looper.getMainLooper());
        return id;
    }

    public void removeLocationListener(String id) {
        LocationListener forwarder = id == null ? null : (LocationListener) listeners.remove(id);
        if (forwarder != null) {
            locationManager.removeUpdates(forwarder);
        }
    }
}
