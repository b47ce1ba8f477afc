package com.fenvovel.htmlsdk.api;

import org.json.tnme.JSONArray;
import org.json.tnme.a;
import org.json.tnme.c;

/**
 * The app's side of the browser services: what the JavaScript of an embedded page asks the app
 * for. The arguments are the page's call arguments; answers are JSON objects, most with a
 * "return_result" entry.
 */
public interface HtmlSdkServiceHandler {

    void exitBrowser();

    void launchLocalApp(a args);

    void launchSettings();

    void launchNativeBrowser(a args);

    /** Lets the user pick an address; it is sent to the callback as Callback_AddressCapture. */
    c requestAddressCapture(CallbackHandler callback);

    /** Sends the current position to the callback as Callback_GetCurrentPosition. */
    void requestCurrentPosition(CallbackHandler callback);

    c getHomeAddress();

    /** Stores the home or work address named by args[0]. */
    c setAddressByType(a args);

    /** The home or work address named by args[0]. */
    c getAddressByType(a args);

    /** Shows the address in args[0] on the map. */
    c handleCall(JSONArray args);

    c getTNInfo();

    c getTokenInfo();

    /** Runs an app command named by args[0]; some answer later through the callback. */
    c invokeMethod(JSONArray args, CallbackHandler callback);

    // The page services registered by name as TNPrefer, PersData, TNWindowMode and TNLogEvent
    // (whose classes are absent) reach the handler through these.

    /** Sets the search address and stop given in args. */
    c a(a args);

    /** Reads the stored data of the key args[0]. */
    c c(a args);

    /** Stores args[1] under the key args[0]. */
    c d(a args);

    /** Removes the stored data of the key args[0]. */
    c e(a args);

    /** Syncs the purchase named by args[0]. */
    c f(a args);

    /** Sets the preference args[0] to args[1]. */
    c g(a args);

    /** Reads the preference args[0]. */
    c h(a args);

    /** Sets the page's window mode args[0] (setTitle): "app" the page alone, "appstore" with the tab bar. */
    c i(a args);

    /** Logs the event args[0] with the parameters args[1]. */
    c j(a args);
}
