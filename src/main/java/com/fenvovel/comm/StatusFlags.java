package com.fenvovel.comm;

/**
 * Holds a code and a set of bit flags.
 */
public final class StatusFlags {

    public int code;

    /** Bit flags set and cleared by {@link #setFlag}. */
    private byte flags;

    /**
     * Sets or clears a flag.
     *
     * @param bitmask the flag bitmask value
     * @param value   {@code true} to set the flag, {@code false} to clear it
     */
    public void setFlag(final byte bitmask, final boolean value) {
        if (value) {
            flags |= bitmask;
        } else {
            flags &= ~bitmask;
        }
    }
}
