/*
 * Mutable int box; dispatchEvent reads it for type 5 messages.
 */
package com.fenvovel.tnui.core;

public final class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
