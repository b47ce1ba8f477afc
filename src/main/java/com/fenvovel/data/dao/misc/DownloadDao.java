package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * The state of the map data download: whether the last download ran to its end (key 1, "true"),
 * and the clean-up of what a broken download leaves behind.
 */
public final class DownloadDao extends BaseDao {

    public Store store;

    public DownloadDao(Store store) {
        this.store = store;
    }

    public boolean isDownloadFinished() {
        byte[] data = store.get(1);
        return data != null && "true".equals(new String(data));
    }

    /** Empties the POI data store. */
    public void clearPoiData() {
        MiscDao.getInstance().getPoiDao().store.clear();
        MiscDao.getInstance().getPoiDao().store.flush();
    }

    /** Empties the cache stores. */
    public void clearDataCache() {
        MiscDao.getInstance().clearCache();
    }
}
