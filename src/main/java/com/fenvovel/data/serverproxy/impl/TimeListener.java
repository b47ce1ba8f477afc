package com.fenvovel.data.serverproxy.impl;

/**
 * Listener for a time value.
 *
 */
public interface TimeListener {
    /**
     * The time arrives as a raw long value.
     */
    void onTime(long raw_time);
}
