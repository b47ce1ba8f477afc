package com.fenvovel.module.poi.search;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;
import static com.fenvovel.app.android.tnn.StartedApp.tapAt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.poi.PoiCategoryNode;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.module.map.MapModule;
import com.fenvovel.module.poi.detail.PoiDetailItem;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.citizen.PoiListItemWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Category search and details, after the app's start against the stand-in server:
 * the place search screen shows the categories of the resource sync; a tap on one lists that
 * category's places, nearest the phone first, and a tap on a row opens the details at its page.
 */
@RunWith(RobolectricTestRunner.class)
public class CategorySearchTest {

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The views under a view whose widget is of that type, in screen order. */
    private static List<View> views(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (view instanceof Peer && type.isInstance(((Peer) view).getWidget())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The texts of the list's header (widget 10012), in screen order. */
    private static List<String> header() {
        List<String> texts = new ArrayList<>();
        for (View label : views((View) shown().findWidget(10012).getPeer(), AlignedLabel.class)) {
            texts.add(((AlignedLabel) ((Peer) label).getWidget()).getText());
        }
        return texts;
    }

    @Test
    public void categoryOnThePlacesTabListsItsPlacesAndTheDetailsShowTheirEntries() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.fix(app, 37.7793, -122.4192);
            tapAt(app, 200, 443);
            for (int i = 0; i < 200 && shown().findWidget(9) == null; i++) {
                idle(50);
            }
            idle(1000);
            // the account's nearby search, which the stand-in lists as not purchased, as a paid one has it
            StringMap features = new StringMap();
            features.put("FE_AROUND_SEARCH", "2");
            MiscDao.getInstance().getSettings().setFeatures(features);
            // Park, on the grid's last row, where the tab bar lay over it
            tapAt(app, 40, 365);
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 400 && rows.isEmpty(); i++) {
                idle(50);
                StartedApp.collectRows((View) shown().getContainer().getPeer(), rows);
            }
            assertEquals("[Dolores Park Dolores St and 19th St, San Francisco, CA, 94114 , "
                    + "Golden Gate Park Visitor Center 501 Stanyan St, San Francisco, CA, 94117 ]", rows.toString());
            // the header above the list names the category
            assertEquals("[Near, your location,  (Change), Park]", header().toString());

            // a touch on the list below its rows (the pull view's own area) is taken as a touch
            tapAt(app, 160, 300);
            idle(500);

            // A tap on the second row opens the details at its page: its phone row and its
            // six actions (map, save, nearby, route, share, call) lie on the screen, tall enough to tap
            tap(views((View) shown().getContainer().getPeer(), PoiListItemWidget.class).get(1));
            idle(2000);
            List<String> entries = new ArrayList<>();
            for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
                for (View page : views(WindowManagerGlobal.getInstance().getRootView(name), PoiDetailItem.class)) {
                    for (View entry : views(page, IconLabel.class)) {
                        int[] at = new int[2];
                        entry.getLocationOnScreen(at);
                        if (at[0] >= 0 && at[0] + entry.getWidth() <= 320 && at[1] + entry.getHeight() <= 470
                                && entry.getHeight() >= 30) {
                            entries.add(((IconLabel) ((Peer) entry).getWidget()).getText());
                        }
                    }
                }
            }
            // each action says what it does (the nearby search read common 5173, the sentences' "for")
            assertEquals("[415-555-0171, Map, Nearby, Drive To, Save, Share, Drive From]", entries.toString());
            // the details' Nearby, then Coffee: the open list takes the new search, its header names Coffee
            String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
            View details = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
            long t = SystemClock.uptimeMillis();
            details.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 86, 338, 0));
            details.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 86, 338, 0));
            idle(2000);
            tapAt(app, 40, 195);
            for (int i = 0; i < 200 && !rows.toString().contains("Market Street Coffee"); i++) {
                idle(50);
                rows.clear();
                StartedApp.collectRows((View) shown().getContainer().getPeer(), rows);
            }
            assertEquals("Coffee", header().get(3));
            tap(views((View) shown().getContainer().getPeer(), PoiListItemWidget.class).get(0));
            idle(2000);

            // the details' Map entry, tapped where it lies on the details' window, shows the place on the map
            windows = WindowManagerGlobal.getInstance().getViewRootNames();
            details = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
            t = SystemClock.uptimeMillis();
            details.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 86, 258, 0));
            details.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 86, 258, 0));
            idle(2000);
            assertEquals(MapModule.class, ActivityContext.topContext.getClass());
        } finally {
            server.stop();
        }
    }

    /** The sub-list's lookup of its category: an id that no child has finds none, not the last child. */
    @Test
    public void subListFindsNoCategoryForAnIdThatNoChildHas() throws Exception {
        PoiCategoryNode root = new PoiCategoryNode();
        for (int level = 1; level <= 2; level++) {
            PoiCategoryNode child = new PoiCategoryNode();
            child.setLevel(level);
            root.addChild(child);
        }
        Method find = SearchPanelScreen.class.getDeclaredMethod("findChildByCode", PoiCategoryNode.class, int.class);
        find.setAccessible(true);
        assertEquals(1, ((PoiCategoryNode) find.invoke(null, root, 1)).getLevel());
        assertNull(find.invoke(null, root, 7));
    }
}
