/*
 * Builder handed out by ActionMessage.newBuilder(), which is the only way callers outside the
 * package can reach its package-private constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ActionMessageBuilder {
    private boolean hasActionId = false;
    private boolean hasAction = false;

    ActionMessageBuilder() {
    }
}
