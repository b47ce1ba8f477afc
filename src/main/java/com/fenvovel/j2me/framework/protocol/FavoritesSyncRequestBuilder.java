/*
 * A mutable holder whose public fields a caller fills before passing it to the
 * FavoritesSyncRequest constructor; it is obtained through FavoritesSyncRequest.newBuilder().
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Builder for building the message.
 */
public final class FavoritesSyncRequestBuilder
{

    /**
     * Each Vector starts empty rather than null, so a request built from untouched lists passes
     * empty Vectors; FavoritesSyncRequest reads only the two time flags, not these per-Vector has
     * flags.
     */
    public Vector addedRecentStops            =  new Vector();
    public boolean hasAddedRecentStops            =  false;
    public Vector deletedRecentStops            =  new Vector();
    public boolean hasDeletedRecentStops            =  false;
    public Vector updatedRecentStops            =  new Vector();
    public boolean hasUpdatedRecentStops            =  false;
    public Vector addedFavorites            =  new Vector();
    public boolean hasAddedFavorites            =  false;
    public Vector deletedFavorites            =  new Vector();
    public boolean hasDeletedFavorites            =  false;
    public Vector updatedFavorites            =  new Vector();
    public boolean hasUpdatedFavorites            =  false;
    public Vector addedFavoriteCategories            =  new Vector();
    public boolean hasAddedFavoriteCategories            =  false;
    public Vector deletedFavoriteCategories            =  new Vector();
    public boolean hasDeletedFavoriteCategories            =  false;
    public Vector updatedFavoriteCategories            =  new Vector();
    public boolean hasUpdatedFavoriteCategories            =  false;
    /**
     * A time is included only when its has flag is also set to true; assigning the long alone
     * leaves it out of the request.
     */
    public long lastFavoritesSyncTime;
    public boolean hasLastFavoritesSyncTime            =  false;
    public long lastFavCategoriesSynTime;
    public boolean hasLastFavCategoriesSynTime            =  false;

    FavoritesSyncRequestBuilder()
    {
    }

}
