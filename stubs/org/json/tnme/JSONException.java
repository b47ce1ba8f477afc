/*
 * Stand-in for the JSON library's exception under its plain name; every error of this library
 * is one, so both catch forms see it.
 */
package org.json.tnme;

public class JSONException extends b {
    public JSONException(String message) {
        super(message);
    }
}
