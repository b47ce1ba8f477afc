/*
 * Stand-in for PhoneGap's plugin result (com.phonegap.api.PluginResult), written from the app's
 * browser services: a status and an optional message, turned into the JavaScript callback call.
 */
package com.phonegap.api;

import org.json.tnme.JSONObject;

public class PluginResult {

    public enum Status {
        OK, CLASS_NOT_FOUND_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
    }

    private final Status status;

    private final String message;

    public PluginResult(Status status) {
        this(status, status.name());
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status;
        this.message = message == null ? "null" : message.toString();
    }

    public Status getStatus() {
        return status;
    }

    /** The message as JavaScript: a quoted string or an object literal. */
    public String getMessage() {
        return message;
    }

    public String getJSONString() {
        return "{status:" + status.ordinal() + ",message:" + message + "}";
    }

    /** The JavaScript call that hands this result to the page's callback of the given id. */
    public String toCallbackString(String callbackId) {
        return (status == Status.OK ? "PhoneGap.callbackSuccess('" : "PhoneGap.callbackError('")
                + callbackId + "', " + getJSONString() + ");";
    }
}
