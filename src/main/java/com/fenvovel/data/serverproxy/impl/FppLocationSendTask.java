/*
 * One-shot worker that opens an HTTP connection to the location service and uploads one GPS
 * location through SecurityLogin.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.impl.ffp.SecurityLogin;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;
import com.fenvovel.network.HttpConnection;
import com.fenvovel.network.NetworkStatusHolder;
import com.fenvovel.threadpool.TaskLoop;

final class FppLocationSendTask implements TaskLoop {
    private Url connection;
    private RetryConfig channel;
    private GpsLocation location;
    private boolean cancelled;
    private HttpConnection response;

    /**
     * The location is held as given and read only when the task runs.
     */
    public FppLocationSendTask(GpsLocation location, RetryConfig config,
            Url connection) {
        this.connection = connection;
        this.channel = config;
        this.location = location;
    }

    @Override
    public final void runLoop(int index) {
        if (!cancelled) {
            try {
                response =
                        (HttpConnection) (NetworkStatusHolder.instance.open(channel.getServiceLocator()
                                                                        .toAddress(connection), 1, true));
                // Failures are only logged; this task reports no status and calls no callback, so
                // the submitter gets no result.
                SecurityLogin.getInstance()
                             .uploadInfo(location, response);
            } catch (Exception e) {
                Log2.logError(getClass().getName(), e);
            }
        }
    }

    @Override
    public final void stop() {
        // Only prevents a run that has not started; an upload already under way is not
        // interrupted.
        cancelled = true;
    }

    @Override
    public final boolean isStopped() {
        return cancelled;
    }
}
