/*
 * Holds one favorite entry in final fields and moves it to and from the protobuf wire layout. A
 * FavoriteItemBuilder gathers values and presence flags; mergeField fills a builder one field
 * number at a time while a caller loops over incoming tags; build() hands the builder to the
 * constructor. After that, a(output), d() and toString cover only the single and nested fields
 * whose has flag is true, while the two Vector fields are always passed on. Nested stop, poi and
 * category messages are each parsed from their own byte array with a fresh reader that uses the
 * one static tag handler.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class FavoriteItem extends net.jarlehansen.protobuf.javame.b
{
    /**
     * Static, so every nested reader created in mergeField, across all FavoriteItem parses, gets
     * this same instance.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    /**
     * Each value field is paired with a has flag. When the flag is false, the value keeps its Java
     * default (0, 0L or null) and is left out of a(), d() and toString().
     */
    private final int type;
    private final boolean hasType;
    private final int status;
    private final boolean hasStatus;
    private final long id;
    private final boolean hasId;
    private final String label;
    private final boolean hasLabel;
    private final String sharedFromUser;
    private final boolean hasSharedFromUser;
    private final String sharedFromPTN;
    private final boolean hasSharedFromPTN;
    /**
     * Repeated strings in arrival order. Unlike the single fields it has no flag, and it is always
     * handed to output, sizing and toString, even when empty.
     */
    private final Vector categories;
    private final StopAddress stop;
    private final boolean hasStop;
    private final PoiRatingInfo poi;
    private final boolean hasPoi;
    private final long createTime;
    private final boolean hasCreateTime;
    private final long updateTime;
    private final boolean hasUpdateTime;
    /**
     * Repeated FavoriteCategory messages, handled like categories. This is the builder's own
     * Vector instance, not a copy.
     */
    private final Vector favoriteCategory;

    public static FavoriteItemBuilder newBuilder()
    {
        return new FavoriteItemBuilder();
    }

    /**
     * Copies each value and flag from the builder. The two Vectors are taken by reference, so
     * later addCategory or addFavoriteCategory calls on the same builder also change this item.
     */
    FavoriteItem(FavoriteItemBuilder builder)
    {
        type = builder.type;
        hasType = builder.hasType;
        status = builder.status;
        hasStatus = builder.hasStatus;
        id = builder.id;
        hasId = builder.hasId;
        label = builder.label;
        hasLabel = builder.hasLabel;
        sharedFromUser = builder.sharedFromUser;
        hasSharedFromUser = builder.hasSharedFromUser;
        sharedFromPTN = builder.sharedFromPTN;
        hasSharedFromPTN = builder.hasSharedFromPTN;
        categories = builder.categories;
        stop = builder.stop;
        hasStop = builder.hasStop;
        poi = builder.poi;
        hasPoi = builder.hasPoi;
        createTime = builder.createTime;
        hasCreateTime = builder.hasCreateTime;
        updateTime = builder.updateTime;
        hasUpdateTime = builder.hasUpdateTime;
        favoriteCategory = builder.favoriteCategory;
    }

    /**
     * Stores one field and returns true, or returns false for any number without a case, 0
     * included. A caller that loops until false, as the nested loops below do, stops there.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, FavoriteItemBuilder builder, int tag)
        throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        switch(tag)
        {
            // Single fields overwrite, so if tag 1 arrives twice the later value is kept.
            case 1:
                builder.setType(input.a());
                return true;

            case 2:
                builder.setStatus(input.a());
                return true;

            case 3:
                builder.setId(input.c());
                return true;

            case 4:
                builder.setLabel(input.a_3.b());
                return true;

            case 5:
                builder.setSharedFromUser(input.a_3.b());
                return true;

            case 6:
                builder.setSharedFromPTN(input.a_3.b());
                return true;

            // Each tag 7 appends one string, so two occurrences give a two-element categories
            // Vector in arrival order.
            case 7:
                builder.addCategory(input.a_3.b());
                return true;

            // Each element of input.a(8) is a separate byte array parsed with its own reader.
            // setStop runs once per element, so with two elements the second StopAddress replaces
            // the first.
            case 8:
                Vector tmpStop = input.a(8);
                for(int i = 0; i < tmpStop.size(); i++)
                {
                    byte out[] = (byte[])tmpStop.elementAt(i);
                    StopAddressBuilder builder1 = StopAddress.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a cis2 = new net.jarlehansen.protobuf.javame.input.a(out, tagHandler);
                    // Keeps feeding values from cis2.e() until StopAddress.parseField returns
                    // false, then builds from whatever was merged up to that point.
                    for(boolean done = true; done;)
                    {
                        int code = cis2.e();
                        done = StopAddress.parseField(cis2, builder1, code);
                    }

                    builder.setStop(builder1.build());
                }

                return true;

            // Same nested pattern as tag 8, merged through PoiRatingInfo.mergeField, and again the
            // last element wins.
            case 9:
                Vector tmpPoi = input.a(9);
                for(int i = 0; i < tmpPoi.size(); i++)
                {
                    byte out[] = (byte[])tmpPoi.elementAt(i);
                    PoiRatingInfoBuilder poiBuilder = PoiRatingInfo.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a cis = new net.jarlehansen.protobuf.javame.input.a(out, tagHandler);
                    for(boolean done = true; done;)
                    {
                        int code = cis.e();
                        done = PoiRatingInfo.mergeField(cis, poiBuilder, code);
                    }

                    builder.setPoi(poiBuilder.build());
                }

                return true;

            case 10:
                builder.setCreateTime(input.c());
                return true;

            case 11:
                builder.setUpdateTime(input.c());
                return true;

            // Unlike stop and poi, every nested category is kept: each parsed FavoriteCategory is
            // appended, so three elements add three entries.
            case 12:
                Vector tmpFav = input.a(12);
                for(int i = 0; i < tmpFav.size(); i++)
                {
                    byte out[] = (byte[])tmpFav.elementAt(i);
                    FavoriteCategoryBuilder categoryBuilder = FavoriteCategory.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a cis = new net.jarlehansen.protobuf.javame.input.a(out, tagHandler);
                    for(boolean done = true; done;)
                    {
                        int code = cis.e();
                        done = FavoriteCategory.mergeFrom(cis, categoryBuilder, code);
                    }

                    builder.addFavoriteCategory(categoryBuilder.build());
                }

                return true;
        }
        return false;
    }

    /**
     * Writes the present fields in ascending field-number order. Both Vectors are handed over
     * unconditionally, each with its own extra argument.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if(hasType)
            output.a(1, type);
        if(hasStatus)
            output.a(2, status);
        if(hasId)
            output.a(3, id);
        if(hasLabel)
            output.a(4, label);
        if(hasSharedFromUser)
            output.a(5, sharedFromUser);
        if(hasSharedFromPTN)
            output.a(6, sharedFromPTN);
        output.a(7, 1, categories);
        // stop.d() is first passed to output.b with field number 8, and stop then writes its own
        // fields into the same output right after.
        if(hasStop)
        {
            output.b(8, stop.d());
            stop.a(output);
        }
        if(hasPoi)
        {
            output.b(9, poi.d());
            poi.a(output);
        }
        if(hasCreateTime)
            output.a(10, createTime);
        if(hasUpdateTime)
            output.a(11, updateTime);
        output.a(12, 8, favoriteCategory);
    }

    public final int getType()
    {
        return type;
    }

    public final int getStatus()
    {
        return status;
    }

    /**
     * Sums per-field sizes using the same presence checks as a(output). Fields 10 and 11 are added
     * before 8 and 9, which leaves the total unchanged since it is a plain sum. Any field added to
     * a(output) needs a matching term here.
     */
    @Override
    public final int d()
    {
        int size = 0;
        if(hasType)
            size += ProtoFieldSizer.sizeOfInt(1, type);
        if(hasStatus)
            size += ProtoFieldSizer.sizeOfInt(2, status);
        if(hasId)
            size += ProtoFieldSizer.sizeOfLong(3, id);
        if(hasLabel)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(4, label);
        if(hasSharedFromUser)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, sharedFromUser);
        if(hasSharedFromPTN)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(6, sharedFromPTN);
        size += ProtoFieldSizer.sizeOfRepeated(7, 1, categories);
        if(hasCreateTime)
            size += ProtoFieldSizer.sizeOfLong(10, createTime);
        if(hasUpdateTime)
            size += ProtoFieldSizer.sizeOfLong(11, updateTime);
        // The nested stop contributes through sizeOfEnum with field number 8 and stop.d(), the
        // same value that a(output) hands to output.b.
        if(hasStop)
            size += ProtoFieldSizer.sizeOfEnum(8, stop.d());
        if(hasPoi)
            size += ProtoFieldSizer.sizeOfEnum(9, poi.d());
        size += ProtoFieldSizer.sizeOfRepeated(12, 8, favoriteCategory);
        return size;
    }

    public final boolean getHasStatus()
    {
        return hasStatus;
    }

    public final long getId()
    {
        return id;
    }

    public final boolean hasId()
    {
        return hasId;
    }

    public final String getLabel()
    {
        return label;
    }

    public final boolean hasLabel()
    {
        return hasLabel;
    }

    public final String getSharedFromUser()
    {
        return sharedFromUser;
    }

    public final boolean hasSharedFromUser()
    {
        return hasSharedFromUser;
    }

    public final String getSharedFromPTN()
    {
        return sharedFromPTN;
    }

    public final boolean hasSharedFromPTN()
    {
        return hasSharedFromPTN;
    }

    public final StopAddress getStop()
    {
        return stop;
    }

    public final boolean hasStop()
    {
        return hasStop;
    }

    public final PoiRatingInfo getPoi()
    {
        return poi;
    }

    public final boolean hasPoi()
    {
        return hasPoi;
    }

    public final long getCreateTime()
    {
        return createTime;
    }

    public final boolean hasCreateTime()
    {
        return hasCreateTime;
    }

    public final long getUpdateTime()
    {
        return updateTime;
    }

    public final boolean hasUpdateTime()
    {
        return hasUpdateTime;
    }

    /**
     * Returns the internal Vector itself, so changes a caller makes to it show up in later a(),
     * d() and toString() calls.
     */
    public final Vector getFavoriteCategory()
    {
        return favoriteCategory;
    }

    /**
     * Appends only the present single fields, but both Vectors always appear. An item with only
     * type 3 set prints the class name followed by (type = 3   categories = []   favoriteCategory
     * = []   ).
     */
    public final String toString()
    {
        String value = getClass().getName() + "(";
        if(hasType)
            value += "type = " + type + "   ";
        if(hasStatus)
            value += "status = " + status + "   ";
        if(hasId)
            value += "id = " + id + "   ";
        if(hasLabel)
            value += "label = " + label + "   ";
        if(hasSharedFromUser)
            value += "sharedFromUser = " + sharedFromUser + "   ";
        if(hasSharedFromPTN)
            value += "sharedFromPTN = " + sharedFromPTN + "   ";
        value += "categories = " + categories + "   ";
        if(hasStop)
            value += "stop = " + stop + "   ";
        if(hasPoi)
            value += "poi = " + poi + "   ";
        if(hasCreateTime)
            value += "createTime = " + createTime + "   ";
        if(hasUpdateTime)
            value += "updateTime = " + updateTime + "   ";
        value += "favoriteCategory = " + favoriteCategory + "   ";
        value += ")";
        return value;
    }

}
