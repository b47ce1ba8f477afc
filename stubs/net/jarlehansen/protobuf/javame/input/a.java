/*
 * Stand-in for the protobuf-javame library's reader (obfuscated name "input.a"): reads fields of
 * the standard protobuf wire format. e() gives the next field number (0 at the end); the typed
 * reads then read that field's value.
 */
package net.jarlehansen.protobuf.javame.input;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.original.input.b;

public class a {
    private final byte[] data;
    private int pos;
    private int wireType;

    /** The reader of doubles and strings; a and a_3 are the same object. */
    public final Values a;
    public final Values a_3;

    public a(byte[] data, net.jarlehansen.protobuf.javame.input.taghandler.b handler) {
        this.data = data == null ? new byte[0] : data;
        this.a = new Values();
        this.a_3 = this.a;
    }

    /** Reads the next tag and returns its field number, or 0 at the end of the data. */
    public int e() throws b {
        if (pos >= data.length) {
            return 0;
        }
        long tag = varint();
        wireType = (int) (tag & 7);
        return (int) (tag >>> 3);
    }

    private int readByte() throws b {
        if (pos >= data.length) {
            throw new b("Truncated message");
        }
        return data[pos++] & 0xFF;
    }

    private long varint() throws b {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int x = readByte();
            result |= (long) (x & 0x7F) << shift;
            if ((x & 0x80) == 0) {
                return result;
            }
        }
        throw new b("Malformed varint");
    }

    private byte[] lengthDelimited() throws b {
        int len = (int) varint();
        if (len < 0 || pos + len > data.length) {
            throw new b("Truncated message");
        }
        byte[] out = new byte[len];
        System.arraycopy(data, pos, out, 0, len);
        pos += len;
        return out;
    }

    private long fixed(int bytes) throws b {
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            v |= (long) readByte() << (8 * i);
        }
        return v;
    }

    /** int32 value. */
    public int a() throws b {
        return (int) varint();
    }

    public long c() throws b {
        return varint();
    }

    public boolean b() throws b {
        return varint() != 0;
    }

    public net.jarlehansen.protobuf.javame.a d() throws b {
        return net.jarlehansen.protobuf.javame.a.a(lengthDelimited());
    }

    /** The current length-delimited field's bytes, as a one-element Vector of byte[]. */
    public Vector a(int field) throws b {
        Vector v = new Vector();
        v.addElement(lengthDelimited());
        return v;
    }

    /** Skips the current field by its wire type. */
    public void f() throws b {
        switch (wireType) {
        case 0:
            varint();
            break;
        case 1:
            fixed(8);
            break;
        case 2:
            lengthDelimited();
            break;
        case 5:
            fixed(4);
            break;
        default:
            throw new b("Unsupported wire type " + wireType);
        }
    }

    /** Reads doubles (fixed64) and strings (UTF-8) of the current field. */
    public final class Values {
        public double a() throws b {
            return Double.longBitsToDouble(fixed(8));
        }

        public String b() throws b, UnsupportedEncodingException {
            return new String(lengthDelimited(), "UTF-8");
        }

        public float c() throws b {
            return Float.intBitsToFloat((int) fixed(4));
        }
    }
}
