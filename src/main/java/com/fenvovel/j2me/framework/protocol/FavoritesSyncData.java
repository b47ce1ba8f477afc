/*
 * Bundles two sync flags with optional nested Favorites and RecentStopList messages for writing.
 * Values and flags come from a FavoritesSyncDataBuilder. The class itself only writes through
 * a(output), sizes through d() and prints through toString, each limited to fields whose has flag
 * is true.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class FavoritesSyncData extends net.jarlehansen.protobuf.javame.b
{
    private final boolean syncFavoriteFlag;
    private final boolean hasSyncFavoriteFlag;
    private final Favorites favorites;
    private final boolean hasFavorites;
    private final boolean syncRecentStopFlag;
    private final boolean hasSyncRecentStopFlag;
    private final RecentStopList recentStops;
    private final boolean hasRecentStops;

    public static FavoritesSyncDataBuilder newBuilder()
    {
        return new FavoritesSyncDataBuilder();
    }

    /**
     * The builder's enabled field becomes syncFavoriteFlag and its active field becomes
     * syncRecentStopFlag. Both nested messages are kept by reference.
     */
    FavoritesSyncData(FavoritesSyncDataBuilder builder)
    {
        syncFavoriteFlag = builder.enabled;
        hasSyncFavoriteFlag = builder.hasEnabled;
        favorites = builder.favorites;
        hasFavorites = builder.hasFavorites;
        syncRecentStopFlag = builder.active;
        hasSyncRecentStopFlag = builder.hasActive;
        recentStops = builder.recentStops;
        hasRecentStops = builder.hasRecentStops;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if(hasSyncFavoriteFlag)
            output.a(1, syncFavoriteFlag);
        // For each nested message, its d() value goes to output.b with the field number, and then
        // the message writes its own fields into the same output.
        if(hasFavorites)
        {
            output.b(2, favorites.d());
            favorites.a(output);
        }
        if(hasSyncRecentStopFlag)
            output.a(3, syncRecentStopFlag);
        if(hasRecentStops)
        {
            output.b(4, recentStops.d());
            recentStops.a(output);
        }
    }

    /**
     * Adds the two bool sizes first and the nested ones after. This differs from the write order
     * but not the sum. A field whose flag is false adds nothing.
     */
    @Override
    public final int d()
    {
        int size = 0;
        if(hasSyncFavoriteFlag)
            size += ProtoFieldSizer.sizeOfBool(1, syncFavoriteFlag);
        if(hasSyncRecentStopFlag)
            size += ProtoFieldSizer.sizeOfBool(3, syncRecentStopFlag);
        if(hasFavorites)
            size += ProtoFieldSizer.sizeOfEnum(2, favorites.d());
        if(hasRecentStops)
            size += ProtoFieldSizer.sizeOfEnum(4, recentStops.d());
        return size;
    }

    public final String toString()
    {
        String value = getClass().getName() + "(";
        if(hasSyncFavoriteFlag)
            value += "syncFavoriteflag = " + syncFavoriteFlag + "   ";
        if(hasFavorites)
            value += "favorites = " + favorites + "   ";
        if(hasSyncRecentStopFlag)
            value += "syncRecentStopFlag = " + syncRecentStopFlag + "   ";
        if(hasRecentStops)
            value += "recentStops = " + recentStops + "   ";
        value += ")";
        return value;
    }

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
}
