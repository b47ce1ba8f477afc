/*
 * Stand-in for the JSON library's object under its plain name: the same map as "c", with this
 * name set's getters, opt readers and puts.
 */
package org.json.tnme;

public class JSONObject extends c {
    public JSONObject() {
    }

    public JSONObject(String text) {
        super(text);
    }

    public JSONObject(f x) {
        super(x);
    }

    /** optBoolean with a default. */
    public boolean a(String key, boolean defaultValue) {
        Object o = a(key);
        if (o instanceof Boolean) {
            return ((Boolean) o).booleanValue();
        }
        return o == null ? defaultValue : "true".equalsIgnoreCase(o.toString())
                || !"false".equalsIgnoreCase(o.toString()) && defaultValue;
    }

    /** optInt with a default. */
    public int a(String key, int defaultValue) {
        Object o = a(key);
        if (o == null) {
            return defaultValue;
        }
        try {
            return (int) number(key, o);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public JSONArray d(String key) {
        return (JSONArray) super.d(key);
    }

    /** has. */
    public boolean h(String key) {
        return a(key) != null;
    }

    /** optJSONObject. */
    public JSONObject k(String key) {
        Object o = a(key);
        return o instanceof JSONObject ? (JSONObject) o : null;
    }

    /** getLong. */
    public long l(String key) {
        return f(key);
    }

    /** optString, "" when absent. */
    public String m(String key) {
        Object o = a(key);
        return o == null ? "" : o.toString();
    }
}
