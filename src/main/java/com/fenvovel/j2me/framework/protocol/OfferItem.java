/*
 * Holds one offer item as a protobuf message: six optional scalar fields, numbered 1 to 6, and a
 * repeated KeyValuePair list under field number 7. An OfferItemBuilder collects values and
 * presence flags, from callers or from parseField as a reader walks a byte stream, and build()
 * copies them into this object's final fields. Encoding runs through a(), which writes each field
 * whose has* flag is set, and d(), which totals the sizes of the same fields. Both test the same
 * flags with the same field numbers, so the computed size matches what is written.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class OfferItem extends net.jarlehansen.protobuf.javame.b
{

    /**
     * One tag handler instance is shared by every nested reader that parseField creates for
     * property elements.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    /**
     * Each has* flag records whether its field was present or set. The getters return the raw
     * value either way, so an absent string reads as null and an absent price as 0.0.
     */
    private final boolean hasItemCode;
    private final String itemCode;
    private final boolean hasItemDesc;
    private final String itemDesc;
    private final boolean hasItemTitle;
    private final String itemTitle;

    public final String getItemTitle()
    {
        return itemTitle;
    }

    private final boolean hasItemPrice;
    private final double itemPrice;
    private final boolean hasItemPriceUnit;
    private final String itemPriceUnit;
    private final boolean hasOfferItemLevel;
    private final String offerItemLevel;
    /**
     * Repeated field 7 has no presence flag in this class, so it is always encoded and always
     * printed, empty or not.
     */
    private final Vector property;

    OfferItem(OfferItemBuilder builder)
    {
        this(builder, (byte) 0);
    }

    /**
     * Copies each value together with its has* flag. property is assigned by reference, so
     * KeyValuePairs added to the builder afterwards also appear in this object.
     */
    private OfferItem(final OfferItemBuilder builder, final byte b)
    {

        this.itemCode = builder.itemCode;
        this.hasItemCode = builder.hasItemCode;
        this.itemDesc = builder.itemDesc;
        this.hasItemDesc = builder.hasItemDesc;
        this.itemTitle = builder.itemTitle;
        this.hasItemTitle = builder.hasItemTitle;
        this.itemPrice = builder.itemPrice;
        this.hasItemPrice = builder.hasItemPrice;
        this.itemPriceUnit = builder.itemPriceUnit;
        this.hasItemPriceUnit = builder.hasItemPriceUnit;
        this.offerItemLevel = builder.offerItemLevel;
        this.hasOfferItemLevel = builder.hasOfferItemLevel;
        this.property = builder.property;

    }

    public static OfferItemBuilder newBuilder()
    {

        return new OfferItemBuilder();
    }

    /**
     * Applies one already-read field number to the builder and returns true if the number is 1 to
     * 7. For any other number it returns false and leaves the builder untouched, so the caller
     * decides what to do with the unrecognised field.
     */
    static boolean parseField(final net.jarlehansen.protobuf.javame.input.a input, final OfferItemBuilder builder, final int fieldNumber)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {

        boolean result;
        int i;
        Vector vector;
        byte[] b;
        KeyValuePairBuilder keyValuePairBuilder;
        net.jarlehansen.protobuf.javame.input.a itemInput;
        KeyValuePair property;

        switch (fieldNumber)
        {
            case 1:
                builder.setItemCode(input.a_3.b());
                result= true;
                break;

            case 2:
                builder.itemDesc = input.a_3.b();
                builder.hasItemDesc = true;
                result= true;
                break;

            case 3:
                builder.itemTitle = input.a_3.b();
                builder.hasItemTitle = true;
                result= true;
                break;

            case 4:
                // The price is read with a_3.a(), unlike the string fields, which use a_3.b(); d()
                // sizes it with sizeOfDouble.
                builder.itemPrice = input.a_3.a();
                builder.hasItemPrice = true;
                result= true;
                break;

            case 5:
                builder.itemPriceUnit = input.a_3.b();
                builder.hasItemPriceUnit = true;
                result= true;
                break;

            case 6:
                builder.offerItemLevel = input.a_3.b();
                builder.hasOfferItemLevel = true;
                result= true;
                break;

            case 7:
                // Each element of the returned Vector is a byte array holding one nested
                // KeyValuePair, which is parsed below with its own reader.
                vector = input.a(7);

                i = 0;

                while (i < vector.size())
                {

                    b = (byte[]) vector.elementAt(i);
                    keyValuePairBuilder = KeyValuePair.newBuilder();
                    itemInput = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);

                    boolean parsing = true;

                    // Keeps passing the next field number from itemInput.e() to
                    // KeyValuePair.mergeField while it returns true; the first false ends this
                    // element.
                    while (parsing)
                    {
                        parsing= KeyValuePair.mergeField(itemInput, keyValuePairBuilder, itemInput.e());
                    }

                    property = keyValuePairBuilder.build();

                    if (!builder.hasProperty)
                    {
                        builder.hasProperty = true;
                    }

                    // Appends rather than replaces, so several field-7 occurrences accumulate in
                    // the order they are decoded.
                    builder.property.addElement(property);

                    ++i;
                }

                result= true;
                break;

            default:
                result= false;
                break;
        }
         return result;
    }

    /**
     * Writes fields in ascending field-number order, each guarded by the same flag that d()
     * checks. property goes through the repeated-field writer with the pair (7, 8), and d() passes
     * the same pair to sizeOfRepeated.
     */
    @Override
    public final void a(final net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException
    {

        if (this.hasItemCode)
        {
            output.a(1, this.itemCode);
        }

        if (this.hasItemDesc)
        {
            output.a(2, this.itemDesc);
        }

        if (this.hasItemTitle)
        {
            output.a(3, this.itemTitle);
        }

        if (this.hasItemPrice)
        {
            output.a(4, this.itemPrice);
        }

        if (this.hasItemPriceUnit)
        {
            output.a(5, this.itemPriceUnit);
        }

        if (this.hasOfferItemLevel)
        {
            output.a(6, this.offerItemLevel);
        }

        output.a(7, 8, this.property);

        return;

    }

    public final String getItemCode()
    {

        return this.itemCode;
    }

    public final String getItemDesc()
    {

        return this.itemDesc;
    }

    /**
     * Sums per-field sizes: strings through the library's static a(int, String), the price through
     * sizeOfDouble, and the list through sizeOfRepeated. Any field added to a() needs a matching
     * term here, or the two totals diverge.
     */
    @Override
    public final int d()
    {

        int size = 0;
        if (this.hasItemCode)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.itemCode);
        }

        if (this.hasItemDesc)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.itemDesc);
        }

        if (this.hasItemTitle)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.itemTitle);
        }

        if (this.hasItemPrice)
        {
            size += ProtoFieldSizer.sizeOfDouble(4, this.itemPrice);
        }

        if (this.hasItemPriceUnit)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.itemPriceUnit);
        }

        if (this.hasOfferItemLevel)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(6, this.offerItemLevel);
        }

        size += ProtoFieldSizer.sizeOfRepeated(7, 8, this.property);


        return size;
    }


    public final double getItemPrice()
    {

        return this.itemPrice;
    }

    public final String getItemPriceUnit()
    {

        return this.itemPriceUnit;
    }

    public final Vector getProperty()
    {

        return this.property;
    }

    /**
     * Prints the fully qualified class name and then each present field, each followed by three
     * spaces; property is printed through Vector.toString. For example, an item with only itemCode
     * "A1" and no properties gives com.fenvovel.j2me.framework.protocol.OfferItem(itemCode = A1
     * property = []   ).
     */
    @Override
    public final String toString()
    {

        StringBuilder prefix = new StringBuilder();

        prefix.append(this.getClass().getName()).append("(");
        String text = prefix.toString();

        if (this.hasItemCode)
        {
            text = text + "itemCode = " + itemCode + "   ";
        }

        if (this.hasItemDesc)
        {
            text = text + "itemDesc = " + itemDesc + "   ";
        }

        if (this.hasItemTitle)
        {
             text = text + "itemTitle = " + itemTitle + "   ";
        }

        if (this.hasItemPrice)
        {
             text = text + "itemPrice = " + itemPrice + "   ";
        }

        if (this.hasItemPriceUnit)
        {
             text = text + "itemPriceUnit = " + itemPriceUnit + "   ";
        }

        if (this.hasOfferItemLevel)
        {
             text = text + "offerItemLevel = " + offerItemLevel + "   ";
        }

        text = text + "property = " + property + "   ";

        text = text + ")";

        return text;
    }

}
