package com.fenvovel.module.destination.favorite.favoriteeditor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Favorites: two places saved in the editor, each said to be added, are both listed (the screens shown between
 * reload the stores), one renamed in the editor is listed under its new name, and an empty name
 * or another favorite's name is refused with the editor's alert text.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteEditorTest {

    private static String rows() throws InterruptedException {
        ModuleFacade.openFavorite(null, 0, false);
        StartedApp.idle(2000);
        VirtualListWidget list = (VirtualListWidget) StartedApp.shown().findWidget(7003);
        String rows = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows += ((AddressListItem) list.getAdapter().createWidget(i, null, null)).getText().split(" [0-9]")[0] + ";";
        }
        return rows;
    }

    /** Types the name into the edit panel's name field (16001) and taps its save button. */
    private static void saveAs(String name) throws InterruptedException {
        View field = (View) StartedApp.find(16001).getPeer();
        field.requestFocus();
        InputConnection input = field.onCreateInputConnection(new EditorInfo());
        input.deleteSurroundingText(100, 100);
        input.commitText(name, 1);
        StartedApp.tap(StartedApp.find(ResourceManager.getInstance().getStringSource().getString(75004, "editfavorite")));
        StartedApp.idle(1000);
    }

    @Test
    public void twoFavoritesAndARenameAreListed() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            // the alert's message (a RichTextWidget keeps it in its field)
            Field message = RichTextWidget.class.getDeclaredField("text");
            message.setAccessible(true);
            String[][] places = {{"Market Street Coffee", "845 Market St", "San Francisco"},
                    {"Oakland Coffee Works", "1500 Broadway", "Oakland"}};
            for (String[] p : places) {
                ParsedAddress place = new ParsedAddress();
                place.setFirstLine(p[1]);
                place.setCity(p[2]);
                Address address = new Address();
                address.setLabel(p[0]);
                address.setComponents(place);
                // the picked place's dialog: its name (16004) and save (16007)
                ModuleFacade.openFavoriteEditor(null, true, address);
                StartedApp.idle(1000);
                StartedApp.tap(StartedApp.find(16007));
                StartedApp.idle(1000);
                // it says what happened: added (the favorites reach the server on a sync)
                assertEquals("<white>Favorite added.</white>", message.get(StartedApp.find(RichTextWidget.class)));
                // as a screen with the menu's address-book badge does as it shows (MenuScreen.refreshView)
                MiscDao.getInstance().refresh();
            }
            assertEquals("Oakland Coffee Works;Market Street Coffee;", rows());
            Address market = (Address) MiscDao.getInstance().getAddressBook().getFavorites().elementAt(1);
            ModuleFacade.openFavoriteEditor(null, false, market);
            StartedApp.idle(1000);
            saveAs("Corner Cafe");
            assertEquals("Corner Cafe;Oakland Coffee Works;", rows());
            // a name that another favorite has, in other case, is refused
            ModuleFacade.openFavoriteEditor(null, false, market);
            StartedApp.idle(1000);
            saveAs("oakland coffee works");
            assertEquals(ResourceManager.getInstance().getStringSource().getString(75007, "editfavorite"),
                    message.get(StartedApp.find(RichTextWidget.class)));
            ModuleFacade.openFavoriteEditor(null, false, market);
            StartedApp.idle(1000);
            saveAs("");
            assertEquals(ResourceManager.getInstance().getStringSource().getString(75010, "editfavorite"),
                    message.get(StartedApp.find(RichTextWidget.class)));
        } finally {
            server.stop();
        }
    }
}
