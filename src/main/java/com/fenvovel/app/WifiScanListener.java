package com.fenvovel.app;

/**
 * Told of Wi-Fi scan results and connection changes.
 */
public interface WifiScanListener {
    void onWifiEvent(int type, Object payload);
}
