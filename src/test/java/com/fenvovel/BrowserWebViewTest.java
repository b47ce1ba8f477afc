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

/** Job 47: a page's JavaScript call reaches the app's service handler through the browser. */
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

    /** The pages' clientInfo carries the device part of the mandatory data the app's start fills. */
    @Test
    public void clientInfoCarriesTheDevice() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            com.fenvovel.app.android.tnn.StartedApp.startWithFix(server, 37.7793, -122.4192);
            String info = java.net.URLDecoder.decode(
                    com.fenvovel.module.browsersdk.BrowserSdkModel.getEncodedTnInfo(), "UTF-8");
            assertTrue(info, info.contains("\"platform\":\"ANDROID\"")
                    && info.contains("\"device\":\"" + android.os.Build.MODEL + "\"")
                    && info.contains("\"deviceCarrier\":\"cmcc\""));
        } finally {
            server.stop();
        }
    }
}
