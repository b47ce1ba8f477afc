/*
 * Package-private holder for the three strings and flags, written directly by
 * SearchSuggestion.mergeField and read by its constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public final class SearchSuggestionBuilder
{
    String displayLabel;
    boolean hasDisplayLabel;
    String queryStr;
    boolean hasQueryStr;
    String searchText;
    boolean hasSearchText;

    SearchSuggestionBuilder()
    {
        hasDisplayLabel = false;
        hasQueryStr = false;
        hasSearchText = false;
    }
}
