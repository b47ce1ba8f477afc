/*
 * Writes a route result into the model, namely the Route array, three int arrays under the id,
 * length and time keys, and the label strings, then resets the selected route to 0 and posts model
 * event 2025007.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.datatypes.route.Route;

final class RouteStateRestoreTask implements Runnable
{
    private ExtendedRoutePlanModel routePlanner = null;

    private Route[]         routes;

    private int[]           intValues1;

    private int[]           intValues2;

    private int[]           intValues3;

    private String[]        stringValues;

    RouteStateRestoreTask(ExtendedRoutePlanModel routePlanner,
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
        // RouteIndexTask reads this index against the stored Route array, so 0 selects the first
        // route; with an empty array the check fails and it passes mode -1.
        routePlanner.putValue(RoutePlanningKeys.SELECTED_ROUTE_KEY, 0);
        // Posting after all six puts means listeners never see the new routes paired with a stale
        // selection.
        routePlanner.postModelEvent(2025007);
    }
}
