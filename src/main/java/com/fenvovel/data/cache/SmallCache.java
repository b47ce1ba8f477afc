/*
 * Package-private LRU cache built with a capacity of 20.
 */
package com.fenvovel.data.cache;

import com.fenvovel.cache.LruCache;

final class SmallCache extends LruCache {
    public SmallCache(final int size) {
        super(20);
    }
}
