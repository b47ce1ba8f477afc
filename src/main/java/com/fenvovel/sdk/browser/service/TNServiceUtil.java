/*
 * Routes browser service actions from the HTML side to an HtmlSdkServiceHandler that
 * setHtmlServiceHandler must inject before execute does any work. execute matches the action name
 * and forwards exitBrowser, launchLocalApp, launchSettings and launchNativeBrowser to the handler,
 * passing args only for the local app and native browser launches. The outcome is wrapped in a
 * PluginResult. With no handler every call reports ERROR, and an exception thrown by the handler
 * becomes JSON_EXCEPTION.
 */
package com.fenvovel.sdk.browser.service;

import com.phonegap.api.ITnServicePlugin;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.htmlsdk.api.HtmlServiceAware;

import org.json.tnme.c;

public class TNServiceUtil extends Plugin implements ITnServicePlugin, HtmlServiceAware {
    private static final String SERVICE_CAN_LAUNCH_APPS = "canLaunchApps";
    private static final String SERVICE_LAUNCH_APPS = "launchApps";
    private static final String SERVICE_EXIT_BROWSER = "exitBrowser";
    private static final String SERVICE_LOAD_HIDE_ERROR = "loadHideError";
    private static final String SERVICE_LOAD_WITH_ANIMATION = "loadWithAnimation";
    private static final String SERVICE_LAUNCH_SETTING = "launchSettings";
    private static final String SERVICE_LAUNCH_LOCAL_APP = "launchLocalApp";
    private static final String SERVICE_LAUNCH_NATIVE_BROWSER = "launchNativeBrowser";
    
    /**
     * Set only through setHtmlServiceHandler; while it is null, execute returns ERROR before even
     * looking at the action.
     */
    public HtmlSdkServiceHandler sdkServiceHandler;
    
    @Override
    public void callbackHandlerResponse(c response) {
    }

    public void callbackHandlerUpdate(c response) {
    }

    @Override
    public PluginResult execute(String action, org.json.tnme.a args, String callbackId) {
        PluginResult pluginResult;        
        if (sdkServiceHandler == null) {
            pluginResult = new PluginResult(PluginResult.Status.ERROR);
            return pluginResult;
        }
        // OK with no message is the default for each handled action and is replaced only by the
        // catch below.
        pluginResult = new PluginResult(PluginResult.Status.OK);
        try {
            // Names are compared case-sensitively. A null action throws NullPointerException here,
            // which the catch turns into JSON_EXCEPTION.
            if (action.equals(SERVICE_EXIT_BROWSER)) {
                sdkServiceHandler.exitBrowser();
            } else if (action.equals(SERVICE_LAUNCH_LOCAL_APP)) {
                sdkServiceHandler.launchLocalApp(args);
            } else if (action.equals(SERVICE_LAUNCH_SETTING)) {
                sdkServiceHandler.launchSettings();
            } else if (action.equals(SERVICE_LAUNCH_NATIVE_BROWSER)) {
                sdkServiceHandler.launchNativeBrowser(args);
            } else if (action.equalsIgnoreCase(SERVICE_LOAD_WITH_ANIMATION)) {//not implemented
            } else if (action.equals(SERVICE_LOAD_HIDE_ERROR)) {//not implemented
            } else if (action.equals(SERVICE_CAN_LAUNCH_APPS)) {//not implemented
            } else if (action.equals(SERVICE_LAUNCH_APPS)) {//not implemented
            } else {
               // An unknown action name still reports OK, but with an empty-string message where
               // the handled actions carry none.
               pluginResult =  new PluginResult(PluginResult.Status.OK,"");
               return pluginResult;
            }
        } catch (Exception eJSONException) {
            // Any exception, not only a JSON one, lands here and replaces the OK result with
            // JSON_EXCEPTION.
            pluginResult = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
        }
        
        return pluginResult;
    }

    @Override
    public boolean isSynch(String args) {
        // Reports false for every action, whatever its name.
        return false;
    }

    @Override
    public void setHtmlServiceHandler(HtmlSdkServiceHandler sdkServiceHandler) {
        this.sdkServiceHandler = sdkServiceHandler;
    }

}
