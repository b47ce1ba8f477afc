/*
 * Keeps TextTokens in the order they were appended and records whether any non-tag token has text
 * longer than one character. toText joins the non-tag text back into a single string.
 */
package com.fenvovel.ui.tnui.text;

import java.util.Vector;

public final class TextSegments {
	/** all appended text */
    private Vector tokens = new Vector(4);
    /** false once a non-tag token longer than one character is appended */
    public boolean complete = true;	
    public int spanIndex;
    public int spanLength;
    public int start;
    public int end;
    
    public final TextToken peekLast() {
    	// Throws NoSuchElementException when nothing has been appended yet.
    	return (TextToken) tokens.lastElement();
    }

    public final void append(final TextToken token) {
        // Tags, null text and one-character text leave complete unchanged; once it is false,
        // nothing shown here sets it back to true.
        if (token.isTag || token.text == null || token.text.length() <= 1) {
        	
        } else {
        	complete = false;
        }
        tokens.addElement(token);
    }
    
    public final Vector getTokens() {
        // This is the internal Vector itself, so any change a caller makes also changes these
        // segments.
        return tokens;
    }    

    /**
     * @return All non-tag text in the tokens
     */
    public final String toText() {
        final StringBuffer buffer = new StringBuffer();
        TextToken token = null;
        
        for (int i = 0; i < tokens.size(); i++) {
        	token = (TextToken) tokens.elementAt(i);
        	if (!token.isTag) {
        		// Tag text is skipped, so tokens "<b>" (a tag) and "hi" produce "hi".
        		buffer.append(token.text);
        	}
        }        
        return buffer.toString();
    }
}
