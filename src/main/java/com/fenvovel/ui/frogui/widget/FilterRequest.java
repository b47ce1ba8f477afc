package com.fenvovel.ui.frogui.widget;

/**
 * use this class to encapsulate the parameter of a filter
 *
 */
public final class FilterRequest {
    /**
     * The text to filter on, stamped in milliseconds when requested.
     */
    public String text;
    public long timestamp;

    /**
     * Create the new request
     */
    protected FilterRequest() {
    }
}
