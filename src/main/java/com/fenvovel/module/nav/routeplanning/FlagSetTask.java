/*
 * Sets the model's route flag to true and only then posts event 2025015, so listeners see the flag
 * already set.
 */
package com.fenvovel.module.nav.routeplanning;

final class FlagSetTask implements Runnable
{
    private ExtendedRoutePlanModel routePlanner;

    FlagSetTask(ExtendedRoutePlanModel routePlanner)
    {
        this.routePlanner = routePlanner;
    }

    @Override
    public final void run()
    {
        routePlanner.putBoolean(RoutePlanningKeys.ROUTE_FLAG_KEY, true);
        routePlanner.postModelEvent(2025015);
    }
}
