/*
 * Readiness check plus status and batch notifications keyed by int ids.
 */
package com.fenvovel.data.serverproxy.impl;

public interface ReadyCallback {
    public boolean isReady();

    public void onStatusChanged(int status);

    public void onBatchUpdate(int[] ids);
}
