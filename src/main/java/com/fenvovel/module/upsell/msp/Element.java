package com.fenvovel.module.upsell.msp;

/**
 * One node of a parsed MSP page; type tells the view how to show it, bytes holds its raw text.
 */
public class Element {

    public static final byte TYPE_TEXT = 1;

    public static final byte TYPE_LINK = 2;

    public static final byte TYPE_ITEM = 3;

    public static final byte TYPE_CONTAINER = 4;

    public static final byte TYPE_DIVIDER = 5;

    public static final byte TYPE_SPACER = 6;

    public static final byte TYPE_HIDDEN = 7;

    public static final byte TYPE_PLACEHOLDER = 8;

    public static final byte TYPE_TAG = 9;

    public byte type;

    byte[] bytes;

    /** The raw text of this element. */
    public byte[] getData() {
        return bytes;
    }

    public void setText(byte[] data) {
        bytes = data;
    }
}
