package com.fenvovel.data.serializable.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.location.GpsLocation;

import org.junit.Test;

public class LocationJsonSerializerTest {

    @Test
    public void fixWrittenAsJsonReadsBack() {
        GpsLocation fix = new GpsLocation("gps");
        fix.setLatitude(3990000);
        fix.setLongitude(11640000);
        fix.setSpeed(12);
        fix.setAltitude(45);
        fix.setFixTime(1700000000123L);

        LocationJsonSerializer serializer = new LocationJsonSerializer();
        byte[] json = serializer.serialize(fix);
        assertTrue(new String(json).startsWith("{"));

        GpsLocation back = serializer.deserialize(json);
        assertEquals("gps", back.getProviderName());
        assertEquals(3990000, back.getLatitude());
        assertEquals(11640000, back.getLongitude());
        assertEquals(12, back.getSpeed());
        assertEquals(45, back.getAltitude());
        assertEquals(1700000000123L, back.getFixTime());
    }

    @Test
    public void malformedTextGivesNoFix() {
        assertNull(new LocationJsonSerializer().deserialize("{\"type\":".getBytes()));
    }
}
