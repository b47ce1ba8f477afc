/*
 * Stand-in for the JSON library's tokener (obfuscated name "f"): reads JSON values from text.
 * Objects are read as JSONObject and arrays as JSONArray, so they satisfy both name sets.
 */
package org.json.tnme;

public class f {
    private final String text;
    private int pos;

    public f(String text) {
        this.text = text == null ? "" : text;
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    /** Whether any value is left. */
    public boolean b() {
        skipSpace();
        return pos < text.length();
    }

    char next() {
        skipSpace();
        if (pos >= text.length()) {
            throw error("Unexpected end of text");
        }
        return text.charAt(pos++);
    }

    void back() {
        pos--;
    }

    JSONException error(String message) {
        return new JSONException(message + " at " + pos);
    }

    /** Reads the next value: object, array, string, number, boolean or null. */
    public Object e() {
        char ch = next();
        switch (ch) {
        case '{':
            back();
            return new JSONObject(this);
        case '[':
            back();
            return new JSONArray(this);
        case '"':
        case '\'':
            return string(ch);
        default:
            break;
        }
        int start = pos - 1;
        while (pos < text.length() && ",:]}/\\\"[{;=#".indexOf(text.charAt(pos)) < 0
                && !Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        String word = text.substring(start, pos).trim();
        if (word.length() == 0) {
            throw error("Missing value");
        }
        return c.stringToValue(word);
    }

    String string(char quote) {
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos >= text.length()) {
                throw error("Unterminated string");
            }
            char ch = text.charAt(pos++);
            if (ch == quote) {
                return sb.toString();
            }
            if (ch == '\\') {
                char esc = text.charAt(pos++);
                switch (esc) {
                case 'b': sb.append('\b'); break;
                case 't': sb.append('\t'); break;
                case 'n': sb.append('\n'); break;
                case 'f': sb.append('\f'); break;
                case 'r': sb.append('\r'); break;
                case 'u':
                    sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    pos += 4;
                    break;
                default: sb.append(esc);
                }
            } else {
                sb.append(ch);
            }
        }
    }
}
