package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * The profile DAO: its Store and the session's profile.
 */
public final class ProfileDao extends BaseDao {

    public Store store;

    /** The session's profile, shared with MiscSession. */
    public MiscSession.Profile profile;

    public ProfileDao(Store store) {
        this.store = store;
    }

    /** Forgets the downloaded regions: the saved region list. */
    public void clearRegionData() {
        MiscDao.getInstance().getSavedDao().clearEntries();
        MiscDao.getInstance().getSavedDao().saveAll();
    }

    /** Empties the map tiles kept for the dashboard preview. */
    public void clearMapCache() {
        MapData tiles = MiscDao.getInstance().getMapData();
        tiles.store.clear();
        tiles.store.flush();
    }
}
