package com.fenvovel.sort;

/**
 * An element that the sorters can order.
 */
public interface Sortable {
    /** Negative, zero or positive as this element goes before, with or after the other. */
    int compare(Object other);
}
