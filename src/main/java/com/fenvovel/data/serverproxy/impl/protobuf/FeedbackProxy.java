/*
 * Sends a user feedback entry, optionally with GPS locations, and records the server's status and
 * message. requestRoute packs its arguments into a positional item list keyed "Feedback" and sends
 * the nodes built from it. addRequestParams reads those items back by index into a FeedbackRequest
 * node, followed by location nodes. parseResponse handles the reply.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.RouteRequestProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.FeedbackRequest;
import com.fenvovel.j2me.framework.protocol.FeedbackRequestBuilder;
import com.fenvovel.j2me.framework.protocol.FeedbackResponse;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.util.BoxingCache;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 *  Sends user feedback to the server.
 * 
 */
public final class FeedbackProxy extends ProtobufServerProxy implements RouteRequestProxy{
    public FeedbackProxy(Url url, RetryConfig retryConfig,
            ProxyListener pl) {
        super(url, retryConfig, pl);
    }
    
    @Override
    protected final int parseResponse(TypedBuffer buffer) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b{
        //objecttype
        if("Feedback".equals(buffer.objectType)){
        	// A "Feedback" reply sets only message and status, so the status value alone tells
        	// whether the feedback was accepted.
        	FeedbackResponse response = FeedbackResponse.parseFrom(buffer.bufferData);
            message = response.getErrorMessage();
            status = response.getStatus();
        }
        return status;
    }
    /**
     * interface RouteRequestProxy
     */

    /**
     * send feedback to the server
     * 
     * @param type    int: not used, type 0 is sent
     * @param comment    String: free text
     * @param sz    String: contact
     * @param time    long: timestamp
     * @param gps    GpsLocation array: related locations, may be null
     * @param mask    int: not used, mask 1 is sent with the locations
     */
    @Override
    public final void requestRoute(int type, String comment, String sz, long time, GpsLocation[] gps, int mask){
        try {
        	ProtoFieldSizer pfs = new ProtoFieldSizer("Feedback", this);
        	pfs.items = new Vector();
        	// Items are positional for addRequestParams: type, sz, comment, timestamp, locations,
        	// mask. The type argument is ignored and 0 is sent in its place; the mask argument is
        	// ignored and 1 is sent.
        	pfs.items.addElement(BoxingCache.valueOf(0));
            pfs.items.addElement(sz);
            pfs.items.addElement(comment);
            pfs.items.addElement(BoxingCache.valueOf(time));
            // The location array may be null; addRequestParams then adds no GPS nodes.
            pfs.items.addElement(gps);
            pfs.items.addElement(BoxingCache.valueOf(1)); 
            Vector req = createRequestNode2(pfs);
	        sendRequest(req, "Feedback");

        }catch (Exception e) {
        	// Any exception, not only an I/O one, is printed and reported to the listener as
        	// network error 12, so exceptions do not reach the caller.
        	e.printStackTrace();
            if (proxyListener != null){
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }
    
    @Override
    protected final void addRequestParams(Vector nodes, ProtoFieldSizer req) throws UnsupportedEncodingException {
        if ("Feedback".equals(req.key) == false){
            return;
        }
        
        // With fewer than six items this returns silently and adds no feedback node.
        if (req.items == null || req.items.size() <= 5){
        	return;
        }
        
        Integer type = (Integer)req.items.elementAt(0);
        String sz = (String)req.items.elementAt(1);
        String content = (String)req.items.elementAt(2);
        Long time = (Long)req.items.elementAt(3);
        GpsLocation[] gps = (GpsLocation[])req.items.elementAt(4);
        Integer mask = (Integer)req.items.elementAt(5);
        	
        FeedbackRequestBuilder builder = FeedbackRequest.newBuilder();
        // The integer type is sent as decimal text, so 0 becomes "0".
        builder.feedbackType = "" + type;
    	builder.hasFeedbackType = true;
        // sz fills userComments and the comment text fills screenTitle; a null string in either is
        // sent as an empty string.
        builder.userComments = (sz == null)?"":sz;
        builder.hasUserComments = true;
        builder.screenTitle = (content == null)?"":content;
        builder.hasScreenTitle = true;
        builder.timeStamp = time;
        builder.hasTimeStamp = true;

        FeedbackRequest rr = new FeedbackRequest(builder);
        byte[] b = rr.toByteArray();
        
        TypedBuffer tb = new TypedBuffer();
        tb.bufferData = b;
        tb.objectType = "Feedback";
		
        nodes.addElement(tb);
        //add gps locations
        if (gps != null){
        	// Location nodes follow the feedback node and use the mask item read above.
        	addGpsLocations(nodes, gps, mask.intValue());
        }
    }
}
