/*
 * Holds the change lists and the two sync times of an outgoing favorites sync, copied from a
 * FavoritesSyncRequestBuilder, and hands them field by field to an output object. newBuilder()
 * gives an empty builder; the caller fills its public fields and passes it to the public
 * constructor. The write method a(out) and the size method d() cover the same eleven field numbers
 * with the same arguments, so a field added to one must be added to the other. The nine Vectors
 * are passed on every call, while each time is passed only when its has flag is set.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class FavoritesSyncRequest extends net.jarlehansen.protobuf.javame.b
{
    private static final net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    
    
    private final Vector addedRecentStops;
    private final Vector deletedRecentStops;
    private final Vector updatedRecentStops;
    private final Vector addedFavorites;
    private final Vector deletedFavorites;
    private final Vector updatedFavorites;
    private final Vector addedFavoriteCategories;
    private final Vector deletedFavoriteCategories;
    private final Vector updatedFavoriteCategories;
    private final long lastFavoritesSyncTime;
    private final boolean hasLastFavoritesSyncTime;
    private final long lastFavCategoriesSynTime;
    private final boolean hasLastFavCategoriesSynTime;
    
    /**
     * Only references are copied, so the Vectors are the builder's own objects and later changes
     * to the builder show in this request; the builder's per-Vector has flags are not copied at
     * all.
     */
    public FavoritesSyncRequest(FavoritesSyncRequestBuilder builder)
    {
        addedRecentStops = builder.addedRecentStops;
        deletedRecentStops = builder.deletedRecentStops;
        updatedRecentStops = builder.updatedRecentStops;
        addedFavorites = builder.addedFavorites;
        deletedFavorites = builder.deletedFavorites;
        updatedFavorites = builder.updatedFavorites;
        addedFavoriteCategories = builder.addedFavoriteCategories;
        deletedFavoriteCategories = builder.deletedFavoriteCategories;
        updatedFavoriteCategories = builder.updatedFavoriteCategories;
        lastFavoritesSyncTime = builder.lastFavoritesSyncTime;
        hasLastFavoritesSyncTime = builder.hasLastFavoritesSyncTime;
        lastFavCategoriesSynTime = builder.lastFavCategoriesSynTime;
        hasLastFavCategoriesSynTime = builder.hasLastFavCategoriesSynTime;
        
    }
    
    public static FavoritesSyncRequestBuilder newBuilder()
    {
        return new FavoritesSyncRequestBuilder();
    }
    
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a out) throws UnsupportedEncodingException
    {
		// Field numbers here differ from FavoritesSyncResponse, which has no updated recent stops:
		// here addedFavorites is 4 and the times are 10 and 11, there they are 3, 9 and 10.
		out.a(1, 8, addedRecentStops);
		out.a(2, 8, deletedRecentStops);
		out.a(3, 8, updatedRecentStops);
		out.a(4, 8, addedFavorites);
		out.a(5, 8, deletedFavorites);
		out.a(6, 8, updatedFavorites);
		out.a(7, 8, addedFavoriteCategories);
		out.a(8, 8, deletedFavoriteCategories);
		out.a(9, 8, updatedFavoriteCategories);
        // The flag, not the value, decides: a time explicitly set to 0 with its flag true still
        // goes out, while an unflagged time never does.
        if (hasLastFavoritesSyncTime)
            out.a(10, lastFavoritesSyncTime);
        if (hasLastFavCategoriesSynTime)
            out.a(11, lastFavCategoriesSynTime);
        
    }
    @Override
    public final int d()
    {
        // Sums the sizes in a different order from a(out); order does not matter for a sum, but
        // each number and argument must match the write call. Example: with only
        // hasLastFavoritesSyncTime set, the result is sizeOfLong(10, lastFavoritesSyncTime) plus
        // the nine sizeOfRepeated terms.
        int size = 0;
        if (hasLastFavoritesSyncTime)
            size += ProtoFieldSizer.sizeOfLong(10, lastFavoritesSyncTime);

        if (hasLastFavCategoriesSynTime)
            size += ProtoFieldSizer.sizeOfLong(11, lastFavCategoriesSynTime);
		size += ProtoFieldSizer.sizeOfRepeated(1, 8, addedRecentStops);

		size += ProtoFieldSizer.sizeOfRepeated(2, 8, deletedRecentStops);

		size += ProtoFieldSizer.sizeOfRepeated(3, 8, updatedRecentStops);

		size += ProtoFieldSizer.sizeOfRepeated(4, 8, addedFavorites);

		size += ProtoFieldSizer.sizeOfRepeated(5, 8, deletedFavorites);

		size += ProtoFieldSizer.sizeOfRepeated(6, 8, updatedFavorites);

		size += ProtoFieldSizer.sizeOfRepeated(7, 8, addedFavoriteCategories);

		size += ProtoFieldSizer.sizeOfRepeated(8, 8, deletedFavoriteCategories);

		size += ProtoFieldSizer.sizeOfRepeated(9, 8, updatedFavoriteCategories);
        
        return size;
    }
    
    @Override
    public final String toString()
    {
        // The nine Vectors are printed whether empty or not, the two times only when flagged, and
        // the text closes with a parenthesis.
        String result = getClass().getName() + "(";
		result += "addedRecentStops = " + addedRecentStops + "   ";
		result += "deletedRecentStops = " + deletedRecentStops + "   ";
		result += "updatedRecentStops = " + updatedRecentStops + "   ";
		result += "addedFavorites = " + addedFavorites + "   ";
		result += "deletedFavorites = " + deletedFavorites + "   ";
		result += "updatedFavorites = " + updatedFavorites + "   ";
		result += "addedFavoriteCategories = " + addedFavoriteCategories + "   ";
		result += "deletedFavoriteCategories = " + deletedFavoriteCategories + "   ";
		result += "updatedFavoriteCategories = " + updatedFavoriteCategories + "   ";
        if (hasLastFavoritesSyncTime)
             result += "lastFavoritesSyncTime = " + lastFavoritesSyncTime + "   ";
        if (hasLastFavCategoriesSynTime)
             result += "lastFavCategoriesSynTime = " + lastFavCategoriesSynTime + "   ";
        
        return result + ")";
    }
}
