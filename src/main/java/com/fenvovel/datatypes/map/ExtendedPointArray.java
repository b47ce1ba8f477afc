/*
 * A PointArray whose setKind override only calls the inherited setter.
 */
package com.fenvovel.datatypes.map;

public final class ExtendedPointArray extends PointArray {
    protected ExtendedPointArray() {
    }

    @Override
    public final void setKind(byte value) {
        super.setKind(value);
    }
}
