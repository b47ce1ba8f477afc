package com.fenvovel.data.datatypes.poi;

/**
 * A search suggestion: its name and the name as shown.
 */
public class SuggestResult {
    public String name;
    public String formattedName;
}
