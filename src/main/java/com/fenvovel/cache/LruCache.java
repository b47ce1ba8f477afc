package com.fenvovel.cache;

import java.util.Vector;

/**
 * A Cache of fixed size which creates space by removing the 
 * least recently used (LRU) key/value pair when full.
 */
public class LruCache
extends Cache
{
  private int size;
  private int capacity;

  /**
   * Bucket array of length capacity, never resized, with chains linked through bucketNext.
   * Capacity must be positive, or the index modulo divides by zero.
   */
  private CacheEntry[] buckets;

  /**
   * Circular LRU list: sentinel.next is the least recently used entry and sentinel.prev the most
   * recent.
   */
  CacheEntry sentinel;

  /**
   * Constructor.
   * 
   * @param capacity The maximum number of entries this cache can hold.
   */
  public LruCache(int capacity)
  {
    this.capacity = capacity;
    buckets = new CacheEntry[capacity];

    // sentinel of the LRU list; clear() links it to itself
    sentinel = new CacheEntry(-1, null, null, null);

    clear();
  }

  private synchronized void collectKeys(Vector keys)
  {
    // Walks from least to most recently used, so keys are listed in that order.
    for (CacheEntry node = sentinel.next; node != sentinel; node = node.next)
    {
      keys.addElement(node.key);
    }
  }



  @Override
  public final synchronized Object put(Object key, Object value)
  {
    CacheEntry[] buckets = this.buckets;

    // cache first hashcode
    int hashcode = key.hashCode();
    // clear off high bit so the index is never negative
    int index = (0x7fffffff & hashcode) % buckets.length;

    for (CacheEntry scan = buckets[index]; scan != null;
    scan = scan.bucketNext)
    {
      // The stored hash is compared first as a cheap filter before equals. Keys must be non-null.
      if ((scan.hash == hashcode) && scan.key.equals(key))
      {
        Object oldValue = scan.value;
        scan.value = value;

        // Updating an existing key counts as a use and leaves size unchanged.
        scan.moveToHead(this);

        return oldValue;
      }
    }

    // A new entry goes to the front of its bucket chain and to the most recent end of the LRU
    // list.
    CacheEntry newentry =
      new CacheEntry(hashcode, key, value, buckets[index]);
    buckets[index] = newentry;

    newentry.insertBefore(sentinel);

    size++;

    // Size exceeds capacity by at most one, so one eviction suffices. The evicted value is
    // returned, not an old value for key.
    if (size > capacity)
    {
      return remove(sentinel.next.key);
    }

    return null;
  }

  @Override
  public final synchronized void clear()
  {
    CacheEntry[] buckets = this.buckets;
    for (int i = buckets.length; --i >= 0;)
    {
      buckets[i] = null;
    }
    size = 0;
    sentinel.next = sentinel.prev = sentinel;
  }

  @Override
  public final synchronized void putAll(Cache t)
  {
    // Keys are snapshotted first. Copying more than capacity entries evicts the earliest copied
    // ones.
    Vector keys = t.keys();

    for (int i = 0; i < keys.size(); i++)
    {
      Object key = keys.elementAt(i);
      put(key, t.get(key));
    }
  }

  @Override
  public final synchronized boolean containsKey(Object key)
  {
    CacheEntry[] buckets = this.buckets;
    int hashcode = key.hashCode();
    int index = ((0x7fffffff & hashcode) % buckets.length);

    for (CacheEntry scan = buckets[index]; scan != null; scan = scan.bucketNext)
    {
      if ((scan.hash == hashcode) && scan.key.equals(key))
      {
        return true;
      }
    }

    return false;
  }

  @Override
  public final synchronized Object get(Object key)
  {
    CacheEntry[] buckets = this.buckets;
    // cache first hashcode
    int hashcode = key.hashCode();
    // clear off high bit so the index is never negative

    int index = (0x7fffffff & hashcode) % buckets.length;

    for (CacheEntry scan = buckets[index]; scan != null;
    scan = scan.bucketNext)
    {
      if ((scan.hash == hashcode) && scan.key.equals(key))
      {
        // A hit counts as a use; containsKey does not reorder.
        scan.moveToHead(this);

        return scan.value;
      }
    }

    return null;
  }

  @Override
  public final synchronized Vector keys()
  {
    Vector keys = new Vector(size);
    collectKeys(keys);
    return keys;
  }

  @Override
  public final int capacity()
  {
    // Unsynchronized because capacity is only set in the constructor.
    return capacity;
  }

  @Override
  public final synchronized Object remove(Object key)
  {
    CacheEntry[] buckets = this.buckets;
    // cache first hashcode
    int hashcode = key.hashCode();
    // clear off high bit so the index is never negative

    int index = (0x7fffffff & hashcode) % buckets.length;

    CacheEntry prevscan = null;

    for (CacheEntry scan = buckets[index]; scan != null;
    scan = scan.bucketNext)
    {
      if ((scan.hash == hashcode) && scan.key.equals(key))
      {
        // Unlinks the entry from the bucket chain, then from the LRU list. The value is nulled to
        // drop the reference.
        if (prevscan != null)
        {
          prevscan.bucketNext = scan.bucketNext;
        }
        else
        {
          buckets[index] = scan.bucketNext;
        }

        size--;

        Object oldValue = scan.value;
        scan.value = null;

        scan.unlink();

        return oldValue;
      }

      prevscan = scan;
    }

    return null;
  }
}
