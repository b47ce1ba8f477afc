/*
 * Top-level response decoded from raw bytes by parseFrom: a status int (tag 1), an optional error
 * string (tag 2) and an optional nested TrafficSummary (tag 3). parseFrom reads tags from one
 * reader while they are positive, fills a TrafficSummaryResponseBuilder, and hands the nested
 * summary's fields to TrafficSummary.parseField. The built response is immutable and exposes its
 * values through getters. a(output) and d() write and size the same three fields when their flags
 * are set.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TrafficSummaryResponse extends net.jarlehansen.protobuf.javame.b {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final TrafficSummary trafficSummary;
    private final boolean hasTrafficSummary;

    static {
        TrafficSummaryResponse.tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    TrafficSummaryResponse(TrafficSummaryResponseBuilder trafficSummaryResponseBuilder) {
        super();
        this.status = trafficSummaryResponseBuilder.status;
        this.hasStatus = trafficSummaryResponseBuilder.hasStatus;
        this.errorMessage = trafficSummaryResponseBuilder.errorMessage;
        this.hasErrorMessage = trafficSummaryResponseBuilder.hasErrorMessage;
        this.trafficSummary = trafficSummaryResponseBuilder.trafficSummary;
        this.hasTrafficSummary = trafficSummaryResponseBuilder.hasTrafficSummary;
    }

    /**
     * Returns a response even when the input holds no known tags. In that case every has-flag is
     * false, getStatus returns 0, and the error message and summary are null.
     */
    public static TrafficSummaryResponse parseFrom(byte[] bytes) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        net.jarlehansen.protobuf.javame.input.a reader = new net.jarlehansen.protobuf.javame.input.a(bytes, TrafficSummaryResponse.tagHandler);
        TrafficSummaryResponseBuilder builder = new TrafficSummaryResponseBuilder();
        int tag;
        // The loop ends once the tag value is 0 or negative. Each known tag overwrites any earlier
        // value of the same field.
        for(tag = reader.e(); tag > 0; tag = reader.e()) {
            boolean handled = true;
            switch(tag) {
                case 1: {
                    builder.status = reader.a();
                    builder.hasStatus = true;
                    break;
                }
                case 2: {
                    builder.errorMessage = reader.a_3.b();
                    builder.hasErrorMessage = true;
                    break;
                }
                case 3: {
                    // Each element of the Vector is a byte array, decoded into its own
                    // TrafficSummary by a new reader that shares this class's tag handler. When
                    // several are present, the last one parsed is the one kept.
                    Vector messages = reader.a(3);
                    int index = 0;
                    while(index < messages.size()) {
                        byte[] summaryBytes = (byte[])messages.elementAt(index);
                        TrafficSummaryBuilder summaryBuilder = TrafficSummary.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a summaryReader = new net.jarlehansen.protobuf.javame.input.a(summaryBytes, TrafficSummaryResponse.tagHandler);
                        boolean more = true;
                        // Summary fields are read until TrafficSummary.parseField reports a tag it
                        // does not handle, which ends that summary.
                        while(more) {
                            more = TrafficSummary.parseField(summaryReader, summaryBuilder, summaryReader.e());
                        }

                        TrafficSummary summary = new TrafficSummary(summaryBuilder);
                        builder.trafficSummary = summary;
                        builder.hasTrafficSummary = true;
                        ++index;
                    }

                    break;
                }
                default: {
                    handled = false;
                }
            }

            // skip fields this message does not know
            if(!handled) {
                reader.f();
            }
        }

        return new TrafficSummaryResponse(builder);
    }

    public final int getStatus() {
        return this.status;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasStatus) {
            output.a(1, this.status);
        }

        if(this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }

        if(this.hasTrafficSummary) {
            // The summary's d() size goes to the output with tag 3, then the summary writes its
            // own fields, so its d() must equal what its a(output) emits.
            output.b(3, this.trafficSummary.d());
            this.trafficSummary.a(output);
        }

    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final TrafficSummary getTrafficSummary() {
        return this.trafficSummary;
    }

    @Override
    public final int d() {
        int size = 0;
        // Example: with status and errorMessage flagged, the result is sizeOfInt(1, status) plus
        // the library's string size for tag 2. With no flags set the size is 0.
        if(this.hasStatus) {
            size = ProtoFieldSizer.sizeOfInt(1, this.status) + 0;
        }

        if(this.hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
        }

        if(this.hasTrafficSummary) {
            size += ProtoFieldSizer.sizeOfEnum(3, this.trafficSummary.d());
        }

        return size;
    }

    public final String toString() {
        String text = this.getClass().getName() + "(";
        if(this.hasStatus) {
            text = text + "status = " + this.status + "   ";
        }

        if(this.hasErrorMessage) {
            text = text + "errorMessage = " + this.errorMessage + "   ";
        }

        if(this.hasTrafficSummary) {
            text = text + "trafficSummary = " + this.trafficSummary + "   ";
        }

        return text + ")";
    }
}
