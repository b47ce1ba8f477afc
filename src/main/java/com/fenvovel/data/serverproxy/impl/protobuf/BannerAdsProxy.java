/*
 * Requests a banner ad for the current place and keeps the click and image URLs of the reply.
 * requestAddressSearch packs its arguments into a positional item list keyed "BannerAds" and sends
 * the nodes built from it. addRequestParams, given that same ProtoFieldSizer, reads the items by
 * index into a SearchRequestProto. parseResponse decodes an AdImageResponse of the same type and
 * stores one PoiPair, which getResults returns.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiPair;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.AddressSearchProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AdImageResponse;
import com.fenvovel.j2me.framework.protocol.SearchRequestProto;
import com.fenvovel.j2me.framework.protocol.SearchRequestProtoBuilder;
import com.fenvovel.util.BoxingCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class BannerAdsProxy extends ProtobufServerProxy implements AddressSearchProxy{
    public BannerAdsProxy(Url url, RetryConfig retryConfig, ProxyListener pl) {
        super(url, retryConfig, pl);
    }
    /**
     * Holds the one-ad list from the last successful BannerAds reply. It stays null until then and
     * is not cleared when a later reply has a nonzero status.
     */
    private Vector bannerAds;
    @Override
    protected final int parseResponse(TypedBuffer buffer) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b{
        // Buffers of any other type leave status and message untouched, and the current status
        // field is returned as is.
        if ("BannerAds".equals(buffer.objectType)){
            AdImageResponse response = AdImageResponse.parseFrom(buffer.bufferData);
            status = response.getStatus();
           	message = response.getErrorMessage();
            if (status == 0){
            	// Each success assigns a fresh Vector, so a reply replaces the previous list
            	// rather than adding to it.
            	bannerAds = new Vector(1);
            	PoiPair bannerAd = new PoiPair();
            	bannerAd.setKey(response.getClickUrl());  /* pass click url via key */
            	bannerAd.setValue(response.getImageUrl()); /* pass image url via value */
            	bannerAds.addElement(bannerAd);
            }
        }       
        return status;
    }
    /**
     * interface AddressSearchProxy
     */

    /**
     * Success if proxy status is 0.
     * When status is 0, getResults() returns a Vector of ADs.
     * 
     * @return Vector
     */
    @Override
    public final Vector getResults(){
    	// Returns the Vector object held by the proxy itself, or null before any successful reply.
    	return bannerAds;
    }
    
    /**
     * search ADs with current place information
     * 
     * @param type      category id of the search
     * @param latitude  not used
     * @param longitude not used
     * @param width     visual width of banner AD
     * @param height    visual height of banner AD 
     * @param selectCategory page id, as a number string
     * @param keyWord   keyword 
     * @param sid       searchID
     * @param context   ParsedAddress
     */
    @Override
    public final void requestAddressSearch(int type, int latitude, int longitude, int width, int height, String selectCategory, String keyWord, String sid, ParsedAddress context){
    	 
    	// The item order below is positional. addRequestParams reads index 0 as category id, 1 as
    	// the address, 2 to 6 as address type, page index, width, height and page id, 7 as keyword
    	// and 8 as search id.
    	ProtoFieldSizer req = new ProtoFieldSizer("BannerAds", this);
    	req.items = new Vector();
        req.items.addElement(BoxingCache.valueOf(type));
        // The latitude and longitude arguments are ignored; the position sent is read from this
        // ParsedAddress.
        req.items.addElement(context);
        // Every banner request sends address type 6 and page index 0.
        req.items.addElement(BoxingCache.valueOf(6));
        req.items.addElement(BoxingCache.valueOf(0));
        req.items.addElement(BoxingCache.valueOf(width));
        req.items.addElement(BoxingCache.valueOf(height));
    	// selectCategory must be decimal text, so "12" becomes page id 12. Other text throws
    	// NumberFormatException, which the IOException handler below does not catch.
    	req.items.addElement(BoxingCache.valueOf(Integer.parseInt(selectCategory)));
        req.items.addElement(keyWord);
        req.items.addElement(sid);
        Vector nodes = createRequestNode2(req);
        try {
            // Only I/O failures while sending are caught; they are reported to the listener, if
            // one is set, as network error 12.
            sendRequest(nodes, "BannerAds");
        } catch (IOException ioe) {
        	ioe.printStackTrace();
        	if (proxyListener != null){
        		proxyListener.networkError(this, (byte) 12);
        	}
        }
    }
    @Override
    protected final void addRequestParams(Vector nodes, ProtoFieldSizer req) throws UnsupportedEncodingException {
        // Requests keyed otherwise are skipped, so this override adds a node only for its own key.
        if ("BannerAds".equals(req.key) == false){
            return;
        }
        //Following are for parameters passing.
        
        //check parameters
        if (req.items == null || req.items.size() < 8){
        	// A null or short item list stops the request build with an unchecked exception
        	// instead of sending partial fields.
        	throw new IllegalArgumentException("request params is null or size is wrong.");
        }
        
        SearchRequestProtoBuilder sbuilder = SearchRequestProto.newBuilder();
        //Following are for parameters passing.
        sbuilder.categoryId = ((Integer)req.items.elementAt(0)).longValue();
        sbuilder.hasCategoryId = true;
        
        ParsedAddress curAddr = (ParsedAddress)req.items.elementAt(1);
        
        sbuilder.lat = curAddr.getLatitude();
        sbuilder.hasLat = true;
        sbuilder.lon = curAddr.getLongitude();
        sbuilder.hasLon = true;
        
        // Items 2 to 6 are cast to Integer and unboxed on assignment, so a null element there
        // throws NullPointerException.
        sbuilder.addressType = (Integer)req.items.elementAt(2);
        sbuilder.hasAddressType = true;
        
        sbuilder.pageIndex = (Integer)req.items.elementAt(3);
        sbuilder.hasPageIndex = true;
        sbuilder.width = (Integer)req.items.elementAt(4);
        sbuilder.hasWidth = true;
        
        sbuilder.height = (Integer)req.items.elementAt(5);
        sbuilder.hasHeight = true;
        
        sbuilder.pageId = (Integer)req.items.elementAt(6);
        sbuilder.hasPageId = true;
        
        sbuilder.keyWord = (String)req.items.elementAt(7);
        sbuilder.hasKeyWord = true;
        
       	sbuilder.searchId = (String)req.items.elementAt(8);
       	sbuilder.hasSearchId = true;
       
        SearchRequestProto sp = new SearchRequestProto(sbuilder);
        byte[] b = sp.toByteArray();
        
        // The encoded bytes carry the same "BannerAds" type tag that parseResponse matches on the
        // reply.
        TypedBuffer tb = new TypedBuffer();
        tb.bufferData = b;
        tb.objectType = "BannerAds";
		
        nodes.addElement(tb);
    }   
}
