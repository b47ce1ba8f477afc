/*
 * One-shot worker that logs in to the location service over a fresh HTTP connection and hands the
 * outcome to its owning FppLocationProvider and a TransferListener. A 200 login copies the login's
 * last location into the provider and sets status 0 before onHeaders. Any other status sets 2, and
 * an exception sets 4; both are followed by onStart.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.TransferListener;
import com.fenvovel.comm.TransferState;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.impl.ffp.SecurityLogin;
import com.fenvovel.logger.Log2;
import com.fenvovel.network.HttpConnection;
import com.fenvovel.network.NetworkStatusHolder;
import com.fenvovel.threadpool.TaskLoop;

final class FppLocationFetchTask implements TaskLoop {
    private TransferListener callback;
    private Url connection;
    private RetryConfig channel;
    private FppLocationProvider owner;
    private boolean cancelled;
    private TransferState request;
    private HttpConnection response;

    public FppLocationFetchTask(FppLocationProvider proxy, String action,
            RetryConfig config, Url connection,
            TransferListener callback) {
        this.owner = proxy;
        request = new TransferState(action, (byte) 1);
        this.callback = callback;
        this.connection = connection;
        channel = config;
    }

    @Override
    public final void runLoop(int index) {
        if (!cancelled) {
            try {
                request.status = 1;
                response =
                        (HttpConnection) (NetworkStatusHolder.instance.open(channel.getServiceLocator()
                                                                        .toAddress(connection), 1, true));

                int status = SecurityLogin.getInstance()
                                          .doLogin(response);
                // A stop() issued during the login is noticed only here. The result is then
                // dropped without touching the owner or the callback.
                if (cancelled) {
                    return;
                }
                if (status == 200) {
                    owner.location = SecurityLogin.getInstance()
                                                  .getLastLocation();
                    owner.setRequestStatus(0);
                    callback.onHeaders(request);
                } else {
                    owner.setRequestStatus(2);
                    callback.onStart(request);
                }
            } catch (Exception e) {
                Log2.logError(getClass().getName(), e);
                owner.setRequestStatus(4);
                callback.onStart(request);
            }
        }
    }

    @Override
    public final void stop() {
        // Takes effect only at the two cancelled checks; an open connection or a login already in
        // progress is not interrupted.
        cancelled = true;
    }

    @Override
    public final boolean isStopped() {
        return cancelled;
    }
}
