/*
 * Mutable holder that ItemKeyValues.mergeField fills and the ItemKeyValues constructor reads.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ItemKeyValuesBuilder {
    int itemId;
    boolean hasItemId = false;
    Vector keyValue = new Vector();

    boolean hasKeyValue = false;

    ItemKeyValuesBuilder() {
    }

}
