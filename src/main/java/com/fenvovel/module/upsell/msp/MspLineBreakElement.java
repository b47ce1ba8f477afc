package com.fenvovel.module.upsell.msp;

/**
 * A line break; the view shows no widget for it.
 */
public final class MspLineBreakElement extends Element {

    static final byte TYPE_LINE_BREAK = 10;

    public MspLineBreakElement() {
        type = TYPE_LINE_BREAK;
    }
}
