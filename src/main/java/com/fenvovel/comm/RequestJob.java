package com.fenvovel.comm;

import com.fenvovel.logger.Log2;
import com.fenvovel.network.Connection;
import com.fenvovel.network.DatagramConnection;
import com.fenvovel.network.HttpConnection;
import com.fenvovel.network.SocketConnection;
import com.fenvovel.threadpool.TaskLoop;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A single request job that runs on a background thread.
 * Manages the lifecycle of one request: dispatching it, handling retries,
 * processing the response stream, and reporting results via {@link TransferListener}.
 */
final class RequestJob implements Action, TaskLoop {

    /** Server address for this request. */
    Url target;

    /** Receives status, data and result callbacks for this transfer. */
    TransferListener listener;

    /** Optional handler for custom request writing and response reading. */
    private StreamHandler filter;

    /** Accumulating result state for this transfer. */
    TransferState result;

    /** Re-dispatches this job on retries and supplies the connection factory. */
    RetryConfig dispatcher;

    /** Identifier of this job, used in logging. */
    String jobId;

    /** Action name the job was sent under; {@link RetryConfig#cancel(String)} matches it. */
    String action;

    /** Maximum number of retry attempts before giving up. */
    private int maxRetries;

    /** Millisecond timestamp when the first attempt started. */
    long startTime;

    /** Millisecond timestamp when the job was created. */
    private long createdTime;

    /** Timeout in milliseconds. */
    long timeout;

    /** Current network connection for this request. */
    private Connection connection;

    /** Output stream to the server, managed for cleanup after the request. */
    OutputStream output;

    /** Input stream from the server, managed for cleanup after the request. */
    InputStream input;

    /** Whether a socket connection was opened; an open socket connection is not closed by {@link #closeStreams()}. */
    boolean connected;

    /** Whether the job has been cancelled via {@link #stop()}. */
    private volatile boolean cancelled;

    /** Whether the job is currently executing. */
    private volatile boolean running;

    /** Whether the request completed successfully. */
    private volatile boolean succeeded;

    /** Lock that {@link #run()} waits on until a running attempt finishes. */
    private Object lock;

    /** Number of retry attempts so far for this job. */
    private int retryCount;

    /** Optional check evaluated before each attempt; if it is ready, the attempt is skipped. */
    private GlSurface cancelCheck;

    /** Registry this job is added to while an attempt runs. */
    private CommManager listeners;

    /**
     * Creates a new RequestJob with all required configuration.
     *
     * @param id          identifier used in logging
     * @param target      server address to connect to
     * @param payload     optional binary payload to send
     * @param handler     optional stream handler for custom I/O protocols
     * @param check       optional check that skips the attempt, or null
     * @param maxAttempts maximum retry attempts before giving up
     * @param timeout     timeout in milliseconds
     * @param sink        callback invoked with status, data and result
     * @param manager     handles retry dispatching and the connection factory
     * @param reg         registry for tracking this job during execution
     */
    public RequestJob(final String id, final Url target, final byte[] payload,
                       final StreamHandler handler, final GlSurface check,
                       final int maxAttempts, final long timeout,
                       final TransferListener sink,
                       final RetryConfig manager,
                       final CommManager reg) {
        this.lock = new Object();
        this.cancelled = false;
        this.running = false;
        this.retryCount = 0;
        this.connected = false;
        this.createdTime = System.currentTimeMillis();
        this.jobId = id;
        this.target = target;
        this.maxRetries = maxAttempts;
        this.timeout = timeout;
        this.listener = sink;
        this.dispatcher = manager;
        this.filter = handler;
        this.cancelCheck = check;
        this.listeners = reg;

        if ("socket".equals(target.scheme)) {
            maxRetries += 2;
        }

        result = new TransferState(jobId, (byte) 1);
        result.name = jobId;
        result.body = payload;
        // type 0: initial state
        result.type = 0;
        reportStatus();
    }

    /**
     * Cancels a running attempt and waits up to 15 seconds for it to end.
     * If the job did not succeed, it is reset and dispatched again.
     */
    @Override
    public final void run() {
        if (!cancelled && running) {
            stop();

            try {
                synchronized (lock) {
                    if (running) {
                        lock.wait(15000);
                    }
                }
            } catch (Exception ex) {
                Log2.logError(this.getClass().getName(), ex);
            }

            if (!succeeded) {
                cancelled = false;
                retryCount = 0;
                closeStreams();
                dispatcher.onResult(this, false, true);
            }
        }
    }

