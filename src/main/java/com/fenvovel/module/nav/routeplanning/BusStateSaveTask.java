/*
 * Stores a bus route result in the model in one batch, namely the bus entries with their name,
 * distance text and time text arrays, resets the selected bus to 0, then posts model event
 * 2025008.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.data.datatypes.bus.BusInfo;

final class BusStateSaveTask implements Runnable
{
    private ExtendedRoutePlanModel routePlanner;

    private BusInfo[]       busItems;

    private String[]        stringValues1;

    private String[]        stringValues2;

    private String[]        stringValues3;

    BusStateSaveTask(ExtendedRoutePlanModel routePlanner,
                     BusInfo[] busItems,
                     String[] stringValues1,
                     String[] stringValues2,
                     String[] stringValues3)
    {
        this.routePlanner = routePlanner;
        this.busItems = busItems;
        this.stringValues1 = stringValues1;
        this.stringValues2 = stringValues2;
        this.stringValues3 = stringValues3;
    }

    @Override
    public final void run()
    {
        routePlanner.putValue(RoutePlanningKeys.BUS_ROUTES_KEY, busItems);
        routePlanner.putValue(RoutePlanningKeys.ROUTE_NAMES_KEY, stringValues1);
        routePlanner.putValue(RoutePlanningKeys.ROUTE_DISTANCE_TEXTS_KEY, stringValues2);
        routePlanner.putValue(RoutePlanningKeys.ROUTE_TIME_TEXTS_KEY, stringValues3);
        // Resetting to 0 keeps the selection from pointing past the end of a shorter new bus list.
        routePlanner.putValue(RoutePlanningKeys.SELECTED_BUS_KEY, 0);
        // The event is posted last, once every value is in place.
        routePlanner.postModelEvent(2025008);
    }
}
