/*
 * A keyed, leveled record holding an array of ExtendedPointArray, stored and returned by
 * reference.
 */
package com.fenvovel.datatypes.map;

public final class FeatureList extends KeyedLevel {
    private ExtendedPointArray items[];
    protected FeatureList() {
    }

    public final void setItems(ExtendedPointArray value[]) {
        items = value;
    }

    public final ExtendedPointArray[] getItems() {
        return items;
    }
}
