/*
 * Public mutable holder of airport name, region and their set flags, copied by the AirportInfo
 * constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AirportInfoBuilder
{
    public String airportName;
    public String region;
    public boolean hasAirportName = false;
    public boolean hasRegion = false;

    AirportInfoBuilder()
    {
        this((byte)0);
    }

    private AirportInfoBuilder(final byte b)
    {
    }
}
