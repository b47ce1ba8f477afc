package com.fenvovel.app.android.jni;

/**
 * Wrapper class for the native methods of the micro engine library.
 */
public class MicroEngineJNI
{
    // To abort routing
    public static native void abortRouting();

    /**
     * Positions and parameters go in as byte arrays and routes come back as byte arrays. Their
     * layouts are defined by the native library.
     */
    public static native byte[] calcDynamicRoute(byte[] startLat,
            byte[] startLon, int startEdgeID, int azimuth, byte[] param);

    /**
     * destinationCount gives the number of destinations packed in destinationPos.
     */
    public static native byte[] calcStaticMultiRoute(byte[] startPos,
            byte[] destinationPos, int destinationCount, byte[] locationsAsIDs,
            int routeID);

    // To calculate a new route
    public static native byte[] calcStaticRoute(byte[] startPos,
            byte[] destinationPos, int routeID, byte[] locationAsID);

    // To create the engine
    public native static boolean createNativeEngine(String apiId,
            String[] dataPath);

    /**
     * Every method here throws UnsatisfiedLinkError if the native library has not been loaded
     * first.
     */
    public native static boolean createTTSEngine(String dataPath);

    // To destroy the engine
    public static native void destroyNativeEngine();

    public static native boolean doMarkTTS(String text, String unused);

    public static native byte[] getJunctionViewBitmap(int edgeID, String content);

    /**
     * Latitude and longitude are ints here, unlike the byte-array positions of the routing calls.
     */
    public static native String getRegionNameByLatLon(int latitude,
            int longitude);

    public static native byte[] getSpeedCameras(int latitude,
            int longitude, int radius);

    /**
     * The native code works only from the proxy bytes passed in.
     */
    public static native byte[] native_getMapDataInfo(byte[] proxy);

    // To notify when a route is canceled
    public static native void notifyRouteCanceled();

    public static native void notifyRouteChange(int cancelPos, int cancelReason);

    public static native byte[] queryOneBox(String exLatPref, byte[] oneBoxInfo);

    public static native byte[] queryPOI(String address, int[] categoryIDs,
            int countryKey, byte[] geoRange, int keyType, int offset,
            int maxResult);

    // To query X street candidate
    public static native byte[] queryXStreetCandidate(String street,
            String city, String state, String crossStreet, String defaultName);

    public static native byte[] reverseGeocoding(int latitude, int longtitude);

    // To set property by string
    public static native void setProperty(String serviceName, String content);

    // To update the current map licenses
    public static native void updateMapLicenses(String[] licenses);

    public static native boolean isTnTTSAvailable();
}
