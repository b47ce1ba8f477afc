/*
 * Holds a public int array, null until a caller assigns it.
 */
package com.fenvovel.datatypes.nav;

public final class ValueBuffer {
    public int values[];
    public ValueBuffer() {
    }
}
