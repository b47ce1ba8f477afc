package com.fenvovel.sdk.maitai;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.TextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * MaiTai API: the caller's place shows as a bubble on the map; a tap on its address part, where it
 * lies, opens the place's actions on the screen, their pointer over that part, and their Drive To
 * plans the route to the place.
 * (A class of its own: the map engine stand-in keeps an earlier test's bubbles.)
 */
@RunWith(RobolectricTestRunner.class)
public class MaiTaiBubbleTest {

    @Test
    public void bubblesAddressPartOpensDriveToThePlace() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            ActivityController<FenvoVel> app = MaiTaiRequestTest.showFerryBuilding(server);
            StartedApp.fix(app.get(), 37.7793, -122.4192);
            StartedApp.renderFrames(app.get().getWindow().getDecorView());
            StartedApp.tapAt(app.get(), 232, 148);
            idle(1000);
            Widget driveTo = StartedApp.find("Drive To");
            int[] at = new int[2];
            ((View) driveTo.getPeer()).getLocationOnScreen(at);
            assertTrue("Drive To at y " + at[1], at[1] >= 0 && at[1] < 416); // above the tab bar
            // the window's pointer, the image in its top strip, stands over the tapped part
            View pointer = ((ViewGroup) ((ViewGroup) ((View) driveTo.getPeer()).getParent().getParent()).getChildAt(0)).getChildAt(1);
            pointer.getLocationOnScreen(at);
            assertTrue("pointer at x " + at[0], at[0] <= 232 && 232 < at[0] + pointer.getWidth());
            StartedApp.tapWhereShown(driveTo);
            Widget to = null;
            for (int i = 0; i < 100 && to == null; i++) {
                idle(50);
                to = StartedApp.shown().findWidget(120);
            }
            assertEquals("Ferry Building", ((TextWidget) to).getText());
        } finally {
            server.stop();
        }
    }
}
