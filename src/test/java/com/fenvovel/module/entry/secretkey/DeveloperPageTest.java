package com.fenvovel.module.entry.secretkey;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.serverproxy.ServiceLocator;
import com.fenvovel.module.ModuleFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Job 8 (developer page): Change Url, then the third server preset; the data is reset, the
 * service locator synced again, and the app runs on the chosen preset (pointed at the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperPageTest {

    private static void tap(FenvoVel app, float x, float y) throws InterruptedException {
        View root = app.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(2000);
    }

    @Test
    public void changeUrlSelectsThePresetAndSyncsAgain() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            idle(5000); // the start, up to the login screen
            ModuleFacade.openSecretKey(null);
            idle(1000);
            tap(app, 160, 25); // Change Url
            tap(app, 160, 120); // the third preset
            ServiceLocator locator = (ServiceLocator) AppContext.getInstance().getConfig().getServiceLocator();
            assertEquals("Carrier Stage ProtoBuf Internet", AppContext.getInstance().getSelectedRow()[0]);
            assertEquals("http://localhost:" + server.getPort() + StandInServer.PATH, locator.actionMap.get("SearchPoi"));
        } finally {
            server.stop();
        }
    }
}
