package com.fenvovel.data.datatypes.route;

import com.fenvovel.data.dao.misc.MiscDao;

/**
 * Whether live traffic is kept off the map: it is while the route options (preference 15) leave
 * the traffic option (bit 4) unset.
 */
public final class TrafficSettings {

    private static final TrafficSettings instance = new TrafficSettings();

    private TrafficSettings() {
    }

    public static TrafficSettings getInstance() {
        return instance;
    }

    public boolean isBlocked() {
        return !MiscDao.getInstance().getSettings().getBoolean();
    }
}
