/*
 * Stand-in for the protobuf-javame library's checked parse exception (obfuscated name
 * "original.input.b"): malformed or truncated wire data.
 */
package net.jarlehansen.protobuf.javame.original.input;

import java.io.IOException;

public class b extends IOException {
    public b(String message) {
        super(message);
    }
}
