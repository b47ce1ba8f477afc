package com.fenvovel.ui.frogui.widget;

import java.util.Vector;

/**
 * Filter that processes requests asynchronously
 *
 */
public abstract class AsyncFilter {

    /**
     * Started on the first request and restarted if it has stopped.
     */
    private RequestWorker filterThread;
    protected Vector results;
    protected ResultsListener listener;

    /**
     * resultsLock guards results; wakeLock is what the worker is woken through.
     */
    final Object resultsLock = new Object();
    final Object wakeLock = new Object();
    boolean pending = false;

    // delay in milliseconds
    public int delayMillis = 500;
    /**
     * Stays -1 until the first request.
     */
    long lastRequestTime = -1;

    /**
     * Set listener for this
     *
     * @param rl
     *            ResultsListener
     */
    public final void setListener(final ResultsListener rl) {
        listener = rl;
    }

    /**
     * Implement filter specific logic in this method.
     *
     * @param request
     *            the request to be processed
     * @return the FilterResult
     *
     */
    protected abstract FilterResult process(final FilterRequest request);

    /**
     * Implement code to publish a result of the filter.
     *
     * @param result
     *            the FilterResult published by this filter
     */
    protected abstract void publish(final FilterResult result);

    /**
     * Request that this Filter process the specified rule.
     *
     * @param filterRule
     *            the text to filter on
     */
    public final void requestFilter(String filterRule) {
        lastRequestTime = System.currentTimeMillis();
        // initialize filterThread
        if (filterThread == null || !filterThread.isAlive()) {
            filterThread = new RequestWorker(this, "Filter");
            filterThread.start();

        }

        if (results == null) {
            results = new Vector();
        }

        FilterRequest request = new FilterRequest();
        request.text = filterRule;
        request.timestamp = System.currentTimeMillis();
        // The queue keeps only the newest request; older ones are dropped.
        synchronized (resultsLock) {
            results.removeAllElements();
            results.addElement(request);
        }
        // pending is set after queuing, then the worker is woken.
        pending = true;

        synchronized (wakeLock) {
            wakeLock.notifyAll();
        }

    }

    /**
     * Clears pending, asks the worker to stop and wakes it so it sees the request.
     */
    public void cancel() {
        pending = false;
        if (filterThread != null) {
            filterThread.stopRequested = true;
            synchronized (wakeLock) {
                wakeLock.notifyAll();
            }
        }
    }
}
