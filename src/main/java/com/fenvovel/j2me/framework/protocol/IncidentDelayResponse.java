/*
 * Decodes a response of status, error message, total delay, an avoidable flag and a repeated list
 * of TrafficAlert messages, and can encode it again. parseFrom reads field numbers from a reader
 * in a loop and stores each known field, with its has-flag, in an IncidentDelayResponseBuilder.
 * Each nested TrafficAlert is built with its own reader over that element's bytes. The finished
 * builder is passed to the package-private constructor, so outside this package instances come
 * only from parseFrom. a(writer), d() and toString then apply the same has-flag checks field by
 * field.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class IncidentDelayResponse extends net.jarlehansen.protobuf.javame.b {
    /**
     * Shared by the top-level reader and by each per-element reader created in parseFrom.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final int totalDelay;
    private final boolean hasTotalDelay;
    private final boolean isIncidentAvoidable;
    private final boolean hasIsIncidentAvoidable;
    /**
     * Same Vector object the builder filled. getIncidents hands it out without copying, so changes
     * made by a caller alter this message.
     */
    private final Vector incidents;

    IncidentDelayResponse(IncidentDelayResponseBuilder builder) {
        this(builder, (byte) 0);
    }

    private IncidentDelayResponse(IncidentDelayResponseBuilder builder, byte unused) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.totalDelay = builder.totalDelay;
        this.hasTotalDelay = builder.hasTotalDelay;
        this.isIncidentAvoidable = builder.isIncidentAvoidable;
        this.hasIsIncidentAvoidable = builder.hasIsIncidentAvoidable;
        this.incidents = builder.incidents;
    }

    public static IncidentDelayResponse parseFrom(byte[] data) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        // Any exception thrown while reading propagates out unchanged, and no partial response is
        // returned.
        net.jarlehansen.protobuf.javame.input.a reader = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
        // Set by each handled case and cleared after every field, so reader.f() runs only for
        // field numbers outside 1 to 5.
        boolean handled = false;
        int fieldNumber = reader.e();
        IncidentDelayResponseBuilder builder;
        builder = new IncidentDelayResponseBuilder();

        // The loop ends at the first value from reader.e() that is zero or negative. A repeated
        // scalar field keeps only its last value: for example, two status fields 3 then 7 leave
        // status 7.
        for (; fieldNumber > 0; fieldNumber = reader.e()) {
            switch (fieldNumber) {
                case 1:
                    builder.status = reader.a();
                    builder.hasStatus = true;
                    handled = true;
                    break;
                case 2:
                    builder.errorMessage = reader.a_3.b();
                    builder.hasErrorMessage = true;
                    handled = true;
                    break;
                case 3:
                    builder.totalDelay = reader.a();
                    builder.hasTotalDelay = true;
                    handled = true;
                    break;
                case 4:
                    builder.isIncidentAvoidable = reader.b();
                    builder.hasIsIncidentAvoidable = true;
                    handled = true;
                    break;
                case 5:
                    // The elements of this Vector are cast to byte arrays, and each one is decoded
                    // separately.
                    Vector elements = reader.a(5);

                    for (int index = 0; index < elements.size(); ++index) {
                        byte[] elementBytes = (byte[]) elements.elementAt(index);
                        TrafficAlertBuilder alertBuilder = TrafficAlert.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a elementReader = new net.jarlehansen.protobuf.javame.input.a(elementBytes, tagHandler);

                        // The empty-bodied loop keeps calling TrafficAlert.parseField with the
                        // next value from elementReader.e() until it returns false.
                        for (boolean more = true; more; more = TrafficAlert.parseField(elementReader, alertBuilder, elementReader.e())) {
                            ;
                        }

                        TrafficAlert alert = alertBuilder.build();
                        // Alerts are appended in element order. Across several field-5 occurrences
                        // the list keeps growing rather than being replaced.
                        if (!builder.hasIncidents) {
                            builder.hasIncidents = true;
                        }

                        builder.incidents.addElement(alert);
                    }

                    handled = true;
                    break;
                default:
                    break;
            }

            if (!handled) {
                reader.f();
            }

            handled = false;
        }

        return new IncidentDelayResponse(builder);
    }

    public final int getStatus() {
        return this.status;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
        if (this.hasStatus) {
            writer.a(1, this.status);
        }

        if (this.hasErrorMessage) {
            writer.a(2, this.errorMessage);
        }

        if (this.hasTotalDelay) {
            writer.a(3, this.totalDelay);
        }

        if (this.hasIsIncidentAvoidable) {
            writer.a(4, this.isIncidentAvoidable);
        }

        // The incidents Vector is passed with the constant 8 every time, even when empty, and the
        // message keeps no has-flag for it.
        writer.a(5, 8, this.incidents);
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final int getTotalDelay() {
        return this.totalDelay;
    }

    @Override
    public final int d() {
        // Sums one term per present field in the same order as a(writer). The error string's term
        // comes from a different static call than the ProtoFieldSizer ones.
        int size = 0;
        if (this.hasStatus) {
            size += ProtoFieldSizer.sizeOfInt(1, this.status);
        }

        if (this.hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
        }

        if (this.hasTotalDelay) {
            size += ProtoFieldSizer.sizeOfInt(3, this.totalDelay);
        }

        if (this.hasIsIncidentAvoidable) {
            size += ProtoFieldSizer.sizeOfBool(4, this.isIncidentAvoidable);
        }

        size += ProtoFieldSizer.sizeOfRepeated(5, 8, this.incidents);
        return size;
    }

    public final boolean isIncidentAvoidable() {
        return this.isIncidentAvoidable;
    }

    public final Vector getIncidents() {
        return this.incidents;
    }

    @Override
    public final String toString() {
        // Absent optional fields are omitted, but incidents always appears, as the Vector's string
        // form.
        String result = this.getClass().getName() + "(";
        if (this.hasStatus) {
            result = result + "status = " + this.status + "   ";
        }

        if (this.hasErrorMessage) {
            result = result + "errorMessage = " + this.errorMessage + "   ";
        }

        if (this.hasTotalDelay) {
            result = result + "totalDelay = " + this.totalDelay + "   ";
        }

        if (this.hasIsIncidentAvoidable) {
            result = result + "isIncidentAvoidable = " + this.isIncidentAvoidable + "   ";
        }

        result = result + "incidents = " + this.incidents + "   ";
        result = result + ")";
        return result;
    }
}
