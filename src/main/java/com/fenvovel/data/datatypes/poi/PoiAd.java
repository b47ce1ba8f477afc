package com.fenvovel.data.datatypes.poi;

/**
 * An advertisement shown with places: its id, whether it was shown, and its status (1 expired).
 */
public class PoiAd {
    public String adsId;
    public boolean shown;
    private int status;

    public final void setStatus(int status) {
        this.status = status;
    }

    public final boolean isExpired() {
        return status == 1;
    }
}
