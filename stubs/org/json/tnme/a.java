/*
 * Stand-in for the JSON library's array (obfuscated name "a"): an ordered list of values held in
 * the public Vector a, parsed from and printed as JSON text.
 */
package org.json.tnme;

import java.util.Vector;

public class a {
    public Vector a = new Vector();

    public a() {
    }

    public a(String text) {
        this(new f(text));
    }

    public a(f x) {
        if (x.next() != '[') {
            throw x.error("A JSONArray text must start with '['");
        }
        if (x.next() == ']') {
            return;
        }
        x.back();
        while (true) {
            if (x.next() == ',') {
                x.back();
                a.addElement(c.NULL);
            } else {
                x.back();
                a.addElement(x.e());
            }
            char ch = x.next();
            if (ch == ']') {
                return;
            }
            if (ch != ',' && ch != ';') {
                throw x.error("Expected a ',' or ']'");
            }
            if (x.next() == ']') {
                return;
            }
            x.back();
        }
    }

    /** Appends a value. */
    public a a(Object value) {
        a.addElement(value);
        return this;
    }

    /** Sets the value at the index, padding with nulls. */
    public a a(int index, Object value) {
        if (index < 0) {
            throw new JSONException("JSONArray[" + index + "] not found.");
        }
        while (a.size() <= index) {
            a.addElement(c.NULL);
        }
        a.setElementAt(value, index);
        return this;
    }

    /** The value at the index, or null. */
    public Object f(int index) {
        return index < 0 || index >= a.size() ? null : a.elementAt(index);
    }

    Object get(int index) {
        Object o = f(index);
        if (o == null) {
            throw new JSONException("JSONArray[" + index + "] not found.");
        }
        return o;
    }

    /** The number at the index, as an int. */
    public int b(int index) {
        Object o = get(index);
        try {
            return o instanceof Number ? ((Number) o).intValue() : (int) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            throw new JSONException("JSONArray[" + index + "] is not a number.");
        }
    }

    /** The object at the index. */
    public c d(int index) {
        Object o = get(index);
        if (o instanceof c) {
            return (c) o;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
    }

    /** The string at the index. */
    public String e(int index) {
        return get(index).toString();
    }

    /** The array at the index. */
    public a h(int index) {
        Object o = get(index);
        if (o instanceof a) {
            return (a) o;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONArray.");
    }

    public int length() {
        return a.size();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < a.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(c.valueToString(a.elementAt(i)));
        }
        return sb.append(']').toString();
    }
}
