/*
 * Message describing audio for one segment: an optional segmentId and audioAssembleType plus five
 * repeated lists, four holding DataRecord elements and navInfo holding NavEventInfo elements.
 * parseField applies one field number to a SegmentAudioBuilder, decoding each list element from
 * its own byte array with a fresh input and the shared tagHandler, and the constructor then copies
 * the builder. a(output) writes fields in number order 1 to 7 and d() totals the same fields
 * through ProtoFieldSizer, so the two must change together. Lists carry no flag in the message and
 * are always written, sized and printed.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SegmentAudio extends net.jarlehansen.protobuf.javame.b {
    private final int segmentId;
    private final boolean hasSegmentId;
    private final Vector audioDatas;
    private final Vector prepAudioDatas;
    private final Vector infoAudioDatas;
    private final Vector navInfo;
    private final int audioAssembleType;
    private final boolean hasAudioAssembleType;
    private final Vector actionAudioDatas;

    /**
     * Package-private: built from a SegmentAudioBuilder, which is filled by parseField or by other
     * code in this package.
     */
    SegmentAudio(SegmentAudioBuilder segmentaudiobuilder) {
        this(segmentaudiobuilder, (byte) 0);
    }

    /**
     * Takes the five Vectors by reference, so the message shares its lists with the builder; the
     * builder's list flags, such as hasNavInfo, are not copied.
     */
    private SegmentAudio(SegmentAudioBuilder segmentaudiobuilder, byte unused) {
        this.segmentId = segmentaudiobuilder.segmentId;
        this.hasSegmentId = segmentaudiobuilder.hasSegmentId;
        this.audioDatas = segmentaudiobuilder.audioDatas;
        this.prepAudioDatas = segmentaudiobuilder.prepAudioDatas;
        this.infoAudioDatas = segmentaudiobuilder.infoAudioDatas;
        this.navInfo = segmentaudiobuilder.navInfo;
        this.audioAssembleType = segmentaudiobuilder.audioAssembleType;
        this.hasAudioAssembleType = segmentaudiobuilder.hasAudioAssembleType;
        this.actionAudioDatas = segmentaudiobuilder.actionAudioDatas;
    }

    /**
     * Returns a builder with all five lists empty and both scalar flags false.
     */
    public static SegmentAudioBuilder newBuilder() {
        return new SegmentAudioBuilder();
    }

    /**
     * Returns true when i matches a field number from 1 to 7, and false otherwise, leaving the
     * builder untouched; the caller reads until false. Scalars overwrite and lists append, so a
     * list field repeated in the stream keeps growing the same Vector.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, SegmentAudioBuilder segmentaudiobuilder, int i)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean handled = true;
        switch (i) {
            case 6: // '\006'
                segmentaudiobuilder.audioAssembleType = input.a();
                segmentaudiobuilder.hasAudioAssembleType = true;
                break;

            case 1: // '\001'
                segmentaudiobuilder.segmentId = input.a();
                segmentaudiobuilder.hasSegmentId = true;
                break;

            case 2: // '\002'
                // Each byte[] element is decoded as one DataRecord and appended in stream order.
                Vector audioDataBytes = input.a(2);
                Vector audioDatas = segmentaudiobuilder.audioDatas;
                for (int index = 0; index < audioDataBytes.size(); index++) {
                    byte[] bytes = (byte[]) audioDataBytes.elementAt(index);
                    ProtocolHeaderBuilder dataRecordBuilder = DataRecord.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a recordInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    // Decoding of a record ends at the first number DataRecord.parseField does not
                    // handle, and fields after it are not read.
                    for (boolean more = true; more;
                            more = DataRecord.parseField(recordInput, dataRecordBuilder, recordInput.e()))
                        ;
                    DataRecord dataRecord = dataRecordBuilder.build();
                    if (!segmentaudiobuilder.hasAudioDatas)
                        segmentaudiobuilder.hasAudioDatas = true;
                    audioDatas.addElement(dataRecord);
                }

                break;

            case 5: // '\005'
                // navInfo elements go through NavEventInfo.parseField, which in turn decodes its
                // own nested lists, so one element can hold further DataRecord and KeyValuePair
                // entries.
                Vector navInfoBytes = input.a(5);
                Vector navInfo = segmentaudiobuilder.navInfo;
                for (int index = 0; index < navInfoBytes.size(); index++) {
                    byte[] bytes = (byte[]) navInfoBytes.elementAt(index);
                    NavEventInfoBuilder navEventInfoBuilder = NavEventInfo.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a eventInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    for (boolean more = true; more;
                            more = NavEventInfo.parseField(eventInput, navEventInfoBuilder, eventInput.e()))
                        ;
                    // Built through the package-private NavEventInfo constructor, since
                    // NavEventInfoBuilder has no build method.
                    NavEventInfo navEventInfo = new NavEventInfo(navEventInfoBuilder);
                    if (!segmentaudiobuilder.hasNavInfo)
                        segmentaudiobuilder.hasNavInfo = true;
                    navInfo.addElement(navEventInfo);
                }

                break;

            case 3: // '\003'
                // Cases 3, 4 and 7 repeat the case 2 pattern into prepAudioDatas, infoAudioDatas
                // and actionAudioDatas, each with its own flag.
                Vector prepAudioDataBytes = input.a(3);
                Vector prepAudioDatas = segmentaudiobuilder.prepAudioDatas;
                for (int index = 0; index < prepAudioDataBytes.size(); index++) {
                    byte[] bytes = (byte[]) prepAudioDataBytes.elementAt(index);
                    ProtocolHeaderBuilder dataRecordBuilder = DataRecord.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a recordInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    for (boolean more = true; more;
                            more = DataRecord.parseField(recordInput, dataRecordBuilder, recordInput.e()))
                        ;
                    DataRecord dataRecord = dataRecordBuilder.build();
                    if (!segmentaudiobuilder.hasPrepAudioDatas)
                        segmentaudiobuilder.hasPrepAudioDatas = true;
                    prepAudioDatas.addElement(dataRecord);
                }

                break;

            case 4: // '\004'
                Vector infoAudioDataBytes = input.a(4);
                Vector infoAudioDatas = segmentaudiobuilder.infoAudioDatas;
                for (int index = 0; index < infoAudioDataBytes.size(); index++) {
                    byte[] bytes = (byte[]) infoAudioDataBytes.elementAt(index);
                    ProtocolHeaderBuilder dataRecordBuilder = DataRecord.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a recordInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    for (boolean more = true; more;
                            more = DataRecord.parseField(recordInput, dataRecordBuilder, recordInput.e()))
                        ;
                    DataRecord dataRecord = dataRecordBuilder.build();
                    if (!segmentaudiobuilder.hasInfoAudioDatas)
                        segmentaudiobuilder.hasInfoAudioDatas = true;
                    infoAudioDatas.addElement(dataRecord);
                }

                break;

            case 7: // '\007'
                Vector actionAudioDataBytes = input.a(7);
                Vector actionAudioDatas = segmentaudiobuilder.actionAudioDatas;
                for (int index = 0; index < actionAudioDataBytes.size(); index++) {
                    byte[] bytes = (byte[]) actionAudioDataBytes.elementAt(index);
                    ProtocolHeaderBuilder dataRecordBuilder = DataRecord.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a recordInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    for (boolean more = true; more;
                            more = DataRecord.parseField(recordInput, dataRecordBuilder, recordInput.e()))
                        ;
                    DataRecord dataRecord = dataRecordBuilder.build();
                    if (!segmentaudiobuilder.hasActionAudioDatas)
                        segmentaudiobuilder.hasActionAudioDatas = true;
                    actionAudioDatas.addElement(dataRecord);
                }

                break;

            // An unknown number returns false, and the caller's loop ends there.
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        // segmentId goes first as field 1, and audioAssembleType sits between navInfo and
        // actionAudioDatas, keeping field-number order.
        if (this.hasSegmentId)
            output.a(1, this.segmentId);
        // Lists are passed on every call, including empty ones; only the two scalars check their
        // flags.
        output.a(2, 8, this.audioDatas);
        output.a(3, 8, this.prepAudioDatas);
        output.a(4, 8, this.infoAudioDatas);
        output.a(5, 8, this.navInfo);
        if (this.hasAudioAssembleType)
            output.a(6, this.audioAssembleType);
        output.a(7, 8, this.actionAudioDatas);
    }

    /**
     * Example: with hasSegmentId set and all five lists empty, the result is sizeOfInt(1,
     * segmentId) plus the five sizeOfRepeated terms for those lists; with nothing set, it is just
     * the five list terms.
     */
    @Override
    public final int d() {
        int i = 0;
        // i starts at 0, so assigning rather than adding for the first flagged field gives the
        // same total.
        if (this.hasSegmentId)
            i = ProtoFieldSizer.sizeOfInt(1, this.segmentId);
        if (this.hasAudioAssembleType)
            i += ProtoFieldSizer.sizeOfInt(6, this.audioAssembleType);
        return i + ProtoFieldSizer.sizeOfRepeated(2, 8, this.audioDatas)
                + ProtoFieldSizer.sizeOfRepeated(3, 8, this.prepAudioDatas) + ProtoFieldSizer.sizeOfRepeated(4, 8, this.infoAudioDatas)
                + ProtoFieldSizer.sizeOfRepeated(5, 8, this.navInfo)
                + ProtoFieldSizer.sizeOfRepeated(7, 8, this.actionAudioDatas);
    }

    @Override
    public final String toString() {
        // Produces text such as "com.fenvovel.j2me.framework.protocol.SegmentAudio(segmentId = 3
        // audioDatas = ...   )". Flagged scalars appear only when set, and each entry is followed
        // by three spaces.
        String s = getClass().getName() + "(";
        if (this.hasSegmentId)
            s = s + "segmentId = " + this.segmentId + "   ";
        s = s + "audioDatas = " + this.audioDatas + "   ";
        s = s + "prepAudioDatas = " + this.prepAudioDatas + "   ";
        s = s + "infoAudioDatas = " + this.infoAudioDatas + "   ";
        s = s + "navInfo = " + this.navInfo + "   ";
        if (this.hasAudioAssembleType)
            s = s + "audioAssembleType = " + this.audioAssembleType + "   ";
        s = s + "actionAudioDatas = " + this.actionAudioDatas + "   ";
        s = s + ")";
        return s;
    }

    /**
     * Returns 0 when segmentId was never set; there is no flag accessor to tell that case apart.
     */
    public final int getSegmentId() {
        return this.segmentId;
    }

    /**
     * Each list getter returns the message's own Vector, so edits by the caller change what
     * a(output) later writes.
     */
    public final Vector getAudioDatas() {
        return this.audioDatas;
    }

    public final Vector getPrepAudioDatas() {
        return this.prepAudioDatas;
    }

    public final Vector getInfoAudioDatas() {
        return this.infoAudioDatas;
    }

    /**
     * Elements are NavEventInfo instances in the order they were read.
     */
    public final Vector getNavInfo() {
        return this.navInfo;
    }

    /**
     * 0 when hasAudioAssembleType is false.
     */
    public final int getAudioAssembleType() {
        return this.audioAssembleType;
    }

    public final Vector getActionAudioDatas() {
        return this.actionAudioDatas;
    }


    /**
     * Static initialization runs before parseField can be called, so this is set for every nested
     * input even though it is declared last.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
}
