package com.fenvovel.ui.frogui.widget;

/**
 * Use this class to encapsulate the result of a filter
 *
 */
public final class FilterResult {
    /**
     * The text filtered on and the filter's output object.
     */
    public String text;
    public Object payload;
}
