package com.fenvovel.module.location;

import com.fenvovel.localproxy.request.GpsEncryptRequest;
import com.fenvovel.location.GpsLocation;

/**
 * The client location corrector which uses gpsEncryptRequest JNI.
 */
public final class EncryptedLocationCorrector extends LocationCorrector {

    private static boolean libraryLoaded = false;
    static {
        // Throwable is caught so a missing native library leaves correctLocation a no-op instead
        // of failing class initialisation.
        try {
            System.loadLibrary("OMS_HYBRID_ENGINE_JNIUTILS");
            libraryLoaded = true;
        }
        catch (Throwable e) {
            libraryLoaded = false;
        }
    }

    // The object for gps encrypted location using JNI.
    private GpsEncryptRequest encryptRequest;

    /**
     * Construct the corrector and its encryption request.
     */
    public EncryptedLocationCorrector() {
        encryptRequest = new GpsEncryptRequest(null);
    }

    /**
     * Encrypt the latitude and longitude of the given location in place, if the native library is loaded.
     * @param location The location to be corrected
     */
    @Override
    protected final void correctLocation(GpsLocation location) {
        if (libraryLoaded) {
            int[] latLonTime = new int[3];
            // A zero fix time is replaced by System.currentTimeMillis() / 10. The value passed on
            // is divided by a further 100 and truncated to int.
            long timeInMS = location.getFixTime();
            if (timeInMS == 0)
                timeInMS = System.currentTimeMillis() / 10;

            int[] latLonTimeRaw = { location.getLatitude(), location.getLongitude(),
                    (int)(timeInMS / 100) };
            encryptRequest.encrypt(latLonTimeRaw, latLonTime);

            // Only latitude and longitude are written back; the third output value is not used.
            location.setLatitude(latLonTime[0]);
            location.setLongitude(latLonTime[1]);
        }
    }

}
