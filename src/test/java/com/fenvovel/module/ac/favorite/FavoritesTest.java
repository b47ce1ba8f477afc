package com.fenvovel.module.ac.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Favorites: the list opens with its search box, its lists read from the keys the data
 * handler fills (the search text among them); a new category, once its saved message has closed
 * itself, is listed with the favorites; a row's long-press menu acts on that row.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void newCategoryIsListed() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.openFavorite(null, 0, false);
            StartedApp.idle(2000);
            assertNotNull(((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(7001));
            // add (+), its new-place-or-category dialog, the new category's name box
            StartedApp.tap(StartedApp.find(7010));
            StartedApp.idle(1000);
            StartedApp.tap(StartedApp.find(ResourceManager.getInstance().getStringSource().getString(35010, "favorite")));
            StartedApp.idle(1000);
            StartedApp.tap(StartedApp.find(ResourceManager.getInstance().getStringSource().getString(35017, "favorite")));
            StartedApp.idle(1000);
            View field = (View) StartedApp.find(14002).getPeer(); // the text field of the name box
            field.requestFocus();
            field.onCreateInputConnection(new EditorInfo()).commitText("Weekend Spots", 1);
            StartedApp.tap(StartedApp.find(14003));
            // the saved message closes itself after its time
            for (int i = 0; i < 160; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            // the list's first row: the category
            VirtualListWidget list = (VirtualListWidget) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(7003);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("Weekend Spots", ((AddressListItem) list.getAdapter().createWidget(0, null, null)).getText().trim());
            for (String name : new String[] {"Market Street Coffee", "Oakland Coffee Works"}) {
                ParsedAddress place = new ParsedAddress();
                place.setLatitude(3780470);
                place.setLongitude(-12227110);
                Address address = new Address();
                address.setLabel(name);
                address.setComponents(place);
                ModuleFacade.openFavoriteEditor(null, true, address);
                StartedApp.idle(1000);
                StartedApp.tap(StartedApp.find(16007));
                StartedApp.idle(1000);
                MiscDao.getInstance().refresh();
            }
            ModuleFacade.openFavorite(null, 0, false);
            StartedApp.idle(2000);
            // a favorite's long press, not the first's (the latest lists first), its Drive To: the route goes to that row
            StartedApp.pressRowAndChoose(app, "Market Street Coffee", 1009015);
            Address to = (Address) ActivityContext.topContext.getValues().getValue(MvcConstants.mvcId25);
            assertEquals("Market Street Coffee", to.getLabel());
        } finally {
            server.stop();
        }
    }
}
