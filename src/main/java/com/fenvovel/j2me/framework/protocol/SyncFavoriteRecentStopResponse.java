/*
 * Parses and holds a sync reply carrying a status, an error message, a Favorites list and a
 * RecentStopList, each with a has flag. Unlike FavoritesSyncResponse and StopMessage, it owns its
 * read loop: parseFrom(byte[]) wraps the bytes, and the private overload takes values from in.e()
 * until one is not positive, dispatching tags 1 to 4 into a fresh builder. a(out) and d() write
 * and size those same four numbers, nesting the two lists the way StopMessage nests its stop.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SyncFavoriteRecentStopResponse extends net.jarlehansen.protobuf.javame.b
{
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    
    
    private final int status;
    private final boolean hasStatus;
	private final String errorMessage;
    private final boolean hasErrorMessage;
	private final Favorites favorites;
    private final boolean hasFavorites;
	private final RecentStopList recentStops;
    private final boolean hasRecentStops;
    
    /**
     * Hidden constructor
     */
    SyncFavoriteRecentStopResponse(SyncFavoriteRecentStopResponseBuilder builder)
    {
        status = builder.status;
        hasStatus = builder.hasStatus;
        errorMessage = builder.errorMessage;
        hasErrorMessage = builder.hasErrorMessage;
		favorites = builder.favorites;
        hasFavorites = builder.hasFavorites;
		recentStops = builder.recentStops;
        hasRecentStops = builder.hasRecentStops;
        
    }
    
    /**
     * There is no try or catch, so any exception from the nested reads propagates and no partial
     * response is returned.
     */
    public static SyncFavoriteRecentStopResponse parseFrom(byte[] b) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(b, tagHandler));
    }
    
    private static SyncFavoriteRecentStopResponse parseFrom(net.jarlehansen.protobuf.javame.input.a in) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        // A new builder is made for each call, so two parses never share state.
        SyncFavoriteRecentStopResponseBuilder builder = new SyncFavoriteRecentStopResponseBuilder();
        
        int tag = in.e();
        // The loop ends when in.e() gives 0 or less; a tag that no case handles is passed to
        // in.f() before the next in.e() call, so an unexpected tag does not end the parse.
        while (tag > 0)
        {
            boolean parsed;
            switch (tag)
            {
                case 1 :
                {
                    builder.status = in.a();
                    builder.hasStatus = true;
                    parsed = true;
                    break;
                }                
                case 2 :
                {
                    builder.errorMessage = in.a_3.b();
                    builder.hasErrorMessage = true;
                    parsed = true;
                    break;
                } 
				case 3: {
					// Every nested byte array under tag 3 becomes a new Favorites, each replacing
					// the last, so two entries leave only the second.
					Vector v = in.a(3);
		
					for (int i = 0; i < v.size(); i++) {
						byte[] b = (byte[]) v.elementAt(i);
						
						FavoritesBuilder subBuilder = Favorites.newBuilder();
						net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);
						boolean done = true;
						while (done)
						{
							done = Favorites.mergeFrom(input, subBuilder, input.e());
						}
						
						builder.favorites = subBuilder.build();
						builder.hasFavorites = true;
					}
		
					parsed = true;
					break;
				}
				case 4: {
					// Tag 4 does the same for RecentStopList, going through
					// RecentStopList.mergeField rather than a mergeFrom.
					Vector v = in.a(4);
		
					for (int i = 0; i < v.size(); i++) {
						byte[] b = (byte[]) v.elementAt(i);
						
						RecentStopListBuilder subBuilder = RecentStopList.newBuilder();
						net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);
						boolean done = true;
						while (done)
						{
							done = RecentStopList.mergeField(input, subBuilder, input.e());
						}
						
						builder.recentStops = subBuilder.build();
						builder.hasRecentStops = true;
					}
		
					parsed = true;
					break;
				}
                default :
                    parsed = false;
            }
            
            if (!parsed)
                in.f();
            
            tag = in.e();
        }
        return new SyncFavoriteRecentStopResponse(builder);
    }
    
    /**
     * Returns 0 when tag 1 was absent; there is no has getter for status, so to callers 0 and
     * missing look the same.
     */
    public final int getStatus()
    {
        return status;
    }
    
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a out) throws UnsupportedEncodingException
    {
        if (hasStatus)
            out.a(1, status);
        if (hasErrorMessage)
            out.a(2, errorMessage);
		// Each nested list's d() value is handed to out.b before the list passes its own fields to
		// the same out.
		if (hasFavorites) {
			out.b(3, favorites.d());
			favorites.a(out);
		}
		if (hasRecentStops) {
			out.b(4, recentStops.d());
			recentStops.a(out);
		}
        
    }
    
    /**
     * Null when tag 3 was absent, because the builder field is never assigned; check
     * hasFavorites() first.
     */
    public final Favorites getFavorites()
    {
        return favorites;
    }
    
    public final boolean hasFavorites()
    {
        return hasFavorites;
    }
    
    @Override
    public final int d()
    {
        // For example, with only status set, the result is sizeOfInt(1, status); each nested list
        // adds sizeOfEnum with its own d() as the value.
        int size = 0;
        if (hasStatus)
            size += ProtoFieldSizer.sizeOfInt(1, status);
        if (hasErrorMessage)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
		if (hasFavorites) {
			size += ProtoFieldSizer.sizeOfEnum(3, favorites.d());
			
		}
		if (hasRecentStops) {
			size += ProtoFieldSizer.sizeOfEnum(4, recentStops.d());
			
		}
        
        return size;
    }
    
    /**
     * Null when tag 4 was absent; check hasRecentStops() first.
     */
    public final RecentStopList getRecentStops()
    {
        return recentStops;
    }
    
    public final boolean hasRecentStops()
    {
        return hasRecentStops;
    }
    
    @Override
    public final String toString()
    {
        String result = getClass().getName() + "(";
        if (hasStatus)
             result += "status = " + status + "   ";
        if (hasErrorMessage)
             result += "errorMessage = " + errorMessage + "   ";
		if (hasFavorites)
             result += "favorites = " + favorites + "   ";
		if (hasRecentStops)
             result += "recentStops = " + recentStops + "   ";
        
        return result + ")";
    }
}
