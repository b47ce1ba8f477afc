/*
 * Looks up the mode of the route at the model's selected index, hands it to
 * RouteManager.selectRoute, then posts model event 2025014.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;

final class RouteIndexTask implements Runnable
{
    private ExtendedRoutePlanModel routePlanner;

    RouteIndexTask(ExtendedRoutePlanModel routePlanner)
    {
        this.routePlanner = routePlanner;
    }

    @Override
    public final void run()
    {
        Object ro = routePlanner.getValue(RoutePlanningKeys.ROUTES_KEY);
        // The mode stays -1 when no routes are stored or the index is past the end, e.g. index 3
        // with three routes.
        int mode = -1;
        if (ro != null)
        {
            Route[] routes = (Route[]) ro;
            int len = routePlanner.getInt(RoutePlanningKeys.SELECTED_ROUTE_KEY);
            if (len < routes.length)
            {
                mode = routes[len].getMode();
            }
        }
        RouteManager.getInstance().selectRoute(mode);
        routePlanner.postModelEvent(2025014);
    }
}
