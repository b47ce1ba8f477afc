package com.fenvovel.data.datatypes.map;

/**
 * A named set of map regions: key, and MapInfo by region name.
 */
public class MapProperty {
    public String key;
    public java.util.HashMap values = new java.util.HashMap();
}
