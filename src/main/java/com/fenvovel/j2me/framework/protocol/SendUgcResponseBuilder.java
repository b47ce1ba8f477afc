package com.fenvovel.j2me.framework.protocol;

/**
 * Builder for SendUgcResponse.
 *
 */
public final class SendUgcResponseBuilder
{
    /** The status. */
    int status;

    /** The error_message. */
    String errorMessage;

    /** <code>true</code> if field status has a value. */
    boolean hasStatus = false;

    /** <code>true</code> if field error_message has a value. */
    boolean hasErrorMessage = false;

    /** Package-private constructor. */
    SendUgcResponseBuilder()
    {
        // Delegates to the private constructor, whose byte argument is ignored. Every field starts
        // unset, with both has-flags false.
        this((byte)0);
    }

    /** Private constructor. */
    @SuppressWarnings("unused")
    private SendUgcResponseBuilder(final byte dummy)
    {
        // Do nothing.
    }
}
