/*
 * Mutable holder that HotCategory.parseField fills one field at a time. build() passes it to the
 * HotCategory constructor, which keeps this same subHotCategories Vector.
 */
package com.fenvovel.j2me.framework.protocol;

 public final class HotCategoryBuilder {
    
    
    long id;

    java.lang.String name;

    boolean isPopularSearch;

    boolean isNavigable;

    java.lang.String imageId;

    java.util.Vector subHotCategories;

    boolean hasId = false;
    boolean hasName = false;
    boolean hasIsPopularSearch = false;
    boolean hasIsNavigable = false;
    boolean hasImageId = false;
    boolean hasSubHotCategories = false;
    
    /**
     * The Vector is created here so parseField can append children without a null check.
     */
    HotCategoryBuilder() {
        this.subHotCategories = new java.util.Vector();
    }

   
    public final HotCategory build() {
        HotCategory obj = new HotCategory(this);
        return obj;
    }
    
};
