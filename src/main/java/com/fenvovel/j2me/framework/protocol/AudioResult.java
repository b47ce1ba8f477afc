/*
 * Decodes and re-encodes an audio result made of an int status, an error message and a Vector of
 * DataRecord entries. parseFrom is the entry point: it walks the fields of a byte array, fills an
 * AudioResultBuilder, parses each field-3 chunk into a DataRecord through DataRecord.parseField,
 * and wraps the builder in a new AudioResult. a(writer) and d() then cover the same three fields,
 * emitting status and errorMessage only when their has-flags are set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class AudioResult extends net.jarlehansen.protobuf.javame.b {

    /**
     * Shared by the top-level reader in parseFrom and by every nested DataRecord reader it
     * creates.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final Vector audioData;

    AudioResult(AudioResultBuilder protobuilder) {
        super();
        this.status = protobuilder.status;
        this.hasStatus = protobuilder.hasStatus;
        this.errorMessage = protobuilder.errorMessage;
        this.hasErrorMessage = protobuilder.hasErrorMessage;
        // Takes the builder's Vector itself, so it is the same object that getAudioData() returns.
        this.audioData = protobuilder.audioData;
    }

    /**
     * Reads fields until the next field number is zero or negative; status and errorMessage keep
     * their last occurrence, field-3 records are appended in arrival order, and any other number
     * is handed to input.f() before the loop goes on.
     */
    public static AudioResult parseFrom(byte[] array)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {

        final net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(array, AudioResult.tagHandler);
        AudioResultBuilder audioResultBuilder = new AudioResultBuilder();
        boolean parsedChk = false;
        for (int fieldNumber = input.e(); fieldNumber > 0; fieldNumber = input.e()) {
            // Reset on every pass so that a known field read earlier cannot keep input.f() from
            // running for a later unknown one.
            parsedChk = false;
            switch (fieldNumber) {

                case 1: {
                    audioResultBuilder.status = input.a();
                    audioResultBuilder.hasStatus = true;
                    parsedChk = true;
                    break;
                }

                case 2: {
                    audioResultBuilder.errorMessage = input.a_3.b();
                    audioResultBuilder.hasErrorMessage = true;
                    parsedChk = true;
                    break;
                }

                case 3: {
                    // Each element of the returned Vector is cast to a byte array and decoded on a
                    // reader of its own.
                    Vector vector = input.a(3);
                    for (int i = 0; i < vector.size(); ++i) {
                        byte[] bytes = (byte[]) vector.elementAt(i);
                        final ProtocolHeaderBuilder protocolHeaderBuilder = DataRecord.newBuilder();
                        final net.jarlehansen.protobuf.javame.input.a reader = new net.jarlehansen.protobuf.javame.input.a(bytes, AudioResult.tagHandler);
                        // Loops until DataRecord.parseField returns false, so a chunk is read only
                        // up to the first field number that method does not accept.
                        for (boolean more = true; more; more = DataRecord.parseField(reader, protocolHeaderBuilder, reader.e())) {
                        }
                        final DataRecord dataRecord = protocolHeaderBuilder.build();
                        if (!audioResultBuilder.hasAudioData) {
                            audioResultBuilder.hasAudioData = true;
                        }
                        audioResultBuilder.audioData.addElement(dataRecord);
                    }
                    parsedChk = true;
                    break;
                }
            }
            // unknown fields are skipped
            if (!parsedChk) {
                input.f();
            }
        }
        return new AudioResult(audioResultBuilder);
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final Vector getAudioData() {
        return this.audioData;
    }

    /**
     * audioData goes to the writer with no presence check, so an empty Vector is passed as well.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
        if (this.hasStatus) {
            writer.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            writer.a(2, this.errorMessage);
        }
        writer.a(3, 8, this.audioData);

    }

    /**
     * Sums the same fields, numbers and flags as a(writer), including the 8 used for field 3, so a
     * change to one method needs the same change in the other.
     */
    @Override
    public final int d() {
        int serializedSize = 0;
        if (this.hasStatus) {
            serializedSize += ProtoFieldSizer.sizeOfInt(1, this.status);
        }
        if (this.hasErrorMessage) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
        }
        serializedSize += ProtoFieldSizer.sizeOfRepeated(3, 8, this.audioData);
        serializedSize += 0;
        return serializedSize;
    }

    /**
     * With only status set to 1 the result is
     * "com.fenvovel.j2me.framework.protocol.AudioResult(status = 1   audioData = []   )".
     */
    @Override
    public final String toString() {
        String s = this.getClass().getName() + "(";
        if (this.hasStatus) {
            s = s + "status = " + this.status + "   ";
        }
        if (this.hasErrorMessage) {
            s = s + "errorMessage = " + this.errorMessage + "   ";
        }
        s += "audioData = " + this.audioData + "   ";
        s = s + ")";
        return s;
    }

    static {
        tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
