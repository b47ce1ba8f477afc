package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * CacheDao implements the Data Access Object pattern for caches.
 *
 */
public final class CacheDao extends BaseDao
{
	public Store store;

	public CacheDao(Store store)
	{
		this.store = store;
	}

	public final void put(String key, byte[] value)
	{
		store.put(key, value);
	}

	public final byte[] get(String key)
	{
		return store.get(key);
	}

}
