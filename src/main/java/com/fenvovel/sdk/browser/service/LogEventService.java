package com.fenvovel.sdk.browser.service;

import com.phonegap.api.ITnServicePlugin;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.htmlsdk.api.HtmlServiceAware;

import org.json.tnme.c;

/**
 * The page's usage log events (TNLogEvent): hands the event id and its parameters to the handler.
 */
public class LogEventService extends Plugin implements ITnServicePlugin, HtmlServiceAware {

    public HtmlSdkServiceHandler sdkServiceHandler;
    private static final String SERVICE_LOG_EVENT = "logEvent";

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
        return action.equals(SERVICE_LOG_EVENT);
    }

    @Override
    public PluginResult execute(String action, org.json.tnme.a args, String callbackId) {
        if (sdkServiceHandler == null) {
            return new PluginResult(PluginResult.Status.ERROR);
        }
        try {
            c json;
            if (action.equals(SERVICE_LOG_EVENT)) {
                json = sdkServiceHandler.j(args);
            } else {
                return new PluginResult(PluginResult.Status.INVALID_ACTION);
            }
            return new PluginResult(PluginResult.Status.OK, json == null ? "" : json.toString());
        } catch (Exception e) {
            return new PluginResult(PluginResult.Status.JSON_EXCEPTION);
        }
    }
}
