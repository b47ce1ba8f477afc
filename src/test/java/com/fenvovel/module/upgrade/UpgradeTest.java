package com.fenvovel.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.AppLauncher;
import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.LoginTap;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ProxyConfigDao;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.citizen.ProgressBarWidget;
import com.fenvovel.ui.citizen.VisibleRangeWidget;
import com.fenvovel.ui.frogui.widget.ColorTextWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * Upgrade the app: the server knows a release newer than the app's version, which its
 * answer to the start's history sync tells; the start's version check offers it (BACK goes on to
 * the home screen), and offered again, Upgrade
 * downloads the package from the given address, its progress showing (BACK stops it, as Cancel does), and hands it to the
 * installer. A download cancelled part way goes on from where it stopped when offered again. Kept in
 * the phone's own storage, the package comes into the app's files folder.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private static View button(String text) {
        View found = null;
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            found = found != null ? found : button(global.getRootView(name), text);
        }
        return found;
    }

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

    /** Waits at most 20 s for the button with that text, then taps it where it lies on the screen. */
    private static void tapButton(String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 400 && found == null; i++) {
            StartedApp.idle(50);
            found = button(text);
        }
        assertNotNull("the button " + text, found);
        StartedApp.tapWhereShown(((Peer) found).getWidget());
    }

    @Test
    public void startOffersTheNewerReleaseWhichDownloadsAndOpensTheInstaller() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("server.release", "7.1");
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class);
            shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
            LoginTap.login(app.setup().get());
            // BACK on the start's offer, as Later does, lets the start go on to the home screen
            for (int i = 0; i < 400 && button("Later") == null; i++) {
                StartedApp.idle(50);
            }
            // the key goes to the offer's window, the topmost
            View offer = button("Later").getRootView();
            offer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            offer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            for (int i = 0; i < 400 && button("Places") == null; i++) {
                StartedApp.idle(50);
            }
            assertNotNull("the home screen's tabs", button("Places"));
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            ModuleFacade.getInstance().onUpgradeHint(null, 0);
            tapButton("Upgrade");
            // BACK while it downloads stops the download as Cancel does: neither the offer nor the installer comes
            for (int i = 0; i < 400 && button("Cancel") == null; i++) {
                StartedApp.idle(50);
            }
            View download = button("Cancel").getRootView();
            download.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            download.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            StartedApp.idle(4000);
            assertNull(button("Upgrade"));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            ModuleFacade.getInstance().onUpgradeHint(null, 0);
            tapButton("Upgrade");
            // the download's progress shows on its bar; Cancel, once two thirds have come, stops it
            Field progress = ProgressBarWidget.class.getDeclaredField("progress");
            progress.setAccessible(true);
            int shown = 0;
            for (int i = 0; i < 200 && shown < 66; i++) {
                StartedApp.idle(50);
                Widget bar = StartedApp.find(VisibleRangeWidget.class);
                shown = bar == null ? 0 : progress.getInt(bar);
            }
            assertTrue("the progress shown: " + shown, shown >= 66 && shown < 100);
            tapButton("Cancel");
            StartedApp.idle(2000);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // offered again (as Preferences' Check for updates does), the download goes on to its end
            ModuleFacade.getInstance().onUpgradeHint(null, 0);
            tapButton("Upgrade");
            Intent install = null;
            for (int i = 0; i < 200 && install == null; i++) {
                StartedApp.idle(50);
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                install = install == null || "application/vnd.android.package-archive".equals(install.getType()) ? install : null;
            }
            assertNotNull("the installer is asked for", install);
            assertEquals("FenvoVel-7.1.apk", install.getData().getLastPathSegment());
            // the whole package, each of its lines whole, not the part before the cancel
            byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
            assertEquals(98304, apk.length);
            assertTrue(new String(apk, StandardCharsets.UTF_8).startsWith("stand-in upgrade package FenvoVel-7.1.apk\n"));
            assertEquals(-1, new String(apk, StandardCharsets.UTF_8).indexOf('\0'));
            // with the package kept in the phone's own storage (the flag stored once the card can't be written),
            // offered again, it comes whole into the app's files folder
            MiscDao.getInstance().getSyncDao().putBoolean(3, true);
            ModuleFacade.getInstance().onUpgradeHint(null, 0);
            tapButton("Upgrade");
            install = null;
            for (int i = 0; i < 200 && install == null; i++) {
                StartedApp.idle(50);
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the installer is asked for", install);
            File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FenvoVel-7.1.apk");
            assertEquals(kept.getPath(), install.getData().getPath());
            assertEquals(98304, kept.length());
            // a summary with a single '$' holds no title between two: the offer shows the default title and the whole text
            ProxyConfigDao proxy = MiscDao.getInstance().getProxyConfigDao();
            StringList info = new StringList();
            for (String field : new String[] {"OPTIONAL", "", "7.1", proxy.getProxyPort(), "Maps for 2$ a month", "1"}) {
                info.addString(field);
            }
            proxy.setProxyInfo(info);
            ModuleFacade.getInstance().onUpgradeHint(null, 0);
            for (int i = 0; i < 400 && button("Later") == null; i++) {
                StartedApp.idle(50);
            }
            assertEquals("Maps for 2$ a month", AppLauncher.textOf(StartedApp.find(ColorTextWidget.class)));
        } finally {
            System.clearProperty("server.release");
            server.stop();
        }
    }
}
