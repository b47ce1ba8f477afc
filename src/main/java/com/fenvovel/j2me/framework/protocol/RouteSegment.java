/*
 * Holds one route segment: seventeen tagged fields covering lengths, turn, road and segment types,
 * street and exit names, a speed limit, an edge value, lane patterns and a toll distance, each
 * paired with a has flag. RouteInfo.parseField feeds each segment's bytes through parseField here,
 * one tag per call, into a RouteSegmentBuilder, and the constructor copies every value and flag
 * across. a(out) writes only flagged fields, in tag order, and nests laneInfo through its own d()
 * and a(out); d() adds up the matching ProtoFieldSizer sizes. toString lists the same flagged
 * fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;

/**
 * This class represents the route segment. It provides the data about one segment of a route
 */
public final class RouteSegment extends net.jarlehansen.protobuf.javame.b
{
    /**
     * Shared by the inner inputs built for each laneInfo entry of tag 16.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    // length = 1;
    private final boolean hasLength;
    private final int length;

    // turnType = 2;
    private final boolean hasTurnType;
    private final int turnType;

    // calculatedLength = 3;
    private final boolean hasCalculatedLength;
    private final int calculatedLength;

    // distanceToDest = 4;
    private final boolean hasDistanceToDest;
    private final int distanceToDest;

    // streetNameId = 5;
    private final boolean hasStreetNameId;
    private final int streetNameId;

    // streetAliasId = 6;
    private final boolean hasStreetAliasId;
    private final int streetAliasId;

    // streetName = 7;
    private final boolean hasStreetName;
    private final String streetName;

    // streetAlias = 8;
    private final boolean hasStreetAlias;
    private final String streetAlias;

    // roadType = 9;
    private final boolean hasRoadType;
    private final int roadType;

    // speedLimit = 10;
    private final boolean hasSpeedLimit;
    private final int speedLimit;

    // segmentType = 11;
    private final boolean hasSegmentType;
    private final int segmentType;

    // boundingBoxInfo = 12;
    private final boolean hasBoundingBoxInfo;
    private final boolean boundingBoxInfo;

    // edgeID = 13;
    private final boolean hasEdgeId;
    private final net.jarlehansen.protobuf.javame.a edgeId;

    // exitNumber = 14;
    private final boolean hasExitNumber;
    private final int exitNumber;

    // exitName = 15;
    private final boolean hasExitName;
    private final String exitName;

    // LanePatternList laneInfo = 16;
    private final boolean hasLaneInfo;
    private final LanePatternList laneInfo;

    // tollDistance = 17;
    private final boolean hasTollDistance;
    private final int tollDistance;

    /**
     * Creates the segment from the given builder
     */
    RouteSegment(RouteSegmentBuilder builder)
    {
        // Each value is copied together with its flag; laneInfo and edgeId stay references to the
        // builder's objects, and unset fields keep the builder defaults of 0, false or null.
        length = builder.length;
        hasLength = builder.hasLength;
        turnType = builder.turnType;
        hasTurnType = builder.hasTurnType;
        calculatedLength = builder.calculatedLength;
        hasCalculatedLength = builder.hasCalculatedLength;
        distanceToDest = builder.distanceToDest;
        hasDistanceToDest = builder.hasDistanceToDest;
        streetNameId = builder.streetNameId;
        hasStreetNameId = builder.hasStreetNameId;
        streetAliasId = builder.streetAliasId;
        hasStreetAliasId = builder.hasStreetAliasId;
        streetName = builder.streetName;
        hasStreetName = builder.hasStreetName;
        streetAlias = builder.streetAlias;
        hasStreetAlias = builder.hasStreetAlias;
        roadType = builder.roadType;
        hasRoadType = builder.hasRoadType;
        speedLimit = builder.speedLimit;
        hasSpeedLimit = builder.hasSpeedLimit;
        segmentType = builder.segmentType;
        hasSegmentType = builder.hasSegmentType;
        boundingBoxInfo = builder.boundingBoxInfo;
        hasBoundingBoxInfo = builder.hasBoundingBoxInfo;
        edgeId = builder.edgeId;
        hasEdgeId = builder.hasEdgeId;
        exitNumber = builder.exitNumber;
        hasExitNumber = builder.hasExitNumber;
        exitName = builder.exitName;
        hasExitName = builder.hasExitName;
        laneInfo = builder.laneInfo;
        hasLaneInfo = builder.hasLaneInfo;
        tollDistance = builder.tollDistance;
        hasTollDistance = builder.hasTollDistance;
    }

