/*
 * Forwards comm transfer events for one ProxyRequest, reading and writing that request's fields.
 * onStart is the failure path: it sets status 2 and calls networkError. onData hands the payload
 * to onResponse and may prepare a MIS log entry, and onHeaders writes that entry and reports
 * completion unless the status marks an error. Both onStart and onHeaders first drop the transfer
 * name from the request's pending ids.
 */
package com.fenvovel.data.serverproxy;

import com.fenvovel.comm.TransferListener;
import com.fenvovel.comm.TransferState;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.ServiceResultLog;
import com.fenvovel.logger.Log2;

/**
 * Internal transfer callback class for proxy.
 */
public class RequestCallback implements TransferListener {

    private ServiceResultLog logger;

    private ProxyRequest request;

    RequestCallback() {
        super();
    }

    public RequestCallback(final ProxyRequest request) {
        super();
        this.request = request;
    }

    @Override
    public final void onStart(final TransferState state) {
        request.removePending(state.name);

        // The transfer message is kept only when it is non-empty and no error is set; otherwise
        // the earlier message stays.
        if (state.message != null
                && state.message.length() > 0
                && state.error == null) {
            request.message = state.message;
        }

        // 2 marks a network error
        request.status = 2;
        if (request.proxyListener != null) {
            request.proxyListener.networkError(request, state.status);
        }
    }

    /**
     * Returns the lowercase hex character for 0 to 15 (for example, 11 + 0x57 gives 'b') and char
     * 0 for anything out of range.
     */
    public static char hexDigit(int i, int offset) {
        if (i < 16 && i >= 0) {
            if (i < 10) {
                return (char) (i + 0x30);
            } else {
                return (char) (i + 0x57);
            }
        }
        return 0;
    }

    @Override
    public final boolean isCancelled() {
        return request.proxyListener != null ?
                request.proxyListener.isAllowNetworkRequest(request) : true;
    }

    @Override
    public final void onHeaders(final TransferState state) {
        request.removePending(state.name);

        // The log entry prepared in onData gets the timestamp, is written once and is then
        // dropped.
        if (logger != null) {
            logger.setField(70034L,
                    String.valueOf(state.timestamp));
            Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[] { logger });
            logger = null;
        }

        if (request.proxyListener != null) {
            // statuses 2 and 4 are not reported as finished
            if (request.status == 2
                    || request.status == 4) {
                return;
            }
            // Status 3 calls the request's own onDone hook rather than the listener, and only when
            // a listener is set.
            if (request.status == 3) {
                request.onDone();
            } else {
                request.proxyListener.transactionFinished(request,
                        state.name);
            }
        }
    }

    @Override
    public final void onData(final TransferState state) {
        // The payload reaches the request before any logging and is nulled afterwards, so the
        // state no longer holds it.
        request.onResponse(state.payload);

        // log mis information.
        if (MisLogManager.getInstance().getFilter().isEnabled(710)) {
            logger = MisLogManager.getInstance().getHelpers().createHelperLog();
            logger.service = state.name;
            logger.path = request.lastCommConfig.path;
            logger.setField(70032L,
                    String.valueOf(state.body == null ? 0 : state.body.length));
            logger.setField(70033L,
                    String.valueOf(state.payload.length));
        }

        state.payload = null;
    }

    @Override
    public final void onFinish(final TransferState state) {
        if (request.proxyListener != null) {
            request.proxyListener.updateTransactionStatus(request, state.type);
        }
    }
}
