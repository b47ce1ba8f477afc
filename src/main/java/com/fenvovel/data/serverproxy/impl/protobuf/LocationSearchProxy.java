/*
 * Asks the server for the device position from the current cell's radio data plus the last GPS
 * fix, and turns the reply into a GpsLocation. updateRadioInfo copies the CellInfo into a
 * LocationSnapshot of strings and parses each string back to an int for a LocationInfo builder. It
 * then sends a LocationRequest tagged "LocationSearch" that carries the request bitmap.
 * parseResponse decodes the LocationResponse into the location that getLocation returns, and the
 * kept snapshot lets getRadioInfo return the last cell sent.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.LocationInfo;
import com.fenvovel.j2me.framework.protocol.LocationInfoBuilder;
import com.fenvovel.j2me.framework.protocol.LocationRequest;
import com.fenvovel.j2me.framework.protocol.LocationRequestBuilder;
import com.fenvovel.j2me.framework.protocol.LocationResponse;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.location.LocationService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Looks up the device location on the server from cell radio information.
 * 
 */
public final class LocationSearchProxy extends ProtobufServerProxy implements com.fenvovel.data.serverproxy.impl.RadioLocationSource{
    public LocationSearchProxy(Url url, RetryConfig retryConfig, ProxyListener pl) {
        super(url, retryConfig, pl);
    }
    /**
     * Position from the last successful reply; null until one arrives and not cleared by later
     * failures.
     */
    private com.fenvovel.location.GpsLocation location;
    /**
     * Replaced on every updateRadioInfo call, so getRadioInfo reflects only the most recent
     * request.
     */
    private LocationSnapshot snapshot;
    @Override
    protected final int parseResponse(TypedBuffer buffer) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b{
        if ("LocationSearch".equals(buffer.objectType)){
            LocationResponse response = LocationResponse.parseFrom(buffer.bufferData);
            status = response.getStatus();
            message = response.getErrorMessage();
            if (status == 0){
                location = new com.fenvovel.location.GpsLocation("tn_network");
                // Latitude and longitude are narrowed to int by cast before being stored.
                location.setLatitude((int)response.getLatitude());
                location.setLongitude((int)response.getLongitude());
                location.setFixTime(response.getTimeStamp()); 
                location.setStatus((int)response.getAccuracy()); //accuracy is kept as status
                // The result is flagged as a mock location and tagged with the "tn_network"
                // provider name.
                location.setMock(true);
                Log2.log(0, "loc", location.toString());
            }
        }
        return status;
    }
    
    /**
     * interface RadioLocationSource
     */

