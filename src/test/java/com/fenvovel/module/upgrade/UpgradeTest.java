package com.fenvovel.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.IconLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Job 6 (upgrade the app): with the server's upgrade information stored, the upgrade offers the new
 * version; Upgrade downloads the package from the given address and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private static View button(View view, String text) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof IconLabel
                && text.equals(((IconLabel) ((Peer) view).getWidget()).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void upgradeDownloadsThePackageAndOpensTheInstaller() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            StringList info = new StringList();
            // the server's answer: mode, file, version, address, "$title$ text", build
            for (String s : new String[] {"OPTIONAL", "FenvoVel.apk", "7.1",
                    "http://localhost:" + server.getPort() + "/update/FenvoVel.apk", "$7.1$ Faster routes", "1"}) {
                info.strings.addElement(s);
            }
            MiscDao.getInstance().getProxyConfigDao().setProxyInfo(info);
            ModuleFacade.getInstance().onUpgradeHint(null, 0);
            View upgrade = null;
            for (int i = 0; i < 100 && upgrade == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                WindowManagerGlobal global = WindowManagerGlobal.getInstance();
                for (String name : global.getViewRootNames()) {
                    upgrade = upgrade != null ? upgrade : button(global.getRootView(name), "Upgrade");
                }
            }
            assertNotNull("the offer's Upgrade button", upgrade);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            long t = SystemClock.uptimeMillis();
            upgrade.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            upgrade.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            Intent install = null;
            for (int i = 0; i < 200 && install == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the installer is asked for", install);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("FenvoVel.apk", install.getData().getLastPathSegment());
        } finally {
            server.stop();
        }
    }
}
