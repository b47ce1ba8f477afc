package com.fenvovel.module.nav.routeplanning;

final class FlagSetTask implements Runnable
{
    private RoutePlanModel2 routePlanner;

    FlagSetTask(RoutePlanModel2 routePlanner)
    {
        this.routePlanner = routePlanner;
    }

    @Override
    public final void run()
    {
        // Set before posting 2025015 so the event handler sees the flag as true.
        routePlanner.putBoolean(RoutePlanningKeys.ROUTE_FLAG_KEY, true);
        routePlanner.postModelEvent(2025015);
    }
}
