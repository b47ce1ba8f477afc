package com.fenvovel.logger;

/**
 * Receives the log records its filter accepts, on the log worker's thread.
 */
public interface LogSink {
    void write(int level, String tag, String message, Throwable t, Object[] args);
}
