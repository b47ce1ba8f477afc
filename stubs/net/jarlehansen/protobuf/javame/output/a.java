/*
 * Stand-in for the protobuf-javame library's writer (obfuscated name "output.a"): writes fields
 * in the standard protobuf wire format (proto2, repeated fields unpacked).
 */
package net.jarlehansen.protobuf.javame.output;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class a {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public a() {
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void tag(int field, int wireType) {
        varint((field << 3) | wireType);
    }

    private void varint(long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    private void raw(byte[] data) {
        out.write(data, 0, data.length);
    }

    /** int32: a varint, negative values sign-extended to 10 bytes. */
    public void a(int field, int value) {
        tag(field, 0);
        varint(value);
    }

    public void a(int field, long value) {
        tag(field, 0);
        varint(value);
    }

    public void a(int field, boolean value) {
        tag(field, 0);
        out.write(value ? 1 : 0);
    }

    /** double: fixed64 little-endian. */
    public void a(int field, double value) {
        tag(field, 1);
        fixed64(Double.doubleToLongBits(value));
    }

    private void fixed64(long bits) {
        for (int i = 0; i < 8; i++) {
            out.write((int) (bits >>> (8 * i)) & 0xFF);
        }
    }

    public void a(int field, float value) {
        tag(field, 5);
        int bits = Float.floatToIntBits(value);
        for (int i = 0; i < 4; i++) {
            out.write((bits >>> (8 * i)) & 0xFF);
        }
    }

    /** A null string is written as an empty one, as the size helpers count it. */
    public void a(int field, String value) throws UnsupportedEncodingException {
        byte[] data = value == null ? new byte[0] : value.getBytes("UTF-8");
        tag(field, 2);
        varint(data.length);
        raw(data);
    }

    public void a(int field, net.jarlehansen.protobuf.javame.a value) {
        byte[] data = value.getBytes();
        tag(field, 2);
        varint(data.length);
        raw(data);
    }

    /** The header of a nested message: its tag and length; the caller writes the body next. */
    public void b(int field, int length) {
        tag(field, 2);
        varint(length);
    }

    /**
     * A repeated field, one occurrence per element. Types: 1 String, 2 Integer, 3 Long, 4 Double,
     * 5 Float, 6 byte string, 7 Boolean, 8 message.
     */
    public void a(int field, int type, Vector values) throws UnsupportedEncodingException {
        if (values == null) {
            return;
        }
        for (int i = 0; i < values.size(); i++) {
            Object v = values.elementAt(i);
            switch (type) {
            case 1:
                a(field, (String) v);
                break;
            case 2:
                a(field, ((Integer) v).intValue());
                break;
            case 3:
                a(field, ((Long) v).longValue());
                break;
            case 4:
                a(field, ((Double) v).doubleValue());
                break;
            case 5:
                a(field, ((Float) v).floatValue());
                break;
            case 6:
                a(field, (net.jarlehansen.protobuf.javame.a) v);
                break;
            case 7:
                a(field, ((Boolean) v).booleanValue());
                break;
            case 8:
                net.jarlehansen.protobuf.javame.b msg = (net.jarlehansen.protobuf.javame.b) v;
                b(field, msg.d());
                msg.a(this);
                break;
            default:
                throw new IllegalArgumentException("The data type was not found, the id used was " + type);
            }
        }
    }
}
