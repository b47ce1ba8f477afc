/*
 * Stand-in for the protobuf-javame library's unchecked exception (obfuscated name "c"), thrown
 * when a required field of a message is missing.
 */
package net.jarlehansen.protobuf.javame;

public class c extends RuntimeException {
    public c(String message) {
        super(message);
    }
}
