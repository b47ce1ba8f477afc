/*
 * Holds one suggestion made of three optional strings (a display label, a query string and a
 * search text), each with a has flag. mergeField fills a SearchSuggestionBuilder field by field,
 * and the package-private constructor copies it. a(output), d() and toString handle only strings
 * whose flag is set, in field order 1 to 3.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class SearchSuggestion extends net.jarlehansen.protobuf.javame.b
{
    private final String displayLabel;
    private final boolean hasDisplayLabel;
    private final String queryStr;
    private final boolean hasQueryStr;
    private final String searchText;
    private final boolean hasSearchText;

    public static SearchSuggestionBuilder newBuilder()
    {
        return new SearchSuggestionBuilder();
    }

    SearchSuggestion(SearchSuggestionBuilder builder)
    {
        displayLabel = builder.displayLabel;
        hasDisplayLabel = builder.hasDisplayLabel;
        queryStr = builder.queryStr;
        hasQueryStr = builder.hasQueryStr;
        searchText = builder.searchText;
        hasSearchText = builder.hasSearchText;
    }

    /**
     * Returns true for fields 1 to 3 after storing the string and raising its flag, and false for
     * any other number, which ends a caller's loop that runs until false. A second tag 2 replaces
     * the first queryStr.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, SearchSuggestionBuilder builder, int tag)
        throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        switch(tag)
        {
            case 1:
                builder.displayLabel = input.a_3.b();
                builder.hasDisplayLabel = true;
                return true;

            case 2:
                builder.queryStr = input.a_3.b();
                builder.hasQueryStr = true;
                return true;

            case 3:
                builder.searchText = input.a_3.b();
                builder.hasSearchText = true;
                return true;
        }
        return false;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if(hasDisplayLabel)
            output.a(1, displayLabel);
        if(hasQueryStr)
            output.a(2, queryStr);
        if(hasSearchText)
            output.a(3, searchText);
    }

    /**
     * The getters return the stored value without checking its flag, so an unset field reads as
     * null.
     */
    public final String getDisplayLabel()
    {
        return displayLabel;
    }

    public final String getQueryStr()
    {
        return queryStr;
    }

    /**
     * Adds a string size for each flagged field only, so with just displayLabel set the total is
     * that one term.
     */
    @Override
    public final int d()
    {
        int size = 0;
        if(hasDisplayLabel)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, displayLabel);
        if(hasQueryStr)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, queryStr);
        if(hasSearchText)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, searchText);
        return size;
    }

    public final String getSearchText()
    {
        return searchText;
    }

    public final String toString()
    {
        String value = getClass().getName() + "(";
        if(hasDisplayLabel)
            value += "displayLabel = " + displayLabel + "   ";
        if(hasQueryStr)
            value += "queryStr = " + queryStr + "   ";
        if(hasSearchText)
            value += "searchText = " + searchText + "   ";
        value += ")";
        return value;
    }

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
}
