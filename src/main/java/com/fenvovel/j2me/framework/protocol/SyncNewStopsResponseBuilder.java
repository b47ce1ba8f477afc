/*
 * Scratch state for SyncNewStopsResponse.parseFrom; each value pairs with a flag that stays false
 * until its tag is read.
 */
package com.fenvovel.j2me.framework.protocol;

public final class SyncNewStopsResponseBuilder {
    int status;
    boolean hasStatus = false;
    String errorMessage;
    boolean hasErrorMessage = false;
    FavoritesSyncResponse syncNewStops;
    boolean hasSyncNewStops = false;

    SyncNewStopsResponseBuilder() {
    }
}
