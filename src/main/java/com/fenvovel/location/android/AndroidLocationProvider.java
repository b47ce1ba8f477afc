package com.fenvovel.location.android;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Looper;

import com.fenvovel.cert.android.ImageDownloadTask;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.location.LocationProvider2;
import com.fenvovel.location.LocationUpdateListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hands on the fixes of one of Android's LocationManager providers, converted to GpsLocation, to
 * every listener that asked for them until the provider is reset, as the phone's LocationManager does.
 */
public class AndroidLocationProvider extends LocationProvider2 implements LocationListener {
    private final LocationManager locationManager;

    /** Android's name of the provider, such as "gps" for "gps-179". */
    private final String androidName;

    private final Set<LocationUpdateListener> updateListeners = new CopyOnWriteArraySet<LocationUpdateListener>();

    public AndroidLocationProvider(String name, LocationManager locationManager, LocationProvider provider) {
        super(name);
        this.locationManager = locationManager;
        this.androidName = provider != null ? provider.getName() : ImageDownloadTask.toAndroidProvider(name);
    }

    @Override
    protected GpsLocation getLastKnownLocation() {
        return ImageDownloadTask.toLocationInfo(locationManager.getLastKnownLocation(androidName));
    }

    @Override
    protected GpsLocation getLocation(int timeout) {
        return getLastKnownLocation();
    }

    /** Fixes arrive on the main looper. */
    @Override
    protected void requestLocationUpdates(long minTime, float minDistance, int interval, int timeout,
            LocationUpdateListener listener) {
        updateListeners.add(listener);
        locationManager.requestLocationUpdates(androidName, minTime, minDistance, this, Looper.getMainLooper());
    }

    @Override
    protected void reset() {
        locationManager.removeUpdates(this);
        updateListeners.clear();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        for (LocationUpdateListener listener : updateListeners) {
            GpsLocation fix = ImageDownloadTask.toLocationInfo(location);
            // the satellites the phone's GPS used, as its fix's extras give them
            fix.setSatellites(location.getExtras() != null ? location.getExtras().getInt("satellites") : 0);
            listener.onLocationUpdate(fix);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
