/*
 * Package-private holder that parseFrom fills before building a TrafficSummaryResponse. All
 * has-flags start false, so any field absent from the input stays unset.
 */
package com.fenvovel.j2me.framework.protocol;

public final class TrafficSummaryResponseBuilder {
    int status;
    String errorMessage;
    TrafficSummary trafficSummary;
    boolean hasStatus;
    boolean hasErrorMessage;
    boolean hasTrafficSummary;

    TrafficSummaryResponseBuilder() {
        super();
        this.hasStatus = false;
        this.hasErrorMessage = false;
        this.hasTrafficSummary = false;
    }
}
