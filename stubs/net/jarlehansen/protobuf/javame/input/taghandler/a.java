/*
 * Stand-in for the protobuf-javame library's default tag handler (obfuscated name
 * "input.taghandler.a").
 */
package net.jarlehansen.protobuf.javame.input.taghandler;

public class a implements b {
    public a() {
    }
}
