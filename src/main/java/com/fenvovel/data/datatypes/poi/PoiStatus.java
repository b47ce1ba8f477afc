package com.fenvovel.data.datatypes.poi;

/**
 * The fetch settings and state of a place search: timeouts and delays in milliseconds, and its
 * metrics.
 */
public class PoiStatus {
    public long fetchTimeout;
    public long readTimeout;
    public long writeTimeout;
    public long initialDelay;
    public long retryDelay;
    public PoiMetric metrics = new PoiMetric();
    private int state;

    public final void setState(int state) {
        this.state = state;
    }

    public final int getState() {
        return state;
    }
}
