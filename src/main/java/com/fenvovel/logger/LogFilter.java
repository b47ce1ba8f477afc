package com.fenvovel.logger;

/**
 * Decides which log records reach a sink.
 */
public abstract class LogFilter {
    /**
     * The lowest level that passes.
     */
    private int minLevel;

    public LogFilter(int level) {
        this.minLevel = level;
    }

    /**
     * @return false below the minimum level, otherwise the result of
     *         {@link #matches(String, String, Object[])}
     */
    final boolean accepts(int level, String tag, String message, Throwable t, Object[] args) {
        // minLevel itself passes. Example: with minimum 2, level 1 is rejected while 2 and 3 reach
        // matches.
        if (level < this.minLevel) {
            return false;
        }

        return matches(tag, message, args);
    }

    /**
     * @return true if a record with this tag, message and arguments passes
     */
    public abstract boolean matches(String tag, String message, Object[] args);

}
