/*
 * Mutable input for PoiSearchRequest, obtained from PoiSearchRequest.newBuilder(). Callers assign
 * the public value fields and their has* flags directly, since only search items have an adder,
 * then pass the builder to the PoiSearchRequest constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class PoiSearchRequestBuilder
{

    /**
     * Setting a value without also setting its flag has no effect on the encoded request, because
     * PoiSearchRequest writes only flagged fields.
     */
    public boolean hasSearchString;
    public String searchString;
    public boolean hasPageNumber;
    public int pageNumber;
    public boolean hasMaxResult;
    public int maxResult;
    public boolean hasDistanceUnit;
    public int distanceUnit;
    public int searchType;
    public boolean hasSearchType;
    Vector searchItems;
    public boolean hasSponsorListingNumber;
    public int sponsorListingNumber;
    public boolean hasTransactionId;
    public String transactionId;
    public boolean hasInputType;
    public int inputType;

    private PoiSearchRequestBuilder(byte b)
    {

        this.searchType = 0;
        this.hasPageNumber = false;
        this.hasSponsorListingNumber = false;
        this.hasSearchType = false;
        this.hasDistanceUnit = false;
        this.hasTransactionId = false;
        this.hasMaxResult = false;
        this.hasSearchString = false;
        this.hasInputType = false;
        this.searchItems = new Vector();
    }

    PoiSearchRequestBuilder()
    {
        this((byte) 0);
    }

    /**
     * Appends in call order, and the list is encoded as repeated field 6. Returns this so calls
     * can be chained.
     */
    public final PoiSearchRequestBuilder addSearchItem(final SearchItem value)
    {

        if (!this.hasSearchItems)
        {
            this.hasSearchItems = true;
        }

        this.searchItems.addElement(value);

        return this;
    }

    private boolean hasSearchItems = false;
}
