/*
 * Holds one segment of a bus line: four optional strings with has-flags, a list of BusLinePoint
 * values and a list of description strings. BusLine.mergeField parses each segment by feeding tags
 * to mergeField here, which fills a BusLineSegmentBuilder that the constructor then copies. The
 * numbers 1 to 6 in mergeField, a(output) and d() name the same fields. The two lists carry no
 * flags of their own, so they are always passed on, counted and printed, even when empty.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class BusLineSegment
        extends net.jarlehansen.protobuf.javame.b {
    /**
     * One static instance, shared by every point parse in mergeField.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final String segmentType;
    private final boolean hasSegmentType;
    private final String segmentTitle;
    private final boolean hasSegmentTitle;
    private final String segmentLengthInfo;
    private final boolean hasSegmentLengthInfo;
    private final String segmentTimeInfo;
    private final boolean hasSegmentTimeInfo;
    /**
     * This is the builder's Vector of BusLinePoint values; it is empty when no tag 5 was read.
     */
    private final Vector points;
    /**
     * This is the builder's Vector of strings, holding one entry per tag 6 read, in arrival order.
     */
    private final Vector segmentDescription;

    /**
     * The builder's hasPoints and hasSegmentDescription are not carried over; the two Vectors are
     * kept by reference.
     */
    BusLineSegment(BusLineSegmentBuilder builder) {
        segmentType = builder.segmentType;
        hasSegmentType = builder.hasSegmentType;
        segmentTitle = builder.segmentTitle;
        hasSegmentTitle = builder.hasSegmentTitle;
        segmentLengthInfo = builder.segmentLengthInfo;
        hasSegmentLengthInfo = builder.hasSegmentLengthInfo;
        segmentTimeInfo = builder.segmentTimeInfo;
        hasSegmentTimeInfo = builder.hasSegmentTimeInfo;
        points = builder.points;
        segmentDescription = builder.segmentDescription;
    }

    public static BusLineSegmentBuilder newBuilder() {
        return new BusLineSegmentBuilder();
    }

    /**
     * Sets the field for tag and returns true, or returns false and changes nothing for any tag
     * outside 1 to 6. Tags 1 to 4 overwrite, so a repeated tag keeps its last value, while tags 5
     * and 6 append, so each occurrence adds elements.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, BusLineSegmentBuilder builder, int tag)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean isResolved = true;
        switch (tag) {
            case 1:
                builder.segmentType = input.a_3.b();
                builder.hasSegmentType = true;
                break;
            default:
                isResolved = false;
                break;
            case 2:
                builder.segmentTitle = input.a_3.b();
                builder.hasSegmentTitle = true;
                break;
            case 3:
                builder.segmentLengthInfo = input.a_3.b();
                builder.hasSegmentLengthInfo = true;
                break;
            case 4:
                builder.segmentTimeInfo = input.a_3.b();
                builder.hasSegmentTimeInfo = true;
                break;
            case 5:
                // Each element is one encoded point. It is read with BusLinePoint.mergeField until a
                // tag is rejected, then appended to points.
                Vector vector = input.a(5);
                for (int i = 0; i < vector.size(); i++) {
                    byte[] bytes = (byte[]) vector.elementAt(i);
                    BusLinePointBuilder subBuilder = BusLinePoint.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    int subTag;
                    // The condition is tested after each mergeField call, so the loop runs at
                    // least once, and the tag that is rejected is not applied.
                    for (boolean subResolved = true;
                         subResolved; subResolved = BusLinePoint.mergeField(subInput, subBuilder, subTag)) {
                        subTag = subInput.e();
                    }
                    BusLinePoint point = new BusLinePoint(subBuilder);
                    if (!builder.hasPoints) {
                        builder.hasPoints = true;
                    }
                    builder.points.addElement(point);
                }

                break;
            case 6:
                // Unlike tag 5, one tag 6 gives exactly one string, which is appended. For
                // example, two tag 6 fields leave a Vector of two strings in the order they were
                // read.
                String description = input.a_3.b();
                if (!builder.hasSegmentDescription) {
                    builder.hasSegmentDescription = true;
                }
                builder.segmentDescription.addElement(description);
        }

        return isResolved;
    }


    /**
     * Passes the set strings to output as fields 1 to 4 in order, then always passes points as (5,
     * 8, points) and descriptions as (6, 1, segmentDescription). A segment with only its type set
     * still reaches both list calls, with empty Vectors.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasSegmentType) {
            output.a(1, segmentType);
        }

        if (hasSegmentTitle) {
            output.a(2, segmentTitle);
        }

        if (hasSegmentLengthInfo) {
            output.a(3, segmentLengthInfo);
        }

        if (hasSegmentTimeInfo) {
            output.a(4, segmentTimeInfo);
        }

        output.a(5, 8, points);

        output.a(6, 1, segmentDescription);
    }

    public String getSegmentType() {
        return segmentType;

    }

    public String getSegmentTitle() {
        return segmentTitle;
    }

    /**
     * Mirrors a(output): it adds the library's size for each set string and
     * ProtoFieldSizer.sizeOfRepeated for both lists, using the same numbers. A change to the field
     * numbers in one method has to be copied into the other.
     */
    @Override
    public int d() {
        int size = 0;
        if (hasSegmentType) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, segmentType);
        }

        if (hasSegmentTitle) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, segmentTitle);
        }

        if (hasSegmentLengthInfo) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, segmentLengthInfo);
        }

        if (hasSegmentTimeInfo) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(4, segmentTimeInfo);
        }

        size += ProtoFieldSizer.sizeOfRepeated(5, 8, points);

        size += ProtoFieldSizer.sizeOfRepeated(6, 1, segmentDescription);
        return size;
    }


    public String getSegmentLengthInfo() {
        return segmentLengthInfo;
    }

    public String getSegmentTimeInfo() {
        return segmentTimeInfo;
    }

    /**
     * Returns the internal Vector, so changes made through it alter this segment.
     */
    public Vector getPoints() {
        return points;

    }

    public Vector getSegmentDescription() {
        return segmentDescription;

    }

    /**
     * Follows the same pattern as BusLine.toString: set strings only, then points and
     * segmentDescription always, each through its Vector's own string form.
     */
    public String toString() {
        String output = getClass().getName() + "(";
        if (hasSegmentType) {
            output = output + "segmentType = " + segmentType + "   ";
        }

        if (hasSegmentTitle) {
            output = output + "segmentTitle = " + segmentTitle + "   ";
        }

        if (hasSegmentLengthInfo) {
            output = output + "segmentLengthInfo = " + segmentLengthInfo + "   ";
        }

        if (hasSegmentTimeInfo) {
            output = output + "segmentTimeInfo = " + segmentTimeInfo + "   ";
        }

        output = output + "points = " + points + "   ";

        output = output + "segmentDescription = " + segmentDescription + "   ";
        output = output + ")";
        return output;
    }
}
