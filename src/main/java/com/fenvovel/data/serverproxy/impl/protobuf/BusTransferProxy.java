package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.bus.BusInfo;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.TransitRouteProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.BusRouteRequest;
import com.fenvovel.j2me.framework.protocol.BusRouteRequestBuilder;
import com.fenvovel.j2me.framework.protocol.BusRouteResponse;
import com.fenvovel.j2me.framework.protocol.BusLine;
import com.fenvovel.logger.Log2;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Requests bus transfer routes between two addresses.
 * 
 */
public final class BusTransferProxy extends ProtobufServerProxy implements TransitRouteProxy{
    public BusTransferProxy(Url url, RetryConfig retryConfig,
            ProxyListener pl) {
        super(url, retryConfig, pl);
    }
    
    /**
     * The four arrays are parallel: index i in each describes the same bus line, and all four are
     * replaced together.
     */
    private BusInfo[] buses;
    private String[] names;
    private String[] routeIds;
    private String[] descriptions;
    
    @Override
    protected final int parseResponse(TypedBuffer buffer) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b{
        //objecttype
        Log2.log(0, "nav", "ProtoBufBusTransportProxy :: parseRequestSpecificData :: " + buffer.objectType + " :: " + System.currentTimeMillis()); 

        if ("Bus_Transfer".equals(buffer.objectType)){
        	BusRouteResponse response = BusRouteResponse.parseFrom(buffer.bufferData);
            status = response.getStatus();
            message = response.getErrorMessage();
            if (status == 0){
                Vector rg = response.getBusRoute().getRoutes();
            	int len;
            	// With no bus lines, the arrays from an earlier response are cleared.
            	if (rg == null || (len = rg.size()) <= 0){
            		buses = null;
            		names = null;
            		routeIds = null;
            		descriptions = null;
            		return status;
            	}
            	else {
            		buses = new BusInfo[len];
            		names = new String[len];
            		routeIds = new String[len];
            		descriptions = new String[len];
                	for(int i = 0; i < len ; i++) {
                		BusLine route = (BusLine)rg.elementAt(i);
                        buses[i] = ProtobufConverter.toBusInfo(route);
                        String tname = route.getBusLineTotalTime();
                        // A missing total time or summary becomes an empty string, so names and
                        // descriptions never hold null entries.
                        names[i] = (tname == null)?"":tname;
                        // routeIds takes the remark of the converted BusInfo, and getStopNames
                        // returns this array.
                        routeIds[i] = buses[i].remark;
                        String td = route.getBusLineSummary();
                        descriptions[i] = (td == null)?"":td;
                    }
                }
            }
        }    
        return status;
    }
    /**
     * interface TransitRouteProxy
     */

    /**
     * send request to Bus route server for bus transfer and return transition infos.
     * Success if proxy status is 0
     * 
     * @see getBusLines
     * @see BusInfo
     * 
     * @param start             start address
     * @param end               end address
     * @param max               sent as route style
     * @param routeSource       not used
     * @param format            description format 
     *  
     */
    @Override
    public final void requestTransitRoute(ParsedAddress start, ParsedAddress end, int max, int routeSource, String format){
    	try{
            Vector nodes = new Vector();
            BusRouteRequestBuilder builder = BusRouteRequest.newBuilder();
            builder.start = ProtobufConverter.toProtoLocation(start);
            builder.hasStart = true;
            builder.end = ProtobufConverter.toProtoLocation(end);
            builder.hasEnd = true;
            // max is sent as the route style; maxCount fixes the number of routes at 3.
            builder.routeStyle = max;
            builder.hasRouteStyle = true;
            builder.descriptionFormat = format;
            builder.hasDescriptionFormat = true;
            builder.maxCount = 3;
            builder.hasMaxCount = true;
            
            BusRouteRequest srt = new BusRouteRequest(builder);
            byte[] b = srt.toByteArray();

            TypedBuffer tb = new TypedBuffer();
            tb.bufferData = b;
            tb.objectType = "Bus_Transfer";
    		
            nodes.add(tb);
            sendRequest(nodes, "Bus_Transfer");

    	}
    	catch (Exception e){
    		Log2.logError(getClass().getName(), e);
    		if (proxyListener != null){
    			proxyListener.networkError(this, (byte) 12);
    		}
    	}
    }
 
    /**
     * if success in getting bus route, this method fetch result array of Bus(Route) info objects.
     * 
     * @return array of BusInfo object, or null
     * @see BusInfo 
     */
    @Override
    public final BusInfo[] getBusLines(){
    	return buses;
    }
    /**
     * This method fetch the remark of each bus route.
     * 
     * @return array of String object, or null.
     */
    @Override
    public final String[] getStopNames(){
    	return routeIds;
    }

    /**
     * This method fetch the total time text of each bus line.
     * 
     * @return array of String object, or null.
     */
    @Override
    public final String[] getLineNames(){
    	return names;
    }

    /**
     * This method fetch the summary of each bus line.
     * 
     * @return array of String object, or null.
     */
    @Override
    public final String[] getDirections(){
    	return descriptions;
    }
}
