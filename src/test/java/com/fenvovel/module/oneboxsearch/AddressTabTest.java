package com.fenvovel.module.oneboxsearch;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.AddressListItem2;
import com.fenvovel.ui.citizen.CitizenInputWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * A typed address: the one-box search's address tab takes a street and a city; its button
 * has the stand-in server validate them, and the route planning gets the place found there, or the
 * place tapped among several found. Both lines empty, the button sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTabTest {

    private static void tap(Widget widget) throws InterruptedException {
        View view = (View) widget.getPeer();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(500);
    }

    private static void type(int fieldId, String text) throws InterruptedException {
        Widget field = ((CitizenInputWidget) shown().findWidget(fieldId)).textField;
        tap(field);
        ((View) field.getPeer()).onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        idle(300);
    }

    /** The texts of the route planning's address rows (origin, destination) under a view. */
    private static void destinations(View view, List<String> rows) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof AddressListItem2) {
            rows.add(((AddressListItem2) ((Peer) view).getWidget()).getText().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            destinations(((ViewGroup) view).getChildAt(i), rows);
        }
    }

    @Test
    public void typedStreetAndCityAreValidatedIntoTheRoutesDestination() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            Widget send = openAddressTab(server);
            // the chosen tab's rows show, the place tab's row not
            assertTrue(((View) shown().findWidget(20011).getPeer()).isShown()
                    && !((View) shown().findWidget(20010).getPeer()).isShown());

            tap(send);
            idle(1000);
            assertTrue(shown().findWidget(20011) != null);

            type(10008, "1500 Broadway");
            type(10009, "Oakland");
            tap(send);
assertEquals("To Oakland Coffee Works, 1500 Broadway, Oakland, CA 94612", destination());
        } finally {
            server.stop();
        }
    }

    /** The route planning's destination row, once it shows (within 5 s). */
    private static String destination() throws InterruptedException {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 100 && rows.size() < 2; i++) {
            idle(50);
            rows.clear();
            destinations((View) shown().getContainer().getPeer(), rows);
        }
        return rows.get(1);
    }

    /** The address tab of the one-box, as the place search's bar opens it; gives its button, after its street field. */
    private static Widget openAddressTab(StandInServer server) throws InterruptedException {
        StartedApp.startWithFix(server, 37.7793, -122.4192);
        // the place search as the entry opens it for its tab, then its bar opens the one-box
        ActivityContext entry = ActivityContext.topContext;
        while (entry.getParent() != null) {
            entry = entry.getParent();
        }
        ModuleFacade.getInstance().openPoiSearchWithFlag((ActionHandler) entry, 0, 5, -1, -1, -1, false, null, null, null);
        idle(1000);
        tap(((CitizenInputWidget) shown().findWidget(10000)).textField);
        idle(2000);
        tap(shown().findWidget(10005));
        return ((Container) ((Container) shown().findWidget(20011)).getChild(0)).getChild(2);
    }

    /** The shown address row with that text under the view, or null. */
    private static Widget match(View view, String text) {
        Widget found = view instanceof Peer && ((Peer) view).getWidget() instanceof AddressListItem && view.isShown()
                && ((AddressListItem) ((Peer) view).getWidget()).getText().startsWith(text) ? ((Peer) view).getWidget() : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = match(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** A street that several places match: the Search Results page lists them, and the one tapped where it shows is the destination. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a sandbox of its own: the app starts once a sandbox
    public void severalMatchesAreListedAndTheOneTappedIsTheDestination() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            Widget send = openAddressTab(server);
            type(10008, "Mission St");
            type(10009, "San Francisco");
            tap(send);
            Widget row = null;
            for (int i = 0; i < 100 && row == null; i++) {
                idle(50);
                row = match((View) shown().getContainer().getPeer(), "Mission Bean Roasters");
            }
            StartedApp.tapWhereShown(row);
assertEquals("To Mission Bean Roasters, 2100 Mission St, San Francisco, CA 94110", destination());
        } finally {
            server.stop();
        }
    }
}
