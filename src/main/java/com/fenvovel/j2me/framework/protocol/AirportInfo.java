/*
 * Immutable airport record with two optional string fields, airport name under tag 1 and region
 * under tag 2, built by copying an AirportInfoBuilder's values and flags. Encoding (a), sizing (d)
 * and toString skip any field whose flag is false.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class AirportInfo
    extends
    net.jarlehansen.protobuf.javame.b
{
    private final String airportName;
    private final boolean hasAirportName;

    private final String region;
    private final boolean hasRegion;

    static
    {
        // Creates a tag handler instance that is not kept.
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Public, unlike the AccountInfo constructor, so code outside this package can build an
     * instance from a builder.
     */
    public AirportInfo(final AirportInfoBuilder builder)
    {
        this(builder, (byte)0);
    }

    private AirportInfo(final AirportInfoBuilder builder, final byte b)
    {
        this.airportName = builder.airportName;
        this.hasAirportName = builder.hasAirportName;
        this.region = builder.region;
        this.hasRegion = builder.hasRegion;
    }

    public static AirportInfoBuilder newBuilder()
    {
        return new AirportInfoBuilder();
    }

    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if (this.hasAirportName)
        {
            output.a(1, this.airportName);
        }
        if (this.hasRegion)
        {
            output.a(2, this.region);
        }
    }

    /**
     * Adds the helper's size for each present field, using the same tags as a, and returns 0 when
     * neither flag is set.
     */
    @Override
    public int d()
    {
        int n = 0;
        if (this.hasAirportName)
        {
            n = (n + net.jarlehansen.protobuf.javame.original.output.a.a(1, this.airportName));
        }
        if (this.hasRegion)
        {
            n = (n + net.jarlehansen.protobuf.javame.original.output.a.a(2, this.region));
        }
        return n;
    }

    /**
     * With only region r set, it yields the class name followed by (region = r   ).
     */
    @Override
    public String toString()
    {
        String s = this.getClass().getName() + "(";
        if (this.hasAirportName)
        {
            s = s + "airportName = " + this.airportName + "   ";
        }
        if (this.hasRegion)
        {
            s = s + "region = " + this.region + "   ";
        }
        final StringBuffer sb = new StringBuffer();
        sb.append(s);
        sb.append(")");
        return sb.toString();
    }
}
