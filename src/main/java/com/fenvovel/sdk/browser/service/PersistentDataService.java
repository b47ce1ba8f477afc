package com.fenvovel.sdk.browser.service;

import com.phonegap.api.ITnServicePlugin;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.htmlsdk.api.HtmlServiceAware;

import org.json.tnme.c;

/**
 * The page's stored data (PersData): reads, stores and removes data by key through the handler.
 */
public class PersistentDataService extends Plugin implements ITnServicePlugin, HtmlServiceAware {

    public HtmlSdkServiceHandler sdkServiceHandler;
    private static final String SERVICE_GET_DATA = "getData";
    private static final String SERVICE_SET_DATA = "setData";
    private static final String SERVICE_REMOVE_DATA = "removeData";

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
        return action.equals(SERVICE_GET_DATA) || action.equals(SERVICE_SET_DATA) || action.equals(SERVICE_REMOVE_DATA);
    }

    @Override
    public PluginResult execute(String action, org.json.tnme.a args, String callbackId) {
        if (sdkServiceHandler == null) {
            return new PluginResult(PluginResult.Status.ERROR);
        }
        try {
            c json;
            if (action.equals(SERVICE_GET_DATA)) {
                json = sdkServiceHandler.c(args);
            } else if (action.equals(SERVICE_SET_DATA)) {
                json = sdkServiceHandler.d(args);
            } else if (action.equals(SERVICE_REMOVE_DATA)) {
                json = sdkServiceHandler.e(args);
            } else {
                return new PluginResult(PluginResult.Status.INVALID_ACTION);
            }
            return new PluginResult(PluginResult.Status.OK, json == null ? "" : json.toString());
        } catch (Exception e) {
            return new PluginResult(PluginResult.Status.JSON_EXCEPTION);
        }
    }
}
