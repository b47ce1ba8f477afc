/*
 * Stand-in for the protobuf-javame library's message base (obfuscated name "b"). A message
 * writes its fields with a(writer) and reports its body size with d(); toByteArray serializes
 * it in the standard protobuf wire format.
 */
package net.jarlehansen.protobuf.javame;

import java.io.UnsupportedEncodingException;

public abstract class b {

    /** Writes every set field of this message. */
    public abstract void a(net.jarlehansen.protobuf.javame.output.a w) throws UnsupportedEncodingException;

    /** The size of the serialized body in bytes. */
    public abstract int d();

    public byte[] toByteArray() throws UnsupportedEncodingException {
        net.jarlehansen.protobuf.javame.output.a w = new net.jarlehansen.protobuf.javame.output.a();
        a(w);
        return w.toByteArray();
    }
}
