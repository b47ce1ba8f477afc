/*
 * Carries all seventeen RouteSegment values with their has flags while parseField fills them.
 * Every flag starts false, numbers start at 0, the boolean starts false, and streetName,
 * streetAlias, exitName, edgeId and laneInfo start null. The fields are package-private and there
 * are no setters, so only same-package code fills the builder.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RouteSegmentBuilder
{
    int length;

    boolean hasLength = false;

    int turnType;

    boolean hasTurnType = false;

    int calculatedLength;

    boolean hasCalculatedLength = false;

    int distanceToDest;

    boolean hasDistanceToDest = false;

    int streetNameId;

    boolean hasStreetNameId = false;

    int streetAliasId;

    boolean hasStreetAliasId = false;

    String streetName;

    boolean hasStreetName = false;

    String streetAlias;

    boolean hasStreetAlias = false;

    int roadType;

    boolean hasRoadType = false;

    int speedLimit;

    boolean hasSpeedLimit = false;

    int segmentType;

    boolean hasSegmentType = false;

    boolean boundingBoxInfo;

    boolean hasBoundingBoxInfo = false;

    net.jarlehansen.protobuf.javame.a edgeId;

    boolean hasEdgeId = false;

    int exitNumber;

    boolean hasExitNumber = false;

    String exitName;

    boolean hasExitName = false;

    /**
     * Replaced by each tag-16 entry as it is parsed.
     */
    LanePatternList laneInfo;

    boolean hasLaneInfo = false;

    int tollDistance;

    boolean hasTollDistance = false;

    RouteSegmentBuilder()
    {
    }

}// end of class RouteSegmentBuilder
