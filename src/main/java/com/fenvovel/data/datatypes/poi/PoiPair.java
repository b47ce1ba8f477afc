package com.fenvovel.data.datatypes.poi;

/**
 * A key and value of a place, with an image address.
 */
public class PoiPair {
    private String key;
    private String value;
    private String imageUrl;

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setKey(String value) {
        this.key = value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setImageUrl(String value) {
        this.imageUrl = value;
    }
}
