package com.fenvovel.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.share.ShareModule;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.ui.frogui.widget.TextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Share an address, as a person starts it from the map. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the phone's fonts: a note as tall as its text
public class MapShareTest {

    /** From the map: the location panel's address, tapped, pops up Save, which saves it, and Share, which opens the share page for it. */
    @Test
    public void popupSavesAndSharesTheLocationPanelsAddress() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.fix(app, 37.8044, -122.2712);
            TextWidget address = null; // the location panel's, once the map's frames have it looked up
            for (int i = 0; i < 200 && (address == null || !"1500 Broadway, Oakland".equals(address.getText())); i++) {
                StartedApp.renderFrames(app.getWindow().getDecorView());
                StartedApp.idle(50);
                address = (TextWidget) StartedApp.shown().findWidget(10000003);
            }
            StartedApp.tapWhereShown(address);
            StartedApp.idle(1000);
            // the popup's Save puts that address among the favorites, and the popup stays
            StartedApp.tapWhereShown(StartedApp.find(ResourceManager.getInstance().getStringSource().getString(25006, "map")));
            // its note says so, on the screen
            assertEquals(ResourceManager.getInstance().getStringSource().getString(25008, "map"), StartedApp.toast());
            StartedApp.idle(3500);
            assertTrue(MiscDao.getInstance().getAddressBook().containsAddress((Address) ActivityContext.topContext
                    .getValues().getValue(MvcConstants.addressKey)));
            StartedApp.tapWhereShown(StartedApp.find(ResourceManager.getInstance().getStringSource().getString(5114, "common")));
            for (int i = 0; i < 100 && !(ActivityContext.topContext instanceof ShareModule); i++) {
                StartedApp.renderFrames(app.getWindow().getDecorView()); // the share takes the map's next frame
                StartedApp.idle(50);
            }
            assertEquals("1500 Broadway", ((Address) ActivityContext.topContext
                    .getValues().getValue(MvcConstants.mvcId44 /* the share's address */)).getComponents().getFirstLine());
        } finally {
            server.stop();
        }
    }
}
