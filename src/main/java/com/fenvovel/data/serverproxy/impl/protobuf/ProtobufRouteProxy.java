/*
 * Sends the protobuf route requests of this navigation proxy. startNavigation encodes a
 * route-progress request for an existing route, starting at the beginning of its first segment,
 * and sends it with GPS fixes and a timeout. requestRoute encodes a dynamic route request to a
 * destination and sends it with GPS fixes. Both wrap the encoded bytes in a TypedBuffer whose
 * objectType equals the request key. Both log any exception and report it to the listener as
 * network error 12. requestRouteWithOptions defers to the parent with its second flag forced off.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ReadyCallback;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.RouteProgressRequest;
import com.fenvovel.j2me.framework.protocol.RouteProgressRequestBuilder;
import com.fenvovel.j2me.framework.protocol.DynamicRouteRequest;
import com.fenvovel.j2me.framework.protocol.DynamicRouteRequestBuilder;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;

import java.util.Vector;

public final class ProtobufRouteProxy extends NavRouteProxy {
    public ProtobufRouteProxy(Url serverUrl, RetryConfig retryConfig, ProxyListener listener, ReadyCallback readyCallback) {
        super(serverUrl, retryConfig, listener, readyCallback);
    }

    @Override
    public final void startNavigation(int requestId, GpsLocation[] gst, int counter, ParsedAddress address, int lastHeading, int length, int i, int gt, int rst) {
        try {
            // Tiles from an earlier response are dropped before the new request.
            tiles = null;

            Vector vparams = new Vector();
            RouteProgressRequestBuilder builder=RouteProgressRequest.newBuilder();
            builder.setLastKnownHeading(lastHeading);
            builder.setRoutePathId(requestId);
            // Progress is reported from segment, edge, point and offset 0, and no SPT is
            // requested.
            builder.setSegmentIndex(0) ;
            builder.setEdgeIndex(0);
            builder.setPointIndex(0);
            builder.setOffset(0);
            builder.setDest(ProtobufConverter.toProtoLocation(address));
            builder.setGetSPT(false);
            TypedBuffer tb=new TypedBuffer();
            tb.bufferData =builder.build().toByteArray();
            tb.objectType = "CheckSelected_Deviation";
            vparams.addElement(tb);

            String key = "CheckSelected_Deviation";

            // The fixed 2 and a timeout of 45 * 1000 = 45000 are passed along with the GPS fixes.
            this.sendRequestWithLocationsAndTimeout(vparams, key,
                    gst, counter, 2, 45 * 1000);
        } catch (Exception ex) {
            Log2.logError(getClass().getName(), ex);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void requestRoute(ParsedAddress from, int i, int lastLocation,
                                   boolean flag, GpsLocation[] locations, int counter,
                                   int heading) {
        try {
            // The route style is also recorded as routeId. The heading is sent as a decimal string
            // and lastLocation as the avoid setting; the request is never marked as a
            // recalculation.
            routeId = i;
            Vector vparams = new Vector();
            DynamicRouteRequestBuilder builder = DynamicRouteRequest.newBuilder();
            builder.setLastKnownHeading(Integer.toString(heading));
            builder.setAvoidSetting(lastLocation);
            builder.setRouteStyle(i);
            builder.setIsReCalculateRoute(false);
            builder.setDest(ProtobufConverter.toProtoLocation(from));
            TypedBuffer tb = new TypedBuffer();
            tb.bufferData = builder.build().toByteArray();
            tb.objectType = "Dynamic_Route";
            vparams.addElement(tb);
            String key = "Dynamic_Route";

            this.sendRequestWithLocations(vparams, key,locations, counter);
        } catch (Exception ex) {
            Log2.logError(getClass().getName(), ex);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void requestRouteWithOptions(ParsedAddress from, int i, GpsLocation[] locations, int counter, boolean flag, boolean ftm2, boolean ftm) {
        // ftm2 is ignored and false is passed in its place; the other arguments are forwarded
        // unchanged.
        super.requestRouteWithOptions(from, i, locations, counter, flag, false, ftm);
    }
}
