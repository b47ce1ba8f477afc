/*
 * Holds a route's eight tagged fields (six numbers, a summary string and a repeated RouteSegment
 * list), with a has flag beside each scalar. parseField takes one tag per call and stores its
 * value in a RouteInfoBuilder, decoding every tag-6 entry into a RouteSegment through
 * RouteSegment.parseField; the constructor then copies the builder's values and flags across.
 * a(out) writes only fields whose flag is set, plus the segment list every time, and d() sums the
 * matching ProtoFieldSizer sizes. Reading a whole message takes repeated parseField calls, one per
 * tag.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Contains information about a route and its segments
 */
public final class RouteInfo extends net.jarlehansen.protobuf.javame.b
{
    /**
     * Shared by every inner input built for the segment entries of tag 6.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    // originVn = 1;
    private final boolean hasOriginVn;
    private final int originVn;

    // originVe = 2;
    private final boolean hasOriginVe;
    private final int originVe;

    // originTimeStamp = 3;
    private final boolean hasOriginTimeStamp;
    private final long originTimeStamp;

    // routeId = 4;
    private final boolean hasRouteId;
    private final int routeId;

    // delayTime = 5;
    private final boolean hasDelayTime;
    private final long delayTime;

    // repeated RouteSegment segments = 6;
    final private Vector segments; // of RouteSegment

    // routeSummary = 7;
    private final boolean hasRouteSummary;
    private final String routeSummary;

    // tollDistance = 8;
    private final boolean hasTollDistance;
    private final int tollDistance;

    /**
     * Creates the route information from the given builder
     */
    RouteInfo(RouteInfoBuilder builder)
    {
        // Values and flags are copied in pairs; segments is the builder's own Vector, held by
        // reference, and has no flag of its own in this class.
        originVn = builder.originVn;
        hasOriginVn = builder.hasOriginVn;
        originVe = builder.originVe;
        hasOriginVe = builder.hasOriginVe;
        originTimeStamp = builder.originTimeStamp;
        hasOriginTimeStamp = builder.hasOriginTimeStamp;
        routeId = builder.routeId;
        hasRouteId = builder.hasRouteId;
        delayTime = builder.delayTime;
        hasDelayTime = builder.hasDelayTime;
        segments = builder.segments;
        routeSummary = builder.routeSummary;
        hasRouteSummary = builder.hasRouteSummary;
        tollDistance = builder.tollDistance;
        hasTollDistance = builder.hasTollDistance;
    }

    /**
     * Used when you want to create the new RouteInfo class using the builder
     */
    public static RouteInfoBuilder newBuilder()
    {
        return new RouteInfoBuilder();
    }

    /**
     * Returns true only for tags 1 to 8; any other tag leaves the builder untouched. A scalar tag
     * seen twice keeps the later value, since each case overwrites its field.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a in, RouteInfoBuilder builder,
            int tag) throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b
    {
        boolean isParsed = false;

        switch (tag)
        {
        case 1:
        {
            // Tags 1, 2, 4 and 8 are read with in.a() into int fields, while tags 3 and 5 use
            // in.c() into long fields.
            builder.originVn = in.a();
            builder.hasOriginVn = true;
            isParsed = true;
            break;
        }
        case 2:
        {
            builder.originVe = in.a();
            builder.hasOriginVe = true;
            isParsed = true;
            break;
        }
        case 3:
        {
            builder.originTimeStamp = in.c();
            builder.hasOriginTimeStamp = true;
            isParsed = true;
            break;
        }
        case 4:
        {
            builder.routeId = in.a();
            builder.hasRouteId = true;
            isParsed = true;
            break;
        }
        case 5:
        {
            builder.delayTime = in.c();
            builder.hasDelayTime = true;
            isParsed = true;
            break;
        }
        case 6:
        {
            // Each byte[] entry gets its own input and a fresh RouteSegmentBuilder.
            Vector allSegments = in.a(6);
            for (int i = 0; i < allSegments.size(); i++)
            {
                final byte[] segments = (byte[]) allSegments.elementAt(i);

                RouteSegmentBuilder rsb = RouteSegment.newBuilder();
                net.jarlehansen.protobuf.javame.input.a innerIn = new net.jarlehansen.protobuf.javame.input.a(
                        segments, tagHandler);
                boolean cont = true;
                while (cont)
                {
                    // RouteSegment.parseField returns false for any tag outside 1 to 17, so this
                    // loop ends at the first such tag and the segment keeps whatever was read
                    // before it.
                    cont = RouteSegment.parseField(innerIn,
                            rsb, innerIn.e());
                }
                // Entries are appended, so several occurrences of tag 6 accumulate in the order
                // they arrive.
                final RouteSegment rs = new RouteSegment(rsb);
                if (!builder.hasSegments)
                    builder.hasSegments = true;
                builder.segments.addElement(rs);
            }
            isParsed = true;
            break;
        }
        case 7:
        {
            // Strings come from in.a_3.b(), the same call RouteSegment uses for its string fields.
            builder.routeSummary = in.a_3.b();
            builder.hasRouteSummary = true;
            isParsed = true;
            break;
        }
        case 8:
        {
            builder.tollDistance = in.a();
            builder.hasTollDistance = true;
            isParsed = true;
            break;
        }
        default:
        {
            break;
        }
        }
        return isParsed;
    }// end of method parseField

    /**
     * Scalars are written in tag order, each skipped when its flag is false; the segment list
     * under tag 6 is written on every call, between delayTime and routeSummary.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a out)
            throws UnsupportedEncodingException
    {
        // originVn = 1;
        if (hasOriginVn)
            out.a(1, originVn);

        // originVe = 2;
        if (hasOriginVe)
            out.a(2, originVe);

        // originTimeStamp = 3;
        if (hasOriginTimeStamp)
            out.a(3, originTimeStamp);

        // routeId = 4;
        if (hasRouteId)
            out.a(4, routeId);

        // delayTime = 5;
        if (hasDelayTime)
            out.a(5, delayTime);

        // repeated RouteSegment segments = 6;
        out.a(6, 8, segments);

        // routeSummary = 7;
        if (hasRouteSummary)
            out.a(7, routeSummary);

        // tollDistance = 8;
        if (hasTollDistance)
            out.a(8, tollDistance);

    }// end of method a

    /**
     * @return the originVn
     */
    public final int getOriginVn()
    {
        // Returns 0 when tag 1 never arrived, because the builder field keeps its default; the
        // getter alone can't tell that from a sent 0.
        return originVn;
    }

