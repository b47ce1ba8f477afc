/*
 * Downloads map tiles through one protobuf exchange of object type "Map". findIndex takes a vector
 * of tile ids and three int settings, packs them in a fixed order and sends them. addRequestParams
 * turns each id into a TileData message carrying the same three settings. parseResponse sorts the
 * returned tiles by type into two pairs of index-aligned key and value vectors, which the
 * RouteListSource getters expose. getRouteCount returns the third argument of the last findIndex
 * call.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyConfig;
import com.fenvovel.data.serverproxy.impl.RouteListSource;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.MapTilesResponse;
import com.fenvovel.j2me.framework.protocol.MapTilesResponseBuilder;
import com.fenvovel.j2me.framework.protocol.MapTilesStatusResponse;
import com.fenvovel.j2me.framework.protocol.TileData;
import com.fenvovel.j2me.framework.protocol.TileDataBuilder;
import com.fenvovel.logger.Log2;
import com.fenvovel.util.BoxingCache;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * 地图栅格下载
 */
public final class MapProtocol
        extends ProtobufServerProxy
        implements RouteListSource {

    /**
     * Strings taken from tiles of type 1260; element i belongs with element i of primaryValues.
     */
    private Vector primaryKeys = null;

    /**
     * Strings taken from tiles of type 1261; element i belongs with element i of secondaryValues.
     */
    private Vector secondaryKeys = null;

    private Vector secondaryValues = null;

    private Vector primaryValues = null;

    /**
     * The third argument of the most recent findIndex call, which getRouteCount returns.
     */
    private int requestLevel;

    public MapProtocol(final Url defaultUrl,
                       final RetryConfig defaultCfg,
                       final ProxyListener defaultListener) {
        super(defaultUrl, defaultCfg, defaultListener);
    }

    @Override
    protected final int parseResponse(final TypedBuffer typedBuffer)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        // Replies of any other object type leave status, message and the tile vectors untouched.
        if ("Map".equals(typedBuffer.objectType)) {
            MapTilesStatusResponse statusResponse = MapTilesStatusResponse.parseFrom(typedBuffer.bufferData);
            status = statusResponse.getStatus();
            message = statusResponse.getErrorMessage();
            if (status == 0) {
                Vector tiles = statusResponse.getMapTiles();
                // The four vectors are rebuilt only for a successful, non-empty tile list; an
                // empty list or a nonzero status leaves the vectors from an earlier reply in
                // place.
                if (!tiles.isEmpty()) {
                    primaryKeys = new Vector();
                    secondaryKeys = new Vector();
                    primaryValues = new Vector();
                    secondaryValues = new Vector();
                    int tileCount = tiles.size();
                    for (int i = 0; i < tileCount; ++i) {
                        TileData tile = (TileData) tiles.elementAt(i);
                        // Each tile adds its binary payload as a string to a keys vector and its
                        // id to the matching values vector, and tiles of any other type are
                        // dropped. Example: tiles of types 1260, 1261, 1260 give two primary pairs
                        // and one secondary pair.
                        if (tile.getType() == 1260) {
                            primaryKeys.addElement(tile.getBinData()
                                    .asString());
                            primaryValues.addElement(tile.getTileId());
                        } else if (tile.getType() == 1261) {
                            secondaryKeys.addElement(tile.getBinData()
                                    .asString());
                            secondaryValues.addElement(tile.getTileId());
                        }
                    }
                }
            }
        }
        // Returns 0 whatever was parsed; the outcome of the reply is left in status and message.
        return 0;
    }

    @Override
    public final int findIndex(Vector lat, int lon, int height, int width) {
        try {
            // Saved before the request is built, so getRouteCount reports it even if sending
            // throws.
            this.requestLevel = height;
            final ProtoFieldSizer lrpi = new ProtoFieldSizer("Map", this);
            // Item order must match what addRequestParams reads back: the vector of Long tile ids,
            // then the values used there as type, zoom and pixel.
            lrpi.items = new Vector();
            lrpi.items.addElement(lat);
            lrpi.items.addElement(BoxingCache.valueOf(lon));
            lrpi.items.addElement(BoxingCache.valueOf(height));
            lrpi.items.addElement(BoxingCache.valueOf(width));
            // Sent with request type 1 and half the default timeout.
            sendRequestWithType(super.createRequestNode2(lrpi), "Map", 1, ServerProxyConfig.defaultTimeout / 2);
        } catch (Exception e) {
        	Log2.logError(getClass().getName(), e);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
        return 0;
    }

    @Override
    public final Vector getRoutes() {
        // Null until the first successful, non-empty reply.
        return primaryKeys;
    }

    @Override
    protected final void addRequestParams(final Vector vector,
                                           final ProtoFieldSizer size)
            throws UnsupportedEncodingException {
        if ("Map".equals(size.key)) {
            MapTilesResponseBuilder userAiBuilder  = MapTilesResponse.newBuilder();
            // Items are read back by position and cast, so an id that is not a Long or a setting
            // that is not an Integer throws ClassCastException.
            Vector tiles = (Vector) size.items.elementAt(0);
            int cut_x = ((Integer) size.items.elementAt(1)).intValue();
            int cut_y = ((Integer) size.items.elementAt(2)).intValue();
            int level = ((Integer) size.items.elementAt(3)).intValue();
            Vector listTile = new Vector();
            int len = tiles.size();
            // Every tile id gets its own TileData with the same type, zoom and pixel. An empty id
            // vector still yields a tile list that is marked present but holds no tiles.
            for (int i = 0; i < len; ++i) {
                TileDataBuilder tile = TileData.newBuilder();
                tile.setTileId(((Long) tiles.elementAt(i)).longValue());
                tile.setType(cut_x);
                tile.setZoom(cut_y);
                tile.setPixel(level);
                TileData request = tile.build();
                listTile.addElement(request);
            }
            if (!userAiBuilder.hasMapTiles) {
                userAiBuilder.hasMapTiles = true;
            }
            userAiBuilder.mapTiles = listTile;
            MapTilesResponse userAi = new MapTilesResponse(userAiBuilder);
            final TypedBuffer tb = new TypedBuffer();
            // The serialized message is queued in the outgoing vector under the same "Map" object
            // type that parseResponse checks for.
            tb.bufferData = userAi.toByteArray();
            tb.objectType = "Map";
            vector.addElement(tb);
        }
    }

    @Override
    public final Vector getSegments() {
        return secondaryKeys;
    }

    @Override
    public final Vector getWaypoints() {
        return primaryValues;
    }

    @Override
    public final Vector getAlternatives() {
        return secondaryValues;
    }

    @Override
    public final int getRouteCount() {
        return requestLevel;
    }
}
