package com.fenvovel.sdk.browser.service;

import com.phonegap.api.ITnServicePlugin;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.htmlsdk.api.HtmlServiceAware;

import org.json.tnme.c;

/**
 * The page's window (TNWindowMode): setTitle hands the window mode ("app", "appstore") to the handler.
 */
public class TNWindowModeService extends Plugin implements ITnServicePlugin, HtmlServiceAware {

    public HtmlSdkServiceHandler sdkServiceHandler;
    private static final String SERVICE_SET_TITLE = "setTitle";

    @Override
    public void setHtmlServiceHandler(HtmlSdkServiceHandler handler) {
        this.sdkServiceHandler = handler;
    }

    public void callbackHandlerUpdate(c response) {
    }

    @Override
    public void callbackHandlerResponse(c response) {
    }

    @Override
    public boolean isSynch(String action) {
        return action.equals(SERVICE_SET_TITLE);
    }

    @Override
    public PluginResult execute(String action, org.json.tnme.a args, String callbackId) {
        if (sdkServiceHandler == null) {
            return new PluginResult(PluginResult.Status.ERROR);
        }
        try {
            c json;
            if (action.equals(SERVICE_SET_TITLE)) {
                json = sdkServiceHandler.i(args);
            } else {
                return new PluginResult(PluginResult.Status.INVALID_ACTION);
            }
            return new PluginResult(PluginResult.Status.OK, json == null ? "" : json.toString());
        } catch (Exception e) {
            return new PluginResult(PluginResult.Status.JSON_EXCEPTION);
        }
    }
}
