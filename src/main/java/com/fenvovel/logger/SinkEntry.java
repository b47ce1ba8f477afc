package com.fenvovel.logger;

/**
 * Pairs a log sink with the filter that decides what reaches it.
 */
final class SinkEntry {
    LogSink sink;

    /**
     * The filter is called even when sink is null, so it must not be null.
     */
    LogFilter handler;
}
