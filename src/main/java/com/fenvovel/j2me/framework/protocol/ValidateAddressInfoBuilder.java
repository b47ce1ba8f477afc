package com.fenvovel.j2me.framework.protocol;

/**
 * Builder for ValidateAddressInfo.
 *
 */
public final class ValidateAddressInfoBuilder
{
    /** The firstLine. */
    public String firstLine;

    /** <code>true</code> if field firstLine has a value. */
    public boolean hasFirstLine = false;

    /** The lastLine. */
    public String lastLine;

    /** <code>true</code> if field lastLine has a value. */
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
    String country;

    /** <code>true</code> if field country has a value. */
    boolean hasCountry = false;

    /** The city. */
    String city;

    /** <code>true</code> if field city has a value. */
    boolean hasCity = false;

    /** The state. */
    String state;

    /** <code>true</code> if field state has a value. */
    boolean hasState = false;

    /** The zip. */
    public String zip;

    /** <code>true</code> if field zip has a value. */
    public boolean hasZip = false;

    /** The addressSearchID. */
    public String addrSearchId;

    /** <code>true</code> if field addressSearchID has a value. */
    public boolean hasAddrSearchId = false;

    /** The transactionID. */
    public String transactionId;

    /** <code>true</code> if field transactionID has a value. */
    public boolean hasTransactionId = false;

    /** The inputType. */
    int inputType;

    /** <code>true</code> if field inputType has a value. */
    boolean hasInputType = false;

    /** <code>true</code> if field addressLine has a value. */
    private boolean hasAddressLine = false;

    /** Package-private constructor. */
    ValidateAddressInfoBuilder()
    {
        // All flags start false. firstLine, lastLine, street1, street2, zip, addrSearchId and
        // transactionId are public with no setters, so a caller must set the matching has-flag
        // too, or the value is left out.
        this((byte)0);
    }

    /** Private constructor. */
    @SuppressWarnings("unused")
    private ValidateAddressInfoBuilder(final byte dummy)
    {
        // Do nothing.
    }

    /**
     *
     * @param inputType
     * @return   Returns  ValidateAddressInfoBuilder
     */
    public ValidateAddressInfoBuilder setInputType(final int inputType)
    {
        // Setters set the flag even for a null value, replace any earlier value, and return this
        // builder for chaining.
        this.inputType = inputType;
        hasInputType = true;
        return this;
    }

    /**
     *
     * @param country
     * @return   Returns  ValidateAddressInfoBuilder
     */
    public ValidateAddressInfoBuilder setCountry(final String country)
    {
        // country, city, state and inputType are package-private, so outside the package these
        // setters are the only way to fill them.
        this.country = country;
        hasCountry = true;
        return this;
    }

    /**
     *
     * @param city
     * @return   Returns  ValidateAddressInfoBuilder
     */
    public ValidateAddressInfoBuilder setCity(final String city)
    {
        this.city = city;
        hasCity = true;
        return this;
    }

    /**
     *
     * @param state
     * @return   Returns  ValidateAddressInfoBuilder
     */
    public ValidateAddressInfoBuilder setState(final String state)
    {
        this.state = state;
        hasState = true;
        return this;
    }

}
