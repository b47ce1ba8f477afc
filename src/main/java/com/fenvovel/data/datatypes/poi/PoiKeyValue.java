package com.fenvovel.data.datatypes.poi;

/**
 * A key and its value.
 */
public class PoiKeyValue {
    public String key;
    public String value;
}
