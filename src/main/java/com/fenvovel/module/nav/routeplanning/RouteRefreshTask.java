/*
 * A Runnable that, when run, asks the owner view to show its map page on the CitizenMapController
 * instance, passing 2.
 */
package com.fenvovel.module.nav.routeplanning;

final class RouteRefreshTask implements Runnable
{
    private ExtendedRoutePlanningView owner;

    RouteRefreshTask(ExtendedRoutePlanningView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.showMapPage(com.fenvovel.ui.citizen.map.CitizenMapController.getInstance(), 2);
    }
}
