package com.fenvovel.j2me.framework.protocol;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AudioInfoWireTest {

    private static DataRecord record(int type, int id, String text) {
        ProtocolHeaderBuilder b = DataRecord.newBuilder();
        b.majorVersion = type;
        b.hasMajorVersion = true;
        b.minorVersion = id;
        b.hasMinorVersion = true;
        b.extraInfo = net.jarlehansen.protobuf.javame.a.a(text.getBytes());
        b.hasExtraInfo = true;
        return b.build();
    }

    @Test
    public void nestedRepeatedRecordsSurviveEncodeAndParse() throws Exception {
        AudioInfoBuilder builder = AudioInfo.newBuilder();
        builder.destAudio.addElement(record(0, 300, "turn left"));
        builder.destAudio.addElement(record(99, -2, "destination ahead"));
        AudioInfo info = builder.build();

        byte[] bytes = info.toByteArray();
        assertEquals(info.d(), bytes.length);

        AudioInfo back = AudioInfo.parseFrom(bytes);
        assertEquals(0, back.getDynamicAudios().size());
        assertEquals(2, back.getDestAudio().size());
        DataRecord first = (DataRecord) back.getDestAudio().elementAt(0);
        DataRecord second = (DataRecord) back.getDestAudio().elementAt(1);
        assertEquals(300, first.getId());
        assertEquals("turn left", first.getData().getValue());
        assertEquals(99, second.getType());
        assertEquals(-2, second.getId());
        assertEquals("destination ahead", second.getData().getValue());
    }
}
