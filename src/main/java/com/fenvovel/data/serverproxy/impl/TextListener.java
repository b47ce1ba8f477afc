package com.fenvovel.data.serverproxy.impl;

/**
 * Asks the server for the purchase status of a feature (app code), and whether it asks for a new login.
 *
 */
public interface TextListener {
    void requestFeature(String appCode);

    /**
     * Reports whether this listener is ready.
     */
    public boolean isReady();
}
