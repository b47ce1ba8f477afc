package com.fenvovel.radio;

/**
 * Wifi information.
 */
public final class WifiDetails {
    /**
     * signal strength.
     */
    public int rssi;
    /**
     * SSID.
     */
    public String ssid;
    /**
     * BSSID.
     */
    public String bssid;
}
