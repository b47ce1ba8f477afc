/*
 * Saves and loads configuration byte arrays by string key, passing each put and get straight to
 * the Store given to its constructor.
 */
package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * 
 * Config data access object.
 *
 */
public final class ConfigDao extends BaseDao
{

	public Store store;

	public ConfigDao(Store store)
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
