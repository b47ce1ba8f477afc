package com.fenvovel.cache;

/**
 * One cache slot, linked into both a bucket chain and the circular LRU list.
 */
final class CacheEntry
{
	/**
	 * Double-linked reverse doubly-linked list pointer. 
	 */
	CacheEntry prev;

	/**
	 * Double-linked forward doubly-linked list pointer.
	 */
	CacheEntry next;

	/**
	 * The key's hashCode as computed at insertion.
	 */
	int hash;

	Object key;

	Object value;

	/**
	 * Forward-only pointer for single-linked list.
	 */
	CacheEntry bucketNext;

	/**
	 * Constructor.
	 *
	 * @param hash hash key
	 * @param key the key
	 * @param value the value
	 * @param next the next entry in the same bucket
	 */
	protected CacheEntry(int hash, Object key, Object value, CacheEntry next)
	{
		this.hash = hash;
		this.key = key;
		this.value = value;
		this.bucketNext = next;
	}

	/**
	 *  Unlink a cache entry from its place in an LRU doubly-linked
	 *  list.  This function is used by moveToHead() to remove an entry
	 *  from its position in the LRU list prior to adding it at the
	 *  head of the LRU list.
	 */
	void unlink()
	{
		// Needs both neighbours set. This entry's own prev and next still point at its old
		// neighbours afterwards.
		prev.next = next;
		next.prev = prev;
	}

	final void moveToHead(LruCache cache)
	{
		unlink();
		// "Head" is the most recently used end, just before the sentinel.
		insertBefore(cache.sentinel);
	}
	/**
	 *  Insert this entry into the LRU list just before the given entry.
	 *
	 *  @param besn the entry that will follow this one
	 */

	void insertBefore(CacheEntry besn)
	{
		// prev must be read from besn before any link is rewritten.
		next = besn;
		prev = next.prev;
		prev.next = this;
		next.prev = this;
	}

	//
	// Overridden methods from java.lang.Object.
	//

	/**
	 * Return a copy of this CacheEntry with the same hash, key and
	 * value; the bucket chain is cloned as well.
	 *
	 * @see java.lang.Object#clone()
	 */

	@Override
	protected final Object clone()
	{
		// The bucket chain is cloned recursively, but prev and next are left null.
		return new CacheEntry(hash, key, value,
				(bucketNext == null) ?null : (CacheEntry)bucketNext.clone());
	}

	/**
	 * CacheEntries are considered equal if both keys and both values
	 * are equal.  The hash, the bucketNext and the other pointers are
	 * not considered in this comparison.
	 */
	@Override
	public final boolean equals(Object anobject)
	{
		if (!(anobject instanceof CacheEntry))
			return false;
		CacheEntry item = (CacheEntry)anobject;

		return ((key == null) ?(item.key == null) : key.equals(item.key))
				&& ((value == null)
						?(item.value == null)
								: value.equals(item.value));
	}

	/**
	 * Return the hashcode for this cache record.  This is the
	 * exclusive-or of the has tag and value hashCodes.
	 */
	@Override
	public final int hashCode()
	{
		// Consistent with equals while hash equals key.hashCode().
		return hash ^ ((value == null) ? 0 : value.hashCode());
	}

	/**
	 * Return a string description of this cache record.
	 *
	 * @return a string description of this cache record
	 */
	@Override
	public final String toString()
	{
		return key.toString() + "=" + value.toString();
	}
}
