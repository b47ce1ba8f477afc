/*
 * Immutable message of a long, two Strings, two ints and a boolean, each paired with a presence
 * flag. parseField fills a ProductItemBuilder one numbered field at a time, and the
 * package-private constructor copies the builder into final fields. a, d and toString then walk
 * the same six fields in number order. The field numbers in parseField, a and d must agree, or a
 * value passed under one number would be read into a different field.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class ProductItem extends net.jarlehansen.protobuf.javame.b
{

    /**
     * Field 1. toString labels it "id" rather than by this field's name.
     */
    private final long productId;
    private final boolean hasProductId;
    private final String name;
    private final boolean hasName;
    private final String description;
    private final boolean hasDescription;
    private final int audioIndex;
    private final boolean hasAudioIndex;
    private final int imageIndex;
    private final boolean hasImageIndex;
    private final boolean purchased;
    private final boolean hasPurchased;

    /**
     * Runs once at class initialization; the object it creates is not stored.
     */
    static 
    {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Package-private, so only code in this package can turn a filled builder into an item.
     */
    ProductItem(ProductItemBuilder productitembuilder)
    {
        this(productitembuilder, ((byte) (0)));
    }

    private ProductItem(ProductItemBuilder productitembuilder, byte byte0)
    {
        productId = productitembuilder.productId;
        hasProductId = productitembuilder.hasProductId;
        name = productitembuilder.name;
        hasName = productitembuilder.hasName;
        description = productitembuilder.description;
        hasDescription = productitembuilder.hasDescription;
        audioIndex = productitembuilder.audioIndex;
        hasAudioIndex = productitembuilder.hasAudioIndex;
        imageIndex = productitembuilder.imageIndex;
        hasImageIndex = productitembuilder.hasImageIndex;
        purchased = productitembuilder.purchased;
        hasPurchased = productitembuilder.hasPurchased;
    }

    public static ProductItemBuilder newBuilder()
    {
        return new ProductItemBuilder();
    }

    /**
     * Applies one field to the builder and returns true. For any number outside 1 to 6 it returns
     * false without reading from input. A caller looping while this returns true stops at the first
     * unlisted number. If a field arrives twice, the last value wins.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ProductItemBuilder productitembuilder, int i)
        throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        boolean flag;
        switch (i)
        {
        // The read call follows the field's Java type: c for the long and a for the ints, as in
        // the response parsers in this package, a_3.b for the Strings, and b for the boolean.
        case 1:
            productitembuilder.productId = input.c();
            productitembuilder.hasProductId = true;
            flag = true;
            break;

        case 2:
            productitembuilder.name = input.a_3.b();
            productitembuilder.hasName = true;
            flag = true;
            break;

        case 3:
            productitembuilder.description = input.a_3.b();
            productitembuilder.hasDescription = true;
            flag = true;
            break;

        case 4:
            productitembuilder.audioIndex = input.a();
            productitembuilder.hasAudioIndex = true;
            flag = true;
            break;

        case 5:
            productitembuilder.imageIndex = input.a();
            productitembuilder.hasImageIndex = true;
            flag = true;
            break;

        case 6:
            productitembuilder.purchased = input.b();
            productitembuilder.hasPurchased = true;
            flag = true;
            break;

        default:
            flag = false;
            break;
        }
        return flag;
    }

    /**
     * Skips any field whose flag is false. An item with purchased false but hasPurchased true
     * still passes field 6 with false.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if (hasProductId)
        {
            output.a(1, productId);
        }
        if (hasName)
        {
            output.a(2, name);
        }
        if (hasDescription)
        {
            output.a(3, description);
        }
        if (hasAudioIndex)
        {
            output.a(4, audioIndex);
        }
        if (hasImageIndex)
        {
            output.a(5, imageIndex);
        }
        if (hasPurchased)
        {
            output.a(6, purchased);
        }
    }

    /**
     * Uses the same flags, numbers and order as a. For an item with only productId and name set,
     * the total is ProtoFieldSizer.sizeOfLong(1, productId) plus the library's static a(2, name).
     * The boolean uses sizeOfBool, so changing a field's type needs the matching sizer here.
     */
    @Override
    public final int d()
    {
        int i = 0;
        if (hasProductId)
        {
            i += ProtoFieldSizer.sizeOfLong(1, productId);
        }
        if (hasName)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(2, name);
        }
        if (hasDescription)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(3, description);
        }
        if (hasAudioIndex)
        {
            i += ProtoFieldSizer.sizeOfInt(4, audioIndex);
        }
        if (hasImageIndex)
        {
            i += ProtoFieldSizer.sizeOfInt(5, imageIndex);
        }
        if (hasPurchased)
        {
            i += ProtoFieldSizer.sizeOfBool(6, purchased);
        }
        return i;
    }

    @Override
    public final String toString()
    {
        // For example, productId 7 with name N prints
        // "com.fenvovel.j2me.framework.protocol.ProductItem(id = 7   name = N   )"; absent fields
        // add nothing.
        String s = (new StringBuilder()).append(getClass().getName()).append("(").toString();
        if (hasProductId)
        {
            s = (new StringBuilder()).append(s).append("id = ").append(productId).append("   ").toString();
        }
        if (hasName)
        {
            s = (new StringBuilder()).append(s).append("name = ").append(name).append("   ").toString();
        }
        if (hasDescription)
        {
            s = (new StringBuilder()).append(s).append("description = ").append(description).append("   ").toString();
        }
        if (hasAudioIndex)
        {
            s = (new StringBuilder()).append(s).append("audioIndex = ").append(audioIndex).append("   ").toString();
        }
        if (hasImageIndex)
        {
            s = (new StringBuilder()).append(s).append("imageIndex = ").append(imageIndex).append("   ").toString();
        }
        if (hasPurchased)
        {
            s = (new StringBuilder()).append(s).append("hasPurchased = ").append(purchased).append("   ").toString();
        }
        s = (new StringBuilder()).append(s).append(")").toString();
        return s;
    }
}
