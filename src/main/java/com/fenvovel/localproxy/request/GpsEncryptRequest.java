package com.fenvovel.localproxy.request;

/**
 * JNI wrapper of the GPS encryption in the native library OMS_HYBRID_ENGINE_JNIUTILS, which
 * EncryptedLocationCorrector loads. The library is not part of this build: the corrector calls
 * encrypt only when it loaded.
 */
public final class GpsEncryptRequest {

    private final Object owner;

    public GpsEncryptRequest(Object owner) {
        this.owner = owner;
    }

    /**
     * Writes the encrypted latitude, longitude and time of latLonTime into result.
     */
    public native void encrypt(int[] latLonTime, int[] result);
}
