/*
 * Message wrapping one Vector that the builder supplies. a and d both pass it with field number 1
 * and the same second argument, 8, and toString prints it whole.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class GpsFixList extends net.jarlehansen.protobuf.javame.b
{

    private final Vector gpsFixes;

    static 
    {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    public GpsFixList(GpsFixListBuilder gpsfixlistbuilder)
    {
        this(gpsfixlistbuilder, ((byte) (0)));
    }

    private GpsFixList(GpsFixListBuilder gpsfixlistbuilder, byte byte0)
    {
        // The Vector is shared, not copied, so elements added to the builder's Vector later also
        // appear here and in what a passes to output.
        gpsFixes = gpsfixlistbuilder.gpsFixes;
    }

    public static GpsFixListBuilder newBuilder()
    {
        return new GpsFixListBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        output.a(1, 8, gpsFixes);
    }

    @Override
    public final int d()
    {
        return ProtoFieldSizer.sizeOfRepeated(1, 8, gpsFixes) + 0;
    }

    /**
     * An empty list prints as "com.fenvovel.j2me.framework.protocol.GpsFixList(gpsfix = []   )",
     * because the Vector is appended using its own toString.
     */
    @Override
    public final String toString()
    {
        String s = (new StringBuilder()).append(getClass().getName()).append("(").toString();
        s = (new StringBuilder()).append(s).append("gpsfix = ").append(gpsFixes).append("   ").toString();
        s = (new StringBuilder()).append(s).append(")").toString();
        return s;
    }
}
