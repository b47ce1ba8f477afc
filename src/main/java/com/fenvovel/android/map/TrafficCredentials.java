package com.fenvovel.android.map;

/**
 * The user and device values the traffic server is asked with.
 */
public class TrafficCredentials {
    public String phoneNumber;
    public String pin;
    public String userId;
    public String carrier;
    public String platform;
    public String version;
    public String device;
    public String buildNumber;
    public String gpsType;
    public String productType;
    public String audioLevel;
    public String audioLanguage;
    public String iconMode;
    public String units;
    public String prefLocale;
    public String prefRegion;
}
