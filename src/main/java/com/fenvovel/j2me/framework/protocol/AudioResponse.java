/*
 * Holds a decoded audio response: an int type, a boolean isClean, a version string and a Vector of
 * DataRecord entries, with a has-flag beside each scalar that records whether it was set. Reading
 * goes through AudioResponseBuilder: a caller hands parseField one field number at a time,
 * parseField fills the builder's package-private fields, and the package-private constructor then
 * copies them into final fields. Writing runs the other way: a(writer) emits only the flagged
 * scalars plus the whole audioData Vector, and d() totals the same fields under the same numbers,
 * so the two methods have to be changed together.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class AudioResponse extends net.jarlehansen.protobuf.javame.b {

    /**
     * Created once in the static initializer and handed to every reader built for a nested field-4
     * chunk.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final int type;
    private final boolean hasType;
    private final boolean isClean;
    private final boolean hasIsClean;
    private final String version;
    private final boolean hasVersion;
    private final java.util.Vector audioData;

    /**
     * The message keeps the builder's own Vector rather than a copy, so elements added to that
     * builder later also show up through getAudioData().
     */
    AudioResponse(AudioResponseBuilder protobuilder) {
        super();
        this.type = protobuilder.type;
        this.hasType = protobuilder.hasType;
        this.isClean = protobuilder.isClean;
        this.hasIsClean = protobuilder.hasIsClean;
        this.version = protobuilder.version;
        this.hasVersion = protobuilder.hasVersion;
        this.audioData = protobuilder.audioData;
    }

    public static AudioResponseBuilder newBuilder() {
        return new AudioResponseBuilder();
    }

    /**
     * Returns true when fieldNumber is 1 to 4 and the value was stored, and false for any other
     * number without reading from input; a repeated scalar field overwrites the earlier value,
     * while each field-4 occurrence appends to audioData.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, AudioResponseBuilder protobuilder, int fieldNumber) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {

        switch (fieldNumber) {

            case 1: {
                protobuilder.type = input.a();
                protobuilder.hasType = true;
                return true;
            }

            case 2: {
                protobuilder.isClean = input.b();
                protobuilder.hasIsClean = true;
                return true;
            }

            case 3: {
                protobuilder.version = input.a_3.b();
                protobuilder.hasVersion = true;
                return true;
            }

            case 4: {


                // The cast below relies on each element of this Vector being a byte array holding
                // one encoded DataRecord.
                java.util.Vector vector = input.a(4);
                for (int i = 0; i < vector.size(); ++i) {
                    byte[] bytes = (byte[]) vector.elementAt(i);
                    final ProtocolHeaderBuilder protocolHeaderBuilder = DataRecord.newBuilder();
                    final net.jarlehansen.protobuf.javame.input.a reader = new net.jarlehansen.protobuf.javame.input.a(bytes, AudioResponse.tagHandler);
                    // The empty-bodied loop keeps calling DataRecord.parseField until it returns
                    // false, so a chunk is read only up to the first field number that method does
                    // not accept.
                    for (boolean more = true; more; more = DataRecord.parseField(reader, protocolHeaderBuilder, reader.e())) {
                    }
                    final DataRecord dataRecord = protocolHeaderBuilder.build();
                    if (!protobuilder.hasAudioData) {
                        protobuilder.hasAudioData = true;
                    }
                    protobuilder.audioData.addElement(dataRecord);
                }
                return true;
            }
        }
        return false;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isClean() {
        return this.isClean;
    }

    public final String getVersion() {
        return this.version;
    }

    public final java.util.Vector getAudioData() {
        return this.audioData;
    }

    /**
     * Scalars are written only when their has-flag is set, so a type of 0 that was set explicitly
     * still goes out while an unset one does not; audioData is passed with no flag check, even
     * when empty.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
        if (this.hasType) {
            writer.a(1, this.type);
        }
        if (this.hasIsClean) {
            writer.a(2, this.isClean);
        }
        if (this.hasVersion) {
            writer.a(3, this.version);
        }
        writer.a(4, 8, this.audioData);

    }

    /**
     * Adds a ProtoFieldSizer amount for each flagged scalar and one for audioData, using the same
     * field numbers as a(writer) and the same 8 that is given to the writer for field 4.
     */
    @Override
    public final int d() {
        int serializedSize = 0;
        if (this.hasType) {
            serializedSize += ProtoFieldSizer.sizeOfInt(1, this.type);
        }
        if (this.hasIsClean) {
            serializedSize += ProtoFieldSizer.sizeOfBool(2, this.isClean);
        }
        if (this.hasVersion) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.version);
        }
        serializedSize += ProtoFieldSizer.sizeOfRepeated(4, 8, this.audioData);
        return serializedSize;

    }

    /**
     * Unset scalars are left out and audioData is printed through Vector.toString, e.g.
     * "com.fenvovel.j2me.framework.protocol.AudioResponse(type = 2   audioData = []   )".
     */
    @Override
    public final String toString() {

        String s = this.getClass().getName() + "(";
        if (this.hasType) {
            s = s + "type = " + this.type + "   ";
        }
        if (this.hasIsClean) {
            s = s + "isClean = " + this.isClean + "   ";
        }
        if (this.hasVersion) {
            s = s + "version = " + this.version + "   ";
        }
        s += "audioData = " + this.audioData + "   ";

        s = s + ")";
        return s;
    }

    static {
        tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
