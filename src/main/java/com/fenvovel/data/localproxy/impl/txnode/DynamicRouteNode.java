/*
 * Route node that asks the native engine for a dynamic route between two indexes; load stores the
 * returned bytes in routeData for getBytes.
 */
package com.fenvovel.data.localproxy.impl.txnode;

import com.fenvovel.app.android.jni.MicroEngineJNI;

public final class DynamicRouteNode extends BaseRouteNode {

    private final byte[] startLocation;
    private final byte[] segmentData;
    private final int startIndex;
    private final int endIndex;

    private final byte[] extraParams;


    /**
     * radius is kept as extraParams and poi as segmentData; load passes poi second and radius
     * last.
     */
    public DynamicRouteNode(byte[] startLocation, byte[] radius, byte[] poi,
            int startIndex, int endIndex) {
        this.startLocation = startLocation;
        this.extraParams = radius;
        this.segmentData = poi;
        this.startIndex = startIndex;
        this.endIndex = endIndex;

    }

    @Override
    public final void load() {
        routeData = MicroEngineJNI.calcDynamicRoute(
                startLocation, segmentData, startIndex, endIndex, extraParams);

    }

}
