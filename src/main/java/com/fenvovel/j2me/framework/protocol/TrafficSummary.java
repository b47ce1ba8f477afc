/*
 * Message carrying an int numAlerts (tag 1), two longs (tags 2 and 3) and a repeated list of
 * TrafficSegmentInfo (tag 4). Decoding goes through parseField, which
 * TrafficSummaryResponse.parseFrom calls in a loop with a TrafficSummaryBuilder. For tag 4,
 * parseField decodes every embedded segment with TrafficSegmentInfo.parseField and appends each
 * built segment to the builder's Vector. The constructor then shares that Vector, and a(output),
 * d() and toString include the list even when it is empty.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TrafficSummary extends net.jarlehansen.protobuf.javame.b {
    /**
     * A single tag handler, set once in the static initializer, that every segment reader created
     * by parseField uses.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final int numAlerts;
    private final boolean hasNumAlerts;
    private final long totalDelay;
    private final boolean hasTotalDelay;
    private final long timeStamp;
    private final boolean hasTimeStamp;
    private final Vector trafficSegments;

    static {
        TrafficSummary.tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    TrafficSummary(TrafficSummaryBuilder trafficSummaryBuilder) {
        super();
        this.numAlerts = trafficSummaryBuilder.numAlerts;
        this.hasNumAlerts = trafficSummaryBuilder.hasNumAlerts;
        this.totalDelay = trafficSummaryBuilder.totalDelay;
        this.hasTotalDelay = trafficSummaryBuilder.hasTotalDelay;
        this.timeStamp = trafficSummaryBuilder.timeStamp;
        this.hasTimeStamp = trafficSummaryBuilder.hasTimeStamp;
        this.trafficSegments = trafficSummaryBuilder.trafficSegments;
    }

    public static TrafficSummaryBuilder newBuilder() {
        return new TrafficSummaryBuilder();
    }

    /**
     * Stores one field for the given tag into builder and returns true. Any other tag returns
     * false without reading from reader. Repeated calls for tag 4 append to the segment list
     * instead of replacing it.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a reader, TrafficSummaryBuilder builder, int tag)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean handled;
        switch(tag) {
            case 1: {
                builder.numAlerts = reader.a();
                builder.hasNumAlerts = true;
                handled = true;
                break;
            }
            case 2: {
                builder.totalDelay = reader.c();
                builder.hasTotalDelay = true;
                handled = true;
                break;
            }
            case 3: {
                builder.timeStamp = reader.c();
                builder.hasTimeStamp = true;
                handled = true;
                break;
            }
            case 4: {
                // The Vector from reader.a(4) holds byte arrays, and each one is decoded by a new
                // reader built over those bytes.
                Vector messages = reader.a(4);
                int index = 0;
                while(index < messages.size()) {
                    byte[] bytes = (byte[])messages.elementAt(index);
                    TrafficSegmentBuilder segmentBuilder = TrafficSegmentInfo.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a segmentReader = new net.jarlehansen.protobuf.javame.input.a(bytes, TrafficSummary.tagHandler);
                    boolean more = true;
                    // Fields are read until TrafficSegmentInfo.parseField returns false, so the
                    // first tag it does not handle ends that segment and anything after it is not
                    // read.
                    while(more) {
                        more = TrafficSegmentInfo.parseField(segmentReader, segmentBuilder, segmentReader.e());
                    }

                    TrafficSegmentInfo segment = segmentBuilder.build();
                    // The has-flag is raised on the first segment; later segments only append.
                    if(!builder.hasTrafficSegments) {
                        builder.hasTrafficSegments = true;
                    }

                    builder.trafficSegments.addElement(segment);
                    ++index;
                }

                handled = true;
                break;
            }
            default: {
                handled = false;
            }
        }

        return handled;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasNumAlerts) {
            output.a(1, this.numAlerts);
        }

        if(this.hasTotalDelay) {
            output.a(2, this.totalDelay);
        }

        if(this.hasTimeStamp) {
            output.a(3, this.timeStamp);
        }

        // The 8 passed with the segment list matches the argument that d() gives sizeOfRepeated
        // for tag 4, and the two must stay in step.
        output.a(4, 8, this.trafficSegments);
    }

    public final long getTotalDelay() {
        return this.totalDelay;
    }

    public final Vector getTrafficSegments() {
        return this.trafficSegments;
    }

    @Override
    public final int d() {
        int size = 0;
        if(this.hasNumAlerts) {
            // Example: with numAlerts set, neither long set and two segments, the result is
            // sizeOfInt(1, numAlerts) + sizeOfRepeated(4, 8, trafficSegments). The list term is
            // added even when the list is empty.
            size = ProtoFieldSizer.sizeOfInt(1, this.numAlerts) + 0;
        }

        if(this.hasTotalDelay) {
            size += ProtoFieldSizer.sizeOfLong(2, this.totalDelay);
        }

        if(this.hasTimeStamp) {
            size += ProtoFieldSizer.sizeOfLong(3, this.timeStamp);
        }

        return size + ProtoFieldSizer.sizeOfRepeated(4, 8, this.trafficSegments);
    }

    public final String toString() {
        String text = this.getClass().getName() + "(";
        if(this.hasNumAlerts) {
            text = text + "numAlerts = " + this.numAlerts + "   ";
        }

        if(this.hasTotalDelay) {
            text = text + "totalDelay = " + this.totalDelay + "   ";
        }

        if(this.hasTimeStamp) {
            text = text + "timeStamp = " + this.timeStamp + "   ";
        }

        text = text + "trafficSegments = " + this.trafficSegments + "   ";
        return text + ")";
    }
}
