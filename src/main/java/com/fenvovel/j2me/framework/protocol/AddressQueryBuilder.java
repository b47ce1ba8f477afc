/*
 * Mutable holder that AddressQuery's constructor reads. Its public values are ignored unless the
 * matching public has-flag is also set to true.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AddressQueryBuilder
{

    public int inputType;
    public String streetPrefix;
    public String country;
    public String city;
    public String state;
    public String zip;
    private boolean hasAddrSearchId;
    private boolean hasTransactionId;
    public boolean hasInputType;
    public boolean hasStreetPrefix;
    public boolean hasCountry;
    public boolean hasCity;
    public boolean hasState;
    public boolean hasZip;

    AddressQueryBuilder()
    {
        this(((byte) (0)));
    }

    /**
     * All flags start false, so a builder used untouched produces an AddressQuery that hands
     * nothing to output and whose d returns 0.
     */
    private AddressQueryBuilder(byte byte0)
    {
        hasAddrSearchId = false;
        hasTransactionId = false;
        hasInputType = false;
        hasStreetPrefix = false;
        hasCountry = false;
        hasCity = false;
        hasState = false;
        hasZip = false;
    }
}
