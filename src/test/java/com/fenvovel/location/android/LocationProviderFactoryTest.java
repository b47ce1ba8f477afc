package com.fenvovel.location.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.fenvovel.location.Criteria2;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.location.LocationUpdateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A fix of Android's gps provider reaches the app's listener of "gps-179", converted, also through
 * an OMS provider once another one is destroyed; a provider chosen by criteria comes back under
 * the app's name.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationProviderFactoryTest {
    private GpsLocation fix;

    @Test
    public void androidFixReachesTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        LocationProviderFactory registry = new LocationProviderFactory(context);
        registry.requestLocationUpdates("gps-179", 1000L, 0f, 0, 0, new LocationUpdateListener() {
            public void onLocationUpdate(GpsLocation location) {
                fix = location;
            }
        });

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.25);
        location.setLongitude(121.5);
        location.setTime(1000000L);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(fix);
        assertEquals("gps-179", fix.getProviderName());
        assertEquals(3125000, fix.getLatitude());
        assertEquals(12150000, fix.getLongitude());
        assertEquals(100000L, fix.getFixTime());
    }

    @Test
    public void omsProviderStartsAfterAnotherIsDestroyed() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        OmsLocationProvider network = new OmsLocationProvider("network", context, manager);
        OmsLocationProvider gps = new OmsLocationProvider("gps-179", context, manager);
        network.destroy();
        gps.requestLocationUpdates(1000L, 0f, 0, 0, location -> fix = location);

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.25);
        location.setLongitude(121.5);
        for (int i = 0; i < 100 && fix == null; i++) {
            Thread.sleep(20);
            shadowOf(manager).simulateLocation(location);
            shadowOf(Looper.getMainLooper()).idle();
        }
        gps.destroy();
        assertNotNull(fix);
        assertEquals(3125000, fix.getLatitude());
    }

    @Test
    public void bestProviderIsNamedAsTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        LocationProviderFactory registry = new LocationProviderFactory(context);
        assertEquals("gps-179", registry.requestBestProvider(new Criteria2(), 1000L, 0f, 0, 0, location -> fix = location));
    }
}
