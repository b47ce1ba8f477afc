package com.fenvovel.module.destination;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CitizenInputWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * The Drive-to dashboard and airports (jobs 9, 15), after the app's start against the stand-in
 * server: the dashboard's Airports button opens the airport search, which lists the airports of
 * the resource sync that match the typed text.
 */
@RunWith(RobolectricTestRunner.class)
public class DestinationJobsTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        StartedApp.startWithFix(server, 37.7793, -122.4192);
        for (int i = 0; i < 100 && MiscDao.getInstance().getAirportDao().getAllAirports().isEmpty(); i++) {
            idle(100);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A finger's tap on the widget. */
    private static void tap(Widget widget) throws InterruptedException {
        View view = (View) widget.getPeer();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1000);
    }

    /** Types the text into the input field with that id, as the keyboard commits it. */
    private static void type(int fieldId, String text) throws InterruptedException {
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
        ModuleFacade.getInstance().openAddressPanel(null, 0, false, false, false);
        idle(1000);
        tap(shown().findWidget(3011));
        type(29001, "San");
        List<String> rows = new ArrayList<>();
        collect((View) shown().getContainer().getPeer(), rows);
        assertEquals("[San Francisco International Airport, San Jose International Airport]", rows.toString());
    }
}
