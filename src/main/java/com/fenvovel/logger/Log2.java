/*
 * Static logging front end that builds a record from level, tag, message, arguments and throwable.
 * The record is either queued for a LogWorker thread or dispatched at once. init registers a
 * console PrefixedLogger behind a level-4 TagLogFilter with null tags and starts the worker.
 * shutdown stops queueing and wakes the worker so it drains and exits. The queue, its lock and the
 * sink list are shared with LogWorker through package-private getters: producers append and notify
 * under queueLock, and dispatch hands each record to every sink whose filter accepts it.
 */
package com.fenvovel.logger;

import java.util.Vector;

public final class Log2 {
    public static boolean enabled = true;

    public static boolean debugEnabled = false;

    public static boolean verboseEnabled = false;

    /**
     * Records waiting for the worker, oldest first; appended under queueLock and removed from
     * index 0 by LogWorker.
     */
    private static Vector queue = new Vector();

    /**
     * Monitor the worker waits on; enqueue and shutdown notify it.
     */
    private static Object queueLock = new Object();

    private static LogWorker worker;

    private static Vector sinks = new Vector();

    /**
     * Checked by enqueue under queueLock; only init sets it back to false.
     */
    private static boolean stopped;

    /**
     * Repeated init calls add no second sink or worker until shutdown resets this counter.
     */
    private static int initCount = 0;

    public static synchronized void init() {

        if (Log2.initCount > 0) {
            return;
        }

        Log2.initCount++;
        Log2.stopped = false;

        Log2.addSink(new PrefixedLogger(), new TagLogFilter(4, null));

        worker = new LogWorker();
        // the worker dispatches queued records until shutdown() stops it
        new Thread(worker).start();
    }

    public static void log(int level, String tag, String message) {
        logWithArgs(level, tag, message, null);
    }

    public static void logWithArgs(int level, String tag, String message, Object[] args) {
        logWithThrowable(level, tag, message, null, args);
    }

    public static void logWithThrowable(int level, String tag, String message, Throwable t, Object[] args) {
        enqueue(level, tag, message, t, args, false);
    }

    /**
     * Queues a record for the worker thread, or dispatches it at once when
     * forceNonQueued is set. Queued records are dropped after shutdown().
     */
    public static void enqueue(int level, String tag, String message, Throwable t, Object[] args,
            boolean forceNonQueued) {
        LogRecord record = new LogRecord();
        record.level = level;
        record.tag = tag;
        record.message = message;
        record.args = args;
        record.throwable = t;

        if (forceNonQueued) {
            // Direct dispatch runs on the caller's thread and does not check stopped.
            Log2.dispatch(record);
            return;
        }

        synchronized (queueLock) {
            if (stopped)
                return;

            queue.addElement(record);
            // Wakes the worker if it is waiting on an empty queue.
            queueLock.notify();
        }
    }

    /**
     * Registers a sink together with the filter that decides which records
     * reach it.
     */
    public static void addSink(LogSink sink, LogFilter handler) {
        SinkEntry entry = new SinkEntry();
        entry.sink = sink;
        entry.handler = handler;
        sinks.addElement(entry);
    }

    /**
     * Sinks are tried in registration order; a null sink is skipped only after its filter has been
     * asked.
     */
    static void dispatch(LogRecord entry) {
        for (int idx = 0; idx < Log2.sinks.size(); idx++) {
            SinkEntry sinkEntry = (SinkEntry) Log2.sinks.elementAt(idx);

            if (sinkEntry.handler.accepts(entry.level, entry.tag, entry.message, entry.throwable, entry.args)) {
                if (sinkEntry.sink != null) {
                    sinkEntry.sink.write(entry.level, entry.tag, entry.message, entry.throwable, entry.args);
                }
            }
        }
    }

    public static void logError(String mscClassName, Throwable personal) {
        Log2.logErrorWithPrefix(mscClassName, personal, null);
    }

    /**
     * Logs an error; a non-empty description is put on its own line before
     * the exception message.
     */
    public static void logErrorWithPrefix(String mscClassName, Throwable personal, String description) {
        // E.g. description "load" with exception message "boom" gives "load\nboom"; a null or
        // empty description gives just "boom".
        if (description == null || description.length() == 0)
            description = "";
        else
            description = new StringBuffer().append(description).append("\n").toString();
        // Level 2 is the level PrefixedLogger prints with the error prefix.
        Log2.logWithThrowable(2, mscClassName, new StringBuffer()
                .append(description).append(personal.getMessage()).toString(), personal, null);
    }

    /**
     * Stops accepting new records and tells the worker to finish.
     */
    public static synchronized void shutdown() {
        // Later enqueue calls see this flag and drop records that would be queued.
        Log2.stopped = true;

        if (worker != null) {
            synchronized (queueLock) {
                worker.stopRequested = true;
                queueLock.notify();
            }
        }
        // Lets a later init run its setup again.
        Log2.initCount = 0;
    }

    static Vector getQueue() {
        return Log2.queue;
    }

    static Object getQueueLock() {
        return Log2.queueLock;
    }

    static Vector getSinks() {
        return Log2.sinks;
    }

}
