/*
 * Callback receiving a StatusFlags value and two boolean result flags.
 */
package com.fenvovel.comm;

public interface ResponseCallback {
    public void onResult(StatusFlags status, boolean numeratedResults, boolean allResults);
}
