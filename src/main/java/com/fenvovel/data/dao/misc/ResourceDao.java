package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * 
 * ResourceDao implements the Data Access Object pattern for resources.
 *
 */
public final class ResourceDao extends BaseDao
{
	public Store store;

	public ResourceDao(Store store)
	{
		this.store = store;
	}
}
