package com.fenvovel.module.destination.recent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.nav.routeplanning.RoutePlanningKeys;
import com.fenvovel.module.nav.routeplanning.RoutePlanningPage;
import com.fenvovel.module.share.ShareModule;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.AddressListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Recent places: after the app's start, the Recent list is empty; each place a route is
 * planned to becomes a recent place, and the list shows them, the latest first; a row's long-press
 * menu acts on that row; Clear empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentTest {

    @Test
    public void placesRoutedToAreListedAsRecents() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            // the account's features, as the login keeps them: route planning offers several routes
            StringMap features = new StringMap();
            features.put("FE_ROUTE_PLANNING_MULTI_ROUTE", "1");
            MiscDao.getInstance().getSettings().setFeatures(features);
            assertEquals("[]", recents().toString());
            planTo(app, "Harbor Coffee House", 3779550, -12239370);
            planTo(app, "Oakland Coffee Works", 3780470, -12227110);
            assertEquals("[Oakland Coffee Works, Harbor Coffee House]", recents().toString());
            // the second row's long press, its Map: the map shows that row's place
            StartedApp.pressRowAndChoose(app, "Harbor Coffee House", 1015007);
            assertEquals("Harbor Coffee House", ((Address) ActivityContext.topContext.getValues().getValue(MvcConstants.mvcId12)).getLabel());
            recents();
            // its Share: the share page opens on that row's place
            StartedApp.pressRowAndChoose(app, "Harbor Coffee House", 1001015);
            assertEquals(ShareModule.class, ActivityContext.topContext.getClass());
            Address shared = (Address) ActivityContext.topContext.getValues().getValue(MvcConstants.mvcId44);
            assertEquals("Harbor Coffee House", shared == null ? null : shared.getLabel());
            recents();
            // the header's Clear button, tapped where it shows, asks first; Yes empties the list
            View clear = (View) StartedApp.shown().findWidget(13003).getPeer();
            int[] at = new int[2];
            clear.getLocationOnScreen(at);
            StartedApp.tapAt(app, at[0] + clear.getWidth() / 2, at[1] + clear.getHeight() / 2);
            StartedApp.idle(1000);
            StartedApp.tap(StartedApp.find("Yes"));
            StartedApp.idle(1000);
            List<String> rows = new ArrayList<>();
            collect((View) StartedApp.shown().getContainer().getPeer(), rows);
            assertEquals("[]", rows.toString());
        } finally {
            server.stop();
        }
    }

    /** Plans a route to the named place, as its Drive To does, until the route choices come. */
    private static void planTo(FenvoVel app, String name, int lat, int lon) throws InterruptedException {
        ParsedAddress place = new ParsedAddress();
        place.setLatitude(lat);
        place.setLongitude(lon);
        Address dest = new Address();
        dest.setLabel(name);
        dest.setComponents(place);
        ModuleFacade.openRouteOverview(null, null, dest, null, false, true);
        for (int i = 0; i < 200 && !(ActivityContext.topContext instanceof RoutePlanningPage
                && ActivityContext.topContext.getValues().getValue(RoutePlanningKeys.ROUTES_KEY) != null); i++) {
            if (i % 40 == 0) {
                // a fresh fix every two seconds, as a phone's GPS gives: the planning waits for one
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(37.7793);
                fix.setLongitude(-122.4192);
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Opens the Recent list and reads its rows' titles. */
    private static List<String> recents() throws InterruptedException {
        ModuleFacade.openRecent(null, 0, false);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        List<String> rows = new ArrayList<>();
        collect((View) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().getContainer().getPeer(), rows);
        return rows;
    }

    private static void collect(View view, List<String> titles) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof AddressListItem) {
            titles.add(((AddressListItem) ((Peer) view).getWidget()).getTitle());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), titles);
        }
    }
}
