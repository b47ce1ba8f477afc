package com.fenvovel.module.nav.routeplanning;

final class RouteRefreshTask2 implements Runnable
{
    private RoutePlanModel2 routePlanner;

    RouteRefreshTask2(RoutePlanModel2 routePlanner)
    {
        this.routePlanner = routePlanner;
    }

    @Override
    public final void run()
    {
        // Same event as RouteIndexTask, but the route selection is left unchanged.
        routePlanner.postModelEvent(2025014);
    }
}
