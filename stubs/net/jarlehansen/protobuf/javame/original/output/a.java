/*
 * Stand-in for the protobuf-javame library's size helpers (obfuscated name "original.output.a"):
 * the byte counts of tags, varints and strings in the standard protobuf wire format.
 */
package net.jarlehansen.protobuf.javame.original.output;

import java.io.UnsupportedEncodingException;

public final class a {
    private a() {
    }

    /** Size of a string field: tag, length varint and UTF-8 bytes. */
    public static int a(int field, String value) {
        int len = utf8Length(value);
        return b(field) + d(len) + len;
    }

    /** Size of the tag of the given field. */
    public static int b(int field) {
        return d(field << 3);
    }

    /** Size of an int32 varint; negative values take 10 bytes. */
    public static int d(int value) {
        if (value < 0) {
            return 10;
        }
        int n = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            n++;
        }
        return n;
    }

    static int utf8Length(String value) {
        try {
            return value == null ? 0 : value.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            return value.length();
        }
    }
}
