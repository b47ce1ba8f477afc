package com.fenvovel.module.destination;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CitizenInputWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * The Drive-to dashboard and airports, after the app's start against the stand-in
 * server: the dashboard's ad box shows the ad page for the phone's place, its Airports button opens the airport search, which lists the airports of
 * the resource sync that match the typed text, and its search button plans the route to the one match.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's fonts and drawing, as the launcher has them
public class DestinationJobsTest {

    private StandInServer server;
    private com.fenvovel.app.android.tnn.FenvoVel app;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        app = StartedApp.startLoggedIn(server);
        StartedApp.fix(app, 37.7793, -122.4192);
        for (int i = 0; i < 100 && MiscDao.getInstance().getAirportDao().getAllAirports().isEmpty(); i++) {
            idle(100);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A finger's tap where the widget shows on the screen. */
    private void tap(Widget widget) throws InterruptedException {
        View view = (View) widget.getPeer();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        StartedApp.tapAt(app, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        idle(1000);
    }

    /** Types the text into the input field with that id, as the keyboard commits it. */
    private void type(int fieldId, String text) throws InterruptedException {
        Widget field = ((CitizenInputWidget) shown().findWidget(fieldId)).textField;
        tap(field);
        ((View) field.getPeer()).onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        idle(500);
    }

    /** The texts of the address rows under a view, in screen order. */
    private static void collect(View view, List<String> texts) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof AddressListItem) {
            texts.add(((AddressListItem) ((Peer) view).getWidget()).getText().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void airportsButtonListsTheSyncedAirportsMatchingTheTypedText() throws Exception {
        tap(shown().findWidget(1001007));
        // the button shows its name in black inside its box, the weather line its text on the page's white
        assertTrue(StartedApp.pixelsOf(app, shown().findWidget(3011), 0xff000000) > 20);
        for (int i = 0; i < 50 && shown().findWidget(3019) == null; i++) {
            idle(100);
        }
        // the ad box shows the server's ad page for the phone's place
        String ad = ((com.fenvovel.tnui.widget.android.ShadowPageWebView) org.robolectric.shadow.api.Shadow.extract(
                (View) shown().findWidget(3016).getPeer())).pageUrl;
        assertTrue(ad, ad.contains("/ads/dashboard.do?slot=dashboard&appCode=Navigation&") && ad.contains("%22lat%22:3777930,%22lon%22:-12241920"));
        View weather = (View) shown().findWidget(3019).getPeer();
        assertTrue(StartedApp.pixelsOf(app, shown().findWidget(3019), 0xff000000) > 20);
        assertTrue(StartedApp.pixelsOf(app, shown().findWidget(3019), 0xffffffff) > weather.getWidth() * weather.getHeight() / 2);
        tap(shown().findWidget(3011));
        type(29001, "San");
        List<String> rows = new ArrayList<>();
        collect((View) shown().getContainer().getPeer(), rows);
        assertEquals("[San Francisco International Airport, San Jose International Airport]", rows.toString());
        // the search button beside the field, tapped where it shows, plans the route to the one match
        type(29001, " Jose");
        tap(shown().findWidget(29004));
        for (int i = 0; i < 50 && shown().findWidget(120) == null; i++) {
            idle(200);
        }
        assertEquals("San Jose International Airport", ((com.fenvovel.ui.frogui.widget.TextWidget) shown().findWidget(120)).getText().split(",")[0]);
    }
}
