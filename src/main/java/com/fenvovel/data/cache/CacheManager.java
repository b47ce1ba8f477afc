package com.fenvovel.data.cache;

import com.fenvovel.cache.Cache;

/**
 * A CacheManager used as a central place to store data that are either large
 * or frequently used, kept in LRU based caches with predefined sizes.
 *
 */
public final class CacheManager {
    private static CacheManager instance = new CacheManager();

    private Cache largeCache = new SizedCache(200);

    private Cache mediumCache = new SizedCache(200);

    private Cache smallCache = new SmallCache(20);

    private Cache recentCache = new SizedCache(20);

    private CacheManager() {
    }

    ///////////////////////////////////
    // getter methods
    ///////////////////////////////////

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * adjust the size of recent cache
     * <p/>
     *
     * @param size the new size
     * @return the new recent cache
     */
    public final Cache resizeRecentCache(final int size) {
        Cache cache = recentCache;
        recentCache = new SizedCache(size);
        recentCache.putAll(cache);
        cache.clear();
        return recentCache;
    }

    /**
     * can be used to store large object like media
     * <p/>
     *
     * @return the large cache
     */
    public final Cache getLargeCache() {
        return largeCache;
    }

    public final Cache getMediumCache() {
        return mediumCache;
    }

    public final Cache getSmallCache() {
        return smallCache;
    }

    public final Cache getRecentCache() {
        return recentCache;
    }
}
