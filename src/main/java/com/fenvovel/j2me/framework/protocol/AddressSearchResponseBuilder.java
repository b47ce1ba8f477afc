package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Builder for AddressSearchResponse.
 */
public final class AddressSearchResponseBuilder
{
    /**
     * The status.
     */
    int status;

    /** The errorMessage. */
    String errorMessage;

    /** The totalCount. */
    long totalCount;

    /** The addresses. */
    Vector addresses = new Vector<StopAddress>();

    /** The geoCodeStatusCode. */
    int geoCodeStatusCode;

    /** <code>true</code> if field status has a value. */
    boolean hasStatus = false;

    /**
     * <code>true</code> if field errorMessage has a value.
     */
    boolean hasErrorMessage = false;

    /** <code>true</code> if field totalCount has a value. */
    boolean hasTotalCount = false;

    /** <code>true</code> if field addresses has a value. */
    boolean hasAddresses = false;

    /** <code>true</code> if field geoCodeStatusCode has a value. */
    boolean hasGeoCodeStatusCode = false;

    /** Package-private constructor. */
    AddressSearchResponseBuilder()
    {
        // Starts with an empty addresses Vector and every flag false. parseFrom fills these
        // package-private fields directly.
        this((byte)0);
    }

    /** Private constructor. */
    @SuppressWarnings("unused")
    private AddressSearchResponseBuilder(final byte dummy)
    {
        // Do nothing.
    }
}
