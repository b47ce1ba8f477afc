/*
 * AbstractNetworkService calls onStatus with the feature name on loss, and onStatusDetail with the
 * feature and APN names.
 */
package com.fenvovel.comm.android;

public interface StatusListener {
    public void onStatus(String apn);
    public void onStatusDetail(String apn, String details);
}
