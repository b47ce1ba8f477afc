/*
 * Mutable holder that AdsInfo.parseField fills one tag at a time before the AdsInfo constructor
 * copies it; each value has a has-flag set alongside it.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AdsInfoBuilder {

    long adsId;
    PositionInfo geoFence;
    boolean hasAdsId;
    boolean hasGeoFence;
    String adsUrl;
    boolean hasAdsUrl;
    String adsSource;
    boolean hasAdsSource;
    long initialViewTime;
    boolean hasInitialViewTime;
    long detailViewTime;
    boolean hasDetailViewTime;
    long poiViewTime;
    boolean hasPoiViewTime;
    long expirationTime;
    boolean hasExpirationTime;

    /**
     * All flags start false, so a builder with no parsed tags yields an AdsInfo whose a writes
     * nothing and whose d returns 0.
     */
    AdsInfoBuilder() {

        hasAdsId = false;
        hasInitialViewTime = false;
        hasDetailViewTime = false;
        hasPoiViewTime = false;
        hasExpirationTime = false;
        hasGeoFence = false;
        hasAdsUrl = false;
        hasAdsSource = false;
    }
}
