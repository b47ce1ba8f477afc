package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * A DAO over one Store that the DAO manager hands out; callers use only the store.
 */
public final class PoiDao extends BaseDao {

    public Store store;

    public PoiDao(Store store) {
        this.store = store;
    }
}
