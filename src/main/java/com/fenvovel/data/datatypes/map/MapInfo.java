package com.fenvovel.data.datatypes.map;

/**
 * One downloadable map region as listed: id, names, address, size and zoom.
 */
public class MapInfo extends RegionItem {
    public String name;
    public String title;
    public String description;
    public String address;
    public String url;
    public String type;
    public long size;
    public String sizeValue;
    public String sizeUnit;
    public double zoom;
}
