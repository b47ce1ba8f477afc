package com.fenvovel.data.datatypes.route;

import com.fenvovel.data.dao.misc.MiscDao;

/**
 * The route type the user chose on the route planning tabs, kept in settings entry 1035: 0 for
 * driving, 1 for bus routes.
 */
public final class RouteOptions {

    private static final RouteOptions instance = new RouteOptions();

    private RouteOptions() {
    }

    public static RouteOptions getInstance() {
        return instance;
    }

    /** Bus routes are guided by the name of the next stop rather than the street. */
    public boolean useStopName() {
        return MiscDao.getInstance().getSettings().getInt(1035) == 1;
    }
}
