/*
 * Collects the two lists and the sync time for a Favorites. The lists start empty and are filled
 * in place by Favorites.mergeFrom, which also raises their flags.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class FavoritesBuilder
{

    FavoritesBuilder()
    {
        favoriteItems = new Vector();
        hasFavoriteItems = false;
        categories = new Vector();
        hasCategories = false;
        hasLastSyncTime = false;
    }

    public final Favorites build()
    {
        return new Favorites(this);
    }

    public final FavoritesBuilder setLastSyncTime(long val)
    {
        lastSyncTime = val;
        hasLastSyncTime = true;
        return this;
    }

    /**
     * These are public so the parsing code can append to them directly; build() hands these same
     * Vector objects to the new Favorites.
     */
    public Vector favoriteItems;
    public boolean hasFavoriteItems;
    public Vector categories;
    public boolean hasCategories;
    long lastSyncTime;
    boolean hasLastSyncTime;
}
