package com.fenvovel.module.ac.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Job 19 (favorites): the list opens with its search box, its lists read from the keys the data
 * handler fills (the search text among them); a new category, once its saved message has closed
 * itself, is listed with the favorites.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /** The widget of the given type id or text under the topmost window (the last found), or null. */
    private static Widget find(Object which) {
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        return find(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]), which);
    }

    private static Widget find(View v, Object which) {
        Widget w = v instanceof Peer ? ((Peer) v).getWidget() : null;
        Widget found = w != null && (which.equals(w.getType())
                || w instanceof TextWidget && which.equals(((TextWidget) w).getText())) ? w : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Widget child = find(((ViewGroup) v).getChildAt(i), which);
            found = child != null ? child : found;
        }
        return found;
    }

    @Test
    public void newCategoryIsListed() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.openFavorite(null, 0, false);
            StartedApp.idle(2000);
            assertNotNull(((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(7001));
            // add (+), its new-place-or-category dialog, the new category's name box
            StartedApp.tap(find(7010));
            StartedApp.idle(1000);
            StartedApp.tap(find(ResourceManager.getInstance().getStringSource().getString(35010, "favorite")));
            StartedApp.idle(1000);
            StartedApp.tap(find(ResourceManager.getInstance().getStringSource().getString(35017, "favorite")));
            StartedApp.idle(1000);
            View field = (View) find(14002).getPeer(); // the text field of the name box
            field.requestFocus();
            field.onCreateInputConnection(new EditorInfo()).commitText("Weekend Spots", 1);
            StartedApp.tap(find(14003));
            // the saved message closes itself after its time
            for (int i = 0; i < 160; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            // the list's first row: the category
            VirtualListWidget list = (VirtualListWidget) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(7003);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("Weekend Spots", ((AddressListItem) list.getAdapter().createWidget(0, null, null)).getText().trim());
        } finally {
            server.stop();
        }
    }
}
