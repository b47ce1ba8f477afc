/*
 * Minimal runnable unit with a single no-argument run method.
 */
package com.fenvovel.data.localproxy;

public interface Task {
    void run();

}
