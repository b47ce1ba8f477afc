package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Builder for AirportStopsResponse.
 *
 */
public final class AirportStopsResponseBuilder
{
    /** The status. */
    int status;

    /** The errorMessage. */
    String errorMessage;

    /** The airportStops. */
    Vector airportStops = new Vector<StopMessage>();

    /**
     * <code>true</code> if field status has a value.
     */
    boolean hasStatus = false;

    /**
     * <code>true</code> if field errorMessage has a value.
     */
    boolean hasErrorMessage = false;

    /** <code>true</code> if field airportStops has a value. */
    boolean hasAirportStops = false;

    /** Package-private constructor. */
    AirportStopsResponseBuilder()
    {
        // Starts with an empty stops Vector and every flag false. parseFrom fills these
        // package-private fields directly.
        this((byte)0);
    }

    /** Private constructor. */
    @SuppressWarnings("unused")
    private AirportStopsResponseBuilder(final byte dummy)
    {
        // Do nothing.
    }
}
