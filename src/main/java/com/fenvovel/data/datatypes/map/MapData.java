package com.fenvovel.data.datatypes.map;

/**
 * The map data upgrade record: versions, download and configuration addresses and texts.
 */
public class MapData {
    public int id;
    public String serverVersion;
    public String appVersion;
    public String minVersion;
    public String maxVersion;
    public String dataVersion;
    public String dataBuildNumber;
    public String url;
    public String clientUpgradeUrl;
    public String regionListXml;
    public String regionConfigXml;
    public String mapMetaDataXml;
    public String mapMetaDataRgnXml;
    public String configVersion;
    public int forceUpgrade;
    public String message;
    public String name;
    public String region;
    public String size;
    public String state;
    public String description;
}
