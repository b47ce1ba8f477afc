/*
 * Stand-in for the JSON library's exception (obfuscated name "b"): malformed JSON text or a
 * missing or mistyped value. Unchecked.
 */
package org.json.tnme;

public class b extends RuntimeException {
    public b(String message) {
        super(message);
    }
}
