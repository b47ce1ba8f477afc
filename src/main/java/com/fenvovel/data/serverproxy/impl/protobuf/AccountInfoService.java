/*
 * Fetches the account's map purchase status from the server and turns the reply into lists of map
 * offers plus a few descriptive settings. execute sends a single GetAccountInfo buffer asking for
 * MAP_PURCHASE_STATUS. The inherited request handling later passes the reply to parseResponse,
 * which fills the fields that the PoiSearchProxy getters return. Until a reply has been parsed,
 * the vectors are empty and the strings are null.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.map.MapInfo;
import com.fenvovel.data.datatypes.map.MapProperty;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.PoiSearchProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.FetchInfo;
import com.fenvovel.j2me.framework.protocol.FetchInfoBuilder;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.OfferInfo;
import com.fenvovel.j2me.framework.protocol.OfferItem;
import com.fenvovel.j2me.framework.protocol.PurchaseResponse;
import com.fenvovel.logger.Log2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Vector;

/**
 * a proxy used for map purchase
 */
public final class AccountInfoService extends ProtobufServerProxy implements
        PoiSearchProxy {

    private String              mapSummarizeDesc;
    private String              termsConditions;
    private boolean             supportedProvincePurchase;
    /**
     * convertMaps appends to these vectors. The first holds purchased maps and the second
     * purchasable options, each as MapProperty elements.
     */
    private Vector              mapEntries         = new Vector();
    private Vector              purchaseMapEntries = new Vector();

    public AccountInfoService(Url url, RetryConfig config,
            ProxyListener listener) {
        super(url, config, listener);
    }

    /**
     * Copies protobuf key/value pairs into a StringMap. A null vector gives an empty map, so
     * callers can look up keys without a null check.
     */
    private static StringMap toPrimitiveMap(Vector pairs) {
        StringMap result = new StringMap();
        if (pairs != null) {
            for (int i = 0; i < pairs.size(); i++) {
                KeyValuePair pair = (KeyValuePair) pairs.elementAt(i);
                result.put(pair.getKey(), pair.getValue());
            }
        }
        return result;
    }

    /**
     * Builds one MapProperty per OfferInfo, keyed by the offer's service level. Its values map
     * each item's MAP_CODE property to a MapInfo. For an offer with two items where only one
     * carries MAP_CODE, the HashMap ends up with one entry. A MAP_CODE repeated within one offer
     * keeps the later item.
     */
    private void convertMaps(Vector info, Vector out) {
        for (int i = 0; i < info.size(); i++) {
            OfferInfo offer = (OfferInfo) info.elementAt(i);
            MapProperty property = new MapProperty();
            property.key = offer.getOfferServiceLevel();
            Vector items = offer.getInstances();
            HashMap map = new HashMap();
            for (int j = 0; j < items.size(); j++) {
                OfferItem offerItem = (OfferItem) items.elementAt(j);
                MapInfo mapInfo = new MapInfo();
                // Price and price unit go into sizeValue and sizeUnit. Every item's url holds the
                // enclosing offer's code rather than an item value.
                mapInfo.id = offerItem.getItemCode();
                mapInfo.description = offerItem.getItemDesc();
                mapInfo.sizeValue = offerItem.getItemPrice();
                mapInfo.sizeUnit = offerItem.getItemPriceUnit();
                mapInfo.name = offerItem.getItemTitle();
                mapInfo.url = offer.getOfferCode();
                StringMap p2 = toPrimitiveMap(offerItem.getProperty());
                String code = p2.get("MAP_CODE");
                // Items without a MAP_CODE property are dropped, because the code is the only key
                // under which the MapInfo can be stored.
                if (code != null) {
                    map.put(code, mapInfo);
                }
            }
            property.values = map;
            out.addElement(property);
        }
    }

    @Override
    protected final int parseResponse(TypedBuffer serverData)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        // Any other object type leaves every field as it was and returns the inherited status
        // unchanged.
        if ("GetAccountInfo".equals(serverData.objectType)) {
            PurchaseResponse resp = PurchaseResponse.parseFrom(serverData.bufferData);
            status = resp.getStatus();
            message = resp.getErrorMessage();
            convertMaps(resp.getPurchasedInfo(), mapEntries);
            convertMaps(resp.getPurchaseOptionInfo(), purchaseMapEntries);
            // Top-level properties fill the text fields. Unknown keys are ignored, and a key
            // absent from the reply leaves its field at its previous value.
            Vector descriptions = resp.getProperty();
            for (int i = 0; i < descriptions.size(); i++) {
                KeyValuePair pair = (KeyValuePair) descriptions.elementAt(i);
                if ("TERMS_CONDITIONS".equals(pair.getKey())) {
                    this.termsConditions = pair.getValue();
                } else if ("MAP_SUMMARIZE_DESC".equals(pair.getKey())) {
                    this.mapSummarizeDesc = pair.getValue();
                } else if ("SUPPORTED_PROVINCE_MAP_PURCHASE".equals(pair.getKey())) {
                    // Boolean.parseBoolean yields true only for "true" in any letter case, so a
                    // missing or different value reads as false.
                    this.supportedProvincePurchase = Boolean.parseBoolean(pair.getValue());
                }
            }
        }
        return status;
    }
    
    /**
     * Asks for MAP_PURCHASE_STATUS under object type GetAccountInfo, the type parseResponse parses.
     * A serialization or send failure is logged and reported to the listener as a network error.
     */
    @Override
    public final void execute() {
        try {
            Vector requestBuffers = new Vector();
            TypedBuffer tBuffer = new TypedBuffer();
            
            FetchInfoBuilder fetchInfo = FetchInfo.newBuilder();
            fetchInfo.fetchInfo = "MAP_PURCHASE_STATUS";
            // The has flag is set next to the value, as the builders throughout these files do, to
            // mark the field present.
            fetchInfo.hasFetchInfo = true;
            tBuffer.bufferData = new FetchInfo(fetchInfo).toByteArray();
            tBuffer.objectType = "GetAccountInfo";
            requestBuffers.addElement(tBuffer);
            
            // The second argument matches the buffer's object type, the same type parseResponse
            // tests for.
            sendRequest(requestBuffers, "GetAccountInfo");
        } catch (IOException ie) {
            Log2.logError(this.getClass().getName(), ie);
            // Without a registered listener, the failure is only logged.
            if (this.proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final Vector getFavorites() {
        // The getters expose parsed results under the interface's names: favorites are the
        // purchased maps, recent the purchase options, title the terms text, subtitle the map
        // summary, and isLoaded the province-purchase flag.
        return mapEntries;
    }

    @Override
    public final String getTitle() {
        return termsConditions;
    }

    @Override
    public final Vector getRecent() {
        return purchaseMapEntries;
    }

    @Override
    public final String getSubtitle() {
        return mapSummarizeDesc;
    }

    @Override
    public final boolean isLoaded() {
        return supportedProvincePurchase;
    }
}
