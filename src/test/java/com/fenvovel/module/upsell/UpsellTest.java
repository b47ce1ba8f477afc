package com.fenvovel.module.upsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.upsell.msp.HtmlParser;
import com.fenvovel.module.upsell.msp.MspElementRoot;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** The upsell of a gated feature asks the server, which answers not purchased: the app says so. */
@RunWith(RobolectricTestRunner.class)
public class UpsellTest {

    /** The texts of the rich text widgets under a view, one a line. */
    private static void texts(View view, StringBuilder out) throws ReflectiveOperationException {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof RichTextWidget) {
            Field text = RichTextWidget.class.getDeclaredField("text");
            text.setAccessible(true);
            out.append(text.get(((Peer) view).getWidget())).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void notPurchasedFeatureShowsTheServersAnswer() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.getInstance().openUpsell(null, "FE_TRAFFIC", false);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < 100 && shown.indexOf("You have not subscribed to this service.") < 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                shown.setLength(0);
                WindowManagerGlobal global = WindowManagerGlobal.getInstance();
                for (String name : global.getViewRootNames()) {
                    texts(global.getRootView(name), shown);
                }
            }
            assertTrue(shown.toString(), shown.indexOf("You have not subscribed to this service.") >= 0);
        } finally {
            server.stop();
        }
    }

    /** The subscription page keeps its text after a meta tag, a comment and a named colour. */
    @Test
    public void subscriptionPageIsParsedWhole() {
        HtmlParser parser = new HtmlParser();
        assertEquals(0, parser.parse(("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
                + "</head><body><p>Traffic <!-- offer --> plan</p><p><font color=\"blue\">Monthly</font></p></body></html>").getBytes()));
        MspElementRoot page = parser.getPage();
        assertEquals(2, page.getCount());
        assertEquals("Traffic  plan", new String(page.getElement(0).getData()));
        assertEquals("Monthly", new String(page.getElement(1).getData()));
    }
}
