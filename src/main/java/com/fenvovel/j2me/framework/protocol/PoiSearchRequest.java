/*
 * Outgoing protobuf search message. The fields and presence flags of a PoiSearchRequestBuilder are
 * copied into final fields, then a() encodes them and d() reports their encoded size. Eight
 * optional fields are each gated by a has* flag, while the searchItems list (field 6) is always
 * passed to the repeated-field writer. The class has no parser and no getters, so a request is
 * only built, measured and written.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PoiSearchRequest extends net.jarlehansen.protobuf.javame.b
{

    static
    {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    private final boolean hasSearchString;
    private final String searchString;
    private final boolean hasPageNumber;
    private final int pageNumber;
    private final boolean hasMaxResult;
    private final int maxResult;
    private final boolean hasDistanceUnit;
    private final int distanceUnit;
    private final boolean hasSearchType;
    private final int searchType;
    /**
     * Taken by reference from the builder, so SearchItems added to the builder after construction
     * appear here as well.
     */
    private final Vector searchItems;
    private final boolean hasSponsorListingNumber;
    private final int sponsorListingNumber;
    private final boolean hasTransactionId;
    private final String transactionId;
    private final boolean hasInputType;
    private final int inputType;


    /**
     * Public, unlike the package-private constructors of the response types; it delegates to the
     * private constructor, which copies every value and flag.
     */
    public PoiSearchRequest(PoiSearchRequestBuilder builder)
    {
        this(builder, (byte) 0);
    }

    private PoiSearchRequest(final PoiSearchRequestBuilder builder, final byte b)
    {

        this.searchString = builder.searchString;
        this.hasSearchString = builder.hasSearchString;
        this.pageNumber = builder.pageNumber;
        this.hasPageNumber = builder.hasPageNumber;
        this.maxResult = builder.maxResult;
        this.hasMaxResult = builder.hasMaxResult;
        this.distanceUnit = builder.distanceUnit;
        this.hasDistanceUnit = builder.hasDistanceUnit;
        this.searchType = builder.searchType;
        this.hasSearchType = builder.hasSearchType;
        this.searchItems = builder.searchItems;
        this.sponsorListingNumber = builder.sponsorListingNumber;
        this.hasSponsorListingNumber = builder.hasSponsorListingNumber;
        this.transactionId = builder.transactionId;
        this.hasTransactionId = builder.hasTransactionId;
        this.inputType = builder.inputType;
        this.hasInputType = builder.hasInputType;
    }

    public static PoiSearchRequestBuilder newBuilder()
    {
        return new PoiSearchRequestBuilder();
    }

    /**
     * Emits fields in ascending number order, 1 to 9, with the repeated searchItems written
     * between fields 5 and 7. A field whose flag is false is left out entirely, even if its value
     * was assigned.
     */
    @Override
    public final void a(final net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException
    {

        if (this.hasSearchString)
        {
            output.a(1, this.searchString);
        }

        if (this.hasPageNumber)
        {
            output.a(2, this.pageNumber);
        }

        if (this.hasMaxResult)
        {
            output.a(3, this.maxResult);
        }

        if (this.hasDistanceUnit)
        {
            output.a(4, this.distanceUnit);
        }

        if (this.hasSearchType)
        {
            output.a(5, this.searchType);
        }

        // The pair (6, 8) must match the sizeOfRepeated call in d().
        output.a(6, 8, this.searchItems);

        if (this.hasSponsorListingNumber)
        {
            output.a(7, this.sponsorListingNumber);
        }

        if (this.hasTransactionId)
        {
            output.a(8, this.transactionId);
        }

        if (this.hasInputType)
        {
            output.a(9, this.inputType);
        }

        return;

    }

    /**
     * Mirrors a() term for term: strings are sized by the library's static a(int, String), ints by
     * ProtoFieldSizer.sizeOfInt, and the list by sizeOfRepeated. For example, with only
     * searchString and pageNumber set, the result is the string term for field 1, plus
     * sizeOfInt(2, pageNumber), plus the repeated term for field 6.
     */
    @Override
    public final int d()
    {

        int size = 0;
        if (this.hasSearchString)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.searchString);
        }

        if (this.hasPageNumber)
        {
            size += ProtoFieldSizer.sizeOfInt(2, this.pageNumber);
        }

        if (this.hasMaxResult)
        {
            size += ProtoFieldSizer.sizeOfInt(3, this.maxResult);
        }

        if (this.hasDistanceUnit)
        {
            size += ProtoFieldSizer.sizeOfInt(4, this.distanceUnit);
        }

        if (this.hasSearchType)
        {
            size += ProtoFieldSizer.sizeOfInt(5, this.searchType);
        }

        size += ProtoFieldSizer.sizeOfRepeated(6, 8, this.searchItems);
        if (this.hasSponsorListingNumber)
        {
            size += ProtoFieldSizer.sizeOfInt(7, this.sponsorListingNumber);
        }

        if (this.hasTransactionId)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(8, this.transactionId);
        }

        if (this.hasInputType)
        {
            size += ProtoFieldSizer.sizeOfInt(9, this.inputType);
        }

        return size;
    }


    /**
     * Lists only the present fields, each followed by three spaces, plus searchItems every time. A
     * request with only pageNumber 2 set prints ...PoiSearchRequest(pageNumber = 2   searchItems =
     * []   ).
     */
    @Override
    public final String toString()
    {

        StringBuilder prefix = new StringBuilder();

        prefix.append(this.getClass().getName()).append("(");
        String text = prefix.toString();

        if (this.hasSearchString)
        {
            text = text + "searchString = " + searchString + "   ";
        }

        if (this.hasPageNumber)
        {
            text = text + "pageNumber = " + pageNumber + "   ";
        }

        if (this.hasMaxResult)
        {
            text = text + "maxResult = " + maxResult + "   ";
        }

        if (this.hasDistanceUnit)
        {
            text = text + "distanceUnit = " + distanceUnit + "   ";
        }

        if (this.hasSearchType)
        {
            text = text + "searchType = " + searchType + "   ";
        }

        text = text + "searchItems = " + searchItems + "   ";

        if (this.hasSponsorListingNumber)
        {
             text = text + "sponsorListingNumber = " + sponsorListingNumber + "   ";
        }

        if (this.hasTransactionId)
        {
            text = text + "transactionId = " + transactionId + "   ";
        }

        if (this.hasInputType)
        {
             text = text + "inputType = " + inputType + "   ";
        }

        text = text + ")";

        return text;
    }

}
