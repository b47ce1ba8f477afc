package com.fenvovel.comm;

import com.fenvovel.io.IoFactory;
import com.fenvovel.network.NetworkStatusHolder;
import com.fenvovel.threadpool.ThreadPool;

import java.util.Hashtable;

/**
 * The request sender the server proxies share: it resolves action names to addresses through its
 * service locator, queues one {@link RequestJob} per request on its thread pools, and retries a
 * failed job with a growing delay.
 */
public class RetryConfig {

    /** Delay in milliseconds before the first retry; each later retry doubles it. */
    public static long baseDelay = 1000;

    /** Attempts after the first one before a job gives up. */
    public static int maxRetries = 2;

    /** Opens the connections the jobs transfer over. */
    public NetworkStatusHolder factory;

    public IoFactory ioFactory;

    /** Runs new jobs. */
    private ThreadPool requestPool;

    /** Runs retried jobs. */
    private ThreadPool retryPool;

    /** Resolves action names to addresses and formats addresses; a plain builder until the app sets its locator. */
    private UrlBuilder serviceLocator = new UrlBuilder();

    /** Jobs not yet finished, by job id. */
    private final Hashtable jobs = new Hashtable();

    private int jobCount;

    public RetryConfig(NetworkStatusHolder factory, IoFactory ioFactory, ThreadPool requestPool,
            ThreadPool retryPool) {
        this.factory = factory;
        this.ioFactory = ioFactory;
        this.requestPool = requestPool;
        this.retryPool = retryPool;
    }

    /** Takes the service locator of the given module, so this sender resolves actions as it does. */
    public void setContext(RetryConfig context) {
        if (context != null) {
            this.serviceLocator = context.serviceLocator;
        }
    }

    public void setServiceLocator(UrlBuilder serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    public UrlBuilder getServiceLocator() {
        return serviceLocator;
    }

    /**
     * Queues one request and returns its job id. The body is posted as it is; without a body the
     * handler writes it. A priority above 1 puts the job at the head of the queue.
     */
    public String send(String action, Url url, byte[] body, StreamHandler handler, int priority,
            long timeout, TransferListener listener) {
        String id;
        synchronized (jobs) {
            id = action + "#" + (++jobCount);
        }
        RequestJob job = new RequestJob(id, url, body, handler, null, maxRetries, timeout,
                listener, this, CommManager.instance);
        job.action = action;
        jobs.put(id, job);
        requestPool.start();
        if (priority > 1) {
            requestPool.submitFirst(job);
        } else {
            requestPool.submit(job);
        }
        return id;
    }

    /** Runs a job again on the retry pool, or forgets it once it is stopped. */
    void onResult(RequestJob job, boolean first, boolean retry) {
        if (job.isStopped()) {
            jobs.remove(job.jobId);
            return;
        }
        retryPool.start();
        if (first) {
            retryPool.submitFirst(job);
        } else {
            retryPool.submit(job);
        }
    }

    /** Forgets a job that has ended. */
    void finished(RequestJob job) {
        jobs.remove(job.jobId);
    }

    /** Stops the job with this id, or every job sent under this action name. */
    public void cancel(String idOrAction) {
        Object[] all = jobs.values().toArray();
        for (int i = 0; i < all.length; i++) {
            RequestJob job = (RequestJob) all[i];
            if (job.jobId.equals(idOrAction) || idOrAction.equals(job.action)) {
                jobs.remove(job.jobId);
                job.stop();
            }
        }
    }

    public void cancelAll() {
        Object[] all = jobs.values().toArray();
        for (int i = 0; i < all.length; i++) {
            RequestJob job = (RequestJob) all[i];
            jobs.remove(job.jobId);
            job.stop();
        }
    }
}
