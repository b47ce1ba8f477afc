package com.fenvovel.data.datatypes.poi;

/**
 * An image of a place: title, caption, source, type, web address and image bytes.
 */
public class PoiImage {
    private String title;
    private String caption;
    private String source;
    private String url;
    private int type;
    private byte[] data;

    public final String getTitle() {
        return title;
    }

    public final String getCaption() {
        return caption;
    }

    public final String getSource() {
        return source;
    }

    public final String getUrl() {
        return url;
    }

    public final int getType() {
        return type;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final void setCaption(String value) {
        this.caption = value;
    }

    public final void setSource(String value) {
        this.source = value;
    }

    public final void setUrl(String value) {
        this.url = value;
    }

    public final void setType(int value) {
        this.type = value;
    }

    public final void setData(byte[] value) {
        this.data = value;
    }
}
