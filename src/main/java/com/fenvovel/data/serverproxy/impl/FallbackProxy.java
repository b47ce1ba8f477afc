/*
 * Puts a local reverse-geocode query and a server reverse-geocoding request behind one
 * AddressSearchListener, and both children call back into this object. currentIndex names the
 * child holding the active request. The range setters pick the starting child, each error callback
 * moves to the next child and re-sends the stored range and flags, and the getters read from the
 * current child. Outcomes reach the caller's listener with this object as the source. Methods that
 * move currentIndex are synchronized, so caller calls and child callbacks do not interleave their
 * updates.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.serverproxy.AbstractDataTask;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.localproxy.LocalProxyTaskFactory;
import com.fenvovel.data.localproxy.ServerCallback;
import com.fenvovel.data.localproxy.impl.txnode.ReverseGeocodeQuery;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.protobuf.ReverseGeocodingProxy;
import com.fenvovel.module.mapdatamanager.RegionDataManager;

/**
 * Tries the local lookup first (only inside regions with local map data),
 * then falls back to the server lookup.
 */
public final class FallbackProxy extends ProxyRequest implements
        ServerCallback, ProxyListener, AddressSearchListener {
    private ProxyListener listener;
    private final AddressSearchListener[] proxies;
    private int currentIndex;
    /**
     * Range and flags are kept so that a fallback child can be sent the same request after an
     * error.
     */
    private int tileX;
    private int tileY;
    private boolean useCache;
    private int priority;
    private boolean forceUpdate;

    public FallbackProxy(Url url, RetryConfig config, ProxyListener listener) {
        super(url, config, listener);
        this.listener = listener;

        // Array order is the fallback order: index 0 is tried first, and index 1 is the last
        // resort.
        proxies = new AddressSearchListener[]{
                new ReverseGeocodeQuery(LocalProxyTaskFactory.getInstance(), this),
                new ReverseGeocodingProxy(url, config, this)};
    }

    @Override
    public synchronized void setRange(int tileX, int tileY) {
        this.tileX = tileX;
        this.tileY = tileY;
        currentIndex = 0;
        for (; currentIndex < proxies.length; ++currentIndex) {
            if (proxies[currentIndex] == null) continue;
            // Coordinates outside the local data region skip index 0 and leave currentIndex at 1,
            // so the server child gets the request. The server child is never skipped, so the loop
            // always stops on a valid index.
            if (proxies[currentIndex] instanceof ReverseGeocodeQuery && !RegionDataManager.getInstance().isLatLonInRegion(tileX, tileY))
                continue;
            proxies[currentIndex].setRange(tileX, tileY);
            break;
        }
    }

    @Override
    public synchronized void setRangeWithFlags(int tileX, int tileY, boolean useCache, int priority, boolean forceUpdate) {
        this.tileX = tileX;
        this.tileY = tileY;
        this.useCache = useCache;
        this.priority = priority;
        this.forceUpdate = forceUpdate;
        currentIndex = 0;
        for (; currentIndex < proxies.length; ++currentIndex) {
            if (proxies[currentIndex] == null) continue;
            if (proxies[currentIndex] instanceof ReverseGeocodeQuery && !RegionDataManager.getInstance().isLatLonInRegion(tileX, tileY))
                continue;
            proxies[currentIndex].setRangeWithFlags(tileX, tileY, useCache, priority, forceUpdate);
            break;
        }
    }

    @Override
    public synchronized void onResponse(AbstractDataTask task, int type) {
        // A finished task reported through the ServerCallback side is passed on as a finished
        // transaction with an empty extra string.
        listener.transactionFinished(this, "");
    }

    @Override
    protected void onResponse(byte[] data) {
    }

    @Override
    public synchronized void reset() {
        // Rewinds so the next request starts again from the first child.
        super.reset();
        currentIndex = 0;
    }

    @Override
    public synchronized void onError(AbstractDataTask task, int errorCode) {
        // Moves past the failed child to the next non-null one and re-sends the stored range and
        // flags. For example, a local failure at 0 sends the request to the server child at 1. A
        // server failure then runs past the end, rewinds to 0 and reports transactionError.
        for (++currentIndex; currentIndex < proxies.length; ++currentIndex) {
            if (proxies[currentIndex] == null) continue;
            proxies[currentIndex].setRangeWithFlags(tileX, tileY, useCache, priority, forceUpdate);
            return;
        }
        currentIndex = 0;
        listener.transactionError(this);
    }

    @Override
    public synchronized ParsedAddress getAddress() {
        // Getters read the child at currentIndex, so they reflect the child that answered only
        // until a range call, reset, clear or failure moves the index.
        return proxies[currentIndex].getAddress();
    }

    @Override
    public synchronized String getLabel() {
        return proxies[currentIndex].getLabel();
    }

    @Override
    public synchronized String getStreet() {
        return proxies[currentIndex].getStreet();
    }

    @Override
    public synchronized String getPostalCode() {
        return proxies[currentIndex].getPostalCode();
    }

    @Override
    public synchronized int getCount() {
        return proxies[currentIndex].getCount();
    }

    @Override
    public synchronized void clear() {
        // Clears every child, so isValid reports the cancel after the rewind to the first.
        for (currentIndex = 0; currentIndex < proxies.length; ++currentIndex) {
            proxies[currentIndex].clear();
        }
        currentIndex = 0;
    }

    @Override
    public boolean isAllowNetworkRequest(ProxyRequest proxy) {
        // Network requests are allowed for any child.
        return true;
    }

    @Override
    public synchronized boolean isValid() {
        return proxies[currentIndex].isValid();
    }

    @Override
    public synchronized Object getData() {
        return proxies[currentIndex].getData();
    }

    @Override
    public synchronized void networkError(ProxyRequest proxy, byte reason) {
        // A network failure also falls through to the next child. Once no child is left, the index
        // rewinds and the reason is passed to the listener unchanged.
        if (++currentIndex < proxies.length) {
            if (proxies[currentIndex] == null) {
                ++currentIndex;
                return;
            }
            proxies[currentIndex].setRangeWithFlags(tileX, tileY, useCache, priority, forceUpdate);
            return;
        }
        currentIndex = 0;
        listener.networkError(this, reason);
    }

    @Override
    public synchronized void transactionError(ProxyRequest proxy) {
        // Same fallback as onError, for transaction errors that a child reports through
        // ProxyListener.
        for (++currentIndex; currentIndex < proxies.length; ++currentIndex) {
            if (proxies[currentIndex] == null) continue;
            proxies[currentIndex].setRangeWithFlags(tileX, tileY, useCache, priority, forceUpdate);
            return;
        }
        currentIndex = 0;
        listener.transactionError(this);
    }

    @Override
    public synchronized void transactionFinished(ProxyRequest proxy, String extra) {
        // The finish is re-sent with this object as the source, so the listener never receives the
        // child itself.
        listener.transactionFinished(this, extra);
    }

    @Override
    public void updateTransactionStatus(ProxyRequest proxy, byte status) {
    }
}