    /**
     * @return the originVe
     */
    public final int getOriginVe()
    {
        return originVe;
    }

    /**
     * @return the originTimeStamp
     */
    public final long getOriginTimeStamp()
    {
        // 0 when tag 3 never arrived.
        return originTimeStamp;
    }

    /**
     * @return the routeId
     */
    public final int getRouteId()
    {
        return routeId;
    }

    /**
     * @return the delayTime
     */
    public final long getDelayTime()
    {
        return delayTime;
    }

    /**
     * @return the segments
     */
    public final Vector getSegments()
    {
        // Returns the shared Vector of RouteSegment, which is empty rather than null when no tag 6
        // arrived.
        return segments;
    }

    /**
     * Adds a size for each flagged field, with routeSummary's share coming from
     * original.output.a.a(7, routeSummary); the list is counted last, which leaves the sum
     * unchanged. With only routeId and tollDistance set, the result is sizeOfInt(4, routeId) +
     * sizeOfInt(8, tollDistance) + sizeOfRepeated(6, 8, segments).
     */
    @Override
    public final int d()
    {
        int sz = 0;

        // originVn = 1;
        if (hasOriginVn)
            sz += ProtoFieldSizer.sizeOfInt(1, originVn);

        // originVe = 2;
        if (hasOriginVe)
            sz += ProtoFieldSizer.sizeOfInt(2, originVe);

        // originTimeStamp = 3;
        if (hasOriginTimeStamp)
            sz += ProtoFieldSizer.sizeOfLong(3, originTimeStamp);

        // routeId = 4;
        if (hasRouteId)
            sz += ProtoFieldSizer.sizeOfInt(4, routeId);

        // delayTime = 5;
        if (hasDelayTime)
            sz += ProtoFieldSizer.sizeOfLong(5, delayTime);

        // routeSummary = 7;
        if (hasRouteSummary)
            sz += net.jarlehansen.protobuf.javame.original.output.a.a(7, routeSummary);

        // tollDistance = 8;
        if (hasTollDistance)
            sz += ProtoFieldSizer.sizeOfInt(8, tollDistance);
        
        // repeated RouteSegment segments = 6;
        sz += ProtoFieldSizer.sizeOfRepeated(6, 8, segments);

        return sz;
    }// end of method d

    @Override
    public final String toString()
    {
        // Only flagged fields appear, each as name = value followed by three spaces, and segments
        // always appears; with routeId 7 and no segments, the result is
        // com.fenvovel.j2me.framework.protocol.RouteInfo(routeId = 7   segments = []   ).
        String S = getClass().getName() + "(";

        // originVn = 1;
        if (hasOriginVn)
            S += "originVn = " + originVn + "   ";

        // originVe = 2;
        if (hasOriginVe)
            S += "originVe = " + originVe + "   ";

        // originTimeStamp = 3;
        if (hasOriginTimeStamp)
            S += "originTimeStamp = " + originTimeStamp + "   ";

        // routeId = 4;
        if (hasRouteId)
            S += "routeId = " + routeId + "   ";

        // delayTime = 5;
        if (hasDelayTime)
            S += "delayTime = " + delayTime + "   ";

        // repeated RouteSegment segments = 6;
        S += "segments = " + segments + "   ";

        // routeSummary = 7;
        if (hasRouteSummary)
            S += "routeSummary = " + routeSummary + "   ";

        // tollDistance = 8;
        if (hasTollDistance)
            S += "tollDistance = " + tollDistance + "   ";

        S += ")";
        return S;
    }// end of method toString

}// end of class RouteInfo
