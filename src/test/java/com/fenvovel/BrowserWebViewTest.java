package com.fenvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvovel.htmlsdk.api.CallbackHandler;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.phonegap.api.PluginManager;

import org.json.tnme.JSONArray;
import org.json.tnme.a;
import org.json.tnme.c;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import server.StandInServer;

/** A page's JavaScript call reaches the app's service handler through the browser. */
@RunWith(RobolectricTestRunner.class)
public class BrowserWebViewTest {

    /** Records what the page asked the app for. */
    static final class Recorder implements HtmlSdkServiceHandler {
        String asked = "";
        public void exitBrowser() { asked += "exit;"; }
        public void launchLocalApp(a args) { asked += "app:" + args.e(0) + ";"; }
        public void launchSettings() { asked += "settings;"; }
        public void launchNativeBrowser(a args) { }
        public c requestAddressCapture(CallbackHandler callback) { return null; }
        public void requestCurrentPosition(CallbackHandler callback) { }
        public c getHomeAddress() { return null; }
        public c setAddressByType(a args) { return null; }
        public c getAddressByType(a args) { return null; }
        public c handleCall(JSONArray args) { return null; }
        public c getTNInfo() { return null; }
        public c getTokenInfo() { return new c().a("ssoToken", "token-1"); }
        public c invokeMethod(JSONArray args, CallbackHandler callback) { return null; }
        public c a(a args) { return null; }
        public c c(a args) { return null; }
        public c d(a args) { asked += "data:" + args.e(0) + ";"; return null; }
        public c e(a args) { return null; }
        public c f(a args) { return null; }
        public c g(a args) { return null; }
        public c h(a args) { return null; }
        public c i(a args) { return null; }
        public c j(a args) { return null; }
    }

    @Test
    public void pageCallsReachTheServiceHandler() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserWebView view = new BrowserWebView(activity);
        Recorder recorder = new Recorder();
        view.setSdkHandler(recorder);
        Field field = BrowserWebView.class.getDeclaredField("pluginManager");
        field.setAccessible(true);
        PluginManager plugins = (PluginManager) field.get(view);

        plugins.exec("TNServiceUtil", "exitBrowser", "cb1", "[]", false);
        plugins.exec("TNServiceUtil", "launchLocalApp", "cb2", "[\"weather\"]", false);
        plugins.exec("PersData", "setData", "cb4", "[\"home\",\"1\",\"\"]", false);
        String token = plugins.exec("TNToken", "getFenvovelToken", "cb3", "[]", false);
        view.shutdown();

        assertEquals("exit;app:weather;data:home;", recorder.asked);
        assertTrue(token, token.contains("token-1"));
    }

    /** A link to a page elsewhere opens in the phone's browser, not in the view that holds the app's bridges. */
    @Test
    public void remotePageOpensOutsideTheBridgedView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserWebView view = new BrowserWebView(activity);
        assertTrue(org.robolectric.Shadows.shadowOf(view).getWebViewClient()
                .shouldOverrideUrlLoading(view, "http://example.com/page.html"));
        assertEquals("http://example.com/page.html",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        view.shutdown();
    }

    /** The page shown under a view (the launcher's js command finds it the same way). */
    private static android.webkit.WebView shownPage(android.view.View v) {
        if (v instanceof android.webkit.WebView && v.isShown()) {
            return (android.webkit.WebView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView page = shownPage(((android.view.ViewGroup) v).getChildAt(i));
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    /**
     * After the login, the Extras tab shows its page; its clientInfo carries the device part of the
     * mandatory data the app's start fills; the page's script sets and reads a preference, reads the
     * login's token, gets an error answer for an address the app can't read, and shows an address
     * on the map.
     */
    @Test
    public void extrasPageReachesTheApp() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            org.robolectric.android.controller.ActivityController<com.fenvovel.app.android.tnn.FenvoVel> started =
                    Robolectric.buildActivity(com.fenvovel.app.android.tnn.FenvoVel.class);
            org.robolectric.Shadows.shadowOf((android.telephony.TelephonyManager) started.get()
                    .getSystemService(android.content.Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
            com.fenvovel.app.android.tnn.FenvoVel app = started.setup().get();
            com.fenvovel.app.android.tnn.LoginTap.login(app);
            for (int i = 0; i < 200; i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            // the Extras tab of the map's tab bar
            android.view.View v = app.getWindow().getDecorView();
            long t = android.os.SystemClock.uptimeMillis();
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 280, 443, 0));
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 280, 443, 0));
            for (int i = 0; i < 40; i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            android.webkit.WebView page = shownPage(app.getWindow().getDecorView());
            String info = java.net.URLDecoder.decode(
                    com.fenvovel.module.browsersdk.BrowserSdkModel.getEncodedTnInfo(), "UTF-8");
            assertTrue(info, info.contains("\"platform\":\"ANDROID\"")
                    && info.contains("\"device\":\"" + android.os.Build.MODEL + "\"")
                    && info.contains("\"deviceCarrier\":\"cmcc\""));
            PluginManager plugins = (PluginManager) org.robolectric.Shadows.shadowOf(page).getJavascriptInterface("PluginManager");
            plugins.exec("TNPrefer", "setPreference", "cb1", "[\"disUnit\",\"mile\",\"\"]", true);
            String unit = plugins.exec("TNPrefer", "getPreference", "cb2", "[\"disUnit\"]", true);
            assertTrue(unit, unit.contains("return_result\\\":1"));
            String token = plugins.exec("TNToken", "getFenvovelToken", "cb3", "[]", true);
            assertTrue("the login's token reaches the page: " + token, token.contains("sso-"));
            // a home address without its selectedIndex fails in the app: the page gets an error answer
            plugins.exec("Address", "setAddressByType", "cb5", "[\"home\",{\"id\":0,\"stop\":{\"lat\":3779550,\"lon\":-12239370}}]", true);
            String answer = "";
            for (int i = 0; i < 100 && !answer.contains("cb5"); i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                answer = String.valueOf(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
            }
            assertTrue(answer, answer.startsWith("javascript:PhoneGap.callbackError('cb5'"));
            // an address without a label: the map opens on it, named by its nearest place
            plugins.exec("Map", "doMap", "cb4", "[{\"id\":0,\"selectedIndex\":0,\"stop\":{\"lat\":3779550,\"lon\":-12239370}}]", true);
            com.fenvovel.tnui.core.Widget place = null;
            for (int i = 0; i < 200 && (place == null || !((com.fenvovel.ui.frogui.widget.TextWidget) place).getText().contains("Ferry")); i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                com.fenvovel.app.android.tnn.StartedApp.renderFrames(app.getWindow().getDecorView());
                Thread.sleep(50);
                place = com.fenvovel.app.android.tnn.StartedApp.shown().findWidget(10000003);
            }
            assertTrue(String.valueOf(place), ((com.fenvovel.ui.frogui.widget.TextWidget) place).getText().contains("Ferry Building"));
        } finally {
            server.stop();
        }
    }
}
