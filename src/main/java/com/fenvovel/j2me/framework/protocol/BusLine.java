/*
 * Holds one bus line as an immutable set of optional fields plus a list of BusLineSegment values,
 * with each scalar paired with a has-flag that records whether it was set. Parsing goes through
 * mergeField, which fills a BusLineBuilder one tag at a time; the package-private constructor then
 * copies the builder's fields over. The numbers 1 to 8 used in mergeField, a(output) and d() name
 * the same fields and must stay in step across all three. Only fields whose flag is true are
 * passed to output, counted in d() or shown in toString, while segments is always included.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class BusLine
        extends net.jarlehansen.protobuf.javame.b {
    /**
     * One static instance, passed to every per-segment input that mergeField creates.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final int busLineID;
    private final boolean hasBusLineID;
    private final String busLineTitle;
    private final boolean hasBusLineTitle;
    private final String busLineTotalLength;
    private final boolean hasBusLineTotalLength;
    private final String busLineTotalTime;
    private final boolean hasBusLineTotalTime;
    private final String busLineTransferInfo;
    private final boolean hasBusLineTransferInfo;
    private final String busLineTotalPedestrianLength;
    private final boolean hasBusLineTotalPedestrianLength;
    /**
     * This is the builder's own Vector, so it holds exactly the segments mergeField appended.
     * BusLine keeps no flag for it, so an empty Vector is the only sign that no segments arrived.
     */
    private final Vector segments;
    private final String busLineSummary;
    private final boolean hasBusLineSummary;

    /**
     * Copies references, not contents: segments is the same Vector the builder filled. The
     * builder's hasSegments is not carried over.
     */
    BusLine(BusLineBuilder builder) {
        busLineID = builder.busLineID;
        hasBusLineID = builder.hasBusLineID;
        busLineTitle = builder.busLineTitle;
        hasBusLineTitle = builder.hasBusLineTitle;
        busLineTotalLength = builder.busLineTotalLength;
        hasBusLineTotalLength = builder.hasBusLineTotalLength;
        busLineTotalTime = builder.busLineTotalTime;
        hasBusLineTotalTime = builder.hasBusLineTotalTime;
        busLineTransferInfo = builder.busLineTransferInfo;
        hasBusLineTransferInfo = builder.hasBusLineTransferInfo;
        busLineTotalPedestrianLength = builder.busLineTotalPedestrianLength;
        hasBusLineTotalPedestrianLength = builder.hasBusLineTotalPedestrianLength;

        segments = builder.segments;
        busLineSummary = builder.busLineSummary;
        hasBusLineSummary = builder.hasBusLineSummary;
    }

    /**
     * Gives a builder with every flag false and a new, empty segments Vector, ready for
     * mergeField.
     */
    public static BusLineBuilder newBuilder() {
        return new BusLineBuilder();
    }

    /**
     * Applies one field, chosen by tag, to builder and returns true. For any tag outside 1 to 8 it
     * changes nothing and returns false, and that result is what ends a caller's read loop.
     * Strings come from input.a_3.b() and the ID from input.a(). A repeated scalar tag overwrites
     * the earlier value, so the last one wins, while tag 7 appends.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, BusLineBuilder builder, int tag)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean isResolved = true;
        switch (tag) {
            case 8:
                builder.busLineSummary = input.a_3.b();
                builder.hasBusLineSummary = true;
                break;
            default:
                // Unknown tags are not skipped here; the false result leaves that to the caller.
                isResolved = false;
                break;
            case 6:
                builder.busLineTotalPedestrianLength = input.a_3.b();
                builder.hasBusLineTotalPedestrianLength = true;
                break;
            case 7:
                // Tag 7 yields a Vector of byte arrays, one per encoded segment. Each array is
                // parsed with its own input and its own BusLineSegmentBuilder, so segments share
                // no state.
                Vector vector = input.a(7);
                for (int i = 0; i < vector.size(); i++) {
                    byte[] bytes = (byte[]) vector.elementAt(i);
                    BusLineSegmentBuilder subBuilder = BusLineSegment.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    int subTag;
                    // Starts true so the body runs before the first check. Each pass takes a tag
                    // from subInput.e() and hands it to BusLineSegment.mergeField, and the first
                    // tag that mergeField rejects ends this segment.
                    for (boolean subResolved = true;
                         subResolved; subResolved = BusLineSegment.mergeField(subInput, subBuilder, subTag)) {
                        subTag = subInput.e();
                    }
                    BusLineSegment segment = new BusLineSegment(subBuilder);
                    if (!builder.hasSegments) {
                        builder.hasSegments = true;
                    }
                    // Appended in arrival order, so segments keeps the order of the encoded
                    // elements.
                    builder.segments.addElement(segment);
                }
                break;
            case 4:
                builder.busLineTotalTime = input.a_3.b();
                builder.hasBusLineTotalTime = true;
                break;
            case 5:
                builder.busLineTransferInfo = input.a_3.b();
                builder.hasBusLineTransferInfo = true;
                break;
            case 1:
                builder.busLineID = input.a();
                builder.hasBusLineID = true;
                break;
            case 2:
                builder.busLineTitle = input.a_3.b();
                builder.hasBusLineTitle = true;
                break;
            case 3:
                builder.busLineTotalLength = input.a_3.b();
                builder.hasBusLineTotalLength = true;
        }

        return isResolved;
    }


    /**
     * Passes each set field to output with its number, in ascending order. For example, with only
     * busLineID = 12 and a title set, output receives (1, 12), then (2, title), then the segments
     * call, and fields 3 to 6 and 8 are skipped. Segments always go through output.a(7, 8,
     * segments), even when the Vector is empty.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasBusLineID) {
            output.a(1, busLineID);
        }

        if (hasBusLineTitle) {
            output.a(2, busLineTitle);
        }

        if (hasBusLineTotalLength) {
            output.a(3, busLineTotalLength);
        }

        if (hasBusLineTotalTime)
            output.a(4, busLineTotalTime);

        if (hasBusLineTransferInfo) {
            output.a(5, busLineTransferInfo);
        }

        if (hasBusLineTotalPedestrianLength) {
            output.a(6, busLineTotalPedestrianLength);
        }

        output.a(7, 8, segments);

        if (hasBusLineSummary) {
            output.a(8, busLineSummary);

        }
    }

    /**
     * Returns 0 when tag 1 never arrived; hasBusLineID is not exposed, so a caller cannot tell 0
     * from unset.
     */
    public int getBusLineID() {
        return busLineID;
    }

    /**
     * Null when tag 4 never arrived.
     */
    public String getBusLineTotalTime() {
        return busLineTotalTime;
    }

    /**
     * Adds up the same fields that a(output) passes on, using the same flags and numbers, so the
     * two methods agree on which fields count. The ID uses ProtoFieldSizer.sizeOfInt, each string
     * uses the library's a(number, value), and segments always add
     * ProtoFieldSizer.sizeOfRepeated(7, 8, segments). With nothing set, the result is just that
     * repeated-field term.
     */
    @Override
    public int d() {
        int size = 0;
        if (hasBusLineID) {
            size += ProtoFieldSizer.sizeOfInt(1, busLineID);
        }

        if (hasBusLineTitle) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, busLineTitle);
        }

        if (hasBusLineTotalLength) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, busLineTotalLength);
        }

        if (hasBusLineTotalTime) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(4, busLineTotalTime);
        }

        if (hasBusLineTransferInfo) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, busLineTransferInfo);

        }

        if (hasBusLineTotalPedestrianLength) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(6, busLineTotalPedestrianLength);
        }

        size += ProtoFieldSizer.sizeOfRepeated(7, 8, segments);

        if (hasBusLineSummary) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(8, busLineSummary);

        }
        return size;
    }

    public String getBusLineTransferInfo() {
        return busLineTransferInfo;
    }

    public String getBusLineTotalPedestrianLength() {
        return busLineTotalPedestrianLength;
    }

    /**
     * Returns the internal Vector itself, so a caller's changes alter this object's segments.
     */
    public Vector getSegments() {
        return segments;
    }


    public String getBusLineSummary() {
        return busLineSummary;
    }

    /**
     * Starts with the full class name and "(", then adds each set field as "name = value" followed
     * by three spaces, and always adds segments through the Vector's own string form. With only
     * busLineID = 12 set, the text after the class name begins "(busLineID = 12   segments = ".
     */
    public String toString() {
        String output = getClass().getName() + "(";
        if (hasBusLineID) {
            output = output + "busLineID = " + busLineID + "   ";
        }

        if (hasBusLineTitle) {
            output = output + "busLineTitle = " + busLineTitle + "   ";
        }

        if (hasBusLineTotalLength) {
            output = output + "busLineTotalLength = " + busLineTotalLength + "   ";
        }

        if (hasBusLineTotalTime) {
            output = output + "busLineTotalTime = " + busLineTotalTime + "   ";
        }

        if (hasBusLineTransferInfo) {
            output = output + "busLineTransferInfo = " + busLineTransferInfo + "   ";
        }

        if (hasBusLineTotalPedestrianLength) {
            output = output + "busLineTotalPedestrianLength = " + busLineTotalPedestrianLength + "   ";
        }
        output = output + "segments = " + segments + "   ";

        if (hasBusLineSummary) {
            output = output + "busLineSummary = " + busLineSummary + "   ";
        }
        output = output + ")";
        return output;
    }
}
