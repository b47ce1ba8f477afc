package com.fenvovel.module.preference.routesetting;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.nav.routeplanning.RoutePlanTest;
import com.fenvovel.module.nav.routeplanning.RoutePlanningKeys;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.ValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The route options' avoidances are check boxes kept together: Avoid Tolls, tapped where
 * it shows, goes with the next request (its mask 2), which the stand-in answers at street speed;
 * Avoid Traffic stays off without FE_TRAFFIC.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteAvoidTest {

    @Test
    public void avoidedTollsReachTheNextRequest() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            RoutePlanTest.plan(server, 0, "FE_ROUTE_PLANNING_MULTI_ROUTE");
            ModuleFacade.openRouteSetting((ActionHandler) ActivityContext.topContext, 3001040, false);
            StartedApp.idle(1000);
            StartedApp.tapWhereShown(StartedApp.find("Avoid Tolls"));
            StartedApp.tapWhereShown(StartedApp.find("Avoid Traffic"));
            StartedApp.idle(500);
            assertEquals(2, MiscDao.getInstance().getSettings().getInt(15));
            ValueStore avoided = RoutePlanTest.route(0);
            int[] lengths = (int[]) avoided.getValue(RoutePlanningKeys.ROUTE_LENGTHS_KEY);
            int[] seconds = (int[]) avoided.getValue(RoutePlanningKeys.ROUTE_TIMES_KEY);
            assertEquals(lengths[0] * 1.11319 / 9.0, seconds[0], 1);
        } finally {
            server.stop();
        }
    }
}
