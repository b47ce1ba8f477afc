/*
 * Mutable holder read once by the InvalidFieldMessage constructor; callers must also set
 * hasInValidField to true for inValidField to be kept.
 */
package com.fenvovel.j2me.framework.protocol;

public final class InvalidFieldMessageBuilder {
    public String inValidField;
    public boolean hasInValidField;

    InvalidFieldMessageBuilder() {
        hasInValidField = false;
    }

    private InvalidFieldMessageBuilder(byte unused) {
        hasInValidField = false;
    }
}
