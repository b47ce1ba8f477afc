/*
 * Tries a list of RadioLocationSource handlers one at a time for the same radio info.
 * updateRadioInfo goes back to the first handler, stores the radio info and service type, and
 * dispatches them. Each networkError or transactionError moves to the next handler and dispatches
 * the stored values again; only after the last handler fails is the error passed to this request's
 * own listener. Finish and status events are forwarded at once with this object as the request, so
 * the outer listener never sees the individual handler.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.radio.CellInfo;

public final class FailoverRequest extends ProxyRequest
        implements ProxyListener, FppLocationSource {

    /**
     * Empty until set from within the package. getLocation and getRadioInfo need at least one
     * entry, since they index the array directly.
     */
    RadioLocationSource[] handlers;

    private int index;

    private int serviceType;

    private CellInfo radio;

    public FailoverRequest(final Url url, final RetryConfig commManager,
            final ProxyListener sink) {
        super(url, commManager, sink);
        handlers = new RadioLocationSource[0];
    }

    private void dispatch(final CellInfo radio, final int locationService) {
        if (index < handlers.length) {
            RadioLocationSource handler = handlers[index];
            // A null slot counts as a network error: it moves on to the next handler, or reports
            // status -1 when it was the last one.
            if (handler != null) {
                handler.updateRadioInfo(radio, locationService);
            } else {
                networkError(null, (byte) -1);
            }
        }
    }

    private boolean advance() {
        // With three handlers, index goes from 0 to 1 to 2 and then stays at 2, returning false.
        if (index + 1 < handlers.length) {
            index++;
            return true;
        } else {
            return false;
        }
    }

    private RadioLocationSource current() {
        return handlers[index];
    }

    /**
     * Return the location when requesting.
     *
     * @return the current location.
     */
    @Override
    public final GpsLocation getLocation() {
        return current().getLocation();
    }

    /**
     * Set the location for FPP events.
     *
     * @param location
     *            the location to set
     */
    @Override
    public final void sendLocation(final GpsLocation location, final String bufferId) {
        // Every handler that is also an FppLocationSource gets the location, not just the current
        // one.
        if (handlers != null) {
            for (int i = 0; i < handlers.length; i++) {
                if (handlers[i] instanceof FppLocationSource) {
                    ((FppLocationSource) handlers[i]).sendLocation(location, bufferId);
                }
            }
        }
    }

    /**
     * Update the radio and location info.
     *
     * @param info
     *            CellInfo Object
     * @param locate
     *            location service type
     */
    @Override
    public final void updateRadioInfo(final CellInfo info, final int locate) {
        // reset cancels pending requests and returns index to 0 before the new values are stored
        // and sent.
        reset();
        this.radio = info;
        this.serviceType = locate;
        dispatch(info, locate);
    }

    @Override
    protected final void onResponse(final byte[] payload) {
    }

    /**
     * Reset the proxy status, includes radio and location source.
     */
    @Override
    public final void reset() {
        super.reset();
        index = 0;
    }

    /**
     * Return the radio information when requesting the location.
     *
     * @return the current radio information.
     */
    @Override
    public final CellInfo getRadioInfo() {
        return current().getRadioInfo();
    }

    @Override
    public final boolean isAllowNetworkRequest(final ProxyRequest request) {
        return true;
    }

    @Override
    public final void networkError(final ProxyRequest p, final byte status) {
        if (advance()) {
            dispatch(radio, serviceType);
        } else if (proxyListener != null) {
            proxyListener.networkError(this, status);
        }
    }

    @Override
    public final void transactionError(final ProxyRequest request) {
        if (advance()) {
            dispatch(radio, serviceType);
        } else if (proxyListener != null) {
            proxyListener.transactionError(this);
        }
    }

    @Override
    public final void transactionFinished(final ProxyRequest request,
            final String direction) {
        if (proxyListener != null) {
            proxyListener.transactionFinished(this, direction);
        }
    }

    @Override
    public final void updateTransactionStatus(final ProxyRequest request,
            final byte status) {
        if (proxyListener != null) {
            proxyListener.updateTransactionStatus(this, status);
        }
    }

}