    /**
     * Executes a single attempt to connect and transfer data.
     * On failure the job is dispatched again with exponential back-off until
     * the retry limit is reached; otherwise the result is reported to the listener.
     */
    @Override
    public final void runLoop(final int count) {
        running = true;
        succeeded = false;

        if (retryCount == 0) {
            startTime = System.currentTimeMillis();
            startTime = System.currentTimeMillis();
        }

        // A ready check skips this attempt entirely
        if (cancelCheck != null) {
            if (cancelCheck.isReady()) {
                dispatcher.finished(this);
                synchronized (lock) {
                    running = false;
                    lock.notify();
                }
                return;
            }
        }

        if (listeners != null) {
            listeners.addListener(this);
        }

        try {
            if (cancelled) return;
            if (listener != null && !listener.isCancelled()) {
                listener.onStart(result);
                return;
            }
            try {
                // type 1: connecting
                result.type = 1;
                reportStatus();
                String fullUrl = dispatcher.getServiceLocator().toAddress(target);

                connection = dispatcher.factory.open(fullUrl, 1, true);
            } catch (Exception ex) {
                Log2.logError(this.getClass().getName(), ex);
                result.status = 11;
                result.message = ex.getMessage();
                result.error = ex;
                return; // finally handles retry/listener/closeStreams
            }

            if (connection == null) {
                result.status = 11;
                return; // finally handles retry/listener/closeStreams
            }

            // status 0: success
            if (connection instanceof HttpConnection) {
                boolean httpOk = HttpTransfer.execute((HttpConnection) connection, this, filter);
                if (!httpOk) return; // finally handles retry/listener/closeStreams
                result.status = 0;
            } else if (connection instanceof SocketConnection) {
                boolean socketOk = ProtocolExchange.performTransfer((SocketConnection) connection, this, filter);
                if (!socketOk) return; // finally handles retry/listener/closeStreams
                result.status = 0;
            } else if (connection instanceof DatagramConnection) {
                DatagramConnection mConn = (DatagramConnection) connection;
                try {
                    mConn.send(mConn.newDatagram(result.body, result.body.length));
                    result.status = 0;
                } catch (Exception ex) {
                    Log2.logError(this.getClass().getName(), ex);
                    result.status = 12;
                    result.message = ex.getMessage();
                    result.error = ex;
                }
            }
        } finally {
            if (listeners != null) {
                listeners.removeListener(this);
            }
            if (!cancelled && result.status != 0 && retryCount < maxRetries) {
                retryCount++;
                try {
                    Thread.sleep(RetryConfig.baseDelay * (1 << (retryCount - 1)));
                } catch (Exception ex) {}
                closeStreams();
                dispatcher.onResult(this, false, true);
                // A scheduled retry ends this attempt, also when it threw
                return;
            } else {
                result.timestamp = System.currentTimeMillis() - startTime;
                dispatcher.finished(this);
                if (!cancelled) {
                    // type 5: finished
                    result.type = 5;
                    reportStatus();
                    if (result.status == 0) {
                        listener.onHeaders(result);
                        succeeded = true;
                    } else {
                        listener.onStart(result);
                    }
                }
                closeStreams();
                synchronized (lock) {
                    running = false;
                    lock.notify();
                }
            }
        }
    }

    /**
     * Opens a connection to the given URL and performs one transfer on it.
     *
     * @param url the address to connect to
     * @return {@code true} if the transfer succeeded
     */
    final boolean attemptRequest(final String url) {
        try {
            result.type = 1;
            reportStatus();
            connection = dispatcher.factory.open(url, 1, true);
        } catch (Exception ex) {
            Log2.logError(this.getClass().getName(), ex);
            result.status = 11;
            result.message = ex.getMessage();
            result.error = ex;
            return false;
        }
        boolean ok;
        if (connection == null) {
            result.status = 11;
            ok = false;
        } else if (connection instanceof HttpConnection) {
            ok = HttpTransfer.execute((HttpConnection) connection, this, filter);
        } else if (connection instanceof SocketConnection) {
            ok = ProtocolExchange.performTransfer((SocketConnection) connection, this, filter);
        } else if (connection instanceof DatagramConnection) {
            DatagramConnection mConn = (DatagramConnection) connection;
            try {
                mConn.send(mConn.newDatagram(result.body, result.body.length));
                ok = true;
            } catch (Exception ex) {
                Log2.logError(this.getClass().getName(), ex);
                result.status = 12;
                result.message = ex.getMessage();
                result.error = ex;
                ok = false;
            }
        } else {
            ok = true;
        }
        return ok;
    }

    /**
     * Reports the current state to the listener. Exceptions from the listener
     * are caught and logged to prevent listener bugs from crashing the request thread.
     */
    final void reportStatus() {
        if (listener != null) {
            try {
                listener.onFinish(result);
            } catch (Exception ex) {
                Log2.logError(this.getClass().getName(), ex);
            }
        }
    }

    /**
     * Cancels the job immediately. Sets the cancelled flag, marks the result
     * as aborted, unregisters from the registry, and reports the cancelled state.
     */
    @Override
    public final void stop() {
        Log2.log(0, this.getClass().getName(), "request job " + jobId + " is cancelled.");
        if (listeners != null) {
            listeners.removeListener(this);
        }

        if (!cancelled) {
            result.aborted = true;
            cancelled = true;
            if (result.status != 2) {
                // type 6: cancelled
                result.type = 6;
                reportStatus();
            }
        }
    }

    /**
     * Closes all open streams and the connection, unless the connection is an
     * open socket connection.
     */
    final void closeStreams() {
        if (!connected || !"socket".equals(target.scheme)) {
            try {
                if (output != null) output.close();
            } catch (Exception ex) {
                Log2.logError(this.getClass().getName(), ex);
            } finally {
                output = null;
            }

            try {
                if (input != null) input.close();
            } catch (Exception ex) {
                Log2.logError(this.getClass().getName(), ex);
            } finally {
                input = null;
            }

            try {
                if (connection != null) connection.close();
            } catch (Exception ex) {
                Log2.logError(this.getClass().getName(), ex);
            } finally {
                connection = null;
            }
        }
    }

    /**
     * Returns whether the job has been cancelled.
     *
     * @return {@code true} if {@link #stop()} has been called
     */
    @Override
    public final boolean isStopped() {
        return cancelled;
    }
}
