package com.fenvovel.data.localproxy.impl.txnode;

import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.data.localproxy.ByteDataSource;
import com.fenvovel.data.localproxy.LocalProxyItem;
import com.fenvovel.ui.tnui.text.TagTokenizer;
import com.fenvovel.ui.tnui.text.TextContextHolder;
import com.fenvovel.ui.tnui.text.TextSegments;
import com.fenvovel.ui.tnui.text.TextToken;
import com.fenvovel.ui.tnui.text.Tokenizer;
import com.fenvovel.ui.tnui.text.WordTokenizer;

/**
 * Data source for a junction view. load fills the two bitmap fields from the engine, and getBytes
 * always returns null, so callers read those fields directly.
 */
public class JunctionViewNode implements ByteDataSource {
    byte[] junctionBitmapStart = null;
    byte[] junctionBitmapEnd = null;
    com.fenvovel.data.localproxy.LocalProxyItem route;

    public JunctionViewNode() {
    }

    public JunctionViewNode (LocalProxyItem route) {
        this.route = route;
    }

    /**
     * Parses the given string into <code>TextSegments</code> that can be
     * displayed to the user.
     * 
     * @param text The raw text to be parsed.
     * @return <code>TextSegments</code> ready for display.
     */
    public static TextSegments parse(String text) {
        return parseLimited(text, -1);
    }

    /**
     * Parses the given string into <code>TextSegments</code> that can be
     * displayed to the user.
     * 
     * @param text The raw text to be parsed.
     * @param maxLength <code>-1</code> to disable, <code>> 0</code> to limit
     *            the number of tokens parsed.
     * @return <code>TextSegments</code> ready for display.
     */
    public static TextSegments parseLimited(String text, int maxLength) {
        TextSegments token = new TextSegments();

        // Null or empty text still yields exactly one segment holding that text as given. The
        // trimming below is never reached for it.
        if ((text == null) || (text.length() == 0)) {
            appendSegment(token, text, false);
        } else {
            int length = 0;
            Tokenizer tokenizer = null;
            // The zh_CN locale uses the tag tokenizer; every other locale splits by words.
            if ("zh_CN".equalsIgnoreCase(TextContextHolder
                    .getInstance().style.getLocale())) {
                tokenizer = new TagTokenizer();
            } else {
                tokenizer = new WordTokenizer();
            }
            tokenizer.setSource(text);
            while (tokenizer.hasMore()) {
                String seg = tokenizer.next();
                appendMarkup(seg, token);
                // The count is checked after appending, so a limit of n keeps n + 1 tokenizer
                // segments. For example, maxLength 2 keeps three. A value of 0 or less disables
                // the limit.
                if (maxLength > 0 && ++length > maxLength) {
                    break;
                }
            }
            // Only the last token is trimmed, and a leading space survives as a single space. For
            // example, "  ab " becomes " ab".
            TextToken lastToken = token.peekLast();
            lastToken.text = lastToken.text.startsWith(" ") ? " "
                    + lastToken.text.trim() : lastToken.text.trim();
            // Records the tokenizer position where parsing stopped.
            token.end = tokenizer.position();
        }
        return token;
    }


    public static void appendSegment(TextSegments token,
            String text, boolean markup) {
        token.append(new TextToken(text, markup));
    }

    /**
     * Splits s into plain and markup tokens. The '<...>' part, including both brackets, is markup,
     * and the rest after '>' is handled recursively. For example, "a<b>c" gives "a", "<b>" as
     * markup, then "c".
     */
    public static void appendMarkup(String s,
            TextSegments segments) {
        int start, end;
        if (((start = s.indexOf("<")) != -1)) {
            // The last '<' before the first '>' opens the tag, so "a<<b>x" gives "a<", "<b>", "x".
            start = Math.max(start, s.lastIndexOf("<", s.indexOf(">", start)));
            if (start > 0) {
                appendSegment(segments, s.substring(0, start), false);
            }

            if ((end = s.indexOf(">", start)) != -1) {
                appendSegment(segments, s.substring(start, end + 1), true);

                if (end + 1 < s.length()) {
                    appendMarkup(s.substring(end + 1), segments);
                }
            } else {
                appendSegment(segments, s.substring(start), false);
            }
        } else {
            appendSegment(segments, s, false);
        }
    }

    @Override
    public final byte[] getBytes() {
        return null;
    }

    @Override
    public final void load() {
        // Id -1 marks an item with nothing to fetch; both bitmaps then stay null. The end bitmap
        // is keyed by the name and the start bitmap by the description.
        if (route.getId() != -1) {
            junctionBitmapEnd = MicroEngineJNI.getJunctionViewBitmap(route.getId(),
                    route.getName());
            junctionBitmapStart = MicroEngineJNI.getJunctionViewBitmap(route.getId(),
                    route.getDescription());
        }
    }

    @Override
    public final void release() {
    }

}
