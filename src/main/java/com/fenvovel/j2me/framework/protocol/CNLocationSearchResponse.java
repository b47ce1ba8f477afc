/*
 * Decodes a location search reply from a byte array and exposes its status, error message, stop
 * address, timestamp and location status. parseFrom reads tags in a loop and writes each
 * recognised field, with its presence flag, into a CNLocationSearchResponseBuilder. It then copies
 * the builder into an immutable instance. The a() and d() methods walk the same five fields in the
 * same order, each guarded by its flag, so only fields that were present are written or counted.
 * One static tag handler is shared by the outer reader and every nested reader the class creates.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import net.jarlehansen.protobuf.javame.b;
import net.jarlehansen.protobuf.javame.input.a;

public final class CNLocationSearchResponse
        extends b
{
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final StopAddress stop;
    private final boolean hasStop;
    private final long locationTimeStamp;
    private final boolean hasLocationTimeStamp;
    private final String locationStatus;
    private final boolean hasLocationStatus;
    /**
     * Created once when the class loads and passed to every reader that parseFrom builds.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    CNLocationSearchResponse(CNLocationSearchResponseBuilder builder)
    {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.stop = builder.stop;
        this.hasStop = builder.hasStop;
        this.locationTimeStamp = builder.locationTimeStamp;
        this.hasLocationTimeStamp = builder.hasLocationTimeStamp;
        this.locationStatus = builder.locationStatus;
        this.hasLocationStatus = builder.hasLocationStatus;
    }

    /**
     * Parsing starts from an empty builder, so any field absent from data keeps its flag false and
     * the Java default of 0, 0L or null.
     */
    public static CNLocationSearchResponse parseFrom(byte[] data)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        a input = new a(data, tagHandler);
        int tag = input.e();
        CNLocationSearchResponseBuilder builder = new CNLocationSearchResponseBuilder();
        // A tag of zero or less ends the loop. After each tag, handled or not, the next tag is
        // read at the bottom of the loop.
        while (tag > 0)
        {
            boolean tagFound;
            switch (tag)
            {
                case 1:
                    builder.status = input.a();
                    builder.hasStatus = true;
                    tagFound = true;
                    break;
                case 2:
                    builder.errorMessage = input.a_3.b();
                    builder.hasErrorMessage = true;
                    tagFound = true;
                    break;
                case 3:
                    // Each element of list is a separate byte array for field 3, decoded into its
                    // own StopAddressBuilder. builder.stop is overwritten on every pass, so when
                    // several arrive only the last one survives.
                    Vector list = input.a(3);
                    for (int i = 0; i < list.size(); i++)
                    {
                        byte[] byte1 = (byte[])list.elementAt(i);
                        // StopAddress.newBuilder() returns a StopAddressBuilder, and its build() gives
                        // the StopAddress stored below.
                        StopAddressBuilder builder1 = StopAddress.newBuilder();
                        a input1 = new a(byte1, tagHandler);

                        int tag1;
                        // Reads a tag and passes it to StopAddress.parseField, repeating while
                        // that returns true; the first false return ends this nested decode.
                        for (boolean tagFound1 = true; tagFound1; tagFound1 = StopAddress.parseField(input1, builder1, tag1)) {
                            tag1 = input1.e();
                        }
                        builder.stop = builder1.build();
                        builder.hasStop = true;
                    }
                    tagFound = true;
                    break;
                case 4:
                    builder.locationTimeStamp = input.c();
                    builder.hasLocationTimeStamp = true;
                    tagFound = true;
                    break;
                case 5:
                    builder.locationStatus = input.a_3.b();
                    builder.hasLocationStatus = true;
                    tagFound = true;
                    break;
                default:
                    tagFound = false;
                    break;
            }
            if (!tagFound) {
                input.f();
            }
            tag = input.e();
        }
        CNLocationSearchResponse locationResponse = new CNLocationSearchResponse(builder);
        return locationResponse;
    }

    /**
     * Returns 0 both when the status was 0 and when the reply had none, since hasStatus is not
     * exposed.
     */
    public final int getStatus()
    {
        return this.status;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException
    {
        if (this.hasStatus) {
            output.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }
        // Field 3 goes out in two steps. output.b receives field number 3 and the size from
        // stop.d(), and then stop.a(output) writes the stop's own fields into the same output.
        if (this.hasStop) {
            output.b(3, this.stop.d());
            this.stop.a(output);
        }
        if (this.hasLocationTimeStamp) {
            output.a(4, this.locationTimeStamp);
        }
        if (this.hasLocationStatus) {
            output.a(5, this.locationStatus);
        }
    }

    /**
     * Returns null when the reply carried no field 2.
     */
    public final String getErrorMessage()
    {
        return this.errorMessage;
    }

    /**
     * Returns null when no field 3 arrived.
     */
    public final StopAddress getStop()
    {
        return this.stop;
    }

    @Override
    public final int d()
    {
        // Each present field adds its own size; with no flags set the total is 0.
        int size = 0;
        if (this.hasStatus) {
            size += ProtoFieldSizer.sizeOfInt(1, this.status);
        }
        if (this.hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
        }
        if (this.hasStop) {
            size += ProtoFieldSizer.sizeOfEnum(3, this.stop.d());
        }
        if (this.hasLocationTimeStamp) {
            size += ProtoFieldSizer.sizeOfLong(4, this.locationTimeStamp);
        }
        if (this.hasLocationStatus) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.locationStatus);
        }
        return size;
    }

    /**
     * Returns 0 when the reply had no field 4.
     */
    public final long getLocationTimeStamp()
    {
        return this.locationTimeStamp;
    }

    public final String getLocationStatus()
    {
        return this.locationStatus;
    }

    @Override
    public final String toString()
    {
        // A reply carrying only status 0 prints as
        // "com.fenvovel.j2me.framework.protocol.CNLocationSearchResponse(status = 0   )". Unset
        // fields are left out, and each present field is followed by three spaces.
        String result = "";
        result = result + getClass().getName() + "(";
        if (this.hasStatus) {
            result = result + "status = " + this.status + "   ";
        }
        if (this.hasErrorMessage) {
            result = result + "errorMessage = " + this.errorMessage + "   ";
        }
        if (this.hasStop) {
            result = result + "stop = " + this.stop + "   ";
        }
        if (this.hasLocationTimeStamp) {
            result = result + "locationTimeStamp = " + this.locationTimeStamp + "   ";
        }
        if (this.hasLocationStatus) {
            result = result + "locationStatus = " + this.locationStatus + "   ";
        }
        result = result + ")";
        return result;
    }
}
