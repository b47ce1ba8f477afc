package com.fenvovel.logger;

/**
 * A queued log record.
 */
final class LogRecord {
    /**
     * The level
     */
    int level;

    /**
     * The tag
     */
    String tag;

    /**
     * The message
     */
    String message;

    /**
     * Optional arguments, may be null.
     */
    Object[] args;

    /**
     * Optional throwable, may be null.
     */
    Throwable throwable;

    /**
     * @return "[level][tag] message"
     */
    @Override
    public final String toString() {
        // A null tag or message is appended as "null".
        return new StringBuffer().append("[").append(level).append("]").append("[").append(tag).append("] ").append(
                message).toString();

    }
}
