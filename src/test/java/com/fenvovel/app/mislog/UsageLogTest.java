package com.fenvovel.app.mislog;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.Microphone;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.LogDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.database.DatabaseFactory;
import com.fenvovel.log.mis.MisLogFactory;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.log.mis.log.EventLog;
import com.fenvovel.log.mis.log.MisLogEntry;
import com.fenvovel.log.mis.log.PoiMisLog;
import com.fenvovel.log.mis.log.ServiceResultLog;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.dsr.VoiceSearchTest;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.module.poi.detail.PoiDetailTest;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.ui.citizen.PoiListItemWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.StandInServer;

/**
 * Usage logs: the login's device entry is kept for the usage-log upload with the
 * phone's device id and OS version, and a place's entry with the place's id and distance (an
 * entry whose submit threw was dropped).
 */
@RunWith(RobolectricTestRunner.class)
public class UsageLogTest {

    @Test
    public void loginAndAPlaceOnTheMapAreLoggedForTheUpload() throws Exception {
        StandInServer server = StandInServer.start(0);
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(seen, true));
        try {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-4711");
            // logged in, the home tabs shown: a voice search opened before them would be closed as they open
            FenvoVel app = StartedApp.startLoggedIn(server);
            List<String> devices = new ArrayList<>();
            for (int i = 0; i < 400 && !devices.contains("dev-4711 " + Build.VERSION.RELEASE); i++) {
                idle(50);
                devices = logged(seen, 720, 10202L, 10207L);
            }
            assertTrue(devices.toString(), devices.contains("dev-4711 " + Build.VERSION.RELEASE));

            // Map, where it lies, on the details of the voice search's first hotel: the map's entry for that place (706)
            Microphone.quiet();
            StartedApp.fix(app, 37.7793, -122.4192);
            ModuleFacade.getInstance().openAddressPanel(null, 0, false, false, false);
            idle(1000);
            View window = app.getWindow().getDecorView();
            VoiceSearchTest.holdSearchKey(app);
            Microphone.say("hotel");
            PoiListItemWidget first = null;
            for (int i = 0; i < 100 && first == null; i++) {
                idle(200);
                first = PoiDetailTest.row(window, "Nob Hill Inn");
            }
            // if no row came: where the app was and what its server was asked
            assertNotNull(ActivityContext.topContext + ": " + Arrays.stream(seen.toString().split(System.lineSeparator()))
                    .filter(line -> !line.contains("usage log")).collect(Collectors.joining("; ")), first);
            StartedApp.tapAt(app, first);
            idle(2000);
            String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
            View details = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
            long t = SystemClock.uptimeMillis();
            details.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 86, 263, 0));
            details.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 86, 263, 0));
            List<String> places = new ArrayList<>();
            for (int i = 0; i < 100 && !places.contains("16 1.5 km"); i++) {
                idle(50);
                places = logged(seen, 706, 70001L, 70008L);
            }
            // Nob Hill Inn, the place numbered 16 in places.txt, 1.5 km from the fix
            assertTrue(places.toString(), places.contains("16 1.5 km"));
        } finally {
            System.setOut(out);
            server.stop();
        }
    }

    /** A place without details is logged all the same, with its list's name and no distance. */
    @Test
    public void placeWithoutDetailsIsLogged() {
        PoiResultSet places = new PoiResultSet("hotel");
        places.reset(0, 0, 0, 0, 0, 0, 0, 10, "hotel", "", null, null, null);
        Address place = new Address();
        place.setPoi(new PoiRecord());
        places.addItem(place);
        PoiMisLog entry = new PoiMisLog("focus", 706, 0, PoiLogHelper.create(places));
        entry.submit();
        assertEquals("hotel", entry.getString(70004L));
        assertNull(entry.getString(70008L));
    }

    /**
     * A request path's numeric RTT id before a further parameter is its error code; the timing
     * entries' request count and wait time keep fields of their own; a sample entry with no
     * samples completes.
     */
    @Test
    public void serviceTimingAndSampleEntriesKeepTheirValues() {
        MisLogFactory logs = new MisLogFactory();
        logs.getHelper(710).addRecord("maps;route;;route;any");
        ServiceResultLog result = (ServiceResultLog) logs.createLogById(710);
        result.service = "maps";
        result.path = "/route/RTTID=42&lang=en";
        result.submit();
        assertEquals("42", result.getString(70030L));

        // as the timing entries' submit sets them
        MisLogEntry detailed = logs.createLogById(722);
        detailed.setRank(2);
        detailed.setTimeF(500);
        assertEquals("2", detailed.getString(10122L));
        assertEquals("500", detailed.getString(10123L));

        MisLogEntry samples = logs.createLogById(732);
        samples.submit();
        assertEquals("0", samples.getString(11042L));
    }

    /**
     * The given keys' values, joined by spaces, of each logged entry of the type: kept in the store
     * for the upload, or, once the scheduled upload has sent it and taken it out of the store, as
     * the stand-in server printed it ("usage log 10001=TYPE 10003=TIME KEY=VALUE ...").
     */
    private static List<String> logged(ByteArrayOutputStream seen, int typeId, long... keys) {
        List<String> found = new ArrayList<>();
        MisLogEntry[] stored = MiscDao.getInstance().getLogDao().loadLogEntries();
        for (int k = 0; stored != null && k < stored.length; k++) {
            if (stored[k].typeId == typeId) {
                found.add(Arrays.stream(keys).mapToObj(stored[k]::getString).collect(Collectors.joining(" ")));
            }
        }
        // read after the store: the upload takes an entry out of it only once the server has printed it
        for (String line : seen.toString().split(System.lineSeparator())) {
            if (line.startsWith("stand-in server: usage log 10001=" + typeId + " ")) {
                Map<String, String> sent = new HashMap<>();
                // a value may hold spaces ("1.5 km"): each runs up to the next " KEY="
                for (String pair : line.substring("stand-in server: usage log ".length()).split(" (?=\\d+=)")) {
                    sent.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                found.add(Arrays.stream(keys).mapToObj(key -> sent.get(String.valueOf(key))).collect(Collectors.joining(" ")));
            }
        }
        return found;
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
