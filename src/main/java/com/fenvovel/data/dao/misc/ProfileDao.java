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
}
