/*
 * Collects values and presence flags for a FavoriteItem. Each setter stores its value, marks the
 * matching has flag true and returns the builder so calls chain. build() passes the builder to the
 * FavoriteItem constructor, which reads the package-private fields directly.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class FavoriteItemBuilder
{
    int type;
    boolean hasType;
    int status;
    boolean hasStatus;
    long id;
    boolean hasId;
    String label;
    boolean hasLabel;
    String sharedFromUser;
    boolean hasSharedFromUser;
    String sharedFromPTN;
    boolean hasSharedFromPTN;
    /**
     * Created once in the constructor and never replaced, so every FavoriteItem built from this
     * builder shares this same Vector instance.
     */
    Vector categories;
    private boolean hasCategories;
    StopAddress stop;
    boolean hasStop;
    PoiRatingInfo poi;
    boolean hasPoi;
    long createTime;
    boolean hasCreateTime;
    long updateTime;
    boolean hasUpdateTime;
    Vector favoriteCategory;
    private boolean hasFavoriteCategory;

    /**
     * Starts with every has flag false and both Vectors empty, so a builder with no setter calls
     * yields an item whose a() passes on only the two empty Vectors.
     */
    FavoriteItemBuilder()
    {
        hasType = false;
        hasStatus = false;
        hasId = false;
        hasLabel = false;
        hasSharedFromUser = false;
        hasSharedFromPTN = false;
        categories = new Vector();
        hasCategories = false;
        hasStop = false;
        hasPoi = false;
        hasCreateTime = false;
        hasUpdateTime = false;
        favoriteCategory = new Vector();
        hasFavoriteCategory = false;
    }

    /**
     * May be called more than once, and each call makes a new FavoriteItem. All of those items
     * hold the same two Vectors, so an add after build() shows up in earlier items too.
     */
    public final FavoriteItem build()
    {
        return new FavoriteItem(this);
    }

    public final FavoriteItemBuilder setType(int value)
    {
        type = value;
        hasType = true;
        return this;
    }

    public final FavoriteItemBuilder setStatus(int value)
    {
        status = value;
        hasStatus = true;
        return this;
    }

    public final FavoriteItemBuilder setId(long value)
    {
        id = value;
        hasId = true;
        return this;
    }

    /**
     * A null value is stored as given and still sets hasLabel, and the built item then passes that
     * null on for field 4.
     */
    public final FavoriteItemBuilder setLabel(String value)
    {
        label = value;
        hasLabel = true;
        return this;
    }

    public final FavoriteItemBuilder setSharedFromUser(String value)
    {
        sharedFromUser = value;
        hasSharedFromUser = true;
        return this;
    }

    public final FavoriteItemBuilder setSharedFromPTN(String value)
    {
        sharedFromPTN = value;
        hasSharedFromPTN = true;
        return this;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same string stores that string
     * twice.
     */
    public final FavoriteItemBuilder addCategory(String value)
    {
        if(!hasCategories)
            hasCategories = true;
        categories.addElement(value);
        return this;
    }

    public final FavoriteItemBuilder setStop(StopAddress value)
    {
        stop = value;
        hasStop = true;
        return this;
    }

    public final FavoriteItemBuilder setPoi(PoiRatingInfo value)
    {
        poi = value;
        hasPoi = true;
        return this;
    }

    public final FavoriteItemBuilder setCreateTime(long value)
    {
        createTime = value;
        hasCreateTime = true;
        return this;
    }

    public final FavoriteItemBuilder setUpdateTime(long value)
    {
        updateTime = value;
        hasUpdateTime = true;
        return this;
    }

    public final FavoriteItemBuilder addFavoriteCategory(FavoriteCategory value)
    {
        if(!hasFavoriteCategory)
            hasFavoriteCategory = true;
        favoriteCategory.addElement(value);
        return this;
    }
}
