package com.fenvovel.ui.tnui.text;

public final class TagTokenizer extends Tokenizer {
    
    private String source;
    
    private int end;
    
    private int pos;
    
    /* absolute position of the current tag start in source */
    private int tagStart;
    
    /* absolute position of the current tag end in source */
    private int tagEnd;

    /**
     * @see Tokenizer
     */
    @Override
    public final void setSource(final String source) {
        this.source = source;
        this.pos = 0;
        // A null source throws NullPointerException here.
        this.end = this.source.length();
    }
    
    /**
     * @see Tokenizer
     */
    @Override
    public final boolean hasMore() {
        return pos < end;
    }

    /**
     * Breaks at the < or > characters <br>
     * @return The String next token in this tokenizer's String.
     * @see Tokenizer
     */
    @Override
    public final String next() {
        String token;
        
        if (hasMore()) {
            if (pos >= end) {
                token = "";
            } else if (pos < end - 1) {
                // Only a two-character window at pos is checked, so a tag is found only when '<'
                // is at pos or pos + 1.
                token = source.substring(pos, pos + 2);
            } else {
            	token = source.substring(pos, pos + 1);
            }
            
            boolean containsTag = false;
            tagStart = -1;
            tagEnd = -1;
            // A whitespace-only window is always plain text.
            if (token == null || token.trim().length() == 0) {
                containsTag = false;
            } else {
                final int st = token.indexOf("<");
                if (st == -1) {
                    containsTag = false;
                } else {
                    final int start = st + pos;
                    // A tag needs a later '>' with no other '<' before it; "a<b<c>" therefore
                    // yields "a<" as plain text.
                    final int ed = source.indexOf(">", start + 1);
                    final int start2 = source.indexOf("<", start + 1);
                    if (ed == -1) {
                        containsTag = false;
                    } else if (start2 != -1 && start2 < ed) {
                        containsTag = false;
                    } else {
                        containsTag = true;
                        tagStart = start;
                        tagEnd = ed;                        
                    }
                }
            }
            if (containsTag) {
                // When the tag starts at pos + 1, the character before it is returned first.
                // "x<b>y" gives "x", "<b>", "y".
                if (tagStart > pos) {
                    token = source.substring(pos, tagStart);
                    pos = tagStart;
                } else {
                    token = source.substring(tagStart, tagEnd + 1);
                    pos = tagEnd + 1;
                }
            } else {
                // Plain text advances by the window size, one or two characters; a second '<'
                // in the window that opens a tag is kept for the next window.
                if (token.equals("<<")
                        && source.lastIndexOf('<', source.indexOf('>', pos)) == pos + 1) {
                    token = "<";
                }
                pos += token.length();
            }
        } else {
            token = "";
        }
        
        return token;
    }

    /**
     * @see Tokenizer
     */
    @Override
    public final int position() {
        return pos;
    }
}
