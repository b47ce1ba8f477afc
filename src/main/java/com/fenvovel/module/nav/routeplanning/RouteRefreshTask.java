package com.fenvovel.module.nav.routeplanning;

final class RouteRefreshTask implements Runnable
{
    private RoutePlanningPage3 owner;

    RouteRefreshTask(RoutePlanningPage3 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.showMapPage(com.fenvovel.ui.citizen.map.CitizenMapController.getInstance(), 2);
    }
}
