/*
 * Represents an outgoing location request: an optional phone number, a validity time, two boolean
 * switches and a Vector of data packs. Its values come only from a LocationQueryBuilder, and the
 * constructor copies them once into final fields. a() and d() walk the same fields in the same
 * order. Each optional field is added only when its flag is set, while field 5 is always included.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import net.jarlehansen.protobuf.javame.b;

public final class
        LocationQuery
        extends b
{
    private final String phoneNumber;
    private final boolean hasPhoneNumber;
    private final long locationValidateTime;
    private final boolean hasLocationValidateTime;
    private final boolean needNewRequest;
    private final boolean hasNeedNewRequest;
    private final boolean needRgc;
    private final boolean hasNeedRgc;
    /**
     * Shared with the builder rather than copied. It has no flag because it is always written, so
     * even an empty Vector goes to output.a and sizeOfRepeated as field 5.
     */
    private final Vector dataPack;

    LocationQuery(LocationQueryBuilder builder)
    {
        this.phoneNumber = builder.phoneNumber;
        this.hasPhoneNumber = builder.hasPhoneNumber;
        this.locationValidateTime = builder.locationValidateTime;
        this.hasLocationValidateTime = builder.hasLocationValidateTime;
        this.needNewRequest = builder.needNewRequest;
        this.hasNeedNewRequest = builder.hasNeedNewRequest;
        this.needRgc = builder.needRgc;
        this.hasNeedRgc = builder.hasNeedRgc;
        this.dataPack = builder.dataPack;
    }

    public static LocationQueryBuilder newBuilder()
    {
        return new LocationQueryBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException
    {
        if (hasPhoneNumber) {
            output.a(1, phoneNumber);
        }
        if (hasLocationValidateTime) {
            output.a(2, locationValidateTime);
        }
        if (hasNeedNewRequest) {
            output.a(3, needNewRequest);
        }
        if (hasNeedRgc) {
            output.a(4, needRgc);
        }
        output.a(5, 8, dataPack);
    }

    @Override
    public final int d()
    {
        // A query built with no setters called still counts field 5, so its size is whatever
        // sizeOfRepeated returns for an empty Vector.
        int size = 0;
        if (hasPhoneNumber) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, phoneNumber);
        }
        if (hasLocationValidateTime) {
            size += ProtoFieldSizer.sizeOfLong(2, locationValidateTime);
        }

        if (hasNeedNewRequest) {
            size += ProtoFieldSizer.sizeOfBool(3, needNewRequest);
        }

        if (hasNeedRgc) {
            size += ProtoFieldSizer.sizeOfBool(4, needRgc);
        }

        size += ProtoFieldSizer.sizeOfRepeated(5, 8, dataPack);
        return size;
    }

    @Override
    public final String toString()
    {
        // dataPack is always printed, even when empty, after whichever optional fields are set.
        String result = "";
        result = result + getClass().getName() + "(";
        if (hasPhoneNumber) {
            result = result + "phoneNumber = " + phoneNumber + "   ";
        }
        if (this.hasLocationValidateTime) {
            result = result + "locationValidateTime = " + locationValidateTime + "   ";
        }
        if (hasNeedNewRequest) {
            result = result + "needNewRequest = " + needNewRequest + "   ";
        }
        if (hasNeedRgc) {
            result = result + "needRgc = " + needRgc + "   ";
        }
        result = result + "dataPack = " + dataPack + "   ";
        result = result + ")";
        return result;
    }

    static
    {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
