package com.fenvovel.cache;

import java.util.Vector;

/**
 * Caches are map-like objects where their mapped values can be removed from
 * memory if the amount of memory used by the cache becomes too great based
 * on some policy.
 */
public abstract class Cache
{
    /**
     * Keys are matched by hashCode and equals. put returns the replaced or evicted value, or null.
     */
    public abstract Object put(Object key, Object value);
    public abstract void clear();
    public abstract void putAll(Cache t);
    public abstract boolean containsKey(Object key);
    public abstract Object get(Object key);
    public abstract Vector keys();
    public abstract int capacity();
    public abstract Object remove(Object key);
}
