package com.fenvovel.android.map;

/**
 * Traffic credentials plus the account values the map view collects.
 */
public class MapCredentials extends TrafficCredentials {
    public String ptn;
    public String osVersion;
    public String deviceName;
    public String model;
    public String applicationName;
    public String userType;
    public String programCode;
    public String mapPreference;
    public String locale;
    public String region;
}
