/*
 * Stand-in for the JSON library's array under its plain name: the same list as "a", whose
 * objects are read as JSONObject.
 */
package org.json.tnme;

public class JSONArray extends a {
    public JSONArray() {
    }

    public JSONArray(String text) {
        super(text);
    }

    public JSONArray(f x) {
        super(x);
    }

    public JSONObject d(int index) {
        return (JSONObject) super.d(index);
    }
}
