/*
 * Holds favourites as two repeated lists, favourite items and categories, plus an optional
 * last-sync time. For tags 1 and 2, mergeFrom takes a Vector of byte arrays from input.a(tag). It
 * decodes each array with its own reader into a FavoriteItem or a FavoriteCategory and appends the
 * result to the builder's list. a(output) and d() always include both lists, even when they are
 * empty, and include the sync time only when its flag is set.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class Favorites extends net.jarlehansen.protobuf.javame.b
{
    private final Vector favoriteItems;
    private final Vector categories;
    private final long lastSyncTime;
    private final boolean hasLastSyncTime;

    /**
     * Keeps the builder's Vector objects themselves, not copies, so elements added to the builder
     * after build() also appear here.
     */
    Favorites(FavoritesBuilder b)
    {
        favoriteItems = b.favoriteItems;
        categories = b.categories;
        lastSyncTime = b.lastSyncTime;
        hasLastSyncTime = b.hasLastSyncTime;
    }

    public static FavoritesBuilder newBuilder()
    {
        return new FavoritesBuilder();
    }

    /**
     * Unlike FavoriteCategory.mergeFrom, found starts false here and only tags 1, 2 and 3 set it,
     * so any other tag returns false.
     */
    static boolean mergeFrom(net.jarlehansen.protobuf.javame.input.a input, FavoritesBuilder builder, int tag)
        throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        boolean found = false;
        switch(tag)
        {
        case 1: // '\001'
            Vector list1 = input.a(1);
            // Each element holds the bytes of one item. It gets a fresh builder and reader, so
            // fields from different items never mix.
            for(int index = 0; index < list1.size(); index++)
            {
                byte value1[] = (byte[])list1.elementAt(index);
                FavoriteItemBuilder temp1 = FavoriteItem.newBuilder();
                net.jarlehansen.protobuf.javame.input.a reader1 = new net.jarlehansen.protobuf.javame.input.a(value1, tagHandler);
                // Calls FavoriteItem.mergeField with each value of reader1.e() and stops at the
                // first false result.
                for(boolean isLast = true; isLast;)
                    try
                    {
                        isLast = FavoriteItem.mergeField(reader1, temp1, reader1.e());
                    }
                    catch(UnsupportedEncodingException ex)
                    {
                        throw ex;
                    }

                FavoriteItem fieldValue1 = temp1.build();
                // The flag turns true on the first element appended and stays true. An empty
                // Vector skips the loop and leaves it false.
                if(!builder.hasFavoriteItems)
                {
                    builder.hasFavoriteItems = true;
                }
                builder.favoriteItems.addElement(fieldValue1);
            }

            found = true;
            break;

        case 2: // '\002'
            Vector list2 = input.a(2);
            for(int index2 = 0; index2 < list2.size(); index2++)
            {
                byte value2[] = (byte[])list2.elementAt(index2);
                FavoriteCategoryBuilder temp2 = FavoriteCategory.newBuilder();
                net.jarlehansen.protobuf.javame.input.a reader2 = new net.jarlehansen.protobuf.javame.input.a(value2, tagHandler);
                // The same loop, but FavoriteCategory.mergeFrom returns false for any tag outside
                // 1 to 6, so a 0 tag ends the category.
                for(boolean isLast = true; isLast;)
                    try
                    {
                        isLast = FavoriteCategory.mergeFrom(reader2, temp2, reader2.e());
                    }
                    catch(UnsupportedEncodingException ex)
                    {
                        throw ex;
                    }

                FavoriteCategory fieldValue2 = temp2.build();
                if(!builder.hasCategories)
                {
                    builder.hasCategories = true;
                }
                builder.categories.addElement(fieldValue2);
            }

            found = true;
            break;

        case 3: // '\003'
            // This is a single value, so a later tag 3 replaces the earlier one.
            builder.setLastSyncTime(input.c());
            found = true;
            break;
        }
        return found;
    }

    /**
     * Both lists are always passed to output, even when empty; only the sync time depends on a
     * flag.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        output.a(1, 8, favoriteItems);
        output.a(2, 8, categories);
        if(hasLastSyncTime)
            output.a(3, lastSyncTime);
    }

    /**
     * Returns the live Vector, so a caller who changes it also changes what a(output) emits.
     */
    public final Vector getFavoriteItems()
    {
        return favoriteItems;
    }

    public final Vector getCategories()
    {
        return categories;
    }

    /**
     * Mirrors a(output): both lists always count, and the sync time counts only when
     * hasLastSyncTime is set. Keep the two methods in step.
     */
    @Override
    public final int d()
    {
        int size = 0;
        size += ProtoFieldSizer.sizeOfRepeated(1, 8, favoriteItems);
        size += ProtoFieldSizer.sizeOfRepeated(2, 8, categories);
        if(hasLastSyncTime)
            size += ProtoFieldSizer.sizeOfLong(3, lastSyncTime);
        return size;
    }

    public final long getLastSyncTime()
    {
        return lastSyncTime;
    }

    /**
     * The lists print through Vector.toString, so each element appears as its own toString text.
     */
    public final String toString()
    {
        String val = super.getClass().getName() + "(";
        val = val + "favoriteItems = " + favoriteItems + "   ";
        val = val + "categories = " + categories + "   ";
        if(hasLastSyncTime)
            val = val + "lastSyncTime = " + lastSyncTime + "   ";
        val = val + ")";
        return val;
    }

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

}
