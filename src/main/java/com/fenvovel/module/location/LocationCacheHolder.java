package com.fenvovel.module.location;

/**
 * The JVM initialises this class on first access, so getInstance builds the cache once, even
 * across threads.
 */
final class LocationCacheHolder {
    // the cache instance (created only when needed)
    static LocationCache instance = new LocationCache();

    // private default constructor for static factory
    private LocationCacheHolder() {
    }
}
