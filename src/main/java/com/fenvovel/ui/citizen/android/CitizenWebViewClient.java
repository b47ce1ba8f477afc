package com.fenvovel.ui.citizen.android;

import android.content.Context;
import android.webkit.WebView;

import com.fenvovel.BrowserWebViewClient;

/**
 * The citizen web view's client: the browser client's page handling, then page finished and load
 * errors go on to the controller's listener, as the toolkit's own web view client hands them on.
 */
final class CitizenWebViewClient extends BrowserWebViewClient {
    private final CitizenWebView webView;

    CitizenWebViewClient(CitizenWebView webView, Context context) {
        super(webView, context);
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView.controller.getListener() != null) {
            webView.controller.getListener().onMessage(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (webView.controller.getListener() != null) {
            webView.controller.getListener().onEvent(webView.controller, errorCode + ", " + description);
        }
    }
}
