package com.fenvovel.module.login;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.locatefamily.LocateFamilyScreen;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.TextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The login as a gate opens it: on the number + code screen (26026) a person taps each field,
 * types into it and taps Login; the FORMAL_LOGIN request carries the typed number, the settings
 * are kept, and the gate goes on to the upsell, which answers the still unpaid account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's fonts, as the launcher has them: buttons as tall as their text
public class GateLoginTest {

    /** The first shown widget of the given class under v, or null. */
    static Widget find(View v, Class<?> type) {
        if (v instanceof Peer && type.isInstance(((Peer) v).getWidget()) && v.isShown() && v.getHeight() > 0) {
            return ((Peer) v).getWidget();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Widget found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A touch on the middle of the widget, through the window as a finger gives it. */
    static void tap(FenvoVel app, Widget widget) throws InterruptedException {
        View view = (View) widget.getPeer();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = app.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(100);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** The label's text colour stands out (contrast ratio 3 or more) from the screen's pixel at its top left corner. */
    public static void assertReadable(FenvoVel app, TextWidget label) {
        Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        app.getWindow().getDecorView().draw(new Canvas(screen));
        int[] at = new int[2];
        ((View) label.getPeer()).getLocationInWindow(at);
        int text = label.getTextColor(false), under = screen.getPixel(at[0] + 1, at[1] + 1);
        double a = Color.luminance(text), b = Color.luminance(under);
        assertTrue(label.getText() + " in " + Integer.toHexString(text) + " on " + Integer.toHexString(under),
                (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05) >= 3);
    }

    static Widget shown(int id) {
        return ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(id);
    }

    @Test
    public void typedNumberAndCodeLogInReturnToTheGatedScreenAndTheGateThenOpensTheUpsell() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            // as the login's purchase sync stores it for this account: not purchased, so the gate opens
            MiscDao.getInstance().getSettings().put(1049, "FE_LOCATE_FAMILY=1");
            MiscDao.getInstance().getSettings().getPreference(0).count = 2; // the route type a person chose: Shortest
            MiscDao.getInstance().getSettings().save();
            new LocateFamilyScreen(null).start(3000001, null);
            idle(2000);
            assertEquals(26026, ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().getId());
            // the title "Log In" on its bar and "Remember me" below the buttons stand out from what lies under them
            TextWidget title = (TextWidget) ((TimerPanel) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay()).getLeftTimer().getChild(0);
            assertReadable(app, title);
            assertReadable(app, (TextWidget) StartedApp.find("Remember me"));
            String[][] typed = {{"1004", "13912345678"}, {"1005", "4321"}};
            for (String[] field : typed) {
                tap(app, shown(Integer.parseInt(field[0])));
                View focus = app.getWindow().getDecorView().findFocus();
                focus.onCreateInputConnection(new EditorInfo()).commitText(field[1], 1);
            }
            // the Login button: the screen's first button, after the fields
            tap(app, find(app.getWindow().getDecorView(), IconLabel.class));
            idle(4000);
            assertEquals("13912345678", MiscDao.getInstance().getSession().getPtn());
            assertEquals(2, MiscDao.getInstance().getSettings().getSettingValue(0)); // the login keeps the settings
            // logged in by number and code, the still unpaid feature's gate goes on to the upsell
            assertEquals("MspUpSellController", ActivityContext.topContext.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }
}
