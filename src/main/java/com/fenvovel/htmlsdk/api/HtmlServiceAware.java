package com.fenvovel.htmlsdk.api;

import org.json.tnme.JSONObject;

/**
 * A browser service that is answered through callbacks of the HTML SDK service handler.
 */
public interface HtmlServiceAware extends CallbackHandler {

    void callbackHandlerResponse(JSONObject response);
}
