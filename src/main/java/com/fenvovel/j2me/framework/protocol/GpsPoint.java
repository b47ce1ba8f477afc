/*
 * Immutable message of one long and six int values, each with a presence flag, filled from a
 * GpsPointBuilder through the public constructor. The a method passes present fields to output
 * under numbers 1 to 7, d totals ProtoFieldSizer results for the same fields, and toString lists
 * them by label. It has no String fields, so its a declares no UnsupportedEncodingException,
 * unlike the other messages here.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class GpsPoint extends net.jarlehansen.protobuf.javame.b
{

    /**
     * Field 1 and the only long. It is sized with sizeOfLong rather than sizeOfInt, so changing
     * its type means changing d too.
     */
    private final long timeTag;
    private final boolean hasTimeTag;
    private final int latitude;
    private final boolean hasLatitude;
    private final int longitude;
    private final boolean hasLongitude;
    private final int speed;
    private final boolean hasSpeed;
    private final int heading;
    private final boolean hasHeading;
    private final int type;
    private final boolean hasType;
    private final int errorSize;
    private final boolean hasErrorSize;

    /**
     * Runs once at class initialization; the object it creates is not stored.
     */
    static 
    {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    public GpsPoint(GpsPointBuilder gpspointbuilder)
    {
        this(gpspointbuilder, ((byte) (0)));
    }

    /**
     * Copies each value and flag at construction, so setting builder fields afterwards has no
     * effect on this point.
     */
    private GpsPoint(GpsPointBuilder gpspointbuilder, byte byte0)
    {
        timeTag = gpspointbuilder.timeTag;
        hasTimeTag = gpspointbuilder.hasTimeTag;
        latitude = gpspointbuilder.latitude;
        hasLatitude = gpspointbuilder.hasLatitude;
        longitude = gpspointbuilder.longitude;
        hasLongitude = gpspointbuilder.hasLongitude;
        speed = gpspointbuilder.speed;
        hasSpeed = gpspointbuilder.hasSpeed;
        heading = gpspointbuilder.heading;
        hasHeading = gpspointbuilder.hasHeading;
        type = gpspointbuilder.type;
        hasType = gpspointbuilder.hasType;
        errorSize = gpspointbuilder.errorSize;
        hasErrorSize = gpspointbuilder.hasErrorSize;
    }

    public static GpsPointBuilder newBuilder()
    {
        return new GpsPointBuilder();
    }

    /**
     * A value counts only when its flag is set. A point with latitude 0 and hasLatitude true
     * passes field 2 with 0, while latitude 0 with the flag false passes nothing.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
    {
        if (hasTimeTag)
        {
            output.a(1, timeTag);
        }
        if (hasLatitude)
        {
            output.a(2, latitude);
        }
        if (hasLongitude)
        {
            output.a(3, longitude);
        }
        if (hasSpeed)
        {
            output.a(4, speed);
        }
        if (hasHeading)
        {
            output.a(5, heading);
        }
        if (hasType)
        {
            output.a(6, type);
        }
        if (hasErrorSize)
        {
            output.a(7, errorSize);
        }
    }

    /**
     * Walks the same seven flags in the same order as a. For example, a point with only timeTag
     * and heading set returns ProtoFieldSizer.sizeOfLong(1, timeTag) plus sizeOfInt(5, heading);
     * with no flags set it returns 0.
     */
    @Override
    public final int d()
    {
        int i = 0;
        if (hasTimeTag)
        {
            i += ProtoFieldSizer.sizeOfLong(1, timeTag);
        }
        if (hasLatitude)
        {
            i += ProtoFieldSizer.sizeOfInt(2, latitude);
        }
        if (hasLongitude)
        {
            i += ProtoFieldSizer.sizeOfInt(3, longitude);
        }
        if (hasSpeed)
        {
            i += ProtoFieldSizer.sizeOfInt(4, speed);
        }
        if (hasHeading)
        {
            i += ProtoFieldSizer.sizeOfInt(5, heading);
        }
        if (hasType)
        {
            i += ProtoFieldSizer.sizeOfInt(6, type);
        }
        if (hasErrorSize)
        {
            i += ProtoFieldSizer.sizeOfInt(7, errorSize);
        }
        return i;
    }

    /**
     * For example, a point with only latitude 5 set prints
     * "com.fenvovel.j2me.framework.protocol.GpsPoint(latitude = 5   )".
     */
    @Override
    public final String toString()
    {
        // Output begins with the full class name. A field whose flag is false is left out of the
        // text even if it holds a nonzero value.
        String s = (new StringBuilder()).append(getClass().getName()).append("(").toString();
        if (hasTimeTag)
        {
            s = (new StringBuilder()).append(s).append("timeTag = ").append(timeTag).append("   ").toString();
        }
        if (hasLatitude)
        {
            s = (new StringBuilder()).append(s).append("latitude = ").append(latitude).append("   ").toString();
        }
        if (hasLongitude)
        {
            s = (new StringBuilder()).append(s).append("lontitude = ").append(longitude).append("   ").toString();
        }
        if (hasSpeed)
        {
            s = (new StringBuilder()).append(s).append("speed = ").append(speed).append("   ").toString();
        }
        if (hasHeading)
        {
            s = (new StringBuilder()).append(s).append("heading = ").append(heading).append("   ").toString();
        }
        if (hasType)
        {
            s = (new StringBuilder()).append(s).append("type = ").append(type).append("   ").toString();
        }
        if (hasErrorSize)
        {
            s = (new StringBuilder()).append(s).append("errorSize = ").append(errorSize).append("   ").toString();
        }
        s = (new StringBuilder()).append(s).append(")").toString();
        return s;
    }
}
