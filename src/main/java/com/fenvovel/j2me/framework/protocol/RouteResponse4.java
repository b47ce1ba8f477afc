/*
 * Decodes and holds a route response: a status, an optional error message, a route path id, start
 * and end segment ids, and a nested RouteStreetsResponse map section. parseFrom drives the whole
 * read. It takes tags from input.e() until one is 0 or less, assigns a RouteResponseBuilder4's
 * fields directly, and calls input.f() for tags it does not handle. The result is immutable, and
 * a(output), d() and toString cover only the fields whose flag the parse set.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteResponse4 extends net.jarlehansen.protobuf.javame.b
{
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final int routePathId;
    private final boolean hasRoutePathId;
    private final int startSegmentId;
    private final boolean hasStartSegmentId;
    private final int endSegmentId;
    private final boolean hasEndSegmentId;
    private final RouteStreetsResponse mapSection;
    private final boolean hasMapSection;

    RouteResponse4(RouteResponseBuilder4 b)
    {
        status = b.status;
        hasStatus = b.hasStatus;
        errorMessage = b.errorMessage;
        hasErrorMessage = b.hasErrorMessage;
        routePathId = b.routePathId;
        hasRoutePathId = b.hasRoutePathId;
        startSegmentId = b.startSegmentId;
        hasStartSegmentId = b.hasStartSegmentId;
        endSegmentId = b.endSegmentId;
        hasEndSegmentId = b.hasEndSegmentId;
        mapSection = b.mapSection;
        hasMapSection = b.hasMapSection;
    }

    /**
     * Tags 1 to 6 are stored with their flags, and any other positive tag leads to input.f()
     * before the next tag is read. A field that appears twice keeps its last value.
     */
    public static RouteResponse4 parseFrom(byte rawBytes[])
        throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(rawBytes, tagHandler);
        int tag = input.e();
        // The builder is made directly and filled by assigning its package-visible fields, since
        // RouteResponseBuilder4 has no setters.
        RouteResponseBuilder4 builder = new RouteResponseBuilder4();
        for(; tag > 0; tag = input.e())
        {
            boolean found = false;
            switch(tag)
            {
            case 1: // '\001'
                builder.status = input.a();
                builder.hasStatus = true;
                found = true;
                break;

            case 2: // '\002'
                builder.errorMessage = input.a_3.b();
                builder.hasErrorMessage = true;
                found = true;
                break;

            case 3: // '\003'
                builder.routePathId = input.a();
                builder.hasRoutePathId = true;
                found = true;
                break;

            case 4: // '\004'
                builder.startSegmentId = input.a();
                builder.hasStartSegmentId = true;
                found = true;
                break;

            case 5: // '\005'
                builder.endSegmentId = input.a();
                builder.hasEndSegmentId = true;
                found = true;
                break;

            case 6: // '\006'
                // Field 6 arrives as a Vector of byte arrays, and each array is decoded with its
                // own reader and RouteStreetsResponse builder.
                Vector list6 = input.a(6);
                for(int index = 0; index < list6.size(); index++)
                {
                    byte value6[] = (byte[])list6.elementAt(index);
                    RouteStreetsResponseBuilder temp6 = RouteStreetsResponse.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a reader6 = new net.jarlehansen.protobuf.javame.input.a(value6, tagHandler);
                    // Calls RouteStreetsResponse.parseField with each value of reader6.e() until
                    // it returns false.
                    for(boolean isLast = true; isLast;)
                        try
                        {
                            isLast = RouteStreetsResponse.parseField(reader6, temp6, reader6.e());
                        }
                        catch(UnsupportedEncodingException ex)
                        {
                            throw ex;
                        }

                    // Each element overwrites mapSection, so with three elements the third is
                    // kept. An empty Vector leaves hasMapSection false and mapSection null.
                    builder.mapSection = temp6.build();
                    builder.hasMapSection = true;
                }

                found = true;
                break;
            }
            // found stays false only when no case matched, so input.f() runs just for unhandled
            // tags.
            if(!found)
                input.f();
        }

        return new RouteResponse4(builder);
    }

    /**
     * Returns 0 when field 1 was absent; this class exposes no hasStatus, so an absent status
     * looks the same as a status of 0.
     */
    public final int getStatus()
    {
        return status;
    }

    /**
     * Fields go out in order 1 to 6. For the map section, mapSection.d() is passed with number 6
     * before mapSection.a(output) runs, so the nested d() and a(output) must stay consistent.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if(hasStatus)
            output.a(1, status);
        if(hasErrorMessage)
            output.a(2, errorMessage);
        if(hasRoutePathId)
            output.a(3, routePathId);
        if(hasStartSegmentId)
            output.a(4, startSegmentId);
        if(hasEndSegmentId)
            output.a(5, endSegmentId);
        if(hasMapSection)
        {
            output.b(6, mapSection.d());
            mapSection.a(output);
        }
    }

    public final String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Null when field 6 was absent or its Vector was empty.
     */
    public final RouteStreetsResponse getMapSection()
    {
        return mapSection;
    }

    /**
     * Counts the flagged fields in the same order as a(output); change both methods together.
     */
    @Override
    public final int d()
    {
        int size = 0;
        if(hasStatus)
            size += ProtoFieldSizer.sizeOfInt(1, status);
        if(hasErrorMessage)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        if(hasRoutePathId)
            size += ProtoFieldSizer.sizeOfInt(3, routePathId);
        if(hasStartSegmentId)
            size += ProtoFieldSizer.sizeOfInt(4, startSegmentId);
        if(hasEndSegmentId)
            size += ProtoFieldSizer.sizeOfInt(5, endSegmentId);
        if(hasMapSection)
            size += ProtoFieldSizer.sizeOfEnum(6, mapSection.d());
        return size;
    }

    /**
     * For example, status 2 and route path id 15 give
     * "com.fenvovel.j2me.framework.protocol.RouteResponse4(status = 2   routePathId = 15   )". A
     * map section prints through its own toString.
     */
    public final String toString()
    {
        String value = super.getClass().getName() + "(";
        if(hasStatus)
            value = value + "status = " + status + "   ";
        if(hasErrorMessage)
            value = value + "errorMessage = " + errorMessage + "   ";
        if(hasRoutePathId)
            value = value + "routePathId = " + routePathId + "   ";
        if(hasStartSegmentId)
            value = value + "startSegmentId = " + startSegmentId + "   ";
        if(hasEndSegmentId)
            value = value + "endSegmentId = " + endSegmentId + "   ";
        if(hasMapSection)
            value = value + "mapSection = " + mapSection + "   ";
        value = value + ")";
        return value;
    }

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

}
