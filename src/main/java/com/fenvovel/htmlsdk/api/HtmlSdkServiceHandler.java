package com.fenvovel.htmlsdk.api;

import org.json.tnme.JSONArray;
import org.json.tnme.JSONObject;
import org.json.tnme.a;
import org.json.tnme.c;

/**
 * The app's side of the browser services: what the JavaScript of an embedded page asks the app
 * for. The arguments are the page's call arguments.
 */
public interface HtmlSdkServiceHandler {

    void exitBrowser();

    void launchLocalApp(a args);

    void launchSettings();

    void launchNativeBrowser(a args);

    /** Lets the user pick an address; it is sent to the callback as Callback_AddressCapture. */
    void requestAddressCapture(CallbackHandler callback);

    /** Sends the current position to the callback as Callback_GetCurrentPosition. */
    void requestCurrentPosition(CallbackHandler callback);

    JSONObject getHomeAddress();

    JSONObject setAddressByType(JSONArray args);

    JSONObject getAddressByType(JSONArray args);

    void doMap(JSONArray args);

    JSONObject getTNInfo();

    c getTokenInfo();

    /** Runs an app command named by args[0]; some answer later through the callback. */
    JSONObject invokeMethod(JSONArray args, CallbackHandler callback);
}
