/*
 * Callback that returns true when it handled the message.
 */
package com.fenvovel.tnui.core;

public interface EventHandler {
    boolean handleEvent(CoreMessage msg);
}
