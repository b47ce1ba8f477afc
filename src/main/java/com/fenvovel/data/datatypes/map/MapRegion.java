package com.fenvovel.data.datatypes.map;

/**
 * A map region: ids, names, file, position, versions, sizes and download state.
 */
public class MapRegion {
    public int id;
    public String name;
    public String displayName;
    public String fileName;
    public long position;
    public int priority;
    public String buildNumber;
    public String dataVersion;
    public String localVersion;
    public int serverVersion;
    public long downloadSize;
    public long totalSize;
    public long totalLength;
    public int status;
}
