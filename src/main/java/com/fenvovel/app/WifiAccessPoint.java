package com.fenvovel.app;

/**
 * One access point from a Wi-Fi scan, with the labels the Wi-Fi screen shows for it.
 */
public class WifiAccessPoint {
    public String ssid;
    public String bssid;
    public String capabilities;
    public int level;
    /** Shown while no status replaces it. */
    public String defaultLabel;
    /** A connection status shown instead of the default label; null for none. */
    public String displayOverride;
}
