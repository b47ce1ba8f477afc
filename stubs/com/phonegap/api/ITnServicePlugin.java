/*
 * Stand-in for the PhoneGap plugin API's service interface (com.phonegap.api.ITnServicePlugin):
 * a plugin that is handed the app's HTML SDK service handler.
 */
package com.phonegap.api;

import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;

public interface ITnServicePlugin {

    void setHtmlServiceHandler(HtmlSdkServiceHandler handler);
}
