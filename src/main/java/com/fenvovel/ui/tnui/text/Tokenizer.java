package com.fenvovel.ui.tnui.text;

/**
 * Call setSource before hasMore, next or position; a new source resets the position to 0.
 */
public abstract class Tokenizer {
    
    /**
     * Sets the String to be parsed for tokens.
     * @param source
     */
    public abstract void setSource(String source);
    
    /**
     * Is there any further tokens
     *@return true if there is any tokens
     */
    public abstract boolean hasMore();
    
    /**
     * Get next token.
     *@return next token, or "" if there isn't any 
     */
    public abstract String next();
    
    /**
     * @return current position
     */
    public abstract int position();

}
