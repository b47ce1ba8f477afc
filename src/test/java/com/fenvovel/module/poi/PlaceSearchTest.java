package com.fenvovel.module.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * POI search: after the app's start, a keyword search goes through PoiSearchController to
 * the stand-in server, and the result page lists the matching places of its data file, nearest the
 * phone's GPS fix first.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

    @Test
    public void keywordSearchListsMatchingPlacesNearestFirst() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            ShadowLooper.idleMainLooper();

            // The set the POI search page builds for a typed text (no category): anchored at the
            // current GPS position, page 0 of 10.
            GpsLocation here = LocationService.getInstance().getLocationByFlags(1);
            ParsedAddress position = new ParsedAddress();
            position.setSourceType((byte) 6);
            position.setLatitude(here.getLatitude());
            position.setLongitude(here.getLongitude());
            Address center = new Address();
            center.setComponents(position);
            PoiResultSet set = new PoiResultSet("coffee");
            set.reset(0, 5, 1, -1, 3, -1, 0, 10, "coffee", null, center, null, null);
            final CountDownLatch done = new CountDownLatch(1);
            final int[] status = {-1};
            new PoiSearchController().search(set, new PoiSearchListener() {
                @Override
                public void onSearchResult(int code, int resultType, String message, PoiResultSet resultSet) {
                    status[0] = code;
                    done.countDown();
                }
            }, false);
            for (int i = 0; i < 200 && done.getCount() > 0; i++) {
                ShadowLooper.idleMainLooper();
                done.await(50, TimeUnit.MILLISECONDS);
            }
            assertEquals(0, status[0]);

            // The result page, opened as the search opens it, lists them (name, then address).
            ModuleFacade.openPoiResult(null, 0, 0, 5, 0, -1, false, "coffee", "", center, null, null, set);
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 100 && rows.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                CommandSet shown = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
                StartedApp.collectRows((View) shown.getContainer().getPeer(), rows);
            }
            List<String> nearestFirst = Arrays.asList("Market Street Coffee", "Mission Bean Roasters",
                    "Harbor Coffee House", "Sunset Coffee Bar", "Oakland Coffee Works", "Palo Alto Cafe");
            assertEquals(nearestFirst.size(), rows.size());
            for (int i = 0; i < rows.size(); i++) {
                assertTrue(rows.get(i), rows.get(i).startsWith(nearestFirst.get(i) + " "));
            }
        } finally {
            server.stop();
        }
    }
}
