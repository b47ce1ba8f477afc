package com.fenvovel.android.map;

/**
 * The map engine's client side: tile cache, preloader, data servers and credentials.
 */
public interface MapClientSupport extends ClientSupport {
    boolean cacheCreate(String cachePath);
    void cacheSetCapacityBytes(long bytes);
    void cacheSetEvictionPolicy(int policy);
    void preloaderCreate();
    void preloaderStart();
    void preloaderStop();
    void setRasterTileAerialEnabled(boolean enabled);
    void setResourcePath(String path);
    void setTrafficCredentials(TrafficCredentials credentials);
    void setTrafficDataBaseURL(String url);
    void setVectorDataBaseURL(String url);
}
