package com.fenvovel.tnui.core;

/**
 * Computes the value of an EventHandler2 each time it is read.
 */
public interface ResourceLoader {
    Object load(EventHandler2 handler);
}
