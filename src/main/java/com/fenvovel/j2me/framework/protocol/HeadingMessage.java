/*
 * Message holding an optional int heading under tag 1 and an optional nested StopAddress under tag
 * 2, built from a HeadingMessageBuilder. a(output) writes the nested address by handing its d()
 * size to the output with tag 2 and then calling its a(output), so the outer and inner writes
 * share one output. d() and toString consider only the flagged fields.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class HeadingMessage extends net.jarlehansen.protobuf.javame.b {
    private final int lastKnownHeading;
    private final boolean hasLastKnownHeading;
    private final StopAddress dest;
    private final boolean hasDest;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    public HeadingMessage(HeadingMessageBuilder headingMessageBuilder) {
        super();
        this.lastKnownHeading = headingMessageBuilder.lastKnownHeading;
        this.hasLastKnownHeading = headingMessageBuilder.hasLastKnownHeading;
        this.dest = headingMessageBuilder.dest;
        this.hasDest = headingMessageBuilder.hasDest;
    }

    public static HeadingMessageBuilder newBuilder() {
        return new HeadingMessageBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasLastKnownHeading) {
            output.a(1, this.lastKnownHeading);
        }

        // dest's own size is passed first and dest then writes its fields into the same output, so
        // dest.d() must match exactly what dest.a writes.
        if(this.hasDest) {
            output.b(2, this.dest.d());
            this.dest.a(output);
        }

    }

    @Override
    public final int d() {
        // Only flagged fields add to the size, so with neither flag set the result is 0.
        int size = 0;
        if(this.hasLastKnownHeading) {
            size = ProtoFieldSizer.sizeOfInt(1, this.lastKnownHeading) + 0;
        }

        if(this.hasDest) {
            size += ProtoFieldSizer.sizeOfEnum(2, this.dest.d());
        }

        return size;
    }

    public final String toString() {
        String text = this.getClass().getName() + "(";
        if(this.hasLastKnownHeading) {
            text = text + "lastKnownHeading = " + this.lastKnownHeading + "   ";
        }

        if(this.hasDest) {
            text = text + "dest = " + this.dest + "   ";
        }

        return text + ")";
    }
}
