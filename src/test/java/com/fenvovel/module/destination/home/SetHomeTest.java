package com.fenvovel.module.destination.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.CitizenInputWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Job 18 (Set Home or Work): the typed lines go to the server's address validation, and the
 * address it finds is stored as work (entry 1), not as home.
 */
@RunWith(RobolectricTestRunner.class)
public class SetHomeTest {

    private static CommandSet shown() {
        return ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void type(int id, String text) {
        View field = (View) ((CitizenInputWidget) shown().findWidget(id)).textField.getPeer();
        tap(field);
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    @Test
    public void typedAddressIsValidatedAndStoredAsWork() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.getInstance().openHome(null, 1);
            ShadowLooper.idleMainLooper();
            type(10001, "845 Market St");
            type(10002, "San Francisco");
            tap((View) shown().findWidget(10005).getPeer());
            for (int i = 0; i < 100 && AddressBook.getWorkAddress() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            ParsedAddress work = AddressBook.getWorkAddress();
            assertEquals("845 Market St", work.getFirstLine());
            assertEquals("San Francisco", work.getCity());
            assertNull(AddressBook.getHomeAddress());
        } finally {
            server.stop();
        }
    }
}
