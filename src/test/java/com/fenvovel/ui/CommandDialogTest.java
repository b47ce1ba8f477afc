package com.fenvovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.mvc.ViewController;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.frogui.widget.LongPressWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * A command dialog: started without a phone number, the app shows the legal notice with its one
 * button, and a tap on that button reaches the screen, which exits the app.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandDialogTest {

    @Test
    public void legalNoticeButtonTapExits() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            for (int i = 0; i < 100 && !(ViewController.activeWidget instanceof LongPressWidget); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            ToggleWidget buttons = ((LongPressWidget) ViewController.activeWidget).getButtonBar();
            assertNotNull("the legal notice has a button bar", buttons);
            assertEquals(1, buttons.getChildCount());

            View ok = (View) buttons.getChild(0).getPeer();
            long t = SystemClock.uptimeMillis();
            ok.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
            ok.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
            ShadowLooper.idleMainLooper();
            assertTrue("OK exits", AppLifecycleManager.getInstance().isExiting());
        } finally {
            server.stop();
        }
    }
}
