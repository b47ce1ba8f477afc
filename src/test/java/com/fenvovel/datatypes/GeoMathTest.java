package com.fenvovel.datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeoMathTest {

    @Test
    public void longitudeShrinksWithLatitude() {
        int equator = GeoMath.scaleFor(0);
        int sixty = GeoMath.scaleFor(6000000);
        assertEquals(GeoMath.SCALE_ONE, equator);
        assertEquals(GeoMath.SCALE_ONE / 2, sixty, 2);
        assertEquals(1000, GeoMath.distance(0, 1000, equator));
        assertEquals(500, GeoMath.distance(0, 1000, sixty), 1);
        assertEquals(500, GeoMath.distance(300, 400));
    }

    @Test
    public void bearingsRunClockwiseFromNorth() {
        assertEquals(0, GeoMath.bearing(0, 0, 0, 10));
        assertEquals(90, GeoMath.bearing(0, 0, 10, 0));
        assertEquals(180, GeoMath.bearing(0, 0, 0, -10));
        assertEquals(270, GeoMath.bearing(0, 0, -10, 0));
    }

    @Test
    public void binaryFieldsAreLittleEndian() {
        byte[] buf = new byte[12];
        GeoMath.writeInt(buf, 0x3A9B9D2D, 0);
        assertEquals(0x2D, buf[0] & 0xFF);
        assertEquals(0x3A9B9D2D, GeoMath.readInt(buf, 0));
        GeoMath.writeLong(buf, -5L, 4);
        assertEquals(-5L, GeoMath.readLong(buf, 4));
        assertEquals(-5, GeoMath.readShort(buf, 4));
        assertEquals(0xFFFB, GeoMath.readUnsignedShort(buf, 4));
        int[] pos = {0};
        assertEquals(300, GeoMath.readVarint(new byte[] {(byte) 0xAC, 0x02}, pos));
        assertEquals(2, pos[0]);
    }

    @Test
    public void emptyBoundsAreInvalid() {
        assertFalse(GeoMath.isValidBounds(new int[0]));
        assertFalse(GeoMath.isValidBounds(null));
        assertTrue(GeoMath.isValidBounds(new int[] {1, 2, 3, 4}));
    }
}
