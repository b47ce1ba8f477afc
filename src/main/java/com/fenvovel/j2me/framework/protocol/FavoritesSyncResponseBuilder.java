/*
 * A package-private mutable store that FavoritesSyncResponse.mergeField fills one tag at a time
 * and the FavoritesSyncResponse constructor then reads.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Builder for parsing and building the message.
 */
public final class FavoritesSyncResponseBuilder
{

    /**
     * Vectors start empty and only grow by addElement; each has flag turns true with the first
     * element appended and never goes back to false, so reusing one builder for two replies mixes
     * their entries.
     */
    Vector  addedRecentStops            =  new Vector();
    boolean hasAddedRecentStops            =  false;
    Vector deletedRecentStops            =  new Vector();
    boolean hasDeletedRecentStops            =  false;
    Vector addedFavorites            =  new Vector();
    boolean hasAddedFavorites            =  false;
    Vector deletedFavorites            =  new Vector();
    boolean hasDeletedFavorites            =  false;
    Vector updatedFavorites            =  new Vector();
    boolean hasUpdatedFavorites            =  false;
    Vector addedFavoriteCategories            =  new Vector();
    boolean hasAddedFavoriteCategories            =  false;
    Vector deletedFavoriteCategories            =  new Vector();
    boolean hasDeletedFavoriteCategories            =  false;
    Vector updatedFavoriteCategories            =  new Vector();
    boolean hasUpdatedFavoriteCategories            =  false;
    /**
     * The three scalars have no initializer, so an unread one stays 0 with its flag false.
     */
    long lastFavoritesSyncTime;
    boolean hasLastFavoritesSyncTime            =  false;
    long lastFavCategoriesSynTime;
    boolean hasLastFavCategoriesSynTime            =  false;
    int sharedAddressNumber;
    boolean hasSharedAddressNumber            =  false;

    FavoritesSyncResponseBuilder()
    {
    }

}
