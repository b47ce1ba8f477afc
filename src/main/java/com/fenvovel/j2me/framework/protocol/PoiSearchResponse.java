/*
 * Decodes a search reply from raw bytes into a message of scalar fields plus four lists of nested
 * messages. parseFrom drives a reader over the bytes and fills a PoiSearchResponseBuilder one
 * field number at a time, parsing each list element with its own nested reader. It then copies the
 * builder into this object. a() and d() re-encode and size the same fields: scalars are gated on
 * has* flags and the lists are always passed through, and toString prints the same content. The
 * lists are the builder's own Vectors, held by reference.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PoiSearchResponse extends net.jarlehansen.protobuf.javame.b
{

    /**
     * Shared by the top-level reader in parseFrom and every nested element reader it creates.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    /**
     * Presence flags for the scalars are copied from the builder. The list has* flags stay on the
     * builder, so the lists carry no presence state here.
     */
    private final String popMessage;
    private final boolean hasPopMessage;
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final String totalCount;
    private final boolean hasTotalCount;
    private final String exactMatchStatus;
    private final boolean hasExactMatchStatus;
    private final Vector suggestionItems;
    private final Vector addressItems;
    private final Vector sponsorPois;
    private final Vector pois;
    private final String poiDetailUrl;
    private final boolean hasPoiDetailUrl;

    PoiSearchResponse(PoiSearchResponseBuilder builder)
    {
        this(builder, (byte) 0);
    }

    private PoiSearchResponse(PoiSearchResponseBuilder builder, byte b)
    {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.totalCount = builder.totalCount;
        this.hasTotalCount = builder.hasTotalCount;
        this.suggestionItems = builder.suggestionItems;
        this.addressItems = builder.addressItems;
        this.pois = builder.pois;
        this.sponsorPois = builder.sponsorPois;
        this.exactMatchStatus = builder.exactMatchStatus;
        this.hasExactMatchStatus = builder.hasExactMatchStatus;
        this.poiDetailUrl = builder.poiDetailUrl;
        this.hasPoiDetailUrl = builder.hasPoiDetailUrl;
        this.popMessage = builder.popMessage;
        this.hasPopMessage = builder.hasPopMessage;
    }

    /**
     * Reads field numbers with input.e() until one is 0 or less. A recognised number stores its
     * value and flag on the builder. For a repeated number, input.a(n) yields a Vector of byte
     * arrays, and each array is parsed as one nested message and appended. An unrecognised number
     * leaves found false, and input.f() is called before the next number is read. A scalar number
     * seen twice keeps the last value, while a list number seen twice keeps all elements.
     */
    public static PoiSearchResponse parseFrom(byte[] data) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
        boolean parsing = true;
        int fieldNumber = input.e();
        PoiSearchResponseBuilder builder = new PoiSearchResponseBuilder();

        while (fieldNumber > 0)
        {
            // Reset for each field, so the check after the switch reflects only the current
            // number.
            boolean found = false;
            switch (fieldNumber)
            {
                case 1:
                    // Status is read with input.a() directly, while the string fields go through
                    // input.a_3.b().
                    builder.status = input.a();
                    builder.hasStatus = true;
                    found = true;
                    break;

                case 2:
                    builder.errorMessage = input.a_3.b();
                    builder.hasErrorMessage = true;
                    found = true;
                    break;

                case 3:
                    builder.totalCount = input.a_3.b();
                    builder.hasTotalCount = true;
                    found = true;
                    break;

                case 4:
                {
                    Vector vector = input.a(4);
                    for(int i = 0; i < vector.size(); ++i)
                    {
                        byte[] itemBytes = (byte[])vector.elementAt(i);
                        SearchSuggestionBuilder itemBuilder = SearchSuggestion.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a itemInput = new net.jarlehansen.protobuf.javame.input.a(itemBytes, tagHandler);

                        // parsing is reset for every element. The inner loop passes the next field
                        // number from itemInput.e() to mergeField and stops at the first false.
                        parsing = true;
                        while (parsing)
                        {
                            parsing = SearchSuggestion.mergeField(itemInput, itemBuilder, itemInput.e());
                        }
                        // Suggestion and address elements are wrapped with their constructors,
                        // while the PoiRatingInfo and PoiDetail elements below go through build().
                        SearchSuggestion property = new SearchSuggestion(itemBuilder);

                        if (!builder.hasSuggestionItems)
                        {
                            builder.hasSuggestionItems = true;
                        }
                        builder.suggestionItems.addElement(property);
                    }
                    found = true;
                    break;
                }

                case 5:
                {
                    Vector vector = input.a(5);
                    for(int i = 0; i < vector.size(); i++)
                    {
                        byte[] itemBytes = (byte[]) vector.elementAt(i);
                        // AddressItem.newBuilder() returns a RequestBuilder, which
                        // AddressItem.mergeField and the AddressItem constructor both accept.
                        RequestBuilder itemBuilder = AddressItem.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a itemInput = new net.jarlehansen.protobuf.javame.input.a(itemBytes, tagHandler);

                        parsing = true;
                        while (parsing)
                        {
                            parsing = AddressItem.mergeField(itemInput, itemBuilder, itemInput.e());
                        }

                        AddressItem property = new AddressItem(itemBuilder);

                        if (!builder.hasAddressItems)
                        {
                            builder.hasAddressItems= true;
                        }

                        builder.addressItems.addElement(property);
                    }
                    found = true;
                    break;
                }

                case 6:
                {
                    // Field 6 fills pois with PoiRatingInfo elements, and field 7 below fills
                    // sponsorPois with PoiDetail elements.
                    Vector vector = input.a(6);
                    int i = 0;

                    while (i < vector.size())
                    {
                        byte[] itemBytes = (byte[]) vector.elementAt(i);
                        PoiRatingInfoBuilder itemBuilder = PoiRatingInfo.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a itemInput = new net.jarlehansen.protobuf.javame.input.a(itemBytes, tagHandler);

                        parsing = true;
                        while (parsing)
                        {
                            parsing = PoiRatingInfo.mergeField(itemInput, itemBuilder, itemInput.e());
                        }

                        PoiRatingInfo property = itemBuilder.build();

                        if (!builder.hasPois)
                        {
                            builder.hasPois = true;
                        }

                        builder.pois.addElement(property);
                        ++i;
                    }
                    found = true;
                    break;
                }
                case 7:
                {
                    Vector vector = input.a(7);
                    int i = 0;

                    while (i < vector.size())
                    {
                        byte[] itemBytes = (byte[]) vector.elementAt(i);
                        PoiDetailBuilder itemBuilder = PoiDetail.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a itemInput = new net.jarlehansen.protobuf.javame.input.a(itemBytes, tagHandler);

                        parsing = true;
                        while (parsing)
                        {
                            // PoiDetail is driven through parseField rather than mergeField, but
                            // the same way: repeat until it returns false.
                            parsing = PoiDetail.parseField(itemInput, itemBuilder, itemInput.e());
                        }

                        PoiDetail property = itemBuilder.build();

                        if (!builder.hasSponsorPois)
                        {
                            builder.hasSponsorPois = true;
                        }

                        builder.sponsorPois.addElement(property);

                        ++i;
                    }
                    found = true;
                    break;
                }

                case 8:
                    builder.exactMatchStatus = input.a_3.b();
                    builder.hasExactMatchStatus = true;
                    found = true;
                    break;

                case 9:
                    builder.poiDetailUrl = input.a_3.b();
                    builder.hasPoiDetailUrl = true;
                    found = true;
                    break;

                case 10:
                    builder.popMessage = input.a_3.b();
                    builder.hasPopMessage = true;
                    found = true;
                    break;
                default:
                    found = false;
                    break;
            }

            if (!found)
            {
                input.f();
            }

            fieldNumber = input.e();
        }

        // Reader and decoding failures surface as the declared exceptions, in which case no
        // partial response is returned.
        return new PoiSearchResponse(builder);
    }

    public final int getStatus()
    {
        return status;
    }

    /**
     * Writes fields 1 to 10 in ascending order. The four lists use the repeated writer with second
     * argument 8 and are passed even when empty, so what an empty list produces is left to the
     * writer.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException
    {
        if (hasStatus)
        {
            output.a(1, status);
        }
        if (hasErrorMessage)
        {
            output.a(2, errorMessage);
        }
        if (hasTotalCount)
        {
            output.a(3, totalCount);
        }
        output.a(4, 8, suggestionItems);
        output.a(5, 8, addressItems);
        output.a(6, 8, pois);
        output.a(7, 8, sponsorPois);
        if (hasExactMatchStatus)
        {
            output.a(8, exactMatchStatus);
        }
        if (hasPoiDetailUrl)
        {
            output.a(9, poiDetailUrl);
        }
        if (hasPopMessage)
        {
            output.a(10, popMessage);
        }
    }

    public final String getErrorMessage()
    {
        return errorMessage;
    }

    public final String getTotalCount()
    {
        return totalCount;
    }

    /**
     * Adds the same terms that a() writes. The first present term is assigned rather than added,
     * which comes to the same result because i starts at 0. For instance, a reply with status set,
     * two pois and nothing else totals sizeOfInt(1, status) plus the four sizeOfRepeated terms,
     * three of them over empty Vectors.
     */
    @Override
    public final int d()
    {
        int i = 0;
        if (hasStatus)
        {
            i = 0 + ProtoFieldSizer.sizeOfInt(1, status);
        }
        if (hasErrorMessage)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }
        if (hasTotalCount)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(3, totalCount);
        }
        i += ProtoFieldSizer.sizeOfRepeated(4, 8, suggestionItems) + ProtoFieldSizer.sizeOfRepeated(5, 8, addressItems)
                + ProtoFieldSizer.sizeOfRepeated(6, 8, pois) + ProtoFieldSizer.sizeOfRepeated(7, 8, sponsorPois);
        if (hasExactMatchStatus)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(8, exactMatchStatus);
        }
        if (hasPoiDetailUrl)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(9, poiDetailUrl);
        }
        if (hasPopMessage)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(10, popMessage);
        }
        return i;
    }

    /**
     * The list getters return the live Vectors, so a caller's changes are visible to later a(),
     * d() and toString calls.
     */
    public final Vector getSuggestionItems()
    {
        return suggestionItems;
    }

    public final Vector getAddressItems()
    {
        return addressItems;
    }

    public final Vector getPois()
    {
        return pois;
    }

    public final Vector getSponsorPois()
    {
        return sponsorPois;
    }

    public final String getExactMatchStatus()
    {
        return exactMatchStatus;
    }

    public final String getPopMessage()
    {
        return popMessage;
    }

    /**
     * Prints the present scalars and all four lists, each followed by three spaces; the labels
     * suggestionItem and addressItem are singular and differ from the field names.
     */
    @Override
    public final String toString()
    {
        String str = getClass().getName() + "(";
        if (hasStatus)
        {
            str = str + "status = " + status + "   ";
        }
        if (hasErrorMessage)
        {
            str = str + "errorMessage = " + errorMessage + "   ";
        }
        if (hasTotalCount)
        {
            str = str + "totalCount = " + totalCount + "   ";
        }
        str = str + "suggestionItem = " + suggestionItems + "   ";
        str = str + "addressItem = " + addressItems + "   ";
        str = str + "pois = " + pois + "   ";
        str = str + "sponsorPois = " + sponsorPois + "   ";
        if (hasExactMatchStatus)
        {
            str = str + "exactMatchStatus = " + exactMatchStatus + "   ";
        }
        if (hasPoiDetailUrl)
        {
            str = str + "poiDetailUrl = " + poiDetailUrl + "   ";
        }
        if (hasPopMessage)
        {
            str = str + "popMessage = " + popMessage + "   ";
        }
        str = str + ")";
        return str;
    }
}
