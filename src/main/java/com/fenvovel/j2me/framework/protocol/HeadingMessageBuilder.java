/*
 * Mutable holder whose public values and has-flags are read once by the HeadingMessage
 * constructor; a value counts only if its flag is also set.
 */
package com.fenvovel.j2me.framework.protocol;

public final class HeadingMessageBuilder {
    public int lastKnownHeading;
    public StopAddress dest;
    public boolean hasLastKnownHeading;
    public boolean hasDest;

    HeadingMessageBuilder() {
        super();
        this.hasLastKnownHeading = false;
        this.hasDest = false;
    }
}
