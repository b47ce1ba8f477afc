/*
 * Stand-in for the protobuf-javame library's byte string (obfuscated name "a"): an immutable
 * run of bytes carried by "bytes" fields of the standard protobuf wire format.
 */
package net.jarlehansen.protobuf.javame;

import java.io.UnsupportedEncodingException;

public final class a {
    private final byte[] bytes;

    private a(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Wraps a copy of the given bytes. */
    public static a a(byte[] data) {
        return new a(data == null ? new byte[0] : data.clone());
    }

    /** The length in bytes. */
    public int a() {
        return bytes.length;
    }

    public byte[] getBytes() {
        return bytes.clone();
    }

    public byte[] getData() {
        return getBytes();
    }

    /** The bytes read as UTF-8 text. */
    public String getValue() {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    /** The bytes themselves, as its callers read a tile's image (MapProtocol, EtaPage.wrapResults). */
    public byte[] asString() {
        return getBytes();
    }

    public String toString() {
        return getValue();
    }
}
