/*
 * Stand-in for PhoneGap's back-key binding (com.phonegap.BrowserKey): the page binds the back key
 * through override(true), and the browser then hands the key to the page.
 */
package com.phonegap;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public final class BrowserKey {

    private final WebView webView;

    private final Context ctx;

    private volatile boolean bound;

    public BrowserKey(WebView webView, Context ctx) {
        this.webView = webView;
        this.ctx = ctx;
    }

    /** Called by the page to bind or free the back key. */
    @JavascriptInterface
    public void override(boolean bind) {
        bound = bind;
    }

    public boolean isBound() {
        return bound;
    }
}
