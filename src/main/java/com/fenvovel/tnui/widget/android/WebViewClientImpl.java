/*
 * Forwards page events from the WebView to the BrowserWidget host's listener. A finished page
 * passes its URL to onMessage, and a load error passes the host and an "errorCode, description"
 * string to onEvent; both are skipped when no listener is set.
 */
package com.fenvovel.tnui.widget.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientImpl extends WebViewClient {
    private final WebViewWidget webView;
    WebViewClientImpl(final WebViewWidget webView) {
        this.webView = webView;
    }
    @Override
    public final void onPageFinished(WebView view, String url) {
        if (webView.host.getListener() != null) {
            webView.host.getListener().onMessage(url);
        }
    }
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
    String failingUrl) {
        if (webView.host.getListener() != null) {
            // Example: code -6 with description "timeout" gives the text "-6, timeout".
            webView.host.getListener().onEvent(webView.host,
                                        new StringBuffer().append(errorCode).append(", ").append(description).toString());
        }   
    }
}
