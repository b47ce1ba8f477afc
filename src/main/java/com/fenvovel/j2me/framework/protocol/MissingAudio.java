/*
 * Write-only message holding a single Vector under field 1: a(writer) passes it with the number 8
 * and d() sizes it with the same arguments through ProtoFieldSizer. The public constructor keeps
 * the builder's Vector itself, so whatever that Vector holds when a(writer) runs is what gets
 * written.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class MissingAudio extends net.jarlehansen.protobuf.javame.b {

    private final Vector missingAudio;

    public MissingAudio(MissingAudioBuilder protobuilder) {
        super();
        this.missingAudio = protobuilder.missingAudio;
    }

    public static MissingAudioBuilder newBuilder() {
        return new MissingAudioBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {

        writer.a(1, 8, this.missingAudio);
    }

    @Override
    public final int d() {
        int serializedSize = 0;

        serializedSize += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfRepeated(1, 8, this.missingAudio);
        serializedSize += 0;
        return serializedSize;
    }

    /**
     * With an empty Vector this returns
     * "com.fenvovel.j2me.framework.protocol.MissingAudio(missingAudio = []   )".
     */
    @Override
    public final String toString() {
        String s = this.getClass().getName() + "(";

        s += "missingAudio = " + this.missingAudio + "   ";

        s = s + ")";
        return s;
    }

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
