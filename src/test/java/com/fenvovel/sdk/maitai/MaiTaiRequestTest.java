package com.fenvovel.sdk.maitai;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.LoginTap;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.map.MapModule;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * MaiTai API: a caller's map request (as MaiTaiListener passes it on) starts the app;
 * once the login is through, the start-up entry opens the MaiTai module, whose worker reads the
 * request and shows the named place on the map; leaving it answers the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class MaiTaiRequestTest {

    /** Each test's app starts as in a new process. */
    @org.junit.Before
    public void newProcess() {
        FenvoVel.appState = 0;
        com.fenvovel.tnui.graphics.GraphicsFactory.instance = null;
    }

    @Test
    public void mapRequestShowsThePlaceOnTheMap() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            ActivityController<FenvoVel> app = showFerryBuilding(server);
            // the person leaves the place for the Drive To tab, tapped where it shows: the caller gets the app's answer
            com.fenvovel.tnui.core.Widget tab = null;
            for (int i = 0; i < 100 && (tab == null || !((android.view.View) tab.getPeer()).isShown()); i++) {
                idle(50);
                tab = com.fenvovel.app.android.tnn.StartedApp.shown().findWidget(1001007);
            }
            int[] at = new int[2];
            ((android.view.View) tab.getPeer()).getLocationOnScreen(at);
            assertEquals("the tab lies on the screen's bottom bar", 416, at[1]);
            long t = android.os.SystemClock.uptimeMillis();
            app.get().getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + 40, 443, 0));
            idle(100);
            app.get().getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, at[0] + 40, 443, 0));
            Intent answer = null;
            for (int i = 0; i < 100 && answer == null; i++) {
                idle(50);
                for (Intent sent : shadowOf(app.get().getApplication()).getBroadcastIntents()) {
                    answer = sent.getAction().equals("com.fenvovel.app.android.tnn.FenvoVel.RESPONSE") ? sent : answer;
                }
            }
            assertEquals("2000", ((java.util.Map<?, ?>) answer.getSerializableExtra("com.fenvovel.maitai.response")).get("status"));
        } finally {
            server.stop();
        }
    }

    /**
     * The person's way out of the place: the first BACK ends the caller's map, and the caller gets
     * the app's answer (with no payload, which MaiTaiListener hands on as status 2000) as the app
     * closes.
     */
    @Test
    public void leavingThePlaceByBackAnswersTheCaller() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            ActivityController<FenvoVel> app = showFerryBuilding(server);
            // the person sees the place's line on the map, then presses BACK once
            com.fenvovel.ui.frogui.widget.TextWidget placeLine = null; // once the map's frames have it looked up
            for (int i = 0; i < 200 && (placeLine == null || !"1 Ferry Building, San Francisco".equals(placeLine.getText())); i++) {
                com.fenvovel.app.android.tnn.StartedApp.renderFrames(app.get().getWindow().getDecorView());
                idle(50);
                placeLine = (com.fenvovel.ui.frogui.widget.TextWidget) com.fenvovel.app.android.tnn.StartedApp.shown().findWidget(10000003);
            }
            assertEquals("1 Ferry Building, San Francisco", placeLine.getText());
            com.fenvovel.app.android.tnn.StartedApp.back(app.get());
            Intent answer = null;
            for (int i = 0; i < 60 && answer == null; i++) {
                idle(50);
                for (Intent sent : shadowOf(app.get().getApplication()).getBroadcastIntents()) {
                    answer = sent.getAction().equals("com.fenvovel.app.android.tnn.FenvoVel.RESPONSE") ? sent : answer;
                }
            }
            org.junit.Assert.assertNotNull("the caller gets the app's answer after the first BACK", answer);
            assertEquals("2000", ((java.util.Map<?, ?>) answer.getSerializableExtra("com.fenvovel.maitai.response")).get("status"));
            org.junit.Assert.assertTrue("the app closes", shadowOf(app.get()).isTaskMovedToBack());
        } finally {
            server.stop();
        }
    }

    /** A caller's map request to Ferry Building starts the app; after the login, the map shows the place. */
    static ActivityController<FenvoVel> showFerryBuilding(StandInServer server) throws InterruptedException {
        System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
        ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class,
                new Intent("com.fenvovel.app.android.tnn.FenvoVel.MAITAI").putExtra("REQUEST_URI", "Uri://map?k=fenvovel&v=2.1&addr=Ferry%20Building&lat=37.7955&lon=-122.3937"));
        shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
        app.setup();
        LoginTap.login(app.get());
        Address shown = null;
        for (int i = 0; i < 400 && shown == null; i++) {
            idle(50);
            shown = ActivityContext.topContext instanceof MapModule
                    ? (Address) ActivityContext.topContext.getValues().getValue(MvcConstants.mvcId12) : null;
        }
        assertEquals("Ferry Building", shown.getComponents().getFirstLine());
        assertEquals(3779549, shown.getComponents().getLatitude());
        return app;
    }

}
