package com.fenvovel.sdk.maitai;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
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
 * MaiTai API with the app already running: each request reaches FenvoVel as the
 * caller's app hands it on (stopped, it gets the intent and restarts).
 */
@RunWith(RobolectricTestRunner.class)
public class MaiTaiRunningAppTest {

    /**
     * A request to the running app comes as the caller's app, in front, hands it on: FenvoVel gets
     * it while stopped and restarts. At the login screen it waits for the login; after it, a
     * second request opens its place over what the app shows.
     */
    @Test
    public void requestsToTheRunningAppOpenTheirPlace() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class);
            shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
            app.setup();
            idle(3000);
            request(app, "map?k=fenvovel&v=2.1&addr=Ferry%20Building&lat=37.7955&lon=-122.3937");
            assertEquals("the login screen stays", "ExtendedLoginController",
                    ActivityContext.topContext.getClass().getSimpleName());
            LoginTap.login(app.get());
            assertEquals("Ferry Building", shownPlace().getComponents().getFirstLine());

            request(app, "map?k=fenvovel&v=2.1&addr=Oakland%20Coffee%20Works&lat=37.8044&lon=-122.2712");
            for (int i = 0; i < 100 && "Ferry Building".equals(shownPlace().getComponents().getFirstLine()); i++) {
                idle(50);
            }
            assertEquals("Oakland Coffee Works", shownPlace().getComponents().getFirstLine());
            assertEquals(3780440, shownPlace().getComponents().getLatitude());

            // a search from a given origin runs to its gate (the one-box search is not bought);
            // BACK out of it ends the request: the caller gets the app's answer
            request(app, "search?k=fenvovel&v=2.1&q=coffee&origin=Ferry%20Building@37.7955,-122.3937");
            idle(3000);
            app.get().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            app.get().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle(1000);
            Intent answer = null;
            for (Intent sent : shadowOf(app.get().getApplication()).getBroadcastIntents()) {
                answer = sent.getAction().equals("com.fenvovel.app.android.tnn.FenvoVel.RESPONSE") ? sent : answer;
            }
            assertEquals("2000", ((java.util.Map<?, ?>) answer.getSerializableExtra("com.fenvovel.maitai.response")).get("status"));
        } finally {
            server.stop();
        }
    }

    private static void request(ActivityController<FenvoVel> app, String place) throws InterruptedException {
        app.pause().stop();
        app.newIntent(new Intent("com.fenvovel.app.android.tnn.FenvoVel.MAITAI")
                .putExtra("REQUEST_URI", "Uri://" + place));
        app.restart().resume();
        idle(500);
    }

    private static Address shownPlace() throws InterruptedException {
        Address shown = null;
        for (int i = 0; i < 400 && shown == null; i++) {
            idle(50);
            shown = ActivityContext.topContext instanceof MapModule
                    ? (Address) ActivityContext.topContext.getValues().getValue(MvcConstants.mvcId12) : null;
        }
        return shown;
    }

}
