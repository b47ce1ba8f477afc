/*
 * Hands the page an sso token read from the token info of a handler that setHtmlServiceHandler
 * injects. Every outcome is an OK result. The message is the token when one can be read, otherwise
 * an empty string.
 */
package com.fenvovel.sdk.browser.service;

import com.phonegap.api.ITnServicePlugin;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;
import com.phonegap.api.PluginResult.Status;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.htmlsdk.api.HtmlServiceAware;

import org.json.tnme.c;

/**
 * Answers getFenvovelToken synchronously with a value taken from the handler's token info.
 */
public class TNTokenService extends Plugin implements ITnServicePlugin, HtmlServiceAware {
    
    public HtmlSdkServiceHandler htmlServiceHandler;
    /**
     * Compared with equals, so the action name must match this text exactly, case included.
     */
    public final String GET_FENVOVEL_TOKEN = "getFenvovelToken";

    @Override
    public void callbackHandlerResponse(c response) {
    }

    public void callbackHandlerUpdate(c response) {
    }

    @Override
    public PluginResult execute(String action, org.json.tnme.a args, String callbackId) {
        // No path changes this status, so callers can tell a missing token only by the empty
        // message.
        Status status = PluginResult.Status.OK;
        if (action.equals(GET_FENVOVEL_TOKEN)) {
            c cInfo = null;
            // With no handler set, cInfo stays null and execute falls through to the empty result.
            if(htmlServiceHandler != null) {
               cInfo = this.htmlServiceHandler.getTokenInfo();
            }
            try {
                if (cInfo != null) {
                    return new PluginResult(status, cInfo.g("ssoToken"));
                }
            } catch (org.json.tnme.b e) {
                e.printStackTrace();
            }
        }
        return new PluginResult(status, "");
    }

    @Override
    public boolean isSynch(String action) {
        // Only getFenvovelToken runs synchronously. A null action name throws NullPointerException
        // here.
        return action.equals(GET_FENVOVEL_TOKEN);
    }

    @Override
    public void setHtmlServiceHandler(HtmlSdkServiceHandler htmlServiceHandler) {
        this.htmlServiceHandler = htmlServiceHandler;
    }

}
