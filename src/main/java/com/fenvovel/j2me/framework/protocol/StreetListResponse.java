/*
 * Immutable response message with an int status, a String, a long and a Vector of Strings.
 * parseFrom reads numbered fields from a byte array into a StreetListResponseBuilder until the
 * reader returns zero or below, hands any number other than 1 to 4 to input.f, and passes the
 * builder to the package-private constructor. Getters expose status, the String at field 2 and the
 * list, and a, d and toString walk the same four fields.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class StreetListResponse extends net.jarlehansen.protobuf.javame.b
{

    /**
     * Set once by the static block at the end, before parseFrom can first run; every reader this
     * class creates shares it.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final long totalCount;
    private final boolean hasTotalCount;
    /**
     * Shared with the builder, so getStreets returns the very Vector that parseFrom appended to.
     */
    private final Vector streets;

    StreetListResponse(StreetListResponseBuilder streetlistresponsebuilder)
    {
        this(streetlistresponsebuilder, ((byte) (0)));
    }

    private StreetListResponse(StreetListResponseBuilder streetlistresponsebuilder, byte byte0)
    {
        status = streetlistresponsebuilder.status;
        hasStatus = streetlistresponsebuilder.hasStatus;
        errorMessage = streetlistresponsebuilder.errorMessage;
        hasErrorMessage = streetlistresponsebuilder.hasErrorMessage;
        totalCount = streetlistresponsebuilder.totalCount;
        hasTotalCount = streetlistresponsebuilder.hasTotalCount;
        streets = streetlistresponsebuilder.streets;
    }

    public static StreetListResponse parseFrom(byte abyte0[])
        throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(abyte0, tagHandler);
        // An input whose first value from e() is zero or below gives a response with all flags
        // false and an empty street list.
        int i = input.e();
        StreetListResponseBuilder streetlistresponsebuilder = new StreetListResponseBuilder();
        for (; i > 0; i = input.e())
        {
            // Stays false for any number outside 1 to 4, because the switch has no default.
            boolean flag1 = false;
            switch (i)
            {
            case 1:
                streetlistresponsebuilder.status = input.a();
                streetlistresponsebuilder.hasStatus = true;
                flag1 = true;
                break;

            case 2:
                streetlistresponsebuilder.errorMessage = input.a_3.b();
                streetlistresponsebuilder.hasErrorMessage = true;
                flag1 = true;
                break;

            case 3:
                // Field 3 is the only long here; it is read with c and sized with sizeOfLong.
                streetlistresponsebuilder.totalCount = input.c();
                streetlistresponsebuilder.hasTotalCount = true;
                flag1 = true;
                break;

            case 4:
                // Field 4 appends rather than overwrites, so two field-4 values "A" then "B" give
                // streets [A, B]. The scalar fields 1 to 3 keep only the last value read.
                String s = input.a_3.b();
                if (!streetlistresponsebuilder.hasStreets)
                {
                    streetlistresponsebuilder.hasStreets = true;
                }
                streetlistresponsebuilder.streets.addElement(s);
                flag1 = true;
                break;
            }
            if (!flag1)
            {
                // unknown field: let the reader consume its content
                input.f();
            }
        }

        return new StreetListResponse(streetlistresponsebuilder);
    }

    public final int getStatus()
    {
        return status;
    }

    /**
     * Fields 1 to 3 are passed only when flagged, while field 4 is passed on every call, empty or
     * not.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if (hasStatus)
        {
            output.a(1, status);
        }
        if (hasErrorMessage)
        {
            output.a(2, errorMessage);
        }
        if (hasTotalCount)
        {
            output.a(3, totalCount);
        }
        output.a(4, 1, streets);
    }

    public final String getErrorMessage()
    {
        return errorMessage;
    }

    public final Vector getStreets()
    {
        return streets;
    }

    /**
     * Must follow a field for field. sizeOfRepeated takes the same 4 and 1 that a passes, and
     * totalCount needs sizeOfLong to match its long type.
     */
    @Override
    public final int d()
    {
        int i = 0;
        if (hasStatus)
        {
            i += ProtoFieldSizer.sizeOfInt(1, status);
        }
        if (hasErrorMessage)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }
        if (hasTotalCount)
        {
            i += ProtoFieldSizer.sizeOfLong(3, totalCount);
        }
        i += ProtoFieldSizer.sizeOfRepeated(4, 1, streets);
        return i;
    }

    @Override
    public final String toString()
    {
        // A response with status 2 and no streets prints
        // "com.fenvovel.j2me.framework.protocol.StreetListResponse(status = 2   streets = []   )".
        String s = (new StringBuilder()).append(getClass().getName()).append("(").toString();
        if (hasStatus)
        {
            s = (new StringBuilder()).append(s).append("status = ").append(status).append("   ").toString();
        }
        if (hasErrorMessage)
        {
            s = (new StringBuilder()).append(s).append("errorMessage = ").append(errorMessage).append("   ").toString();
        }
        if (hasTotalCount)
        {
            s = (new StringBuilder()).append(s).append("totalCount = ").append(totalCount).append("   ").toString();
        }
        s = (new StringBuilder()).append(s).append("streets = ").append(streets).append("   ").toString();
        s = (new StringBuilder()).append(s).append(")").toString();
        return s;
    }

    static 
    {
        tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
