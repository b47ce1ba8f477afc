/*
 * Holds PoiCategory values while parseField runs, with a has-flag per scalar and an empty child
 * Vector created up front; build() hands this builder to the PoiCategory constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class PoiCategoryBuilder {

    long id;
    boolean navigable;
    int flags;
    Vector category;
    String name;
    boolean hasId;
    boolean hasNavigable;
    boolean hasFlags;
    boolean hasName;
    boolean hasCategory;

    PoiCategoryBuilder() {
        hasId = false;
        hasNavigable = false;
        hasFlags = false;
        hasName = false;
        category = new Vector();
        hasCategory = false;
    }

    public PoiCategory build() {
        return new PoiCategory(this);
    }
}
