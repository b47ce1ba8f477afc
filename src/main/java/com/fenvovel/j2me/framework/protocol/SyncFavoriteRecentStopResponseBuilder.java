package com.fenvovel.j2me.framework.protocol;

/**
 * Builder for parsing and building the message.
 */
public final class SyncFavoriteRecentStopResponseBuilder
{

    /**
     * Package-private fields filled by SyncFavoriteRecentStopResponse.parseFrom; each has flag stays false until
     * its field is read.
     */
    int status;
    boolean hasStatus            =  false;
    String errorMessage;
    boolean hasErrorMessage            =  false;
    Favorites favorites;
    boolean hasFavorites            =  false;
    RecentStopList recentStops;
    boolean hasRecentStops            =  false;

    SyncFavoriteRecentStopResponseBuilder()
    {
    }

}
