package com.fenvovel.data.datatypes.poi;

/**
 * A named value of a place, which the user may select.
 */
public class PoiTag {
    private String name;
    private String value;
    private boolean selected;

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setSelected(boolean value) {
        this.selected = value;
    }
}
