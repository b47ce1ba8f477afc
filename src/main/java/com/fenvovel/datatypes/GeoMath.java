package com.fenvovel.datatypes;

/**
 * Integer geometry on coordinates in degrees x 100000, and little-endian reads and writes of
 * binary records. A longitude difference is scaled by the cosine of the latitude, given as a
 * fixed-point scale where SCALE_ONE stands for 1.0 (the equator). Distances come in the units of
 * the coordinates (1/100000 degree of latitude).
 */
public final class GeoMath {

    public static final int SCALE_ONE = 1 << 16;

    private GeoMath() {
    }

    /** The longitude scale at a latitude: cos(latitude) x SCALE_ONE. */
    public static int scaleFor(int latitude) {
        return (int) (Math.cos(Math.toRadians(latitude / 100000.0)) * SCALE_ONE);
    }

    /** The length of the vector (dx, dy). */
    public static int distance(int dx, int dy) {
        return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
    }

    /** The length of (dLat, dLon) with dLon shrunk by the longitude scale. */
    public static int distance(int dLat, int dLon, int scale) {
        double y = (double) dLon * scale / SCALE_ONE;
        return (int) Math.sqrt((double) dLat * dLat + y * y);
    }

    /** The squared length of the vector (dx, dy). */
    public static int length(int dx, int dy) {
        return dx * dx + dy * dy;
    }

    /** The direction from (x1, y1) to (x2, y2) in whole degrees, 0 to 359, 0 along +y, 90 along +x. */
    public static int bearing(int x1, int y1, int x2, int y2) {
        int deg = (int) Math.round(Math.toDegrees(Math.atan2(x2 - x1, y2 - y1)));
        return (deg + 360) % 360;
    }

    /** The x part of a step of the given length along a bearing. */
    public static long offsetX(long length, int bearing) {
        return Math.round(length * Math.sin(Math.toRadians(bearing)));
    }

    /** The y part of a step of the given length along a bearing. */
    public static long offsetY(long length, int bearing) {
        return Math.round(length * Math.cos(Math.toRadians(bearing)));
    }

    /** value x numerator / denominator. */
    public static int scale(int value, int numerator, int denominator) {
        return (int) ((long) value * numerator / denominator);
    }

    /** The length of the point's projection on the segment; seg = {dx, dy, length}, point = {dx, dy}. */
    public static int projectLength(int[] seg, int[] point, int scale) {
        if (seg[2] == 0) {
            return 0;
        }
        double sy = (double) seg[1] * scale / SCALE_ONE;
        double py = (double) point[1] * scale / SCALE_ONE;
        return (int) ((seg[0] * (double) point[0] + sy * py) / seg[2]);
    }

    /** The signed distance of the point from the segment's line (positive to the left). */
    public static int lineDistance(int[] seg, int[] point, int scale) {
        if (seg[2] == 0) {
            return distance(point[0], point[1], scale);
        }
        double sy = (double) seg[1] * scale / SCALE_ONE;
        double py = (double) point[1] * scale / SCALE_ONE;
        return (int) ((seg[0] * py - sy * point[0]) / seg[2]);
    }

    /** Whether a bounds or coordinate array holds any value. */
    public static boolean isValidBounds(int[] bounds) {
        return bounds != null && bounds.length > 0;
    }

    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    public static long readLong(byte[] data, int offset) {
        return (readInt(data, offset) & 0xFFFFFFFFL) | ((long) readInt(data, offset + 4)) << 32;
    }

    public static short readShort(byte[] data, int offset) {
        return (short) readUnsignedShort(data, offset);
    }

    public static int readUnsignedShort(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    /** Reads a base-128 varint (low group first) at pos[0] and moves pos[0] past it. */
    public static long readVarint(byte[] data, int[] pos) {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int b = data[pos[0]++] & 0xFF;
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
        }
        return value;
    }

    public static void writeInt(byte[] data, int value, int offset) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }

    public static void writeLong(byte[] data, long value, int offset) {
        writeInt(data, (int) value, offset);
        writeInt(data, (int) (value >> 32), offset + 4);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
