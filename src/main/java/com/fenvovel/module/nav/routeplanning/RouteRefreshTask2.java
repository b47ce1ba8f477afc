/*
 * Only posts model event 2025014 on the stored model and changes no state; each run posts it once
 * more.
 */
package com.fenvovel.module.nav.routeplanning;

final class RouteRefreshTask2 implements Runnable
{
    private ExtendedRoutePlanModel routePlanner;

    RouteRefreshTask2(ExtendedRoutePlanModel routePlanner)
    {
        this.routePlanner = routePlanner;
    }

    @Override
    public final void run()
    {
        routePlanner.postModelEvent(2025014);
    }
}
