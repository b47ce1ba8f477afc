package com.fenvovel.ui.tnui.text;

/**
 * UI-core tokenize string by a whitespace <code>space</code>. <br>
 */
public final class WordTokenizer extends Tokenizer {
    
    /** delimiter */
    private String delimiter = " ";
    /** text to be parsed into tokens */
    private String source;
    /** StringLength of source */
    private int length;
    /** Pointer to next element */
    private int pos;

    /**
     * @see Tokenizer
     */
    @Override
    public final void setSource(final String source) {
        this.source = source;
        this.pos = 0;
        this.length = this.source.length();
    }    
    
    /**
     * @see Tokenizer
     */
    @Override
    public final boolean hasMore() {
        return pos < length;
    }
    
    /**
     * @see Tokenizer
     */
    @Override
    public final String next() {              
        final int delimiterPos = source.indexOf(delimiter, pos);
        // Each token keeps its trailing space and the last one runs to the end: "ab cd" gives "ab
        // " and "cd", and "a  b" gives "a ", " ", "b".
        final String token = source.substring(
            pos, (delimiterPos == -1 ? length - 1 : delimiterPos) + 1);
        // Once past the end, this gives "" and pos stays at length.
        final int nextChar = (delimiterPos == -1 ? length - 1 : delimiterPos) + 1;
        pos = nextChar;        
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
