package com.fenvovel.module.mapdatamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.telephony.TelephonyManager;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.LoginTap;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.tnui.core.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/** Buy regions with Alipay: a region of the list, its order page's Download, the Alipay app answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RegionPurchaseTest {

    /** FenvoVel against the server on a phone with the Alipay app, logged in, on the region list. */
    static FenvoVel openRegionList(StandInServer server) throws InterruptedException {
        System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
        ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class);
        shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        alipay.packageName = "com.alipay.android.app";
        shadowOf(app.get().getPackageManager()).installPackage(alipay);
        // the Alipay app's payment service: its stand-in (stubs/com/alipay) answers
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.alipay.android.app.IAlixPay").setPackage("com.alipay.android.app"),
                new ComponentName("com.alipay.android.app", "com.alipay.android.app.IAlixPay"), new Binder());
        LoginTap.login(app.setup().get());
        RegionDataTest.idle(3000);
        ModuleFacade.getInstance().openPreference(null);
        RegionDataTest.idle(1000);
        RegionDataTest.tap(710); // the Offline maps group
        com.fenvovel.app.android.tnn.StartedApp.tapWhereShown(((com.fenvovel.tnui.core.Peer) PauseResumeTest.shown("Offline map data")).getWidget());
        RegionDataTest.idle(1000);
        return app.get();
    }

    @Test
    public void unpaidRegionIsNotDownloaded() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            openRegionList(server);
            RegionDataTest.tap("DownloadStatusWidget"); // San Francisco's status bar
            RegionDataTest.tap("IconLabel"); // the order page's Download
            RegionDataTest.idle(5000);
            // the order went to the Alipay app, which answered unpaid: back on the regions, none fetched
            assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
            assertEquals("RegionDataPage", ActivityContext.topContext.getClass().getSimpleName());
            assertFalse(RegionDataManager.getInstance().hasDownloadingRegions() || RegionDataManager.getInstance().hasQueuedRegions());
        } finally {
            server.stop();
        }
    }

    /** The order page's Terms box draws its tick (as a phone draws it); unticked, Download orders nothing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a sandbox of its own: the app starts once a sandbox
    public void termsBoxShowsItsTickAndUntickedSendsNoOrder() throws Exception {
        StandInServer server = StandInServer.start(0);
        java.io.PrintStream out = System.out;
        try {
            FenvoVel app = openRegionList(server);
            RegionDataTest.tap("DownloadStatusWidget"); // San Francisco's status bar
            Widget terms = StartedApp.shown().findWidget(102);
            assertTrue(StartedApp.pixelsOf(app, terms, 0x2e9e44) > 100); // ticked: the green box (check_box_focused.png)
            StartedApp.tapWhereShown(terms);
            RegionDataTest.idle(1000);
            assertEquals(0, StartedApp.pixelsOf(app, terms, 0x2e9e44)); // unticked: the white box
            assertTrue(StartedApp.pixelsOf(app, terms, 0xffffff) > 100);
            java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
            System.setOut(new java.io.PrintStream(log, true));
            RegionDataTest.tap("IconLabel"); // the order page's Download
            RegionDataTest.idle(3000);
            // no order: no pre-purchase goes to the server and the order page stays
            assertFalse(log.toString(), log.toString().contains("PrePurchase"));
            assertTrue(StartedApp.shown().findWidget(102) != null);
        } finally {
            System.setOut(out);
            server.stop();
        }
    }

    /** Without the Alipay app its APK goes to the phone's installer as the app's own file, which the installer is let read. */
    @Test
    public void alipayApkGoesToTheInstallerAsAFileItMayRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the plugin APK is not bundled here: another asset stands in for it
        assertTrue(com.fenvovel.module.alipay.util.AlipayInstaller.installPlugin(context, "offlineMapEngineConfig",
                new android.os.Handler(android.os.Looper.getMainLooper())));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(java.util.Arrays.equals(context.getAssets().open("offlineMapEngineConfig").readAllBytes(),
                context.getContentResolver().openInputStream(install.getData()).readAllBytes()));
    }
}
