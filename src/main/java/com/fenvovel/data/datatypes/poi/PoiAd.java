package com.fenvovel.data.datatypes.poi;

/**
 * A billboard ad the moving map shows: the ad's timing and metrics (PoiStatus) with its id and
 * whether it was shown. State 1 marks it expired.
 */
public class PoiAd extends PoiStatus {
    public String adsId;
    public boolean shown;

    public final boolean isExpired() {
        return getState() == 1;
    }
}
