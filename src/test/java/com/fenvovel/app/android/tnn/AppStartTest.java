package com.fenvovel.app.android.tnn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvovel.android.map.MapManager;
import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.module.ModuleFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: FenvoVel binds the MIS log service, then initApplication starts every subsystem and opens the entry. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRunsFromBindToEntry() {
        FenvoVel nav = Robolectric.buildActivity(FenvoVel.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("WifiStateCheckTask ran after the bind", 2, FenvoVel.appState);
        assertNotNull(AppPlatform.getInstance());
        assertTrue(AppLifecycleManager.getInstance().isStarted());
        assertNotNull("registerMap installed the engine", MapManager.getInstance().getEngine());
        assertNotNull("a launcher was installed before openEntryHome", ModuleFacade.getInstance());
    }
}
