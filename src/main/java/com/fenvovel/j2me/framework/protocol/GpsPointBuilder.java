/*
 * Public mutable holder that GpsPoint's constructor reads. Callers set each value and its has-flag
 * together, since GpsPoint ignores any value whose flag stays false.
 */
package com.fenvovel.j2me.framework.protocol;

public final class GpsPointBuilder
{

    public long timeTag;
    public int latitude;
    public int longitude;
    public int speed;
    public int heading;
    public int type;
    public int errorSize;
    public boolean hasTimeTag;
    public boolean hasLatitude;
    public boolean hasLongitude;
    public boolean hasSpeed;
    public boolean hasHeading;
    public boolean hasType;
    public boolean hasErrorSize;

    GpsPointBuilder()
    {
        this(((byte) (0)));
    }

    /**
     * All flags start false, so an untouched builder gives a point with no fields.
     */
    private GpsPointBuilder(byte byte0)
    {
        hasTimeTag = false;
        hasLatitude = false;
        hasLongitude = false;
        hasSpeed = false;
        hasHeading = false;
        hasType = false;
        hasErrorSize = false;
    }
}