    /**
     * send query for location info
     * 
     * @param cellInfo com.fenvovel.radio.CellInfo of the current cell, or null
     * @param requestType int location request bit map
     */
    @Override
    public final void updateRadioInfo(com.fenvovel.radio.CellInfo cellInfo, int requestType){
        try {
            Vector nodes = new Vector();
            // A null cellInfo leaves snapshot null; the request then carries no data pack, only
            // the bitmap.
            snapshot = (cellInfo == null)?null:new LocationSnapshot();
            //clear if null s.t. no ss for get method.             
            if (snapshot != null){
            	snapshot.baseStationId = cellInfo.cellId;
            	snapshot.cellId = cellInfo.cellId;
            	snapshot.mobileCountryCode = cellInfo.countryCode;
            	snapshot.locationAreaCode = cellInfo.areaCode;
            	snapshot.mobileNetworkCode = cellInfo.networkCode;
            	snapshot.networkType = cellInfo.networkType;
            	
            	snapshot.radioType = cellInfo.radioType + "";                
                //add GPS info
                LocationService js = LocationService.getInstance();
                com.fenvovel.location.GpsLocation jsl = js.getLocationByFlags(1);
                if (jsl == null){
                	// Without a GPS fix, zeros are stored as "0" so the later parseInt calls still
                	// get numbers.
                	snapshot.gpsLat = 0 + "";
                	snapshot.gpsLon = 0 + "";
                	snapshot.gpsElapse = 0 + "";
                }else{
                	// Coordinates are kept as decimal text, such as "-1234" for -1234, and parsed
                	// back below.
                	snapshot.gpsLat = jsl.getLatitude() + "";
                	snapshot.gpsLon = jsl.getLongitude() + "";
                	snapshot.gpsElapse = (System.currentTimeMillis() - jsl.getFixTime() * 10L) + "";
                }
            }
            
            // Each snapshot string is parsed with Integer.parseInt. Non-numeric text throws
            // NumberFormatException, which the IOException handler below does not catch.
            LocationRequestBuilder srt = LocationRequest.newBuilder();
            if (snapshot != null){
            	LocationInfoBuilder builder = LocationInfo.newBuilder();
            	builder.dataPackType = 253;
            	builder.hasDataPackType = true;
            	
            	if (snapshot.baseStationId != null){
            		builder.baseStationId = Integer.parseInt(snapshot.baseStationId);
            		builder.hasBaseStationId = true;
            	}
            	if (snapshot.cellId != null){
            		builder.cellId = Integer.parseInt(snapshot.cellId);
            		builder.hasCellId = true;
            	}
            	
            	// The three GPS strings are assigned in both branches above, so these three checks
            	// pass whenever a snapshot exists. The cell fields may still be null if the
            	// CellInfo had them null.
            	if (snapshot.gpsElapse != null){
            		builder.gpsElapse = Integer.parseInt(snapshot.gpsElapse);
            		builder.hasGpsElapse = true;
            	}
            	if (snapshot.gpsLat != null){
            		builder.gpsLat = Integer.parseInt(snapshot.gpsLat);
            		builder.hasGpsLat = true;
            	}
            	if (snapshot.gpsLon != null){
            		builder.gpsLon = Integer.parseInt(snapshot.gpsLon);
            		builder.hasGpsLon = true;
            	}
            	if (snapshot.locationAreaCode != null){
            		builder.locationAreaCode = Integer.parseInt(snapshot.locationAreaCode);
            		builder.hasLocationAreaCode = true;
            	}
            	if (snapshot.mobileCountryCode != null){
            		builder.mobileCountryCode = Integer.parseInt(snapshot.mobileCountryCode);
            		builder.hasMobileCountryCode = true;
            	}
            	if (snapshot.mobileNetworkCode != null){
            		builder.mobileNetworkCode = Integer.parseInt(snapshot.mobileNetworkCode);
            		builder.hasMobileNetworkCode = true;
            	}
            	if (snapshot.networkType != null){
            		builder.networkType = Integer.parseInt(snapshot.networkType);
            		builder.hasNetworkType = true;
            	}
            	
            	if (snapshot.radioType != null){
            		builder.radioType = Integer.parseInt(snapshot.radioType);
            		builder.hasRadioType = true;
            	}
            	
            	LocationInfo lifo = new LocationInfo(builder);
            	Vector ad = new Vector();
            	ad.addElement(lifo);
            	// The data pack holds exactly one LocationInfo, built from this request's
            	// snapshot.
            	if (srt.hasDataPack == false){
            		srt.hasDataPack = true;
            	}
            	srt.dataPack = ad;
            }
            // The request bitmap is sent on every call, with or without cell data.
            srt.locationRequestBitMap = requestType;
            srt.hasLocationRequestBitMap = true;
            
            TypedBuffer tb = new TypedBuffer();
            tb.bufferData = new LocationRequest(srt).toByteArray();
            tb.objectType = "LocationSearch";
            
            nodes.addElement(tb);
            // The request type "LocationSearch" matches the tag that parseResponse accepts.
            sendRequest(nodes, "LocationSearch");
            
        } catch (IOException ioe) {
            // I/O failures are logged and reported to the listener, if one is set, as network
            // error 12.
            Log2.logError(getClass().getName(), ioe);
            if (proxyListener != null){
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }
    /**
     * get result location object
     * 
     * @return GpsLocation object
     */
    @Override
    public final com.fenvovel.location.GpsLocation getLocation(){
    	return location;
    }

    @Override
    public final com.fenvovel.radio.CellInfo getRadioInfo(){
    	// Returns null unless an earlier updateRadioInfo call had a cell;
    	// radio type and GPS values are not copied back.
    	if (snapshot == null){
    		return null;
    	}
    	// A new CellInfo is built on each call, so changes by the caller do not reach the stored
    	// snapshot.
    	com.fenvovel.radio.CellInfo cell = new com.fenvovel.radio.CellInfo();
    	    	cell.cellId = snapshot.cellId;
    	cell.countryCode = snapshot.mobileCountryCode;
    	cell.areaCode = snapshot.locationAreaCode;
    	cell.networkCode = snapshot.mobileNetworkCode;
    	cell.networkType = snapshot.networkType;
    	return cell;
    }    
}
