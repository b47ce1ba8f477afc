package com.fenvovel.htmlsdk.api;

import org.json.tnme.c;

/**
 * Receives the answer of a browser service request that completes later, such as an address
 * capture or the current position: {callbackType, callbackValue}.
 */
public interface CallbackHandler {

    void callbackHandlerResponse(c response);
}
