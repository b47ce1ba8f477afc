/*
 * Stand-in for PhoneGap's plugin base class (com.phonegap.api.Plugin), written from the app's
 * browser services. The services take their arguments either as JSONArray or as its short form a
 * and get answers as JSONObject or c, so both overloads stand here; PluginManager calls the
 * JSONArray one, which hands on to the a one unless a service overrides it.
 */
package com.phonegap.api;

import android.content.Context;
import android.webkit.WebView;

import org.json.tnme.JSONArray;
import org.json.tnme.JSONObject;
import org.json.tnme.a;
import org.json.tnme.c;

public abstract class Plugin {

    public WebView webView;

    public Context ctx;

    public void setContext(Context ctx) {
        this.ctx = ctx;
    }

    public void setView(WebView webView) {
        this.webView = webView;
    }

    public PluginResult execute(String action, JSONArray args, String callbackId) {
        return execute(action, (a) args, callbackId);
    }

    public PluginResult execute(String action, a args, String callbackId) {
        return new PluginResult(PluginResult.Status.INVALID_ACTION);
    }

    /** Whether the action answers at once; else it runs on its own thread. */
    public boolean isSynch(String action) {
        return false;
    }

    public void callbackHandlerResponse(JSONObject response) {
    }

    /** The handler answers in the short form; a service that takes JSONObject gets it there. */
    public void callbackHandlerResponse(c response) {
        callbackHandlerResponse(response == null || response instanceof JSONObject ? (JSONObject) response
                : new JSONObject(response.toString()));
    }

    public void onDestroy() {
    }
}
