/*
 * A mutable holder of four optional values, each paired with a has flag that starts false; build()
 * passes the whole builder to the FavoritesSyncData constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public final class FavoritesSyncDataBuilder
{

public boolean hasEnabled            =  false;
public boolean enabled ;
public boolean hasFavorites            =  false;
public Favorites favorites;
public boolean hasActive            =  false;
public boolean active;
public boolean hasRecentStops            =  false;
public RecentStopList recentStops;

        FavoritesSyncDataBuilder()
        {
        }

        public final FavoritesSyncData build()
        {
                return new FavoritesSyncData(this);
        }

}
