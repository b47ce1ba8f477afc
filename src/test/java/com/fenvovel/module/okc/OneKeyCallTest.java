package com.fenvovel.module.okc;

import static org.junit.Assert.assertEquals;


import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.nav.routeplanning.RoutePlanTest;
import com.fenvovel.module.nav.routesummary.RouteSummaryController;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.ui.frogui.widget.IconLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * One-key call, as a person reaches it: the route summary's bar (past FE_TURN_MAP, which
 * this test sets as bought) offers it in slot 3 (1001028) while call-in is on; past the call-in
 * notice, FE_GET_CALL_IN reads as not purchased (as the stand-in answers), so the gate sends the
 * user to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyCallTest {

    @Test
    public void unpaidCallInGoesToLogin() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            RoutePlanTest.plan(server, 0, "FE_ROUTE_PLANNING_MULTI_ROUTE", "FE_TURN_MAP");
            // the Route button under the planned routes opens the chosen route's summary
            View root = RoutePlanTest.app.getWindow().getDecorView();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 397, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 240, 397, 0));
            for (int i = 0; i < 200 && !(ActivityContext.topContext instanceof RouteSummaryController); i++) {
                StartedApp.idle(50);
            }
            StartedApp.idle(1000);
            // as the login's purchase sync stores it for this account: not purchased
            MiscDao.getInstance().getSettings().put(1049, "FE_GET_CALL_IN=1");
            StartedApp.tap(StartedApp.find(1001028));
            StartedApp.idle(2000);
            assertEquals("CallInScreen", ActivityContext.topContext.getClass().getSimpleName());
            // the notice dialog over the screen: its button places the call
            StartedApp.tap(StartedApp.find(IconLabel.class));
            StartedApp.idle(2000);
            assertEquals("LoginController", ActivityContext.topContext.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }
}
