package com.fenvovel.module.map;

import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.serverproxy.impl.AddressSearchListener;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.citizen.CitizenLocationDataDetailPanel;
import com.fenvovel.ui.citizen.MarqueeLabel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.TextWidget;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Map and weather: after the app's start with a fix, the map's location panel shows
 * the address and weather the server reverse-geocoded for the map's centre, which the map's frames
 * report, and the map lies behind the screen's layers; a drag pans the map to another address, a
 * cancelled lookup is left alone, and the panel slides away and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's fonts and drawing, as the launcher has them
public class MapAddressTest {

    @Test
    public void locationPanelShowsTheAddressAndWeatherOfTheMapCentre() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.openMapObject(null, 0, null, null);
            assertEquals("1 Dr Carlton B Goodlett Pl, San Francisco", address(app, "1 Dr Carlton B Goodlett Pl, San Francisco"));
            AlignedLabel temperature = (AlignedLabel) shown().findWidget(10000002);
            assertEquals("11.1°C", temperature.getText());
            // it reads whole at its place, in a colour that stands out from what the panel lays under it
            Rect at = new Rect();
            assertTrue(((View) temperature.getPeer()).getGlobalVisibleRect(at) && at.right <= 320 && at.bottom <= 480
                    && at.width() >= temperature.getFont().stringWidth("11.1°C") && at.height() >= temperature.getFont().getAscent());
            Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
            app.getWindow().getDecorView().draw(new Canvas(screen));
            assertTrue(contrast(temperature.getTextColor(false), screen.getPixel(at.centerX(), at.top - 1)) >= 3);
            // the tab bar's label of the shown tab (Map) reads on the bar
            TextWidget tab = (TextWidget) shown().findWidget(1001006);
            assertTrue(((View) tab.getPeer()).getGlobalVisibleRect(at) && contrast(tab.getTextColor(false), screen.getPixel(at.left + 1, at.top + 1)) >= 4.5);
            // the map fills the screen, its layers lie over it
            assertEquals(((View) shown().findWidget(11111).getPeer()).getHeight(),
                    ((View) shown().getContainer().getPeer()).getHeight());
            // a finger drags the map down and left: the panel shows the address at the new centre
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i <= 10; i++) {
                app.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0
                        ? MotionEvent.ACTION_DOWN : i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 160 - 10 * i, 200 + 10 * i, 0));
            }
            assertEquals("355 McAllister St, San Francisco", address(app, "355 McAllister St, San Francisco"));
            // a drag's lookup that the next drag cancels reads as cancelled, so its late answer or
            // error leaves the panel to the newer one
            Widget widget = shown().findWidget(10000003);
            while (!(widget instanceof CitizenLocationDataDetailPanel)) {
                widget = widget.getParent();
            }
            CitizenLocationDataDetailPanel panel = (CitizenLocationDataDetailPanel) widget;
            AddressSearchListener lookup = ServerProxyFactory.createFallbackProxy(null, AppContext.getInstance().getConfig(), panel);
            lookup.setRangeWithFlags(3779300, -12241920, true, 13, true);
            lookup.clear();
            assertTrue(lookup.isValid());
            // its edge slides the panel away to an arrow, which slides it back with the address
            StartedApp.tap(panel.getChild(panel.getChildCount() - 1));
            for (int i = 0; i < 200 && panel.getChildCount() > 1; i++) {
                ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
                Thread.sleep(25);
            }
            assertEquals(1, panel.getChildCount());
            StartedApp.tap(((Container) panel.getChild(0)).getChild(0));
            assertEquals("355 McAllister St, San Francisco", address(app, "355 McAllister St, San Francisco"));
        } finally {
            server.stop();
        }
    }

    /** The contrast ratio of two colours (1 to 21), from their relative luminance. */
    private static double contrast(int a, int b) {
        double la = Color.luminance(a), lb = Color.luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    /** The location panel's address once it reads the text (at most 10 s), as the map's frames go on. */
    private static String address(FenvoVel app, String text) throws InterruptedException {
        MarqueeLabel address = null;
        for (int i = 0; i < 200 && (address == null || !text.equals(address.getText())); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            StartedApp.renderFrames(app.getWindow().getDecorView());
            Thread.sleep(50);
            address = (MarqueeLabel) shown().findWidget(10000003);
        }
        return address == null ? null : address.getText();
    }

}
