/*
 * Keeps one eagerly created shared instance. Its cancel method is synchronized on that instance,
 * replaces the cache key with one built from an empty resource path, and clears the observer.
 */
package com.fenvovel.module.sync.apache;

import com.fenvovel.data.database.CursorResult;

public final class SyncManager {
    private static SyncManager INSTANCE = new SyncManager();

    private CacheKey cacheKey;

    private SyncObserver observer;

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public final synchronized void cancel() {
        cacheKey = new CacheKey(CursorResult.buildResourcePath("", null), 2);
        observer = null;
    }

}
