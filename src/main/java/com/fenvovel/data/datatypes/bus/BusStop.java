package com.fenvovel.data.datatypes.bus;

/**
 * A stop of a bus line: its index, names and the shape points up to it.
 */
public class BusStop {
    public int index;
    public String mainName;
    public String shortName;
    public String longName;
    public String[] names;
    public BusPoint[] points;

    /** Fills names from the three name fields. */
    public final void initTexts() {
        names = new String[] {mainName, shortName, longName};
    }

    public final String[] getNameTexts() {
        if (names == null) {
            initTexts();
        }
        return names;
    }

    public final String getMainNameText() {
        return mainName == null ? "" : mainName;
    }

    public final String getShortNameText() {
        return shortName == null ? getMainNameText() : shortName;
    }

    public final String getLongNameText() {
        return longName == null ? getMainNameText() : longName;
    }
}
