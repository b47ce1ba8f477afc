package com.fenvovel.data.datatypes.map;

/**
 * One map region as offered for purchase: id, name, description, offer code, size, and price
 * (sizeValue in sizeUnit).
 */
public class MapInfo extends RegionItem {
    public String name;
    public String description;
    public String url;
    public long size;
    public double sizeValue;
    public String sizeUnit;
}
