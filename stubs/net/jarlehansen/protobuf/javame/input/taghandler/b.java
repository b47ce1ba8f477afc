/*
 * Stand-in for the protobuf-javame library's tag handler interface (obfuscated name
 * "input.taghandler.b"). Readers take one; the wire format needs nothing from it.
 */
package net.jarlehansen.protobuf.javame.input.taghandler;

public interface b {
}
