/*
 * Stand-in for the JSON library's object (obfuscated name "c"): an unordered map of names to
 * values (String, Boolean, Integer, Long, Double, c, a), parsed from and printed as JSON text.
 */
package org.json.tnme;

import java.util.Enumeration;
import java.util.Hashtable;

public class c {
    final Hashtable map = new Hashtable();

    public c() {
    }

    public c(String text) {
        this(new f(text));
    }

    public c(f x) {
        if (x.next() != '{') {
            throw x.error("A JSON object text must begin with '{'");
        }
        while (true) {
            char ch = x.next();
            if (ch == '}') {
                return;
            }
            x.back();
            String key = x.e().toString();
            ch = x.next();
            if (ch == '=') {
                if (x.next() != '>') {
                    x.back();
                }
            } else if (ch != ':') {
                throw x.error("Expected a ':' after a key");
            }
            map.put(key, x.e());
            ch = x.next();
            if (ch == '}') {
                return;
            }
            if (ch != ',' && ch != ';') {
                throw x.error("Expected a ',' or '}'");
            }
        }
    }

    static Object stringToValue(String s) {
        if (s.equals("true")) {
            return Boolean.TRUE;
        }
        if (s.equals("false")) {
            return Boolean.FALSE;
        }
        if (s.equals("null")) {
            return NULL;
        }
        try {
            if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) {
                return Double.valueOf(s);
            }
            long l = Long.parseLong(s);
            if (l == (int) l) {
                return Integer.valueOf((int) l);
            }
            return Long.valueOf(l);
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /** JSON's null. */
    public static final Object NULL = new Object() {
        public String toString() {
            return "null";
        }
    };

    /** The value under the key, or null. */
    public Object a(String key) {
        return key == null ? null : map.get(key);
    }

    Object get(String key) {
        Object o = a(key);
        if (o == null) {
            throw new JSONException("JSONObject[" + quote(key) + "] not found.");
        }
        return o;
    }

    /** getBoolean. */
    public boolean b(String key) {
        Object o = get(key);
        if (o instanceof Boolean) {
            return ((Boolean) o).booleanValue();
        }
        if ("true".equalsIgnoreCase(o.toString()) || "false".equalsIgnoreCase(o.toString())) {
            return "true".equalsIgnoreCase(o.toString());
        }
        throw new JSONException("JSONObject[" + quote(key) + "] is not a Boolean.");
    }

    /** getInt. */
    public int c(String key) {
        return (int) number(key, get(key));
    }

    double number(String key, Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            throw new JSONException("JSONObject[" + quote(key) + "] is not a number.");
        }
    }

    /** getJSONArray. */
    public a d(String key) {
        Object o = get(key);
        if (o instanceof a) {
            return (a) o;
        }
        throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONArray.");
    }

    /** getJSONObject. */
    public c e(String key) {
        Object o = get(key);
        if (o instanceof c) {
            return (c) o;
        }
        throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONObject.");
    }

    /** getLong. */
    public long f(String key) {
        Object o = get(key);
        return o instanceof Number ? ((Number) o).longValue() : (long) number(key, o);
    }

    /** optString: null when absent (callers test the text for null). */
    public String g(String key) {
        Object o = a(key);
        return o == null ? null : o.toString();
    }

    /** optInt, 0 when absent or not a number. */
    public int j(String key) {
        Object o = a(key);
        if (o == null) {
            return 0;
        }
        try {
            return (int) number(key, o);
        } catch (JSONException e) {
            return 0;
        }
    }

    /** The keys. */
    public Enumeration a() {
        return map.keys();
    }

    /** put; a null value removes the key. */
    public c a(String key, Object value) {
        if (key == null) {
            throw new JSONException("Null key.");
        }
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
        return this;
    }

    public c b(String key, boolean value) {
        return a(key, value ? Boolean.TRUE : Boolean.FALSE);
    }

    public c b(String key, int value) {
        return a(key, Integer.valueOf(value));
    }

    public c a(String key, long value) {
        return a(key, Long.valueOf(value));
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Enumeration keys = map.keys(); keys.hasMoreElements();) {
            Object k = keys.nextElement();
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(quote(k.toString())).append(':').append(valueToString(map.get(k)));
        }
        return sb.append('}').toString();
    }

    static String valueToString(Object v) {
        if (v == null) {
            return "null";
        }
        if (v instanceof Number || v instanceof Boolean || v instanceof c || v instanceof a || v == NULL) {
            return v.toString();
        }
        return quote(v.toString());
    }

    /** The string as JSON text, in double quotes with escapes. */
    public static String quote(String s) {
        if (s == null) {
            return "\"\"";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
            case '"': sb.append("\\\""); break;
            case '\\': sb.append("\\\\"); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '\t': sb.append("\\t"); break;
            case '\b': sb.append("\\b"); break;
            case '\f': sb.append("\\f"); break;
            default:
                if (ch < ' ') {
                    sb.append(String.format("\\u%04x", (int) ch));
                } else {
                    sb.append(ch);
                }
            }
        }
        return sb.append('"').toString();
    }
}
