package com.fenvovel.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.module.oneboxsearch.OneboxSearchController;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Job 46 (plugin and launcher intents): the phone's launcher plugin starts the app with a search
 * item; once the login is through, the start-up entry opens the plugin module, whose one-box
 * search runs the item up to its gate (one-box search is not purchased).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginIntentTest {

    @Test
    public void pluginSearchItemOpensTheOneBoxSearch() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            new File(RuntimeEnvironment.getApplication().getCacheDir(), "plugin.flag").createNewFile();
            HashMap<String, Object> data = new HashMap<>();
            data.put("search_item", "tea");
            ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class,
                    new Intent("com.fenvovel.app.android.tnn.FenvoVel.PLUGIN_ACTION").putExtra("com.fenvovel.plugin.data", data));
            shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
            app.setup();
            idle(5000);
            // the login screen's login button
            View root = app.get().getWindow().getDecorView();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, 455, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 80, 455, 0));
            String query = null;
            for (int i = 0; i < 200 && query == null; i++) {
                idle(50);
                for (ActivityContext c = ActivityContext.topContext; c != null && query == null; c = c.getParent()) {
                    query = c instanceof OneboxSearchController ? c.getValues().getString(MvcConstants.mvcId23) : null;
                }
            }
            assertEquals("tea", query);
        } finally {
            server.stop();
        }
    }

    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
