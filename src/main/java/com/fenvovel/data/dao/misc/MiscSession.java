package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * The login session: the user's phone number (PTN) and its type, the region and the login state,
 * kept in one Store.
 */
public final class MiscSession extends BaseDao {

    private static final int KEY_PTN = 1;
    private static final int KEY_PTN_TYPE = 2;
    private static final int KEY_REGION = 3;
    private static final int KEY_LOGGED_IN = 4;

    private final MiscSettings values;

    public MiscSession(Store store) {
        this.values = new MiscSettings(store);
    }

    public final boolean isLoggedIn() {
        return values.getBoolean(KEY_LOGGED_IN);
    }

    public final void setLoggedIn(boolean loggedIn) {
        values.putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public final String getPtn() {
        return values.getString(KEY_PTN);
    }

    public final void setPtn(String ptn) {
        values.put(KEY_PTN, ptn);
    }

    public final int getPtnType() {
        return values.getInt(KEY_PTN_TYPE);
    }

    public final String getRegion() {
        return values.getString(KEY_REGION);
    }

    public final void setRegion(String region) {
        values.put(KEY_REGION, region);
    }

    public final void save() {
        values.save();
    }
}
