/*
 * Holds a favorites sync reply: eight Vectors of changed items and categories, plus two times and
 * a shared address number, each of the three scalars guarded by a has flag. The static mergeField
 * handles one tag per call and fills a FavoritesSyncResponseBuilder; the package constructor then
 * copies that builder into a response. Each repeated tag parses every nested byte array into a
 * FavoriteItem or a FavoriteCategory and appends it to the matching builder Vector. Writing with
 * a(out) and sizing with d() use the same field numbers as mergeField, so all three must change
 * together.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class FavoritesSyncResponse extends net.jarlehansen.protobuf.javame.b
{
    /**
     * Shared by every nested input built in mergeField; each nested byte array gets its own input
     * object, but all of them use this one handler.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    
    
    private final Vector addedRecentStops;
    private final Vector deletedRecentStops;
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
     * Has flags are kept only for the three scalars; for the Vectors, an empty list is the only
     * sign that no entries were read.
     */
    private final int sharedAddressNumber;
    private final boolean hasSharedAddressNumber;
    
    /**
     * Hidden constructor
     */
    FavoritesSyncResponse(FavoritesSyncResponseBuilder builder)
    {
        // The Vectors are shared with the builder, not copied; the builder's per-Vector flags are
        // dropped, and an unset scalar keeps its Java default of 0 together with a false flag.
        addedRecentStops = builder.addedRecentStops;
        deletedRecentStops = builder.deletedRecentStops;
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
        sharedAddressNumber = builder.sharedAddressNumber;
        hasSharedAddressNumber = builder.hasSharedAddressNumber;
        
    }
    
	/**
	 * The builder has no build method of its own; the package-private constructor is what turns a
	 * filled builder into a response.
	 */
	public static FavoritesSyncResponseBuilder newBuilder()
	{
		return new FavoritesSyncResponseBuilder();
	}
    
    /**
     * Handles a single tag and returns true for tags 1 to 11 and false otherwise; on false it
     * makes no call on in. Repeated tags append, so two calls with tag 1 keep the elements from
     * both calls, in order.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a in, FavoritesSyncResponseBuilder builder, int tag) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        boolean parsed;
		switch (tag) {
			case 1: {
				// Each element of the Vector from in.a(1) is cast to byte[]; an element of any
				// other type throws ClassCastException before anything is appended for it.
				Vector v = in.a(1);

				for (int i = 0; i < v.size(); i++) {
					byte[] b = (byte[]) v.elementAt(i);
					
					FavoriteItemBuilder subBuilder = FavoriteItem.newBuilder();
					// A fresh input over only this element's bytes, using the shared tagHandler;
					// the nested parse works on input alone and makes no call on the outer in.
					net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);
					// FavoriteItem.mergeField is called again with the next input.e() value for as
					// long as it returns true; the first false ends this element.
					boolean done = true;
					while (done)
					{
						done = FavoriteItem.mergeField(input, subBuilder, input.e());
					}
					
                    // The flag is set with the first element and stays true; if in.a(1) gives an
                    // empty Vector, neither the flag nor the list changes, but the method still
                    // returns true.
                    FavoriteItem element = subBuilder.build(); 
                    if (!builder.hasAddedRecentStops)
                        builder.hasAddedRecentStops = true;
                    builder.addedRecentStops.addElement(element);
				}

				parsed = true;
				break;
			}
			// Same steps as tag 1, appending to deletedRecentStops; recent stops are parsed as
			// FavoriteItem, just like favorites.
			case 2: {
				Vector v = in.a(2);

				for (int i = 0; i < v.size(); i++) {
					byte[] b = (byte[]) v.elementAt(i);
					
					FavoriteItemBuilder subBuilder = FavoriteItem.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);
					boolean done = true;
					while (done)
					{
						done = FavoriteItem.mergeField(input, subBuilder, input.e());
					}
					
                    FavoriteItem element = subBuilder.build(); 
                    if (!builder.hasDeletedRecentStops)
                        builder.hasDeletedRecentStops = true;
                    builder.deletedRecentStops.addElement(element);
				}

				parsed = true;
				break;
			}
			// Tag 3 holds addedFavorites here, while FavoritesSyncRequest writes addedFavorites
			// under 4, so request numbers cannot be reused when editing this switch.
			case 3: {
				Vector v = in.a(3);

				for (int i = 0; i < v.size(); i++) {
					byte[] b = (byte[]) v.elementAt(i);
					
					FavoriteItemBuilder subBuilder = FavoriteItem.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);
					boolean done = true;
					while (done)
					{
						done = FavoriteItem.mergeField(input, subBuilder, input.e());
					}
					
                    FavoriteItem element = subBuilder.build(); 
                    if (!builder.hasAddedFavorites)
                        builder.hasAddedFavorites = true;
                    builder.addedFavorites.addElement(element);
				}

				parsed = true;
				break;
			}
			// Tags 4 and 5 follow the same pattern for deletedFavorites and updatedFavorites.
			case 4: {
				Vector v = in.a(4);

				for (int i = 0; i < v.size(); i++) {
					byte[] b = (byte[]) v.elementAt(i);
					
					FavoriteItemBuilder subBuilder = FavoriteItem.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);
					boolean done = true;
					while (done)
					{
						done = FavoriteItem.mergeField(input, subBuilder, input.e());
					}
					
                    FavoriteItem element = subBuilder.build(); 
                    if (!builder.hasDeletedFavorites)
                        builder.hasDeletedFavorites = true;
                    builder.deletedFavorites.addElement(element);
				}

				parsed = true;
				break;
			}
			case 5: {
				Vector v = in.a(5);

				for (int i = 0; i < v.size(); i++) {
					byte[] b = (byte[]) v.elementAt(i);
					
					FavoriteItemBuilder subBuilder = FavoriteItem.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);
					boolean done = true;
					while (done)
					{
						done = FavoriteItem.mergeField(input, subBuilder, input.e());
					}
					
                    FavoriteItem element = subBuilder.build(); 
                    if (!builder.hasUpdatedFavorites)
                        builder.hasUpdatedFavorites = true;
                    builder.updatedFavorites.addElement(element);
				}

				parsed = true;
				break;
			}
			// Tags 6 to 8 parse FavoriteCategory through FavoriteCategory.mergeFrom instead of
			// FavoriteItem.mergeField; the loop rule is the same and stops when mergeFrom returns
			// false.
			case 6: {
				Vector v = in.a(6);

				for (int i = 0; i < v.size(); i++) {
					byte[] b = (byte[]) v.elementAt(i);
					
					FavoriteCategoryBuilder subBuilder = FavoriteCategory.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);
					boolean done = true;
					while (done)
					{
						done = FavoriteCategory.mergeFrom(input, subBuilder, input.e());
					}
					
                    FavoriteCategory element = subBuilder.build(); 
                    if (!builder.hasAddedFavoriteCategories)
                        builder.hasAddedFavoriteCategories = true;
                    builder.addedFavoriteCategories.addElement(element);
				}

				parsed = true;
				break;
			}
			case 7: {
				Vector v = in.a(7);

				for (int i = 0; i < v.size(); i++) {
					byte[] b = (byte[]) v.elementAt(i);
					
					FavoriteCategoryBuilder subBuilder = FavoriteCategory.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);
					boolean done = true;
					while (done)
					{
						done = FavoriteCategory.mergeFrom(input, subBuilder, input.e());
					}
					
                    FavoriteCategory element = subBuilder.build(); 
                    if (!builder.hasDeletedFavoriteCategories)
                        builder.hasDeletedFavoriteCategories = true;
                    builder.deletedFavoriteCategories.addElement(element);
				}

				parsed = true;
				break;
			}
			case 8: {
				Vector v = in.a(8);

				for (int i = 0; i < v.size(); i++) {
					byte[] b = (byte[]) v.elementAt(i);
					
					FavoriteCategoryBuilder subBuilder = FavoriteCategory.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);
					boolean done = true;
					while (done)
					{
						done = FavoriteCategory.mergeFrom(input, subBuilder, input.e());
					}
					
                    FavoriteCategory element = subBuilder.build(); 
                    if (!builder.hasUpdatedFavoriteCategories)
                        builder.hasUpdatedFavoriteCategories = true;
                    builder.updatedFavoriteCategories.addElement(element);
				}

				parsed = true;
				break;
			}
			// Tags 9 and 10 each read a long via in.c(), and a later occurrence of the same tag
			// overwrites the earlier value.
			case 9: {
				builder.lastFavoritesSyncTime = in.c();
				builder.hasLastFavoritesSyncTime = true;
				parsed = true;
				break;
			}
			case 10: {
				builder.lastFavCategoriesSynTime = in.c();
				builder.hasLastFavCategoriesSynTime = true;
				parsed = true;
				break;
			}
			case 11: {
				// Tag 11 is the only int scalar and is read via in.a(); its has flag tells a real
				// 0 apart from an absent value.
				builder.sharedAddressNumber = in.a();
				builder.hasSharedAddressNumber = true;
				parsed = true;
				break;
			}
			// Any other tag, including 0 or a negative value, returns false without calling in.
			default:
				parsed = false;							
		}
		return parsed;	
    }
    
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a out) throws UnsupportedEncodingException
    {
		// Passes fields in number order from 1 to 11; the eight Vectors go out on every call, each
		// with the same 8 that d() gives sizeOfRepeated, and the three scalars go out only when
		// flagged.
		out.a(1, 8, addedRecentStops);
		out.a(2, 8, deletedRecentStops);
		out.a(3, 8, addedFavorites);
		out.a(4, 8, deletedFavorites);
		out.a(5, 8, updatedFavorites);
		out.a(6, 8, addedFavoriteCategories);
		out.a(7, 8, deletedFavoriteCategories);
		out.a(8, 8, updatedFavoriteCategories);
        if (hasLastFavoritesSyncTime)
            out.a(9, lastFavoritesSyncTime);
        if (hasLastFavCategoriesSynTime)
            out.a(10, lastFavCategoriesSynTime);
        if (hasSharedAddressNumber)
            out.a(11, sharedAddressNumber);
        
    }
    
    /**
     * Returns the stored Vector itself, so a caller that adds or removes elements changes this
     * response and the builder it came from.
     */
    public final Vector getAddedRecentStops()
    {
        return addedRecentStops;
    }
    
    public final Vector getDeletedRecentStops()
    {
        return deletedRecentStops;
    }
    @Override
    public final int d()
    {
        // Adds the sizes of the flagged scalars, then those of the eight Vectors; for example,
        // with only hasSharedAddressNumber set, the result is sizeOfInt(11, sharedAddressNumber)
        // plus the eight sizeOfRepeated terms.
        int size = 0;
        if (hasLastFavoritesSyncTime)
            size += ProtoFieldSizer.sizeOfLong(9, lastFavoritesSyncTime);

        if (hasLastFavCategoriesSynTime)
            size += ProtoFieldSizer.sizeOfLong(10, lastFavCategoriesSynTime);
        if (hasSharedAddressNumber)
            size += ProtoFieldSizer.sizeOfInt(11, sharedAddressNumber);
		size += ProtoFieldSizer.sizeOfRepeated(1, 8, addedRecentStops);

		size += ProtoFieldSizer.sizeOfRepeated(2, 8, deletedRecentStops);

		size += ProtoFieldSizer.sizeOfRepeated(3, 8, addedFavorites);

		size += ProtoFieldSizer.sizeOfRepeated(4, 8, deletedFavorites);

		size += ProtoFieldSizer.sizeOfRepeated(5, 8, updatedFavorites);

		size += ProtoFieldSizer.sizeOfRepeated(6, 8, addedFavoriteCategories);

		size += ProtoFieldSizer.sizeOfRepeated(7, 8, deletedFavoriteCategories);

		size += ProtoFieldSizer.sizeOfRepeated(8, 8, updatedFavoriteCategories);
        
        return size;
    }
    
    public final Vector getAddedFavorites()
    {
        return addedFavorites;
    }
    
    public final Vector getDeletedFavorites()
    {
        return deletedFavorites;
    }
    
    public final Vector getUpdatedFavorites()
    {
        return updatedFavorites;
    }
    
    public final Vector getAddedFavoriteCategories()
    {
        return addedFavoriteCategories;
    }
    
    public final Vector getDeletedFavoriteCategories()
    {
        return deletedFavoriteCategories;
    }
    
    public final Vector getUpdatedFavoriteCategories()
    {
        return updatedFavoriteCategories;
    }
    
    /**
     * Returns 0 when tag 9 was never read, because the builder's long starts at its Java default
     * and no has getter is exposed for this field.
     */
    public final long getLastFavoritesSyncTime()
    {
        return lastFavoritesSyncTime;
    }
    
    /**
     * Likewise returns 0 when tag 11 was absent.
     */
    public final int getSharedAddressNumber()
    {
        return sharedAddressNumber;
    }
    
    @Override
    public final String toString()
    {
        // The eight Vectors always appear, the three scalars only when flagged, and
        // sharedAddressNumber is labelled iSharedAddressNumber in the text.
        String result = getClass().getName() + "(";
		result += "addedRecentStops = " + addedRecentStops + "   ";
		result += "deletedRecentStops = " + deletedRecentStops + "   ";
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
        if (hasSharedAddressNumber)
             result += "iSharedAddressNumber = " + sharedAddressNumber + "   ";
        
        return result + ")";
    }
}
