package com.fenvovel.datatypes.traffic;

/**
 * A traffic incident on a route: id, type, severity, position, edge, lanes closed, message, cross street and its spoken street and location.
 */
public class TrafficEvent {
    private int id;
    private byte type;
    private byte severity;
    private int lat;
    private int lon;
    private int edgeId;
    private byte laneClosed;
    private String msg;
    private String crossSt;
    private com.fenvovel.datatypes.audio.AudioData streetAudio;
    private com.fenvovel.datatypes.audio.AudioData locationAudio;

    public final int getId() {
        return id;
    }

    public final byte getType() {
        return type;
    }

    public final byte getSeverity() {
        return severity;
    }

    public final int getLat() {
        return lat;
    }

    public final int getLon() {
        return lon;
    }

    public final int getEdgeId() {
        return edgeId;
    }

    public final byte getLaneClosed() {
        return laneClosed;
    }

    public final String getMsg() {
        return msg;
    }

    public final String getCrossSt() {
        return crossSt;
    }

    public final com.fenvovel.datatypes.audio.AudioData getStreetAudio() {
        return streetAudio;
    }

    public final com.fenvovel.datatypes.audio.AudioData getLocationAudio() {
        return locationAudio;
    }

    public final void setId(long value) {
        this.id = (int) value;
    }

    public final void setType(byte value) {
        this.type = value;
    }

    public final void setSeverity(byte value) {
        this.severity = value;
    }

    public final void setLat(int value) {
        this.lat = value;
    }

    public final void setLon(int value) {
        this.lon = value;
    }

    public final void setEdgeId(int value) {
        this.edgeId = value;
    }

    public final void setLaneClosed(byte value) {
        this.laneClosed = value;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }

    public final void setCrossSt(String value) {
        this.crossSt = value;
    }

    public final void setStreetAudio(com.fenvovel.datatypes.audio.AudioData value) {
        this.streetAudio = value;
    }

    public final void setLocationAudio(com.fenvovel.datatypes.audio.AudioData value) {
        this.locationAudio = value;
    }

    /** Length of the affected stretch in meters, and where it starts as an offset along its edge. */
    private int length;
    private int offset;

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        this.length = value;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int value) {
        this.offset = value;
    }
}
