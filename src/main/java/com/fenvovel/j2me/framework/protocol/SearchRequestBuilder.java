/*
 * Mutable builder for SearchRequest. Callers set its public value and flag fields directly and
 * gather search items through addSearchItem. Setting a value without also setting its has-flag
 * leaves it out of the request, because SearchRequest passes on only the flagged scalar fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class SearchRequestBuilder
{

    /**
     * Starts with every flag false and an empty Vector, so a fresh builder's item list is empty
     * rather than null.
     */
    SearchRequestBuilder()
    {
        hasSearchString = false;
        hasCategoryId = false;
        hasSearchType = false;
        hasSearchFromType = false;
        hasSortType = false;
        hasPageNumber = false;
        hasMaxResult = false;
        hasIsMostPopular = false;
        hasDistanceUnit = false;
        hasRadiusInMeter = false;
        searchItems = new Vector();
        hasSearchItems = false;
        hasSponsorListingNumber = false;
        hasTransactionID = false;
    }

    /**
     * Appends the item in call order and returns this builder so calls can be chained. Adding the
     * same item twice makes it appear twice in the list.
     */
    public final SearchRequestBuilder addSearchItem(SearchItem routerequest)
    {
        if (!hasSearchItems)
            hasSearchItems = true;
        searchItems.addElement(routerequest);
        return this;
    }

    public String searchString;
    public boolean hasSearchString;
    public int categoryId;
    public boolean hasCategoryId;
    public int searchType;
    public boolean hasSearchType;
    public int searchFromType = 0;
    public boolean hasSearchFromType;
    public int sortType;
    public boolean hasSortType;
    public int pageNumber;
    public boolean hasPageNumber;
    public int maxResult;
    public boolean hasMaxResult;
    public boolean isMostPopular;
    public boolean hasIsMostPopular;
    public int distanceUnit;
    public boolean hasDistanceUnit;
    private boolean hasRadiusInMeter;
    Vector searchItems;
    private boolean hasSearchItems;
    public int sponsorListingNumber;
    public boolean hasSponsorListingNumber;
    public String transactionID;
    public boolean hasTransactionID;
}
