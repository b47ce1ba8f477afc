package com.fenvovel.datatypes.traffic;

/**
 * A stretch of road in a traffic summary: name, length, average and posted speed, jam trend, its incidents and TMC ids.
 */
public class TrafficSegment {
    private String name;
    private int length;
    private int averageSpeed;
    private int speedLimit;
    private int trend;
    private TrafficEvent[] incidents;
    private String[] tmcIds;

    public final String getName() {
        return name;
    }

    public final int getLength() {
        return length;
    }

    public final int getAverageSpeed() {
        return averageSpeed;
    }

    public final int getSpeedLimit() {
        return speedLimit;
    }

    public final int getTrend() {
        return trend;
    }

    public final TrafficEvent[] getIncidents() {
        return incidents;
    }

    public final String[] getTmcIds() {
        return tmcIds;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final void setLength(int value) {
        this.length = value;
    }

    public final void setAverageSpeed(int value) {
        this.averageSpeed = value;
    }

    public final void setSpeedLimit(int value) {
        this.speedLimit = value;
    }

    public final void setTrend(int value) {
        this.trend = value;
    }

    public final void setIncidents(TrafficEvent[] value) {
        this.incidents = value;
    }

    public final void setTmcIds(String[] value) {
        this.tmcIds = value;
    }
}
