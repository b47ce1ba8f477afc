/*
 * Carries a latitude and longitude pair plus a display term and a search term, and moves them to
 * and from the stream. mergeField writes straight into the package-private fields of a
 * GeoSearchRequestBuilder and sets each flag itself, and the package-private constructor copies
 * those fields. a(output), d() and toString then cover only flagged fields, in field order 1 to 4.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class GeoSearchRequest extends net.jarlehansen.protobuf.javame.b
{
    private final double lat;
    private final boolean hasLat;
    private final double lon;
    private final boolean hasLon;
    private final String showTerm;
    private final boolean hasShowTerm;
    private final String searchTerm;
    private final boolean hasSearchTerm;

    public static GeoSearchRequestBuilder newBuilder()
    {
        return new GeoSearchRequestBuilder();
    }

    GeoSearchRequest(GeoSearchRequestBuilder builder)
    {
        lat = builder.lat;
        hasLat = builder.hasLat;
        lon = builder.lon;
        hasLon = builder.hasLon;
        showTerm = builder.showTerm;
        hasShowTerm = builder.hasShowTerm;
        searchTerm = builder.searchTerm;
        hasSearchTerm = builder.hasSearchTerm;
    }

    /**
     * Returns true after storing a field numbered 1 to 4 and false for any other number, so a
     * caller looping until false ends at the first unknown tag. A repeated field overwrites the
     * earlier value.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, GeoSearchRequestBuilder builder, int tag)
        throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        switch(tag)
        {
            // Sets the value and its flag together because the builder has no setter methods.
            // Assigning lat without hasLat would leave it out of both output and size.
            case 1:
                builder.lat = input.a_3.a();
                builder.hasLat = true;
                return true;

            case 2:
                builder.lon = input.a_3.a();
                builder.hasLon = true;
                return true;

            case 3:
                builder.showTerm = input.a_3.b();
                builder.hasShowTerm = true;
                return true;

            case 4:
                builder.searchTerm = input.a_3.b();
                builder.hasSearchTerm = true;
                return true;
        }
        return false;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if(hasLat)
            output.a(1, lat);
        if(hasLon)
            output.a(2, lon);
        if(hasShowTerm)
            output.a(3, showTerm);
        if(hasSearchTerm)
            output.a(4, searchTerm);
    }

    /**
     * Returns null when field 3 was never set, since the flag is not checked here.
     */
    public final String getShowTerm()
    {
        return showTerm;
    }

    public final String getSearchTerm()
    {
        return searchTerm;
    }

    /**
     * Mirrors a(output): each flagged field adds its size, so a request with only lat and lon set
     * counts just the two double fields.
     */
    @Override
    public final int d()
    {
        int size = 0;
        if(hasLat)
            size += ProtoFieldSizer.sizeOfDouble(1, lat);
        if(hasLon)
            size += ProtoFieldSizer.sizeOfDouble(2, lon);
        if(hasShowTerm)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, showTerm);
        if(hasSearchTerm)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(4, searchTerm);
        return size;
    }

    public final String toString()
    {
        String value = getClass().getName() + "(";
        if(hasLat)
            value += "lat = " + lat + "   ";
        if(hasLon)
            value += "lon = " + lon + "   ";
        if(hasShowTerm)
            value += "showterm = " + showTerm + "   ";
        if(hasSearchTerm)
            value += "searchTerm = " + searchTerm + "   ";
        value += ")";
        return value;
    }

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
}
