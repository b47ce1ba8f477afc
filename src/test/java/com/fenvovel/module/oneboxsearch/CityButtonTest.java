package com.fenvovel.module.oneboxsearch;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LineWidget;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * Choosing a city from the one-box: a map's search looks in the current city; its city button (10012) opens
 * the provinces, and the city chosen there is the one the button reads and the search looks in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's fonts, as the launcher has them
@RunWith(RobolectricTestRunner.class)
public class CityButtonTest {

    /** The shown row with that text under the view. */
    private static View row(View view, String text) {
        View found = view instanceof Peer && ((Peer) view).getWidget() instanceof LineWidget && view.isShown()
                && text.equals(((LineWidget) ((Peer) view).getWidget()).getText()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = row(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void cityButtonChoosesTheCityTheSearchLooksIn() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.fix(app, 37.7793, -122.4192);
            idle(2000);
            // the account's one-box search, which the stand-in lists as not purchased, as a paid one has it
            StringMap features = new StringMap();
            features.put("FE_ONE_BOX_SEARCH", "2");
            MiscDao.getInstance().getSettings().setFeatures(features);
            // the one-box's own search bar, as the developer page's feature flag 1033 turns it on
            ModuleConfig.setFeature1033Enabled(true);
            // a map (as a place's Map shows it) and the phone's SEARCH key on it
            ModuleFacade.openMapObject(null, 3, null, null);
            idle(2000);
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
            idle(3000);
            // the city button, before any city is chosen, lies on the search bar; it opens the provinces
            Widget city = shown().findWidget(10012);
            StartedApp.tapWhereShown(city);
            idle(1500);
            StartedApp.tapAt(app, ((Peer) row(app.getWindow().getDecorView(), "CA")).getWidget());
            idle(1500);
            StartedApp.tapAt(app, ((Peer) row(app.getWindow().getDecorView(), "Oakland")).getWidget());
            idle(2000);
            assertEquals("Oakland", MiscDao.getInstance().getSettings().getCurrentAddress().getCity());
            assertEquals("Oakland", ((IconLabel) shown().findWidget(10012)).getText());
            List<String> rows = TypedSearchTest.listedFor(app, "coffee");
            // the phone is in San Francisco; the search looks in Oakland, the farthest last
            assertEquals("Oakland Coffee Works 1500 Broadway, Oakland, CA, 94612 ", rows.get(0));
            // the one-box's summary names the account (its default nickname), whole above the list
            StringBuilder header = new StringBuilder();
            TypedSearchTest.headerText((View) shown().findWidget(10012).getPeer(), header);
            assertEquals("Near Me (Change) coffee", header.toString().replaceAll("\\s+", " ").trim());
            assertEquals("Palo Alto Cafe 300 University Ave, Palo Alto, CA, 94301 ", rows.get(rows.size() - 1));
        } finally {
            ModuleConfig.setFeature1033Enabled(false);
            server.stop();
        }
    }
}
