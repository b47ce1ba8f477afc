/*
 * Declares the Java side of a native map client object: native instance methods for the cache, the
 * preloader, route building, server URLs and credentials, plus int constants for policy and
 * on-road values. Each instance carries a nativeId supplied to its package-private constructor, so
 * Java code outside this package cannot create one directly. JniTnMapClientSupport wraps an
 * instance and forwards to these methods. Credentials is the plain holder that
 * JniTnMapClientSupport fills for SetTrafficCredentials.
 */
package com.fenvovel.app.android.jni;

public class TnMapClientSupportJNI
{
    /**
     * Access policy codes, contiguous from 0 to 4.
     */
    public static final int eAccessPolicy_AskServerIfModifiedWhenStale = 0;
    public static final int eAccessPolicy_AskServerIfModified = 1;
    public static final int eAccessPolicy_LoadIfStale = 2;
    public static final int eAccessPolicy_LoadIfNotCached = 3;
    public static final int eAccessPolicy_Ignore = 4;

    /**
     * Conflict, storage and eviction codes each restart at 0, so equal ints from different groups
     * are not interchangeable.
     */
    public static final int eConflictPolicy_UseOld = 0;
    public static final int eConflictPolicy_UseNewIfExpired = 1;
    public static final int eConflictPolicy_UseNew = 2;

    public static final int eStoragePolicy_NotStored = 0;
    public static final int eStoragePolicy_SessionDuration = 1;
    public static final int eStoragePolicy_Permanent = 2;

    public static final int eEvictionPolicy_NoEviction = 0;
    public static final int eEvictionPolicy_Expired = 1;
    public static final int eEvictionPolicy_LRU = 2;
    public static final int eEvictionPolicy_ExpiredLRU = 3;

    /**
     * On-road state codes; eOnRoadState_InvalidThreshold is -1, the only negative constant in the
     * class.
     */
    public static final int eOnRoadState_No = 0;
    public static final int eOnRoadState_Yes = 1;
    public static final int eOnRoadState_DontKnow = 2;
    public static final int eOnRoadState_InvalidThreshold = -1;

    /**
     * Identifier of the native counterpart; 0 until the constructor assigns the value it is given.
     */
    private long nativeId = 0;

    /**
     * Holder made only of package-private fields and no methods;
     * JniTnMapClientSupport.setTrafficCredentials copies all sixteen TrafficCredentials fields
     * into a new instance on each call.
     */
    static class Credentials
    {
        String phoneNumber;
        String pin;
        String userId;
        String carrier;
        String platform;
        String version;
        String device;
        String buildNumber;
        String gpsType;
        String productType;
        String audioLevel;
        String audioLanguage;
        String iconMode;
        String units;
        String prefRegion;
        String prefLocale;
    }

    TnMapClientSupportJNI(long nID)
    {
        nativeId = nID;
    }

    ////////////////////////////// Cache Methods ////////////////////////////

    public native boolean CacheCreate(String strCachePath);

    public native void CacheRemove();

    public native void CacheSetAccessPolicy(int nDim);

    public native void CacheSetCapacityBytes(long nCap);

    public native void CacheSetCapacityObjects(int nCap);

    public native void CacheSetConflictPolicy(int nEventType);

    public native void CacheSetEvictionPolicy(int nEvictionPolicy);

    public native void CacheSetStoragePolicy(int nStoragePolicy);

    /**
     * ptr_azimuth is an array reference, so writes made by the native side are visible to the
     * caller; JniTnMapClientSupport.isOnRoad returns the int result unchanged.
     */
    public native int IsOnRoad(double deg_latitude,
            double deg_longitude,
            int[] ptr_azimuth);

    public native void PreloaderCreate();

    public native void PreloaderNotifyNewRoutes();

    /**
     * Takes GLEngineJNI.EngineState; the adapter's preloaderSetEngineState does not call it.
     */
    public native void PreloaderSetEngineState(GLEngineJNI.EngineState navigateState);

    public native void PreloaderSetStrategyAlongAllRoutes();

    public native void PreloaderSetStrategyAlongRoute(String strFileName);

    public native void PreloaderSetStrategyRadiusFromCar(int meter);

    public native void PreloaderStart();

    public native void PreloaderStop();

    public native void Pump();

    public native void SetDeviceString(String deviceInfo);

    public native void SetLandmarkDataBaseURL(String url);
    
    public native void SetProxyConfiguration(String strProxyHost,
            int nProxyPort,
            String strProxyUser,
            String strProxyPassword);

    public native void SetRasterConfigureServerBaseUrl(String url);

    public native void SetRasterTileAerialEnabled(boolean b);

    public native void SetRasterTileAerialWithLabelsEnabled(boolean b);

    public native void SetRasterTileRoadEnabled(boolean b);

    public native void SetResourcePath(String strPath);

    public native void SetRouteAddPoint(double deg_latitude,
            double deg_longitude,
            double azimuth);

    public native void SetRouteClear();

    public native void SetRouteNewEdge();

    /**
     * The three overloads differ by how many strings they take; JniTnMapClientSupport has a
     * matching method for each.
     */
    public native void SetRouteNewRoute(String dummyRouteFileName);

    public native void SetRouteNewRoute(String strFileName, String iRouteID);

    public native void SetRouteNewRoute(String strFileName, String iRouteID, String strRouteDirSrcID);

    public native void SetRouteNewSegment();

    /**
     * Receives the Credentials holder that the adapter builds field by field.
     */
    public native void SetTrafficCredentials(Credentials credentials);

    public native void SetTrafficDataBaseURL(String server);

    public native void SetVectorDataBaseURL(String server);

}
