package com.fenvovel.module.nav;

import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.nav.trafficengine.TrafficInfo;

/**
 * One guidance update for the moving map: the next turn, distances and times left, speed and
 * speed limit, the car's fix and the traffic along the route. The controller stores it in the
 * context and the screen reads it on every refresh. Distances are meters, times milliseconds,
 * coordinates integer degrees times 100000.
 */
public final class NavGuidance {
    public int segmentIndex;
    public int turnType;
    public int turnIconId;
    public int turnDistance;
    public String turnStreet;
    public String turnDetail;
    public String streetName;
    public String nextStopName;
    public String routeShield;
    public long routeNumber;
    public int remainingDistance;
    public int remainingTime;
    public int currentSpeed;
    public int speedLimit;
    public int shownSpeedLimit;
    public int shownSpeedLimitAlt;
    public boolean offRoute;
    public boolean centerOnPoint;
    public int centerX;
    public int centerY;
    public GpsLocation location;
    public double accuracy;
    public int showLocation;
    public int showBubble;
    public int bubbleDuration;
    public TrafficInfo traffic;
}
