/*
 * Holds one favourite category as six optional fields: id, category type, name, status, create
 * time and update time. Each field is paired with a has-flag that records whether it was set.
 * Values are gathered in a FavoriteCategoryBuilder, either through its setters or one tag at a
 * time through mergeFrom, and build() then copies them in. a(output), d() and toString all check
 * the same flags, so a field whose flag is false is left out of all three.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class FavoriteCategory extends net.jarlehansen.protobuf.javame.b
{
    private final long id;
    private final boolean hasId;
    private final int catType;
    private final boolean hasCatType;
    private final String name;
    private final boolean hasName;
    private final int status;
    private final boolean hasStatus;
    private final long createTime;
    private final boolean hasCreateTime;
    private final long updateTime;
    private final boolean hasUpdateTime;

    /**
     * Copies each value and flag out of the builder. Setter calls made on that builder afterwards
     * do not reach this object.
     */
    FavoriteCategory(FavoriteCategoryBuilder b)
    {
        id = b.id;
        hasId = b.hasId;
        catType = b.catType;
        hasCatType = b.hasCatType;
        name = b.name;
        hasName = b.hasName;
        status = b.status;
        hasStatus = b.hasStatus;
        createTime = b.createTime;
        hasCreateTime = b.hasCreateTime;
        updateTime = b.updateTime;
        hasUpdateTime = b.hasUpdateTime;
    }

    /**
     * This is the public way to get a builder from outside the package, because
     * FavoriteCategoryBuilder's constructor is package-private.
     */
    public static FavoriteCategoryBuilder newBuilder()
    {
        return new FavoriteCategoryBuilder();
    }

    /**
     * Applies one field to the builder: the case number picks the setter, and the value is read
     * from input. Returns true when the tag was handled and false for any other tag, including 0,
     * without touching the builder. Favorites.mergeFrom keeps calling this while it returns true,
     * so the first unhandled tag ends that category.
     */
    static boolean mergeFrom(net.jarlehansen.protobuf.javame.input.a input,
        FavoriteCategoryBuilder builder, int tag)
        throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        boolean found = true;
        switch(tag)
        {
        case 1: // '\001'
            builder.setId(input.c());
            break;

        case 2: // '\002'
            builder.setCatType(input.a());
            break;

        case 3: // '\003'
            builder.setName(input.a_3.b());
            break;

        case 4: // '\004'
            builder.setStatus(input.a());
            break;

        case 5: // '\005'
            builder.setCreateTime(input.c());
            break;

        case 6: // '\006'
            builder.setUpdateTime(input.c());
            break;

        default:
            found = false;
            break;
        }
        return found;
    }

    /**
     * Passes each set field with its number, in ascending order from 1 to 6. These numbers match
     * the case numbers in mergeFrom.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if(hasId)
            output.a(1, id);
        if(hasCatType)
            output.a(2, catType);
        if(hasName)
            output.a(3, name);
        if(hasStatus)
            output.a(4, status);
        if(hasCreateTime)
            output.a(5, createTime);
        if(hasUpdateTime)
            output.a(6, updateTime);
    }

    public final long getId()
    {
        return id;
    }

    public final int getCatType()
    {
        return catType;
    }

    /**
     * Adds one size term for each field whose flag is set, checking the same flags in the same
     * order as a(output), so change the two together. With no flags set the result is 0.
     */
    @Override
    public final int d()
    {
        int size = 0;
        if(hasId)
            size += ProtoFieldSizer.sizeOfLong(1, id);
        if(hasCatType)
            size += ProtoFieldSizer.sizeOfInt(2, catType);
        if(hasName)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, name);
        if(hasStatus)
            size += ProtoFieldSizer.sizeOfInt(4, status);
        if(hasCreateTime)
            size += ProtoFieldSizer.sizeOfLong(5, createTime);
        if(hasUpdateTime)
            size += ProtoFieldSizer.sizeOfLong(6, updateTime);
        return size;
    }

    /**
     * Returns null when setName was never called on the builder.
     */
    public final String getName10()
    {
        return name;
    }

    public final int getStatus()
    {
        return status;
    }

    /**
     * Both time getters return 0 when unset; hasCreateTime and hasUpdateTime tell that apart from
     * a real 0.
     */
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
     * Lists only the flagged fields. For example, id 7 and status 1 give
     * "com.fenvovel.j2me.framework.protocol.FavoriteCategory(id = 7   status = 1   )".
     */
    public final String toString()
    {
        String val = super.getClass().getName() + "(";
        if(hasId)
            val = val + "id = " + id + "   ";
        if(hasCatType)
            val = val + "catType = " + catType + "   ";
        if(hasName)
            val = val + "name = " + name + "   ";
        if(hasStatus)
            val = val + "status = " + status + "   ";
        if(hasCreateTime)
            val = val + "createTime = " + createTime + "   ";
        if(hasUpdateTime)
            val = val + "updateTime = " + updateTime + "   ";
        val = val + ")";
        return val;
    }

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

}
