/*
 * Abstract APN state that AbstractNetworkService reads to decide which listener notifications to
 * send.
 */
package com.fenvovel.comm.android;

/**
 * apn status
 */
public abstract class ApnState {

    public abstract boolean isReady();
    public abstract boolean isAvailable();
    public abstract String getApnName();

}
