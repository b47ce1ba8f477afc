/*
 * Fetches billboard ads for a route id and turns each returned ad into a PoiAd carrying a geofence
 * metric. recordTrack wraps the route id in a ProtoFieldSizer keyed "BillBoardAds" and sends the
 * resulting nodes together with the given GPS locations. addRequestParams turns that single Long
 * into a RouteIdMessage. parseResponse decodes a BillBoardResponse and replaces the list that
 * getHistory returns.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.poi.PoiMetric;
import com.fenvovel.data.datatypes.poi.PoiAd;
import com.fenvovel.data.datatypes.poi.PoiStatus;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.TrackingProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AdsInfo;
import com.fenvovel.j2me.framework.protocol.BillBoardResponse;
import com.fenvovel.j2me.framework.protocol.PositionInfo;
import com.fenvovel.j2me.framework.protocol.RouteIdMessage;
import com.fenvovel.j2me.framework.protocol.RouteIdBuilder;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;
import com.fenvovel.util.BoxingCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Requests billboard ads for a route id.
 * 
 */
public final class BillBoardAdsProxy extends ProtobufServerProxy implements TrackingProxy{
    public BillBoardAdsProxy(Url url, RetryConfig retryConfig,
            ProxyListener pl) {
        super(url, retryConfig, pl);
    }
      /**
       * Latest ad list from a successful reply. It is null until then and is kept unchanged when a
       * reply fails or carries no ad list.
       */
      private Vector billboards;
    @Override
    protected final int parseResponse(TypedBuffer buffer) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b{
        if ("BillBoardAds".equals(buffer.objectType)){
        	BillBoardResponse response = BillBoardResponse.parseFrom(buffer.bufferData);
        	status = response.getStatus();
        	message = response.getErrorMessage();
            if (status == 0){
            	Vector berhs = response.getBillBoardAds();
            	if (berhs != null){            		
            		Vector routes = new Vector();
            		int size = berhs.size();
            		for(int i = 0; i < size; i++){
            			AdsInfo erh = (AdsInfo)berhs.elementAt(i);
            			// Ad values are stored in PoiStatus fields by position: ad id in
            			// initialDelay, detail view time in fetchTimeout, expiration time in
            			// retryDelay, initial view time in readTimeout and POI view time in
            			// writeTimeout.
            			PoiStatus route = new PoiAd();
            			route.initialDelay = erh.getAdsId();
            			route.fetchTimeout = erh.getDetailViewTime();
            			route.retryDelay = erh.getExpirationTime();
            			route.readTimeout = erh.getInitialViewTime();
            			route.writeTimeout = erh.getPoiViewTime();
            			
            			PositionInfo pos = erh.getGeoFence();
            			// The geofence goes into a PoiMetric the same way: latitude in rank,
            			// longitude in count and distance in score.
            			PoiMetric m = new PoiMetric();
            			m.rank = pos.getLat();
            			m.count = pos.getLon();
            			m.score = pos.getDistance();
            			route.metrics = m;
            			
            			routes.add(route);
            		}
            		// The list is assigned only after the loop finishes, so an exception part way
            		// through leaves the previous list in place.
            		billboards = routes;
            	}
            }
        }    
        return status;
    }
    /**
     * interface TrackingProxy
     */

    /**
     * Success if proxy status is 0
     * 
     * @return Vector of PoiStatus
     * @see PoiStatus
     */
    @Override
    public final Vector getHistory(){
    	return billboards;
    }
    
    /**
     * Requests the billboard ads of a route; the locations are sent along with it.
     *
     * @param routeId    id of the route
     * @param locs       locations sent with the request
     * @param freq       not used
     */
    @Override
    public final void recordTrack(long routeId, GpsLocation[] locs, int freq){
    	 ProtoFieldSizer req = new ProtoFieldSizer("BillBoardAds", this);
    	 req.items = new Vector();
         // addRequestParams casts element 0 to Long, so the route id must be boxed as a long here;
         // no further items are read.
         req.items.addElement(BoxingCache.valueOf(routeId));
         Vector nodes = createRequestNode2(req);
        try {
            // The GPS locations travel with the request nodes. I/O failures are logged and
            // reported to the listener, if one is set, as network error 12.
            sendRequestWithLocations(nodes, "BillBoardAds", locs, 1);
        } catch (IOException ioe) {
        	Log2.logError(getClass().getName(), ioe);
        	if (proxyListener != null){
        		proxyListener.networkError(this, (byte) 12);
        	}
        }
    }
    @Override
    protected final void addRequestParams(Vector nodes, ProtoFieldSizer req) throws UnsupportedEncodingException {
        if ("BillBoardAds".equals(req.key) == false){
            return;
        }
        //Following are for parameters passing.

        //check parameters
        if (req.items == null || req.items.size() <= 0){
        	// A null or empty item list throws, because the route id is the one field this request
        	// needs.
        	throw new IllegalArgumentException("request params is null or size is wrong.");
        }
        
        RouteIdBuilder sbuilder = RouteIdMessage.newBuilder();
        //only one parameter now
        sbuilder.routeId = ((Long)req.items.elementAt(0)).longValue();
        sbuilder.hasRouteId = true;

        RouteIdMessage sp = new RouteIdMessage(sbuilder);
        byte[] b = sp.toByteArray();
        
        TypedBuffer tb = new TypedBuffer();
        tb.bufferData = b;
        // Tagged "BillBoardAds" to match the type that parseResponse looks for in the reply.
        tb.objectType = "BillBoardAds";
		
        nodes.addElement(tb);
    }    
}