    /**
     * Used when you want to create the new RouteSegment class using the builder
     */
    public static RouteSegmentBuilder newBuilder()
    {
        // Each call gives a fresh builder with every flag false.
        return new RouteSegmentBuilder();
    }

    /**
     * Tags 1 to 17 each fill the matching builder field, set its flag and return true; any other
     * tag changes nothing and returns false, and that false result is what ends the loop in
     * RouteInfo.parseField. A tag sent twice keeps the later value.
     */
    static boolean parseField(final net.jarlehansen.protobuf.javame.input.a in,
            RouteSegmentBuilder builder, int tag)
            throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b
    {
        boolean isParsed = false;

        switch (tag)
        {
        case 1:
        {
            // Every integer field (tags 1 to 6, 9 to 11, 14 and 17) is read with in.a().
            builder.length = in.a();
            builder.hasLength = true;
            isParsed = true;
            break;
        }
        case 2:
        {
            builder.turnType = in.a();
            builder.hasTurnType = true;
            isParsed = true;
            break;
        }
        case 3:
        {
            builder.calculatedLength = in.a();
            builder.hasCalculatedLength = true;
            isParsed = true;
            break;
        }
        case 4:
        {
            builder.distanceToDest = in.a();
            builder.hasDistanceToDest = true;
            isParsed = true;
            break;
        }
        case 5:
        {
            builder.streetNameId = in.a();
            builder.hasStreetNameId = true;
            isParsed = true;
            break;
        }
        case 6:
        {
            builder.streetAliasId = in.a();
            builder.hasStreetAliasId = true;
            isParsed = true;
            break;
        }
        case 7:
        {
            // Tags 7, 8 and 15 are the string fields, all read through in.a_3.b().
            builder.streetName = in.a_3.b();
            builder.hasStreetName = true;
            isParsed = true;
            break;
        }
        case 8:
        {
            builder.streetAlias = in.a_3.b();
            builder.hasStreetAlias = true;
            isParsed = true;
            break;
        }
        case 9:
        {
            builder.roadType = in.a();
            builder.hasRoadType = true;
            isParsed = true;
            break;
        }
        case 10:
        {
            builder.speedLimit = in.a();
            builder.hasSpeedLimit = true;
            isParsed = true;
            break;
        }
        case 11:
        {
            builder.segmentType = in.a();
            builder.hasSegmentType = true;
            isParsed = true;
            break;
        }
        case 12:
        {
            // Tag 12 is the only boolean field, read with in.b().
            builder.boundingBoxInfo = in.b();
            builder.hasBoundingBoxInfo = true;
            isParsed = true;
            break;
        }
        case 13:
        {
            // edgeId is kept as the net.jarlehansen.protobuf.javame.a object that in.d() returns,
            // with no conversion.
            builder.edgeId = in.d();
            builder.hasEdgeId = true;
            isParsed = true;
            break;
        }
        case 14:
        {
            builder.exitNumber = in.a();
            builder.hasExitNumber = true;
            isParsed = true;
            break;
        }
        case 15:
        {
            builder.exitName = in.a_3.b();
            builder.hasExitName = true;
            isParsed = true;
            break;
        }
        case 16:
        {
            // in.a(16) gives a Vector of byte[] entries, and each entry is decoded with a fresh
            // input and LanePatternListBuilder.
            Vector vectors = in.a(16);
            // every element is parsed; the last one is kept
            for (int i = 0; i < vectors.size(); i++)
            {
                final byte[] laneInfo = (byte[]) vectors.elementAt(i);
                final LanePatternListBuilder rsb = LanePatternList
                        .newBuilder();
                net.jarlehansen.protobuf.javame.input.a innerIn = new net.jarlehansen.protobuf.javame.input.a(
                        laneInfo, tagHandler);
                boolean cont = true;
                // Stops at the first tag for which LanePatternList.parseField returns false.
                while (cont)
                {
                    cont = LanePatternList.parseField(innerIn,
                            rsb, innerIn.e());
                }
                // The flag is set only inside the loop, so an empty Vector leaves hasLaneInfo
                // false and laneInfo null.
                builder.laneInfo = new LanePatternList(rsb);
                builder.hasLaneInfo = true;
            }

            isParsed = true;
            break;
        }
        case 17:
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
     * Writes flagged fields in tag order 1 to 17; each scalar field is a single out.a call with
     * its tag.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a out)
            throws UnsupportedEncodingException
    {
        // length = 1;
        if (hasLength)
            out.a(1, length);

        // turnType = 2;
        if (hasTurnType)
            out.a(2, turnType);

        // calculatedLength = 3;
        if (hasCalculatedLength)
            out.a(3, calculatedLength);

        // distanceToDest = 4;
        if (hasDistanceToDest)
            out.a(4, distanceToDest);

        // streetNameId = 5;
        if (hasStreetNameId)
            out.a(5, streetNameId);

        // streetAliasId = 6;
        if (hasStreetAliasId)
            out.a(6, streetAliasId);

        // streetName = 7;
        if (hasStreetName)
            out.a(7, streetName);

        // streetAlias = 8;
        if (hasStreetAlias)
            out.a(8, streetAlias);

        // roadType = 9;
        if (hasRoadType)
            out.a(9, roadType);

        // speedLimit = 10;
        if (hasSpeedLimit)
            out.a(10, speedLimit);

        // segmentType = 11;
        if (hasSegmentType)
            out.a(11, segmentType);

        // boundingBoxInfo = 12;
        if (hasBoundingBoxInfo)
            out.a(12, boundingBoxInfo);

        // edgeID = 13;
        if (hasEdgeId)
            out.a(13, edgeId);

        // exitNumber = 14;
        if (hasExitNumber)
            out.a(14, exitNumber);

        // exitName = 15;
        if (hasExitName)
            out.a(15, exitName);

        // LanePatternList laneInfo = 16;
        if (hasLaneInfo)
        {
            // laneInfo.d() is passed with tag 16 before laneInfo.a(out) writes the nested fields,
            // so swapping these two calls would put the nested fields ahead of the tag-16 entry.
            out.b(16, laneInfo.d());
            laneInfo.a(out);
        }
        // tollDistance = 17;
        if (hasTollDistance)
            out.a(17, tollDistance);

    }

    /**
     * @return the length
     */
    public final int getLength()
    {
        // 0 when tag 1 never arrived, and the same holds for every int getter below.
        return length;
    }

    /**
     * @return the turnType
     */
    public final int getTurnType()
    {
        return turnType;
    }

    /**
     * Adds a size for each flagged field, and laneInfo contributes sizeOfEnum(16, laneInfo.d()).
     * tollDistance is counted before laneInfo, unlike the write order, which leaves the sum
     * unchanged. A segment with only length and turnType set gives sizeOfInt(1, length) +
     * sizeOfInt(2, turnType).
     */
    @Override
    public final int d()
    {
        int sz = 0;

        // length = 1;
        if (hasLength)
            sz += ProtoFieldSizer.sizeOfInt(1, length);

        // turnType = 2;
        if (hasTurnType)
            sz += ProtoFieldSizer.sizeOfInt(2, turnType);

        // calculatedLength = 3;
        if (hasCalculatedLength)
            sz += ProtoFieldSizer.sizeOfInt(3, calculatedLength);

        // distanceToDest = 4;
        if (hasDistanceToDest)
            sz += ProtoFieldSizer.sizeOfInt(4, distanceToDest);

        // streetNameId = 5;
        if (hasStreetNameId)
            sz += ProtoFieldSizer.sizeOfInt(5, streetNameId);

        // streetAliasId = 6;
        if (hasStreetAliasId)
            sz += ProtoFieldSizer.sizeOfInt(6, streetAliasId);

        // streetName = 7;
        if (hasStreetName)
            sz += net.jarlehansen.protobuf.javame.original.output.a.a(7, streetName);

        // streetAlias = 8;
        if (hasStreetAlias)
            sz += net.jarlehansen.protobuf.javame.original.output.a.a(8, streetAlias);

        // roadType = 9;
        if (hasRoadType)
            sz += ProtoFieldSizer.sizeOfInt(9, roadType);

        // speedLimit = 10;
        if (hasSpeedLimit)
            sz += ProtoFieldSizer.sizeOfInt(10, speedLimit);

        // segmentType = 11;
        if (hasSegmentType)
            sz += ProtoFieldSizer.sizeOfInt(11, segmentType);

        // boundingBoxInfo = 12;
        if (hasBoundingBoxInfo)
            sz += ProtoFieldSizer.sizeOfBool(12, boundingBoxInfo);

        // edgeID = 13;
        if (hasEdgeId)
            sz += ProtoFieldSizer.sizeOfMessage(13, edgeId);

        // exitNumber = 14;
        if (hasExitNumber)
            sz += ProtoFieldSizer.sizeOfInt(14, exitNumber);

        // exitName = 15;
        if (hasExitName)
            sz += net.jarlehansen.protobuf.javame.original.output.a.a(15, exitName);

        // tollDistance = 17;
        if (hasTollDistance)
            sz += ProtoFieldSizer.sizeOfInt(17, tollDistance);

        // LanePatternList laneInfo = 16;
        if (hasLaneInfo)
            sz += ProtoFieldSizer.sizeOfEnum(16, laneInfo
                    .d());

        return sz;
    }// end of method d

    /**
     * @return the distanceToDest
     */
    public final int getDistanceToDest()
    {
        return distanceToDest;
    }

    /**
     * @return the streetNameId
     */
    public final int getStreetNameId()
    {
        return streetNameId;
    }

    /**
     * @return the streetAliasId
     */
    public final int getStreetAliasId()
    {
        return streetAliasId;
    }

    /**
     * @return the streetName
     */
    public final String getStreetName()
    {
        // null when tag 7 never arrived; streetAlias and exitName behave the same for tags 8 and
        // 15.
        return streetName;
    }

    /**
     * @return the streetAlias
     */
    public final String getStreetAlias()
    {
        return streetAlias;
    }

    /**
     * @return the roadType
     */
    public final int getRoadType()
    {
        return roadType;
    }

    /**
     * @return the speedLimit
     */
    public final int getSpeedLimit()
    {
        return speedLimit;
    }

    /**
     * @return the segmentType
     */
    public final int getSegmentType()
    {
        return segmentType;
    }

    /**
     * @return the edgeId
     */
    public final net.jarlehansen.protobuf.javame.a getEdgeId()
    {
        // null when tag 13 never arrived.
        return edgeId;
    }

    /**
     * @return the exitNumber
     */
    public final int getExitNumber()
    {
        return exitNumber;
    }

    /**
     * @return the exitName
     */
    public final String getExitName()
    {
        return exitName;
    }

    /**
     * @return the laneInfo
     */
    public final LanePatternList getLaneInfo()
    {
        // null unless at least one tag-16 entry was parsed; when several arrived, this holds the
        // last one.
        return laneInfo;
    }

    @Override
    public final String toString()
    {
        // Only flagged fields appear, each as label = value followed by three spaces; with length
        // 120 and turnType 3 set, the result is
        // com.fenvovel.j2me.framework.protocol.RouteSegment(length = 120   turnType = 3   ). Field
        // 12 is printed under the label hasBoundingBoxInfo.
        String S = getClass().getName() + "(";

        // length = 1;
        if (hasLength)
            S += "length = " + length + "   ";

        // turnType = 2;
        if (hasTurnType)
            S += "turnType = " + turnType + "   ";

        // calculatedLength = 3;
        if (hasCalculatedLength)
            S += "calculatedLength = " + calculatedLength + "   ";

        // distanceToDest = 4;
        if (hasDistanceToDest)
            S += "distanceToDest = " + distanceToDest + "   ";

        // streetNameId = 5;
        if (hasStreetNameId)
            S += "streetNameId = " + streetNameId + "   ";

        // streetAliasId = 6;
        if (hasStreetAliasId)
            S += "streetAliasId = " + streetAliasId + "   ";

        // streetName = 7;
        if (hasStreetName)
            S += "streetName = " + streetName + "   ";

        // streetAlias = 8;
        if (hasStreetAlias)
            S += "streetAlias = " + streetAlias + "   ";

        // roadType = 9;
        if (hasRoadType)
            S += "roadType = " + roadType + "   ";

        // speedLimit = 10;
        if (hasSpeedLimit)
            S += "speedLimit = " + speedLimit + "   ";

        // segmentType = 11;
        if (hasSegmentType)
            S += "segmentType = " + segmentType + "   ";

        // boundingBoxInfo = 12;
        if (hasBoundingBoxInfo)
            S += "hasBoundingBoxInfo = " + boundingBoxInfo + "   ";

        // edgeID = 13;
        if (hasEdgeId)
            S += "edgeID = " + edgeId + "   ";

        // exitNumber = 14;
        if (hasExitNumber)
            S += "exitNumber = " + exitNumber + "   ";

        // exitName = 15;
        if (hasExitName)
            S += "exitName = " + exitName + "   ";

        // LanePatternList laneInfo = 16;
        if (hasLaneInfo)
            S += "laneInfo = " + laneInfo + "   ";

        // tollDistance = 17;
        if (hasTollDistance)
            S += "tollDistance = " + tollDistance + "   ";

        S += ")";
        return S;
    }// end of method toString

}// end of class RouteSegment
