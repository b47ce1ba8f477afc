/*
 * Package-private LRU cache whose capacity is the given size.
 */
package com.fenvovel.data.cache;

import com.fenvovel.cache.LruCache;

final class SizedCache extends LruCache {
    public SizedCache(final int size) {
        super(size);
    }
}
