package com.fenvovel.data.serverproxy.impl;

/**
 * Listener for a text result.
 *
 */
public interface TextListener {
    void onText(String text);

    /**
     * Reports whether this listener is ready.
     */
    public boolean isReady();
}
