/*
 * Puts a set of routes with their id, length, time and label arrays into the model, selects route
 * 0 and announces the change with model event 2025007.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.datatypes.route.Route;

final class RouteStateSaveTask implements Runnable
{
    private ExtendedRoutePlanModel routePlanner;

    private Route[]         routes;

    private int[]           intValues1;

    private int[]           intValues2;

    private int[]           intValues3;

    private String[]        stringValues;

    RouteStateSaveTask(ExtendedRoutePlanModel routePlanner,
                       Route[] routes,
                       int[] intValues1,
                       int[] intValues2,
                       int[] intValues3,
                       String[] stringValues)
    {
        this.routePlanner = routePlanner;
        this.routes = routes;
        this.intValues1 = intValues1;
        this.intValues2 = intValues2;
        this.intValues3 = intValues3;
        this.stringValues = stringValues;
    }

    @Override
    public final void run()
    {
        routePlanner.putValue(RoutePlanningKeys.ROUTES_KEY, routes);
        routePlanner.putValue(RoutePlanningKeys.ROUTE_IDS_KEY, intValues1);
        routePlanner.putValue(RoutePlanningKeys.ROUTE_LENGTHS_KEY, intValues2);
        routePlanner.putValue(RoutePlanningKeys.ROUTE_TIMES_KEY, intValues3);
        routePlanner.putValue(RoutePlanningKeys.ROUTE_LABELS_KEY, stringValues);
        // With, say, three routes stored, a selection of 0 makes RouteIndexTask pick
        // routes[0].getMode().
        routePlanner.putValue(RoutePlanningKeys.SELECTED_ROUTE_KEY, 0);
        // The event follows the puts, so anything reading the model on this event finds every key
        // already updated.
        routePlanner.postModelEvent(2025007);
    }
}
