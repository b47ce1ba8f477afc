/*
 * Collects values for a FavoriteCategory: each setter stores its value, raises the matching flag
 * and returns the builder so calls can be chained, and build() copies the current state into a new
 * record.
 */
package com.fenvovel.j2me.framework.protocol;

public final class FavoriteCategoryBuilder
{

    /**
     * All flags start false, so a builder that is never set builds a record with no fields.
     */
    FavoriteCategoryBuilder()
    {
        hasId = false;
        hasCatType = false;
        hasName = false;
        hasStatus = false;
        hasCreateTime = false;
        hasUpdateTime = false;
    }

    /**
     * Can be called more than once; each call makes a separate record from the values held at that
     * moment.
     */
    public final FavoriteCategory build()
    {
        return new FavoriteCategory(this);
    }

    public final FavoriteCategoryBuilder setCatType(int val)
    {
        catType = val;
        hasCatType = true;
        return this;
    }

    public final FavoriteCategoryBuilder setId(long val)
    {
        id = val;
        hasId = true;
        return this;
    }

    public final FavoriteCategoryBuilder setName(String val)
    {
        name = val;
        hasName = true;
        return this;
    }

    public final FavoriteCategoryBuilder setStatus(int val)
    {
        status = val;
        hasStatus = true;
        return this;
    }

    public final FavoriteCategoryBuilder setCreateTime(long val)
    {
        createTime = val;
        hasCreateTime = true;
        return this;
    }

    public final FavoriteCategoryBuilder setUpdateTime(long val)
    {
        updateTime = val;
        hasUpdateTime = true;
        return this;
    }

    /**
     * These fields are package-visible so the FavoriteCategory constructor can read them directly.
     */
    long id;
    boolean hasId;
    int catType;
    boolean hasCatType;
    String name;
    boolean hasName;
    int status;
    boolean hasStatus;
    long createTime;
    boolean hasCreateTime;
    long updateTime;
    boolean hasUpdateTime;
}
