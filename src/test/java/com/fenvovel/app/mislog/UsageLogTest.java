package com.fenvovel.app.mislog;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.LoginTap;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.LogDao;
import com.fenvovel.data.database.DatabaseFactory;
import com.fenvovel.log.mis.log.EventLog;
import com.fenvovel.log.mis.log.MisLogEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Job 50 (usage logs): the login's device entry is kept for the usage-log upload with the
 * phone's device id and OS version (an entry whose submit threw was dropped).
 */
@RunWith(RobolectricTestRunner.class)
public class UsageLogTest {

    @Test
    public void loginLogsTheDeviceForTheUpload() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-4711");
            ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class);
            shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
            app.setup();
            LoginTap.login(app.get());
            MisLogEntry device = null;
            for (int i = 0; i < 400 && device == null; i++) {
                idle(50);
                MisLogEntry[] stored = MiscDao.getInstance().getLogDao().loadLogEntries();
                for (int k = 0; stored != null && k < stored.length; k++) {
                    device = stored[k].typeId == 720 ? stored[k] : device;
                }
            }
            assertEquals("dev-4711", device.getString(10202L));
            assertEquals(Build.VERSION.RELEASE, device.getString(10207L));
        } finally {
            server.stop();
        }
    }

    /**
     * A start reloads the saved entries while the last upload's end takes its entries out of the
     * store (MisLogManager.finishReport, under the DAO's lock): the reload gets whole entries, not
     * an array of nulls that the upload then fails on.
     */
    @Test
    public void reloadDuringAnUploadsEndGetsWholeEntries() throws Exception {
        Robolectric.buildService(MisLogService.class).create();
        LogDao logDao = MiscDao.getInstance().getLogDao();
        logDao.setOwnerId("13900000001_1");
        Thread upload = new Thread(() -> {
            for (int round = 0; round < 3000; round++) {
                synchronized (logDao) {
                    for (int i = 0; i < 4; i++) {
                        logDao.saveLogEntry(new EventLog("entry" + i, 0));
                    }
                    for (int i = 0; i < 4; i++) {
                        logDao.store.remove(("entry" + i).hashCode());
                    }
                }
            }
        });
        upload.start();
        while (upload.isAlive()) {
            MisLogEntry[] stored = logDao.loadLogEntries();
            for (int k = 0; stored != null && k < stored.length; k++) {
                assertNotNull("entry " + k + " of " + stored.length, stored[k]);
            }
        }
    }

    /** The exit starts the service in its own process, where no database factory is set. */
    @Test
    public void serviceProcessLoadsItsStoresWithoutADatabase() throws Exception {
        DatabaseFactory.instance = null;
        MisLogService service = Robolectric.buildService(MisLogService.class).create().get();
        service.start();
        assertNull(MiscDao.getInstance().getLogDao().loadLogEntries());
    }
}
