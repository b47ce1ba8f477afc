/*
 * Holds a string value and a Vector of items, each paired with a has-flag. The Vector starts empty
 * and both flags start false.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class RecordBuilder {
    String value;
    boolean hasValue;
    Vector items;
    boolean hasItems;

    RecordBuilder() {
        this.hasValue = false;
        this.items = new Vector();
        this.hasItems = false;
    }
}
