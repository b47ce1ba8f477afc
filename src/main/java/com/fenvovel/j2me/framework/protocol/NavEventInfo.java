/*
 * Message for one navigation event, with optional integer, string and nested-message fields plus
 * two repeated lists: audioDatas of DataRecord and additionalValueMap of KeyValuePair.
 * SegmentAudio.parseField feeds bytes into parseField one field number at a time to fill a
 * NavEventInfoBuilder, and the constructor then copies that builder. a(output) writes the set
 * scalars and both lists in field-number order 1 to 9, and d() adds up the same fields through
 * ProtoFieldSizer, so the two must stay in step. Each scalar has a has-flag, while the lists have
 * none here and are always included.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class NavEventInfo extends net.jarlehansen.protobuf.javame.b {

    /**
     * Shared by every nested input that parseField creates for list elements.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final int type;
    private final boolean hasType;
    private final Vector audioDatas;
    private final int edgeIndex;
    private final boolean hasEdgeIndex;
    private final int pointIndex;
    private final boolean hasPointIndex;
    private final int aheadOfDistance;
    private final boolean hasAheadOfDistance;
    private final int aheadOfTime;
    private final boolean hasAheadOfTime;
    private final String value;
    private final boolean hasValue;
    private final net.jarlehansen.protobuf.javame.a data;
    private final boolean hasData;
    private final Vector additionalValueMap;

    NavEventInfo(NavEventInfoBuilder neweventinfobuilder) {
        this(neweventinfobuilder, (byte) 0);
    }

    /**
     * The Vectors are taken by reference, not copied, so the message and its builder share the
     * same lists; hasAudioDatas and hasAdditionalValueMap are not carried over.
     */
    private NavEventInfo(NavEventInfoBuilder neweventinfobuilder, byte unused) {
        type = neweventinfobuilder.type;
        hasType = neweventinfobuilder.hasType;
        audioDatas = neweventinfobuilder.audioDatas;
        edgeIndex = neweventinfobuilder.edgeIndex;
        hasEdgeIndex = neweventinfobuilder.hasEdgeIndex;
        pointIndex = neweventinfobuilder.pointIndex;
        hasPointIndex = neweventinfobuilder.hasPointIndex;
        aheadOfDistance = neweventinfobuilder.aheadOfDistance;
        hasAheadOfDistance = neweventinfobuilder.hasAheadOfDistance;
        aheadOfTime = neweventinfobuilder.aheadOfTime;
        hasAheadOfTime = neweventinfobuilder.hasAheadOfTime;
        value = neweventinfobuilder.value;
        hasValue = neweventinfobuilder.hasValue;
        data = neweventinfobuilder.data;
        hasData = neweventinfobuilder.hasData;
        additionalValueMap = neweventinfobuilder.additionalValueMap;
    }

    public static NavEventInfoBuilder newBuilder() {
        return new NavEventInfoBuilder();
    }

    /**
     * Applies one field to the builder, with i as its field number, and returns true only if i
     * matched a case; callers loop until it returns false. Scalars overwrite any earlier value,
     * while cases 2 and 9 append to the builder's lists, so repeated occurrences accumulate.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, NavEventInfoBuilder neweventinfobuilder, int i)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean handled = true;
        switch (i) {
            case 7: // '\007'
                neweventinfobuilder.value = input.a_3.b();
                neweventinfobuilder.hasValue = true;
                break;

            case 1: // '\001'
                neweventinfobuilder.type = input.a();
                neweventinfobuilder.hasType = true;
                break;

            case 2: // '\002'
                // Each byte[] element is decoded as a separate DataRecord through a fresh input
                // over just those bytes, then appended in the order read.
                Vector audioDataBytes = input.a(2);
                Vector audioDatas = neweventinfobuilder.audioDatas;
                for (int index = 0; index < audioDataBytes.size(); index++) {
                    byte[] bytes = (byte[]) audioDataBytes.elementAt(index);
                    ProtocolHeaderBuilder dataRecordBuilder = DataRecord.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a recordInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    // The loop stops at the first value DataRecord.parseField does not handle, so
                    // fields after that number in this record are not read.
                    for (boolean more = true; more;
                            more = DataRecord.parseField(recordInput, dataRecordBuilder, recordInput.e()))
                        ;
                    DataRecord dataRecord = dataRecordBuilder.build();
                    // hasAudioDatas records that at least one element was read; NavEventInfo
                    // itself does not read this flag.
                    if (!neweventinfobuilder.hasAudioDatas)
                        neweventinfobuilder.hasAudioDatas = true;
                    audioDatas.addElement(dataRecord);
                }

                break;

            case 3: // '\003'
                neweventinfobuilder.edgeIndex = input.a();
                neweventinfobuilder.hasEdgeIndex = true;
                break;

            case 4: // '\004'
                neweventinfobuilder.pointIndex = input.a();
                neweventinfobuilder.hasPointIndex = true;
                break;

            case 5: // '\005'
                neweventinfobuilder.aheadOfDistance = input.a();
                neweventinfobuilder.hasAheadOfDistance = true;
                break;

            case 6: // '\006'
                neweventinfobuilder.aheadOfTime = input.a();
                neweventinfobuilder.hasAheadOfTime = true;
                break;

            case 8: // '\b'
                neweventinfobuilder.data = input.d();
                neweventinfobuilder.hasData = true;
                break;

            case 9: // '\t'
                // Same pattern as case 2, but each element is a KeyValuePair filled through
                // KeyValuePair.mergeField into its own fresh builder.
                Vector additionalValueBytes = input.a(9);
                Vector additionalValueMap = neweventinfobuilder.additionalValueMap;
                for (int index = 0; index < additionalValueBytes.size(); index++) {
                    byte[] bytes = (byte[]) additionalValueBytes.elementAt(index);
                    KeyValuePairBuilder keyValuePairBuilder = KeyValuePair.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a pairInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    for (boolean more = true; more;
                            more = KeyValuePair.mergeField(pairInput, keyValuePairBuilder, pairInput.e()))
                        ;
                    KeyValuePair keyValuePair = keyValuePairBuilder.build();
                    if (!neweventinfobuilder.hasAdditionalValueMap)
                        neweventinfobuilder.hasAdditionalValueMap = true;
                    additionalValueMap.addElement(keyValuePair);
                }

                break;

            // Unknown numbers leave the builder unchanged and end the caller's loop.
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (hasType) {
            output.a(1, type);
        }
        // Lists have no has-flag here and are passed on every call, even when empty.
        output.a(2, 8, audioDatas);
        if (hasEdgeIndex) {
            output.a(3, edgeIndex);
        }
        if (hasPointIndex) {
            output.a(4, pointIndex);
        }
        if (hasAheadOfDistance) {
            output.a(5, aheadOfDistance);
        }
        if (hasAheadOfTime) {
            output.a(6, aheadOfTime);
        }
        if (hasValue) {
            output.a(7, value);
        }
        if (hasData) {
            output.a(8, data);
        }
        output.a(9, 8, additionalValueMap);
    }

    /**
     * Sums the same fields a(output) writes, under the same field numbers; for example, with only
     * type and value set, the result is sizeOfInt(1, type) plus the term for value at field 7 plus
     * the two list terms.
     */
    @Override
    public final int d() {
        int i = 0;
        if (hasType) {
            i = ProtoFieldSizer.sizeOfInt(1, type);
        }
        if (hasEdgeIndex) {
            i += ProtoFieldSizer.sizeOfInt(3, edgeIndex);
        }
        if (hasPointIndex) {
            i += ProtoFieldSizer.sizeOfInt(4, pointIndex);
        }
        if (hasAheadOfDistance) {
            i += ProtoFieldSizer.sizeOfInt(5, aheadOfDistance);
        }
        if (hasAheadOfTime) {
            i += ProtoFieldSizer.sizeOfInt(6, aheadOfTime);
        }
        if (hasValue) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(7, value);
        }
        if (hasData) {
            i += ProtoFieldSizer.sizeOfMessage(8, data);
        }
        // The list terms are added unconditionally, matching a(output), which passes both lists
        // every time.
        i += ProtoFieldSizer.sizeOfRepeated(2, 8, audioDatas);
        i += ProtoFieldSizer.sizeOfRepeated(9, 8, additionalValueMap);
        return i;
    }

    @Override
    public final String toString() {
        // Flagged scalars appear only when set, while both lists always appear in Vector's bracket
        // form, such as "audioDatas = []   " for an empty list.
        String s = getClass().getName() + "(";
        if (hasType) {
            s = s + "type = " + type + "   ";
        }
        s = s + "audioDatas = " + audioDatas + "   ";
        if (hasEdgeIndex) {
            s = s + "edgeIndex = " + edgeIndex + "   ";
        }
        if (hasPointIndex) {
            s = s + "pointIndex = " + pointIndex + "   ";
        }
        if (hasAheadOfDistance) {
            s = s + "aheadOfDistance = " + aheadOfDistance + "   ";
        }
        if (hasAheadOfTime) {
            s = s + "aheadOfTime = " + aheadOfTime + "   ";
        }
        if (hasValue) {
            s = s + "value = " + value + "   ";
        }
        if (hasData) {
            s = s + "data = " + data + "   ";
        }
        s = s + "additionalValueMap = " + additionalValueMap + "   ";
        s = s + ")";
        return s;
    }

    /**
     * Returns 0 when type was never set; there is no hasType accessor, so 0 and absent can't be
     * told apart through this class.
     */
    public final int getType() {
        return type;
    }

    /**
     * Returns the shared list itself, so changes by the caller alter this message's content and
     * its encoded output.
     */
    public final Vector getAudioDatas() {
        return audioDatas;
    }

    public final int getEdgeIndex() {
        return edgeIndex;
    }

    public final boolean hasEdgeIndex() {
        return hasEdgeIndex;
    }

    public final int getAheadOfDistance() {
        return aheadOfDistance;
    }

    public final boolean hasAheadOfDistance() {
        return hasAheadOfDistance;
    }

    public final int getAheadOfTime() {
        return aheadOfTime;
    }

    public final boolean hasAheadOfTime() {
        return hasAheadOfTime;
    }

    /**
     * Null when hasValue is false, since the builder only assigns value in case 7.
     */
    public final String getValue() {
        return value;
    }

    public final net.jarlehansen.protobuf.javame.a getData() {
        return data;
    }

    public final boolean hasData() {
        return hasData;
    }

    /**
     * Holds KeyValuePair elements in the order they were read.
     */
    public final Vector getAdditionalValueMap() {
        return additionalValueMap;
    }
}
