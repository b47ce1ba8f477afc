/*
 * Holds a search query built from a SearchRequestBuilder and hands it to an output through a().
 * The constructor copies the builder's values and flags into final fields. Two fields are treated
 * differently: the radius is fixed as unset, and the list of search items has no flag at all. a()
 * passes the flagged fields in number order and always includes the item list as field 11. d()
 * sums the matching sizes, and toString lists the same fields.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SearchRequest extends net.jarlehansen.protobuf.javame.b
{
    /**
     * Public, unlike the other message constructors in this package, so code outside the package
     * can build a request directly from a filled builder.
     */
    public SearchRequest(SearchRequestBuilder searchrequestbuilder)
    {
        searchString = searchrequestbuilder.searchString;
        hasSearchString = searchrequestbuilder.hasSearchString;
        categoryId = searchrequestbuilder.categoryId;
        hasCategoryId = searchrequestbuilder.hasCategoryId;
        searchType = searchrequestbuilder.searchType;
        hasSearchType = searchrequestbuilder.hasSearchType;
        searchFromType = searchrequestbuilder.searchFromType;
        hasSearchFromType = searchrequestbuilder.hasSearchFromType;
        sortType = searchrequestbuilder.sortType;
        hasSortType = searchrequestbuilder.hasSortType;
        pageNumber = searchrequestbuilder.pageNumber;
        hasPageNumber = searchrequestbuilder.hasPageNumber;
        maxResult = searchrequestbuilder.maxResult;
        hasMaxResult = searchrequestbuilder.hasMaxResult;
        isMostPopular = searchrequestbuilder.isMostPopular;
        hasIsMostPopular = searchrequestbuilder.hasIsMostPopular;
        distanceUnit = searchrequestbuilder.distanceUnit;
        hasDistanceUnit = searchrequestbuilder.hasDistanceUnit;
        // the builder offers no radius, so it is never sent
        radiusInMeter = 0;
        hasRadiusInMeter = false;
        // The Vector is taken by reference, not copied, so items added to the builder after
        // construction also show up in this request's a(), d() and toString.
        searchItems = searchrequestbuilder.searchItems;
        sponsorListingNumber = searchrequestbuilder.sponsorListingNumber;
        hasSponsorListingNumber = searchrequestbuilder.hasSponsorListingNumber;
        transactionID = searchrequestbuilder.transactionID;
        hasTransactionID = searchrequestbuilder.hasTransactionID;
    }

    /**
     * Returns a builder whose flags are all false and whose item list is an empty Vector.
     */
    public static SearchRequestBuilder newBuilder()
    {
        return new SearchRequestBuilder();
    }
    

    /**
     * Passes each flagged field with its number, in order from 1 to 13. Field 11 is passed on
     * every call, even when the list is empty.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException
    {
        if (hasSearchString)
            output.a(1, searchString);
        if (hasCategoryId)
            output.a(2, categoryId);
        if (hasSearchType)
            output.a(3, searchType);
        if (hasSearchFromType)
            output.a(4, searchFromType);
        if (hasSortType)
            output.a(5, sortType);
        if (hasPageNumber)
            output.a(6, pageNumber);
        if (hasMaxResult)
            output.a(7, maxResult);
        if (hasIsMostPopular)
            output.a(8, isMostPopular);
        if (hasDistanceUnit)
            output.a(9, distanceUnit);
        if (hasRadiusInMeter)
            output.a(10, radiusInMeter);
        // The value 8 passed alongside number 11 must stay the same as the value d() passes to
        // sizeOfRepeated, so that the written list and its counted size agree.
        output.a(11, 8, searchItems);
        if (hasSponsorListingNumber)
            output.a(12, sponsorListingNumber);
        if (hasTransactionID)
            output.a(13, transactionID);
    }

    /**
     * Adds sizes for the flagged fields: sizeOfInt for the ints, sizeOfBool for isMostPopular and
     * original.output.a.a for the two Strings. The size of the searchItems list is added last.
     * With no flags set, the result is whatever sizeOfRepeated reports for field 11 alone.
     */
    @Override
    public final int d()
    {
        int i = 0;
        if (hasSearchString)
            i = net.jarlehansen.protobuf.javame.original.output.a.a(1, searchString) + 0;
        if (hasCategoryId)
            i += ProtoFieldSizer.sizeOfInt(2, categoryId);
        if (hasSearchType)
            i += ProtoFieldSizer.sizeOfInt(3, searchType);
        if (hasSearchFromType)
            i += ProtoFieldSizer.sizeOfInt(4, searchFromType);
        if (hasSortType)
            i += ProtoFieldSizer.sizeOfInt(5, sortType);
        if (hasPageNumber)
            i += ProtoFieldSizer.sizeOfInt(6, pageNumber);
        if (hasMaxResult)
            i += ProtoFieldSizer.sizeOfInt(7, maxResult);
        if (hasIsMostPopular)
            i += ProtoFieldSizer.sizeOfBool(8, isMostPopular);
        if (hasDistanceUnit)
            i += ProtoFieldSizer.sizeOfInt(9, distanceUnit);
        if (hasRadiusInMeter)
            i += ProtoFieldSizer.sizeOfInt(10, radiusInMeter);
        if (hasSponsorListingNumber)
            i += ProtoFieldSizer.sizeOfInt(12, sponsorListingNumber);
        if (hasTransactionID)
            i += net.jarlehansen.protobuf.javame.original.output.a.a(13, transactionID);
        // The list's size is added outside any flag check, matching a(), where field 11 is always
        // passed.
        return i + (0 + ProtoFieldSizer.sizeOfRepeated(11, 8, searchItems));
    }

    /**
     * Lists each flagged field as "name = value" plus three spaces. searchItems is always listed,
     * using the Vector's own toString, between the radiusInMeter and sponsorListingNumber entries.
     */
    @Override
    public final String toString()
    {
        String s = (new StringBuilder(String.valueOf(getClass().getName()))).append("(").toString();
        if (hasSearchString)
            s = (new StringBuilder(String.valueOf(s))).append("searchString = ").append(searchString).append("   ").toString();
        if (hasCategoryId)
            s = (new StringBuilder(String.valueOf(s))).append("categoryId = ").append(categoryId).append("   ").toString();
        if (hasSearchType)
            s = (new StringBuilder(String.valueOf(s))).append("searchType = ").append(searchType).append("   ").toString();
        if (hasSearchFromType)
            s = (new StringBuilder(String.valueOf(s))).append("searchFromType = ").append(searchFromType).append("   ").toString();
        if (hasSortType)
            s = (new StringBuilder(String.valueOf(s))).append("sortType = ").append(sortType).append("   ").toString();
        if (hasPageNumber)
            s = (new StringBuilder(String.valueOf(s))).append("pageNumber = ").append(pageNumber).append("   ").toString();
        if (hasMaxResult)
            s = (new StringBuilder(String.valueOf(s))).append("maxResult = ").append(maxResult).append("   ").toString();
        if (hasIsMostPopular)
            s = (new StringBuilder(String.valueOf(s))).append("isMostPopular = ").append(isMostPopular).append("   ").toString();
        if (hasDistanceUnit)
            s = (new StringBuilder(String.valueOf(s))).append("distanceUnit = ").append(distanceUnit).append("   ").toString();
        if (hasRadiusInMeter)
            s = (new StringBuilder(String.valueOf(s))).append("radiusInMeter = ").append(radiusInMeter).append("   ").toString();
        String s1 = (new StringBuilder(String.valueOf(s))).append("searchItems = ").append(searchItems).append("   ").toString();
        if (hasSponsorListingNumber)
            s1 = (new StringBuilder(String.valueOf(s1))).append("sponsorListingNumber = ").append(sponsorListingNumber).append("   ").toString();
        if (hasTransactionID)
            s1 = (new StringBuilder(String.valueOf(s1))).append("transactionID = ").append(transactionID).append("   ").toString();
        return (new StringBuilder(String.valueOf(s1))).append(")").toString();
    }

    static 
    {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Each value sits beside its has-flag, except searchItems, which has none and is treated as
     * always present.
     */
    private final String searchString;
    private final boolean hasSearchString;
    private final int categoryId;
    private final boolean hasCategoryId;
    private final int searchType;
    private final boolean hasSearchType;
    private final int searchFromType;
    private final boolean hasSearchFromType;
    private final int sortType;
    private final boolean hasSortType;
    private final int pageNumber;
    private final boolean hasPageNumber;
    private final int maxResult;
    private final boolean hasMaxResult;
    private final boolean isMostPopular;
    private final boolean hasIsMostPopular;
    private final int distanceUnit;
    private final boolean hasDistanceUnit;
    private final int radiusInMeter;
    private final boolean hasRadiusInMeter;
    private final Vector searchItems;
    private final int sponsorListingNumber;
    private final boolean hasSponsorListingNumber;
    private final String transactionID;
    private final boolean hasTransactionID;
}
