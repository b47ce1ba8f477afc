package com.fenvovel.data.datatypes.map;

/**
 * A map region by id.
 */
public class RegionItem {
    public String id;
}
