package com.fenvovel.j2me.framework.protocol;

/**
 * Builder for AddressSearchRequest.
 *
 */
public final class AddressSearchRequestBuilder
{
    /** The addressSearchID. */
    String addrSearchId;

    /** <code>true</code> if field addressSearchID has a value. */
    boolean hasAddrSearchId = false;

    /** The transactionID. */
    String transactionId;

    /** <code>true</code> if field transactionID has a value. */
    boolean hasTransactionId = false;

    /** The inputType. */
    String inputType;

    /** <code>true</code> if field inputType has a value. */
    boolean hasInputType = false;

    /** The addressLine. */
    String addressLine;

    /** <code>true</code> if field addressLine has a value. */
    boolean hasAddressLine = false;

    /**
     * Same pattern as the documented fields: the value counts only when hasAddressLine2 is true.
     */
    String addressLine2;
    boolean hasAddressLine2 = false;

    /** The first_name. */
    String firstName;

    /** <code>true</code> if field first_name has a value. */
    boolean hasFirstName = false;

    /** The last_name. */
    String lastName;

    /** <code>true</code> if field last_name has a value. */
    boolean hasLastName = false;

    /** The contactName. */
    public String contactName;

    /** <code>true</code> if field contactName has a value. */
    public boolean hasContactName = false;

    /** The phoneNumber. */
    public String phoneNumber;

    /** <code>true</code> if field phoneNumber has a value. */
    public boolean hasPhoneNumber = false;

    /** The email. */
    public String email;

    /** <code>true</code> if field email has a value. */
    public boolean hasEmail = false;

    /** The languageCode. */
    public String languageCode;

    /** <code>true</code> if field languageCode has a value. */
    public boolean hasLanguageCode = false;

    /** The referenceId. */
    public String referenceId;

    /** <code>true</code> if field referenceId has a value. */
    public boolean hasReferenceId = false;

    /** The maxResults. */
    public int maxResults;

    /** <code>true</code> if field maxResults has a value. */
    public boolean hasMaxResults = false;

    /** The searchType. */
    public String searchType;

    /** <code>true</code> if field searchType has a value. */
    public boolean hasSearchType = false;

    /** The sortOrder. */
    public String sortOrder;

    /** <code>true</code> if field sortOrder has a value. */
    public boolean hasSortOrder = false;

    /** Flag that is never set. */
    private boolean hasInputFlag = false;

    /** Flag that is never set. */
    private boolean hasSortFlag = false;

    /** The geoLocation. */
    public AuthRequest geoLocation;

    /** <code>true</code> if field geoLocation has a value. */
    public boolean hasGeoLocation = false;

    /** The first_line. */
    public String firstLine;

    /** <code>true</code> if field first_line has a value. */
    public boolean hasFirstLine = false;

    /** The last_line. */
    public String lastLine;

    /** <code>true</code> if field last_line has a value. */
    public boolean hasLastLine = false;

    /** The street1. */
    public String street1;

    /** <code>true</code> if field street1 has a value. */
    public boolean hasStreet1 = false;

    /** The street2. */
    public String street2;

    /** <code>true</code> if field street2 has a value. */
    public boolean hasStreet2 = false;

    /** The country. */
    public String country;

    /** <code>true</code> if field country has a value. */
    public boolean hasCountry = false;

    /** The city. */
    public String city;

    /** <code>true</code> if field city has a value. */
    public boolean hasCity = false;

    /** The state. */
    public String state;

    /** <code>true</code> if field state has a value. */
    public boolean hasState = false;

    /** The zip. */
    public String zip;

    /** <code>true</code> if field zip has a value. */
    public boolean hasZip = false;

    /** Package-private constructor. */
    AddressSearchRequestBuilder()
    {
        // Every value starts null or 0 and every flag starts false. The public fields from
        // contactName on have no setters here, so a caller must set the matching has-flag as well
        // as the value, or the value counts as absent.
        this((byte)0);
    }

    /** Private constructor. */
    @SuppressWarnings("unused")
    private AddressSearchRequestBuilder(final byte dummy)
    {
        // Do nothing.
    }

    /** @return an instance of the added data structure */
    public AddressSearchRequest build()
    {
        // Each call passes this builder to a new AddressSearchRequest.
        return new AddressSearchRequest(this);
    }

    /**
     * setAddressSearchID.
     *
     * @param addrSearchId
     *
     * @return   Returns  AddressSearchRequestBuilder
     */
    public AddressSearchRequestBuilder setAddrSearchId(final String addrSearchId)
    {
        // Each setter sets the flag even for a null or empty value. A second call replaces the
        // first value, and no setter ever clears a flag. Setters return this builder so calls can
        // be chained.
        this.addrSearchId = addrSearchId;
        hasAddrSearchId = true;
        return this;
    }

    /**
     * setTransactionID.
     *
     * @param transactionId
     *
     * @return   Returns  AddressSearchRequestBuilder
     */
    public AddressSearchRequestBuilder setTransactionId(final String transactionId)
    {
        this.transactionId = transactionId;
        hasTransactionId = true;
        return this;
    }

    /**
     * setInputType.
     *
     * @param inputType
     *
     * @return   Returns  AddressSearchRequestBuilder
     */
    public AddressSearchRequestBuilder setInputType(final String inputType)
    {
        this.inputType = inputType;
        hasInputType = true;
        return this;
    }

    /**
     * setAddressLine.
     *
     * @param addressLine
     *
     * @return   Returns  AddressSearchRequestBuilder
     */
    public AddressSearchRequestBuilder setAddressLine(final String addressLine)
    {
        this.addressLine = addressLine;
        hasAddressLine = true;
        return this;
    }

    /**
     * addressLine2 is package-private, so outside the package this setter is the only way to fill
     * it and its flag.
     */
    public AddressSearchRequestBuilder setAddressLine2(final String addressLine2)
    {
        this.addressLine2 = addressLine2;
        this.hasAddressLine2 = true;
        return this;
    }

    /**
     * setFirstName.
     *
     * @param firstName
     *
     * @return   Returns  AddressSearchRequestBuilder
     */
    public AddressSearchRequestBuilder setFirstName(final String firstName)
    {
        this.firstName = firstName;
        hasFirstName = true;
        return this;
    }

    /**
     * setLastName.
     *
     * @param lastName
     *
     * @return   Returns  AddressSearchRequestBuilder
     */
    public AddressSearchRequestBuilder setLastName(final String lastName)
    {
        this.lastName = lastName;
        hasLastName = true;
        return this;
    }
}
