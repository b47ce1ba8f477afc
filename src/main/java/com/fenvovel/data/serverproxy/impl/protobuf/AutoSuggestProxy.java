/*
 * Sends a search-term prefix and a position to the server as one "AutoSuggestList" protobuf
 * request and collects the returned suggestion pairs. requestSuggestions packs its arguments into
 * a ProtoFieldSizer item vector, addRequestParams reads them back by position into a
 * LocationQueryProto, and parseResponse turns each returned item into a PoiKeyValue in the
 * suggestions vector that getSuggestions hands out. The vector is emptied just before each send,
 * so after a reply it holds only that request's results.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.poi.PoiKeyValue;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.SuggestionProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.GeoSearchRequest;
import com.fenvovel.j2me.framework.protocol.LocationQueryProto;
import com.fenvovel.j2me.framework.protocol.LocationQueryProtoBuilder;
import com.fenvovel.j2me.framework.protocol.SuggestResponseProto;
import com.fenvovel.util.BoxingCache;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Requests auto-suggestion words from the server.
 */
public final class AutoSuggestProxy extends ProtobufServerProxy implements SuggestionProxy {
	/**
	 * This is the live list returned by getSuggestions, not a copy, so a later request clears and
	 * refills what callers already hold.
	 */
	private Vector suggestions;
    private String query;

	public AutoSuggestProxy(Url endUrl, RetryConfig retryConfig, ProxyListener proxyListener) {
        super(endUrl, retryConfig, proxyListener);
        suggestions = new Vector();
    }

    @Override
    protected int parseResponse(TypedBuffer typedBuffer) throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        // Buffers of any other type are ignored, and the inherited status is returned unchanged.
        if ("AutoSuggestList".equals(typedBuffer.objectType)) {
            SuggestResponseProto resp = SuggestResponseProto.parseFrom(typedBuffer.bufferData);
            status = resp.getStatus();
            if (status == 0) {
                Vector items = resp.getSuggestItem();
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        GeoSearchRequest item = (GeoSearchRequest)items.elementAt(i);
                        PoiKeyValue keyValuePair = new PoiKeyValue();
                        // The key is the term to display and the value is the term to search with;
                        // items keep the server's order.
                        keyValuePair.key = item.getShowTerm();
                        keyValuePair.value = item.getSearchTerm();
                        suggestions.addElement(keyValuePair);
                    }
                }
            } else {
                // On a non-zero status no items are read, and the server's error text is kept in
                // message.
                message = resp.getErrorMessage();
            }
        }
        return status;
    }

    @Override
    public final Vector getSuggestions() {
        return suggestions;
    }

    @Override
    public final void requestSuggestions(String key, int count, int lat, int lon, String transactionId) {
        query = key;
        try {
            // The item order must match the indices that addRequestParams reads: query, list size,
            // latitude, longitude, transaction id. The list size placed here is always 20.
            ProtoFieldSizer pfs = new ProtoFieldSizer("AutoSuggestList", this);
            pfs.items = new Vector();
            pfs.items.addElement(key);
            pfs.items.addElement(BoxingCache.valueOf(20));
            pfs.items.addElement(BoxingCache.valueOf(lat));
            pfs.items.addElement(BoxingCache.valueOf(lon));
            // A null transaction id is replaced, so the fifth item is always a non-null String.
            pfs.items.addElement(transactionId == null ? "" : transactionId);
            Vector reqs = createRequestNode2(pfs);
            // Clearing only after the request node has been built means a failure while building
            // leaves the previous suggestions in place.
            suggestions.removeAllElements();
            super.sendRequest(reqs, "AutoSuggestList");
        } catch (Exception e) {
            e.printStackTrace();
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected void addRequestParams(Vector requestNodes, ProtoFieldSizer pfs) throws UnsupportedEncodingException {
        if ("AutoSuggestList".equals(pfs.key)) {
            // At least five items are required; with fewer, this throws before the builder is
            // touched.
            if (pfs.items == null || pfs.items.size() <= 4) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }
            String query = (String)pfs.items.elementAt(0);
            int listSize = ((Integer)pfs.items.elementAt(1)).intValue();
            int lat = ((Integer)pfs.items.elementAt(2)).intValue();
            int lon = ((Integer)pfs.items.elementAt(3)).intValue();
            String s = (String)pfs.items.elementAt(4);
            
            LocationQueryProtoBuilder builder = LocationQueryProto.newBuilder();
            // Coordinates arrive as integers scaled by 100000, so a latitude of 3990000 is sent as
            // 39.9.
            builder.lat = (double)lat / 100000.0;
            builder.hasLat = true;
            builder.lon = (double)lon / 100000.0;
            builder.hasLon = true;
            // A list size of zero or less falls back to 10.
            builder.listSize = listSize > 0 ? listSize : 10;
            builder.hasListSize = true;
            builder.queryStr = query;
            builder.hasQueryStr = true;
            builder.transactionId = s;
            builder.hasTransactionId = true;
            LocationQueryProto info = new LocationQueryProto(builder);
            
            TypedBuffer buffer = new TypedBuffer();
            buffer.bufferData = info.toByteArray();
            buffer.objectType = "AutoSuggestList";
            requestNodes.addElement(buffer);
        }
    }

    @Override
    public final String getQuery() {
        return query;
    }
}
