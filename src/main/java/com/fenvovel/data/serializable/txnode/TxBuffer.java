package com.fenvovel.data.serializable.txnode;

import com.fenvovel.data.localproxy.util.TxNode;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * The TxNode that the serializers build and read: a list of long values, a list of strings, a
 * list of child nodes and one binary blob. toBytes() encodes it, and the (byte[], int)
 * constructor reads it back: the three counts and items in order as varints (values zigzag),
 * strings and children as a length and their bytes (length 0 with a null marker for null), then
 * the blob.
 */
public final class TxBuffer implements TxNode {

    private final Vector values = new Vector();
    private final Vector strings = new Vector();
    private final Vector children = new Vector();
    private byte[] binary;
    private int type;

    public TxBuffer() {
    }

    /** Reads a buffer encoded by toBytes() from data at offset. */
    public TxBuffer(byte[] data, int offset) {
        int[] pos = {offset};
        int n = (int) readVarint(data, pos);
        for (int i = 0; i < n; i++) {
            long z = readVarint(data, pos);
            values.addElement(Long.valueOf((z >>> 1) ^ -(z & 1)));
        }
        n = (int) readVarint(data, pos);
        for (int i = 0; i < n; i++) {
            byte[] b = readBlock(data, pos);
            strings.addElement(b == null ? null : utf8(b));
        }
        n = (int) readVarint(data, pos);
        for (int i = 0; i < n; i++) {
            byte[] b = readBlock(data, pos);
            children.addElement(b == null ? null : new TxBuffer(b, 0));
        }
        binary = readBlock(data, pos);
    }

    private static String utf8(byte[] b) {
        try {
            return new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(b);
        }
    }

    private static long readVarint(byte[] data, int[] pos) {
        long v = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int b = data[pos[0]++] & 0xFF;
            v |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
        }
        return v;
    }

    /** A block is its length + 1 (0 for null) and its bytes. */
    private static byte[] readBlock(byte[] data, int[] pos) {
        int len = (int) readVarint(data, pos) - 1;
        if (len < 0) {
            return null;
        }
        byte[] b = new byte[len];
        System.arraycopy(data, pos[0], b, 0, len);
        pos[0] += len;
        return b;
    }

    private static void writeVarint(ByteArrayOutputStream out, long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    private static void writeBlock(ByteArrayOutputStream out, byte[] b) {
        if (b == null) {
            writeVarint(out, 0);
            return;
        }
        writeVarint(out, b.length + 1);
        out.write(b, 0, b.length);
    }

    /** The encoded buffer. */
    public final byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeVarint(out, values.size());
        for (int i = 0; i < values.size(); i++) {
            long v = ((Long) values.elementAt(i)).longValue();
            writeVarint(out, (v << 1) ^ (v >> 63));
        }
        writeVarint(out, strings.size());
        for (int i = 0; i < strings.size(); i++) {
            String s = (String) strings.elementAt(i);
            try {
                writeBlock(out, s == null ? null : s.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                writeBlock(out, s.getBytes());
            }
        }
        writeVarint(out, children.size());
        for (int i = 0; i < children.size(); i++) {
            TxNode child = (TxNode) children.elementAt(i);
            writeBlock(out, child == null ? null : child.toBytes());
        }
        writeBlock(out, binary);
        return out.toByteArray();
    }

    public final int size() {
        return values.size();
    }

    public final int getValueCount() {
        return values.size();
    }

    public final int getStringCount() {
        return strings.size();
    }

    public final int getChildCount() {
        return children.size();
    }

    public final long getLong(int index) {
        return ((Long) values.elementAt(index)).longValue();
    }

    public final String getString(int index) {
        return (String) strings.elementAt(index);
    }

    public final TxBuffer getChild(int pos) {
        return (TxBuffer) children.elementAt(pos);
    }

    public final void addValue(long value) {
        values.addElement(Long.valueOf(value));
    }

    public final void addString(String value) {
        strings.addElement(value);
    }

    /**
     * Adds a number as a value, a String (or null, which the serializers write for an unset
     * string) as a string, a node as a child or a byte[] as the blob.
     */
    public final TxNode add(Object object) {
        if (object instanceof Number) {
            addValue(((Number) object).longValue());
        } else if (object instanceof Boolean) {
            addValue(((Boolean) object).booleanValue() ? 1 : 0);
        } else if (object instanceof String || object == null) {
            addString((String) object);
        } else if (object instanceof byte[]) {
            binary = (byte[]) object;
        } else {
            children.addElement(object);
        }
        return this;
    }

    public final int getType() {
        return type;
    }

    public final int getFlags() {
        return 0;
    }

    /** The binary blob. */
    public final byte[] getPayload() {
        return binary;
    }

    public final void setBinary(byte[] data) {
        binary = data;
    }
}
