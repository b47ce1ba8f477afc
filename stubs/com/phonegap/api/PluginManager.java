/*
 * Stand-in for PhoneGap's plugin registry (com.phonegap.api.PluginManager), written from the app's
 * browser: services are registered by name and class name, created on their first call from the
 * page's JavaScript, handed the HTML SDK service handler, and their results go back to the page.
 */
package com.phonegap.api;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;

import org.json.tnme.JSONArray;

import java.util.HashMap;
import java.util.Map;

public final class PluginManager {

    private final WebView webView;

    private final Context ctx;

    private final Map<String, String> services = new HashMap<String, String>();

    private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();

    private HtmlSdkServiceHandler handler;

    public PluginManager(WebView webView, Context ctx) {
        this.webView = webView;
        this.ctx = ctx;
    }

    public void addService(String serviceName, String className) {
        services.put(serviceName, className);
    }

    public synchronized void setHtmlSdkServiceHandler(HtmlSdkServiceHandler handler) {
        this.handler = handler;
        for (Plugin plugin : plugins.values()) {
            if (plugin instanceof ITnServicePlugin) {
                ((ITnServicePlugin) plugin).setHtmlServiceHandler(handler);
            }
        }
    }

    private synchronized Plugin getPlugin(String service) throws Exception {
        Plugin plugin = plugins.get(service);
        if (plugin == null) {
            String className = services.get(service);
            if (className == null) {
                throw new ClassNotFoundException(service);
            }
            plugin = (Plugin) Class.forName(className).getDeclaredConstructor().newInstance();
            plugin.setContext(ctx);
            plugin.setView(webView);
            if (plugin instanceof ITnServicePlugin) {
                ((ITnServicePlugin) plugin).setHtmlServiceHandler(handler);
            }
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /**
     * Called by the page: runs the action of a service. A synchronous action's result is returned
     * as JavaScript; an asynchronous one runs on its own thread and its result, or an error result
     * where the plugin throws, is sent to the page.
     */
    @JavascriptInterface
    public String exec(String service, final String action, final String callbackId, String jsonArgs,
            boolean async) {
        final Plugin plugin;
        final JSONArray args;
        try {
            plugin = getPlugin(service);
        } catch (Exception e) {
            return new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION).toCallbackString(callbackId);
        }
        try {
            args = new JSONArray(jsonArgs);
        } catch (Exception e) {
            return new PluginResult(PluginResult.Status.JSON_EXCEPTION).toCallbackString(callbackId);
        }
        if (async && !plugin.isSynch(action)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PluginResult result;
                    try {
                        result = plugin.execute(action, args, callbackId);
                    } catch (RuntimeException e) {
                        // a plugin's fault ends its call, not the app: the page gets an error result
                        result = new PluginResult(PluginResult.Status.ERROR);
                    }
                    sendToPage(result.toCallbackString(callbackId));
                }
            }).start();
            return "";
        }
        return plugin.execute(action, args, callbackId).toCallbackString(callbackId);
    }

    private void sendToPage(final String javascript) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + javascript);
            }
        });
    }

    public synchronized void onDestroy() {
        for (Plugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
        plugins.clear();
    }
}
