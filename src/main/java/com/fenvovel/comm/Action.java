/*
 * Declares a single callback with no arguments and no result.
 */
package com.fenvovel.comm;

public interface Action {
    public void run();
}
