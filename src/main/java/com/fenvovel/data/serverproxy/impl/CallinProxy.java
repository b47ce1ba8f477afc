package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.callin.CallInInfo;

/**
 * Call-in contract. startWithLocation takes latitude first, then longitude.
 */
public interface CallinProxy {
    public CallInInfo getCallin();

    public void start();

    public void startWithLocation(int latitude, int longitude);

    public void handleError(String message);

    public long getTimeout();
}
