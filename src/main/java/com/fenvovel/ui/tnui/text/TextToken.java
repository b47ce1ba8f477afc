package com.fenvovel.ui.tnui.text;

/**
 * A word or a tag-block parsed from a String.
 */
public final class TextToken {
    
    public String text;
    /** indicate current string line */
    public int lineIndex;
    public boolean isTag;    
    public int startIndex;
    public int endIndex;
    
    public TextToken(final String text, final boolean isTag) {
        super();
        this.isTag = isTag;
        this.text = text;
        // lineIndex starts at -1; startIndex and endIndex start at 0.
        this.lineIndex = -1;
    }

    /**
     * @return the text in this token
     */
    @Override
    public final String toString() {
        // Tags and words both return text as is; null text returns null.
        if (isTag) {
            return text;
        }
        return text;
    }
}
