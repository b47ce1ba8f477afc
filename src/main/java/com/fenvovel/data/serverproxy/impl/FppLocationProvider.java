/*
 * Location source backed by a login-protected service. updateRadioInfo records the radio info and
 * submits a fetch task that, on success, writes location back into this object. sendLocation
 * submits an upload task instead. Both tasks run on the supplied thread pool and connect to the
 * address from createFppConnection.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.ffp.SecurityLogin;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.radio.CellInfo;
import com.fenvovel.threadpool.ThreadPool;

public final class FppLocationProvider extends ProxyRequest implements
        FppLocationSource {
    /**
     * Package-private so FppLocationFetchTask can store the location from a successful login; it
     * is null before that.
     */
    com.fenvovel.location.GpsLocation location;
    private CellInfo lastRadioInfo;
    private ThreadPool threadPool;

    public FppLocationProvider(RetryConfig config, ThreadPool threadPool,
            ProxyListener listener) {
        // No Url is given to the superclass; each task is instead built with a connection resolved
        // when it is submitted.
        super(null, config, listener);
        this.threadPool = threadPool;
    }

    // Lets the fetch task update the status inherited from ProxyRequest.
    void setRequestStatus(int status) {
        this.status = status;
    }

    /** The location service's address, resolved like every other action (no fixed host). */
    private Url createFppConnection() {
        return commManager.getServiceLocator().getUrl("action_fpp_location");
    }

    @Override
    public com.fenvovel.location.GpsLocation getLocation() {
        return location;
    }

    @Override
    public void sendLocation(GpsLocation location, String cellInfo) {
        // While a SecurityLogin upload is in progress, no task is queued and this location is
        // dropped.
        if (!SecurityLogin.getInstance()
                          .isUploading()) {
            threadPool.submit(new FppLocationSendTask(location, commManager,
                    createFppConnection()));
        }
    }

    @Override
    public void updateRadioInfo(CellInfo cellInfo, int reason) {
        try {
            lastRadioInfo = cellInfo;
            threadPool.submit(new FppLocationFetchTask(this,
                    "action_fpp_location", commManager, createFppConnection(),
                    callback));
        } catch (Exception re) {
            // A failure to build or submit the task is reported as a transaction error, and only
            // when a listener is set.
            if (proxyListener != null) {
                proxyListener.transactionError(this);
            }
        }
    }

    @Override
    protected void onResponse(byte[] data) {
    }

    @Override
    public CellInfo getRadioInfo() {
        CellInfo info = null;
        // Returns a field-by-field copy, so callers cannot change the stored info. The result is
        // null when no info was recorded.
        if (lastRadioInfo != null) {
            info = new CellInfo();
            info.cellId = lastRadioInfo.cellId;
            info.signalStrength = lastRadioInfo.signalStrength;
            info.networkCode = lastRadioInfo.networkCode;
            info.countryCode = lastRadioInfo.countryCode;
            info.networkType = lastRadioInfo.networkType;
            info.carrier = lastRadioInfo.carrier;
            info.timestamp = lastRadioInfo.timestamp;
            info.areaCode = lastRadioInfo.areaCode;
        }
        return info;
    }
}
