package com.fenvovel.data.datatypes.poi;

/**
 * A label of a place: name, title, subtitle and value.
 */
public class PoiLabel {
    private String name;
    private String title;
    private String subtitle;
    private String value;

    public final String getName() {
        return name;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getValue() {
        return value;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final void setSubtitle(String value) {
        this.subtitle = value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
