/*
 * Builds protobuf route requests for the navigation server and turns the typed responses into
 * client route state. Each request method packs one message into a TypedBuffer whose objectType
 * names the request, and parseResponse later dispatches on that same string. Route responses flow
 * through applyMultiRoute, which replaces the routes held by RouteController and RouteManager and
 * then resolves their shapes from a packed edge table, and applyRouteAudio, which sets per-segment
 * icons and nav events and queues audio ids not yet in the saved store. Decimated responses fill
 * parallel route arrays, ETA responses fill three arrays, and tile responses fill the tiles
 * vector. The routeId field, the shared IntHolder value and the state code carry context from a
 * request to its response, and setListener must supply the pending queue before audio or extra
 * edges are handled.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.app.android.tnn.TTSEngineProxy;
import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.route.RouteCache;
import com.fenvovel.data.datatypes.route.RouteController;
import com.fenvovel.data.datatypes.route.RouteItemList;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyConfig;
import com.fenvovel.data.serverproxy.impl.PendingRequestQueue;
import com.fenvovel.data.serverproxy.impl.ReadyCallback;
import com.fenvovel.data.serverproxy.impl.RouteProxy;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.datatypes.map.FeatureList;
import com.fenvovel.datatypes.map.GlobalCenter;
import com.fenvovel.datatypes.map.MapDataFactory;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.datatypes.route.PackedRoute;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteFactory;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AudioInfo;
import com.fenvovel.j2me.framework.protocol.SegmentAudio;
import com.fenvovel.j2me.framework.protocol.AvoidEdgesRouteRequest;
import com.fenvovel.j2me.framework.protocol.AvoidEdgesRouteRequestBuilder;
import com.fenvovel.j2me.framework.protocol.BinDataResponse;
import com.fenvovel.j2me.framework.protocol.DataRecord;
import com.fenvovel.j2me.framework.protocol.EtaRequest;
import com.fenvovel.j2me.framework.protocol.EtaRequestBuilder;
import com.fenvovel.j2me.framework.protocol.EtaResponse;
import com.fenvovel.j2me.framework.protocol.EtaResult;
import com.fenvovel.j2me.framework.protocol.ExtraEdgeResponse;
import com.fenvovel.j2me.framework.protocol.HeadingMessage;
import com.fenvovel.j2me.framework.protocol.HeadingMessageBuilder;
import com.fenvovel.j2me.framework.protocol.Lane;
import com.fenvovel.j2me.framework.protocol.NavEventInfo;
import com.fenvovel.j2me.framework.protocol.RerouteRequest;
import com.fenvovel.j2me.framework.protocol.RerouteRequestBuilder;
import com.fenvovel.j2me.framework.protocol.RouteDetails;
import com.fenvovel.j2me.framework.protocol.RouteEndpoints;
import com.fenvovel.j2me.framework.protocol.RouteEndpointsBuilder;
import com.fenvovel.j2me.framework.protocol.RouteInfo;
import com.fenvovel.j2me.framework.protocol.RouteMatchInfo;
import com.fenvovel.j2me.framework.protocol.RouteMatchInfoBuilder;
import com.fenvovel.j2me.framework.protocol.RoutePathId;
import com.fenvovel.j2me.framework.protocol.RoutePathIdBuilder;
import com.fenvovel.j2me.framework.protocol.RoutePathInfo;
import com.fenvovel.j2me.framework.protocol.RouteProgressRequest;
import com.fenvovel.j2me.framework.protocol.RouteProgressRequestBuilder;
import com.fenvovel.j2me.framework.protocol.RouteRequest;
import com.fenvovel.j2me.framework.protocol.DynamicRouteRequest;
import com.fenvovel.j2me.framework.protocol.SelectionRouteRequest;
import com.fenvovel.j2me.framework.protocol.StaticRouteRequest;
import com.fenvovel.j2me.framework.protocol.RouteRequest;
import com.fenvovel.j2me.framework.protocol.RouteRequestBuilder;
import com.fenvovel.j2me.framework.protocol.DynamicRouteRequestBuilder;
import com.fenvovel.j2me.framework.protocol.SelectionRouteRequestBuilder;
import com.fenvovel.j2me.framework.protocol.StaticRouteRequestBuilder;
import com.fenvovel.j2me.framework.protocol.RouteRequestBuilder;
import com.fenvovel.j2me.framework.protocol.DecimatedRoutesResponse;
import com.fenvovel.j2me.framework.protocol.NavRouteResponse;
import com.fenvovel.j2me.framework.protocol.RouteResult;
import com.fenvovel.j2me.framework.protocol.RouteStreetsResponse;
import com.fenvovel.j2me.framework.protocol.RouteStyleMessage;
import com.fenvovel.j2me.framework.protocol.RouteStyleMessageBuilder;
import com.fenvovel.j2me.framework.protocol.SegmentAudiosMessage;
import com.fenvovel.j2me.framework.protocol.SegmentRange;
import com.fenvovel.j2me.framework.protocol.SegmentRangeBuilder;
import com.fenvovel.j2me.framework.protocol.StopAddress;
import com.fenvovel.j2me.framework.protocol.RouteTileData;
import com.fenvovel.j2me.framework.protocol.TileDataListResponse;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;
import com.fenvovel.util.BoxingCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Server proxy for the route based nav.
 *
 */
public class NavRouteProxy extends ProtobufServerProxy implements RouteProxy {
    
    // ids of data that still has to be fetched
    private PendingRequestQueue pendingIds3;
    
    /**
     * Receives each pending id and one isReady call from clearRoutes; supplied through the
     * constructor.
     */
    private ReadyCallback edgeCache;
    
    /**
     * Route style remembered by several request methods; parseResponse later passes it to
     * RouteManager.setIndex or copies it into IntHolder, so a response uses whatever value the
     * last call that set it left behind.
     */
    protected int routeId;
    
    // results of the last GET_ETA request
    private long[] etaTimes  = null, etaDurations = null;
    /**
     * etaValues holds the distances; index i of etaTimes, etaDurations and etaValues comes from
     * the same EtaResult, and getRouteStarts, getRouteEnds and getRouteDistances return them.
     */
    private double[] etaValues = null;
    
    /**
     * Parallel arrays filled from a successful decimated response: index i of routes,
     * routeLengths, routeTimes, routeIds and routeNames describes the same route, and all five are
     * replaced together.
     */
    private Route[] routes;
    private int[] 
                 routeLengths, 
                 routeTimes,
                 routeIds;
    
    /**
     * A missing route summary is stored as an empty string, so entries are never null after a
     * fill.
     */
    private String[] routeNames;
    
    /**
     * The map tiles of the last response
     */
    protected Vector tiles;

    /**
     * The single packed route from the last successful Decimated_Route response, returned by
     * getCurrentRoute.
     */
    private Route route;

    /**
     * State code set by parseResponse from the response type and server status and read through
     * getStatus2; the Proto_MapTile branch notifies the listener only while it equals 1.
     */
    private int state;    


    /**
     * Besides storing the edge cache, writes the voice type into the shared settings, so the
     * setting reflects the speech state at the moment this proxy is built.
     */
    public NavRouteProxy(Url url, RetryConfig retryConfig, ProxyListener proxyListener, ReadyCallback edgeCache) {
        super(url, retryConfig, proxyListener);

        this.edgeCache = edgeCache;
        
        // Decided once from TTSEngineProxy.isSpeechOn; later changes to the speech state are not
        // written back by this class.
        MiscDao.getInstance().getSettings().settings.audio.voiceType =
                TTSEngineProxy.getInstance().isSpeechOn() ? "AUDIO_TTS" : "3";
    }

    /**
     * Parse a route between edges.
     *
     * @param info a struct to parse into 
     * @param buffer the buffer
     * @param offset the offset
     * @param result a 2 element array for storing short-lived state-info.
     * 
     * @return  the amount of data consumed
     */
    private int parseRouteSegment(RouteShape info, byte[] buffer, int offset, int[] result) {
        // start lets the method return the byte count of the whole record, flags byte included,
        // which loadRouteTable adds to its offset to stay aligned on the next record.
        int start = offset;
        // The flags byte packs four 2-bit length codes, each meaning 1 to 4 bytes: bits 7-6 size
        // the weight, bits 5-4 and 3-2 size two fields that are stepped over, bits 1-0 size the
        // point count. Example: 0x1B gives lengths 1, 2, 3 and 4. The 0xFF mask keeps the value
        // 0..255; without it 0xC0 would shift to -1 and give length 0.
        int flags = buffer[offset] & 0x00FF;
        offset++;

        int l;
        // flags is at most 255, so flags >> 6 is 0..3 and needs no further mask.
        l = (flags >> 6) + 1;
        info.setWeight(readIntOfLength(buffer, offset, l));
        
        offset += l;
        l = ((flags >> 4) & 0x3) + 1;
        
        readIntOfLength(buffer, offset, l);

        offset += l;
        l = ((flags >> 2) & 0x3) + 1;
        
        readIntOfLength(buffer, offset, l);
 
        offset += l;
        // The scale byte is stored offset by 128 and doubled: -128 gives 0, 0 gives 256, 127 gives
        // 510. loadRouteTable replaces this value with one derived from the kind right after
        // parsing.
        info.setScale((buffer[offset++]+128) << 1);
        
        // End bias precedes start bias in the record; this read order has to match the wire
        // layout.
        info.setEndBias(readIntOfLength(buffer, offset, 4));
        offset += 4;
        
        info.setStartBias(readIntOfLength(buffer, offset, 4));
        offset += 4;
        
        // Kind is kept as a signed byte; loadRouteTable passes it to GlobalCenter.byteAt.
        info.setKind(buffer[offset++]);

        l = (flags & 0x3) + 1;
        // count is the number of delta-encoded points that follow the first absolute point.
        int count = readIntOfLength(buffer, offset, l );
        offset += l;

        // The first point is absolute, four bytes for latitude then four for longitude; every
        // later point is a delta from the point before it.
        int lat1 = readIntOfLength(buffer, offset, 4);
        offset += 4;
        int lon1 = readIntOfLength(buffer, offset, 4);
        offset += 4;

        // every following point takes at least one byte each for lat and lon
        if(count < 0 || count > ((buffer.length - offset) >> 1)) {
            // Example: with 10 bytes left at most 5 points pass; a count of 6 throws before the
            // array is allocated, so a corrupt count cannot force a huge allocation.
            throw new RuntimeException("invalid point count " + count);
        }

        // add in the ending triads
        int[] points = new int[(count+1)<<1];
        
        // points holds lat,lon pairs, so the first point plus count more need (count+1)*2 slots;
        // count 3 gives 8 ints.
        points[0] = lat1; 
        points[1] = lon1; 
        
        int pos = 2;
        // count is bumped so the loop runs from 1 to the original count inclusive, filling one
        // pair per delta-encoded point.
        count++;
        for(int i = 1; i < count; i++) {
            // decodeVarint writes the bytes consumed to result[0] and the signed delta to
            // result[1]; the caller's two-element array is reused for every value.
            decodeVarint(buffer, offset, result);
            offset += result[0];
            // Deltas accumulate: a point at (1000, 2000) followed by deltas (+3, -1) yields (1003,
            // 1999).
            lat1 += result[1];
            
            decodeVarint(buffer, offset, result);
            offset += result[0];
            lon1 += result[1];
            
            points[pos] = lat1; pos++;
            points[pos] = lon1; pos++; 
        }
        info.setPoints(points);
        
        return offset - start;
    }

    /**
     * Convenience to read an int of this length from the buffer.
     */
    private static int readIntOfLength(byte[] bytes, int offset, int l) {
        // Length 1 returns the signed byte, so 0xFF reads as -1.
        if(l == 1) {
            return bytes[offset];
        }
        else if(l == 2) {
            return GeoMath.readShort(bytes, offset);
        }
        else if(l == 3) {
            // Three bytes little-endian with only the top byte left signed, which sign-extends the
            // result: bytes 01 02 FF give 1 + 512 - 65536 = -65023.
            return (bytes[offset] & 0xFF) + ((bytes[offset + 1] & 0xFF) << 8) + (bytes[offset + 2] << 16);
        }
        else if(l == 4) {
            return GeoMath.readInt(bytes, offset);
        }
        else {
            // Lengths outside 1..4 are rejected; the 2-bit codes in parseRouteSegment plus one
            // never exceed 4.
            throw new RuntimeException("unsupported int length " + l);
        }
    }

    /**
     * Sets the element attributes for the route data.
     *
     * @param data the data
     */
    private void applyRouteData(SegmentAudiosMessage data, Vector items) {
        // Everything is dropped, id collection included, when the message is null or RouteManager
        // does not hold its route path id, so routes must be applied before their audio.
        if(data != null) {
            int routePathId = data.getRoutePathId();
            Route r = RouteManager.getInstance().findRoute(routePathId);

            // only set new data if we have the route
            if (r != null) {
                Vector v = data.getSegmentAudios();
                
                // One slot per route segment; segments without nav events keep a null slot when
                // the array is handed to RouteCache.
                RouteItemList[] routeItemData = new RouteItemList[r.getSegments().length];

                for (int i = 0; i < v.size(); i++) {
                    SegmentAudio info = (SegmentAudio) v.elementAt(i);
                    int segmentId = info.getSegmentId();
                    
                    RouteSegment[] seg = r.getSegments();
                    // Negative or out-of-range segment ids get no icons or nav events, but their
                    // ids are still collected below.
                    if (seg != null && segmentId >= 0 && segmentId < seg.length) {
                        int signType = info.getAudioAssembleType();
                        seg[segmentId].setSignType(signType);
                        // Sign type 1 fills four icons: exit from the audio data, left from the
                        // action data, right from the prep data, sign from the info data. Every
                        // other type fills only the exit icon.
                        if (signType == 1) {
                            seg[segmentId].setExitIcon(ProtobufConverter.toRouteIcon(info.getAudioDatas()));
                            seg[segmentId].setLeftIcon(ProtobufConverter.toRouteIcon(info.getActionAudioDatas()));
                            seg[segmentId].setRightIcon(ProtobufConverter.toRouteIcon(info.getPrepAudioDatas()));
                            seg[segmentId].setSignIcon(ProtobufConverter.toRouteIcon(info.getInfoAudioDatas()));
                        } 
                        else {
                            seg[segmentId].setExitIcon(ProtobufConverter.toRouteIcon(info.getAudioDatas()));
                        }
                        
                        Vector navInfo = info.getNavInfo();
                        if(navInfo.size() > 0) {
                            Vector buffer = new Vector(navInfo.size());
                            for(int j = 0; j < navInfo.size(); j++) {
                                buffer.add(ProtobufConverter.toRouteSegment((NavEventInfo)navInfo.elementAt(j)));
                            }
                            
                            // A later entry with the same segment id replaces the list stored by
                            // an earlier one.
                            routeItemData[segmentId] = new RouteItemList(buffer);
                        }
                    }

                    // Runs for every entry, whether or not its segment id was in range.
                    collectEdgeIds(info, items);
                }
                // Stored under the route path id; the full route responses in parseResponse clear
                // RouteCache first, so segments of older routes do not linger there.
                RouteCache.getInstance().putSegments(routePathId, routeItemData);
            }
        }
    }

    /**
     * Load the route table.
     * 
     * @param data the data
     */
    private void loadRouteTable(RouteStreetsResponse data) {
        if(data != null) {
            try {
                // Edge records are packed back to back with no count, so parsing runs until the
                // offset reaches the buffer end; a record that runs past the end throws and is
                // caught below.
                byte[] buffer = data.getMapEdges().getBytes();

                if(buffer != null) {
                    // first build a table of navstreets and weight->link info
                    int[] result = new int[2];
                    Hashtable links = new Hashtable();
                    int offset = 0;
                    while(offset < buffer.length) {
                        RouteShape info = RouteFactory.newRouteShape();
                        // parseRouteSegment returns the bytes it consumed, which moves offset onto
                        // the next record.
                        offset += parseRouteSegment(info, buffer, offset, result);
                        // Replaces the scale read from the wire with the GlobalCenter value for
                        // this record's kind.
                        info.setScale(GlobalCenter.byteAt(info.getKind()));
                        // Keyed by weight; a later record with the same weight replaces the
                        // earlier one.
                        links.put(BoxingCache.valueOf(info.getWeight()), info);
                    }

                    // make a table of names by name id
                    Hashtable names = new Hashtable();
                    // Street ids are 4-byte ints aligned by index with the street name vector: id
                    // i names string i.
                    if(data.getRouteStreets().size() > 0) {
                        Vector v = data.getRouteStreets();
                        byte[] nameIds = data.getRouteStreetIds().getBytes();
                        if(nameIds != null) {
                            // Trailing bytes that do not make a full int are ignored, so 10 bytes
                            // give 2 ids. More ids than names makes elementAt throw, which ends in
                            // the catch below.
                            int len = nameIds.length >> 2;
                            for(int i = 0; i < len; i++) {
                                names.put(BoxingCache.valueOf(GeoMath.readInt(nameIds, i << 2)), (String) v.elementAt(i));
                            }
                        }
                    }

                    // now get the routes from the route manager and construct them
                    // with the over-the-wire segment info. 
                    int[] segments = NavFactory.getInstance().getSpeedModel().weights;
                    // Every route RouteManager holds at this moment is resolved against the same
                    // links, names and speed-model weights.
                    Vector v = RouteManager.getInstance().getRoutes();
                    if(v != null) {
                        for(int i = 0; i < v.size(); i++) {
                            ((Route)v.elementAt(i)).resolve(links, names, segments);
                        }
                    }
                }
            }
            catch (Throwable x) {
                // Any failure is only logged; routes resolved before it stay resolved and the rest
                // are left as they were.
                Log2.logError(this.getClass().getName(), x);
            }
        }
    }

    /**
     * Set the routes for this request.
     * @param resp The RoutePathInfo to apply
     */
    private void applyMultiRoute(RoutePathInfo resp) {
        // A null response or an empty route list leaves the current routes untouched.
        if(resp != null) {
            Vector multiRoute = resp.getRoutes();
            if(multiRoute != null && multiRoute.size() > 0) {
                // dest keeps the server order; a null RouteInfo leaves a null slot at its index.
                Route[] dest = new Route[multiRoute.size()];

                for(int i = 0; i < multiRoute.size(); i++) {
                    RouteInfo src = (RouteInfo)multiRoute.elementAt(i);
                    Route r = null;
                    if(src != null) {
                        r = RouteFactory.newRoute();
                        // Protocol fields land in differently named setters: origin time stamp,
                        // origin ve as count, origin vn as distance, and the route id becomes the
                        // mode.
                        r.setTimeStamp(src.getOriginTimeStamp());
                        r.setCount(src.getOriginVe());
                        r.setDistance(src.getOriginVn());
                        r.setMode(src.getRouteId());
                        
                        // set the segments
                        Vector v = src.getSegments();
                        com.fenvovel.datatypes.route.RouteSegment[] segments = new com.fenvovel.datatypes.route.RouteSegment[v.size()];
                        for(int j = 0; j < v.size(); j++) {
                            com.fenvovel.j2me.framework.protocol.RouteSegment ps = (com.fenvovel.j2me.framework.protocol.RouteSegment)v.elementAt(j);
                            com.fenvovel.datatypes.route.RouteSegment s = null;
                            if(ps != null) {
                                s = RouteFactory.newRouteSegment();
                                s.setLength(ps.getLength());
                                // The segment weight comes from the distance to destination; exit
                                // number, road type, segment type and turn type are cast to byte,
                                // so values outside -128..127 wrap.
                                s.setWeight(ps.getDistanceToDest());
                                s.setExitName(ps.getExitName());
                                s.setTurn((byte)ps.getExitNumber());
                                s.setType((byte)ps.getRoadType());
                                s.setPriority((byte)ps.getSegmentType());
                                s.setSpeed(ps.getSpeedLimit());
                                s.setRoadName(ps.getStreetAlias());
                                s.setRoadKey(ps.getStreetAliasId());
                                s.setName(ps.getStreetName());
                                s.setNameKey(ps.getStreetNameId());
                                s.setDirection((byte)ps.getTurnType());
                                
                                // set the edge ids for linking to the route manager. 
                                byte[] segmentIds = ps.getEdgeId().getBytes();
                                // Edge ids arrive as packed 4-byte ints; 12 bytes give 3 ids and a
                                // trailing partial int is dropped.
                                int count = segmentIds.length >> 2;
                                int[] sd = new int[count];
                                for(int j2 = 0; j2 < count; j2++) {
                                    sd[j2] = GeoMath.readInt(segmentIds, j2 << 2);
                                }
                                s.setSegmentIds(sd);
                                
                                // set the lane info
                                Vector lanes = ps.getLaneInfo().getLanePatterns();
                                // Lane arrays are set only when lanes exist; segments without lane
                                // info keep what the factory gave them.
                                if(lanes != null && lanes.size() > 0) {
                                    int[] laneAngles = new int[lanes.size()];
                                    int[] laneFlags = new int[lanes.size()];
                                    for(int k = 0; k < lanes.size(); k++) {
                                        Lane lane = (Lane)lanes.elementAt(k);
                                        // Index k of both arrays is the same lane: laneFlags gets
                                        // its type and laneAngles gets 1 when the lane is on the
                                        // route, else 0.
                                        laneFlags[k] = lane.getLaneType();
                                        laneAngles[k] = (lane.getBInRoute() ? 1 : 0);
                                    }
                                    
                                    s.setLaneAngles(laneAngles);
                                    s.setLaneFlags(laneFlags);
                                }
                            }
                            segments[j] = s;
                        }
                        // After the segments are set, the delay time is cast to int and passed
                        // with getLength to setPenalties.
                        r.setSegments(segments);
                        
                        // set the penalty info
                        r.setPenalties((int)src.getDelayTime(), r.getLength());
                    }
                    dest[i] = r;
                }
                
                // Old routes are cleared before the new array is applied, and the server's
                // selected route path id is chosen only after that.
                RouteController.getInstance().clearRoutes();
                RouteController.getInstance().applyRoutes(dest);
                RouteManager.getInstance().selectRoute(resp.getSelectedRoutePathId());
                // The route table comes last: it resolves only the routes RouteManager holds at
                // that moment.
                loadRouteTable(resp.getMapSection());
            } 
        }
    }

    /**
     * Apply audio specific to each route.
     * @param mapSection The route specific data
     */
    private void applyRouteAudio(AudioInfo mapSection) {
        if(mapSection != null) {
            // The queue is emptied first, so only ids from this audio message stay pending;
            // pendingIds3 must have been set through setListener before any audio arrives.
            pendingIds3.clearPending();
            Vector dr = mapSection.getDynamicAudios();
            // ids gathers missing audio ids across all dynamic audio messages, without duplicates,
            // before onItems drops those already saved.
            Vector ids = new Vector();
            if(dr != null) {
                for (int i = 0; i < dr.size(); i++) {
                    SegmentAudiosMessage data = (SegmentAudiosMessage) dr.elementAt(i);
                    applyRouteData(data, ids);
                }
            }
            
            onItems(ids);
            
            // Destination audio is handled after the segment audio and queues its missing ids
            // straight onto the pending queue.
            storeSegmentInfo(mapSection.getDestAudio());
        }
    }

    /**
     * Collect segment info
     * @param resp The audio segment info
     * @param ids the location to collect the ids
     */
    private void collectEdgeIds(SegmentAudio resp, Vector ids) {
        // if icons are from JCT, add section icon urls
        if (resp.getAudioAssembleType() == 1) {
            // The same four lists that applyRouteData turns into icons for this sign type are
            // scanned for ids.
            storeAndCollectIds(resp.getAudioDatas(), ids);
            storeAndCollectIds(resp.getInfoAudioDatas(), ids);
            storeAndCollectIds(resp.getPrepAudioDatas(), ids);
            storeAndCollectIds(resp.getActionAudioDatas(), ids);
            
            Vector navInfo = resp.getNavInfo();
            if(navInfo.size() > 0) {
                for(int i = 0; i < navInfo.size(); i++) {
                    NavEventInfo info = (NavEventInfo)navInfo.elementAt(i);
                    // Only nav events of type 10 that carry audio data contribute ids.
                    if(info.getType() == 10 && info.getAudioDatas().size() > 0) {
                        storeAndCollectIds(info.getAudioDatas(), ids);
                    }
                }
            }
        }
        // else add route icon url
        else {
            storeAndCollectIds(resp.getAudioDatas(), ids);
        }
    }
    
    /**
     * Queue the ids that are not stored yet. 
     * @param items A list of items to handle
     */
    private void onItems(Vector items) {
        // Null does nothing; entries must be Integer objects, as the cast requires.
        if(items != null) {
            for(int i = 0; i < items.size(); i++) {
                int id = ((Integer)items.elementAt(i)).intValue();
                // Ids below 65536 are never queued, and an id is queued only when the saved store
                // has no audio bytes for it.
                if (id >= 65536 && ServerProxy.getInstance().getSavedDao().getAudioBytes(id) == null) {
                    pendingIds3.addPending(id);
                }
            }
        }        
    }

    /**
     * Store the data and collect any ids that are needed. 
     * @param src The records to store
     * @param dst Ids that are associated with the records
     */
    private static void storeAndCollectIds(Vector src, Vector dst) {
        if (src != null) {
            for (int j = 0; j < src.size(); j++) {
                DataRecord rData = (DataRecord) src.elementAt(j);
                int dataType = rData.getType();
                int dataId = rData.getId();
                
                // Only records of type 33 are handled; other types are skipped.
                if (dataType == 33) {
                    // Records with inline data are cached at once and never collected.
                    if (rData.getData() != null) {
                        ServerProxy.getInstance().getSavedDao().cacheAudio(dataId,
                                rData.getData().getBytes());
                    } 
                    else {
                        // Without data, ids of 65536 and above are added once; contains uses
                        // Integer equality, so the same id from two lists stays single.
                        if (dataId >= 65536) {
                            if (!dst.contains(BoxingCache.valueOf(dataId))) {
                                dst.addElement(BoxingCache.valueOf(dataId));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Read a (potentially) multi-byte int value that is stored
     * in a varint of one to three bytes.
     * @param bytes The buffer to read bytes from
     * @param offset the offset to start reading
     * @param result receives the number of bytes consumed and the value
     */
    private void decodeVarint(byte[] bytes, int offset, int[] result) {
        int value;
        int l;
        
        // The low bits of the first byte choose the width. Low bit 0 means one byte holding the
        // value shifted left by 1: 0x06 gives 3, and 0xFE gives -1 because the byte is signed and
        // the shift keeps the sign.
        if((bytes[offset] & 0x1) == 0) {
            l = 1;
            value = readIntOfLength(bytes, offset, l) >> 1;
        }
        else {
            // Low bits 01 select two bytes and 11 select three; the value sits above the two tag
            // bits, so it is shifted right by 2. Bytes 0B 00 00 are three wide and give 11 >> 2 =
            // 2.
            l = ((bytes[offset] & 0x3) == 0x1) ? 2 : 3;
            value = readIntOfLength(bytes, offset, l) >> 2;
        }
        
        // parseRouteSegment reads both slots right after each call, before the next decode
        // overwrites them.
        result[0] = l;
        result[1] = value;
    }

    /**
     * Check to see if a given address is valid or not.
     *
     * @param address the address
     *
     * @return boolean indication validity
     */
    private static boolean isValidAddress(ParsedAddress address) {
        // A zero latitude or longitude counts as invalid, so startRoute treats a point on the
        // equator or prime meridian like a missing address.
        return address != null && address.getLatitude() != 0 && address.getLongitude() != 0;
    }

    /**
     * Store segment information.
     * @param data The data to store
     */
    private void storeSegmentInfo(Vector data) {
        // Same type-33 rule as storeAndCollectIds, but missing ids of 65536 and above go straight
        // onto the pending queue after a check against the saved store, without a local duplicate
        // check.
        if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    DataRecord rData = (DataRecord) data.elementAt(i);
                    int dataType = rData.getType();
                    int dataId = rData.getId();
                    
                    if (dataType == 33) {
                        if (rData.getData() != null) {
                            ServerProxy.getInstance().getSavedDao().cacheAudio(dataId,
                                    rData.getData().getBytes());
                        } 
                        else {
                            if (dataId >= 65536) {
                                if(ServerProxy.getInstance().getSavedDao().getAudioBytes(dataId) == null) {
                                    pendingIds3.addPending(dataId);
                                }
                            }
                        }
                    }
                }
                
                Vector routes = RouteManager.getInstance().getRoutes();
                if(routes != null) {
                    for(int i = 0; i < routes.size(); i++) {
                        Route route = (Route)routes.elementAt(i);
                        if(route != null) {
                            ProtobufConverter.toRouteIcon(data);
                        }
                    }
                }
        }
    }

    /**
     * The same Vector object is reused and emptied, so a caller holding it from getRouteList sees
     * it change; a null tile list leaves tiles empty rather than null.
     */
    private void setMapTiles(Vector mapTiles) {
        if(tiles == null) {
            tiles = new Vector();
        }
        tiles.removeAllElements();
        
        if(mapTiles != null) {
            for(int i = 0; i < mapTiles.size(); i++) {
                RouteTileData src = (RouteTileData)mapTiles.elementAt(i);
                FeatureList dest = null;
                
                // Tiles with more than one byte are parsed; an empty or one-byte tile becomes an
                // empty feature list keyed by tile id and zoom, so the tile still appears.
                byte[] data = src.getBinData().getBytes();
                
                if(data != null && data.length > 1) {
                    dest = MapTileParser.parseMapTile(data);
                }
                else {
                    dest = MapDataFactory.createFeatureList();
                    dest.setMapKey(src.getTileId());
                    dest.setLevel(src.getZoom());
                }

                // A null parse result is skipped, so tiles can hold fewer entries than the
                // response.
                if(dest != null) {
                    tiles.addElement(dest);
                }
            }
        }
    }

    @Override
    public final int getStatus2() {
        return state;
    }

    /**
     * Parses the protobuf message matching buffer.objectType, the same string the request methods
     * set, records status and message, updates state and applies the payload; the return value is
     * the status field after handling.
     */
    @Override
    protected final int parseResponse(TypedBuffer buffer) throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        String type = buffer.objectType;
        Log2.log(0, "nav", 
                "NavigationProxy :: parseRequestSpecificData :: " + type + " :: " + System.currentTimeMillis());
    
        // All five types answer with decimated routes; they are sent by requestRouteByPoints,
        // startNavigationWithNames, requestRouteByNames, requestRouteToAddress, setRouteId,
        // addDestination and startNavigationWithRoute.
        if("Decimated_MultiRoute".equals(type) ||
           "Traffic_Avoid_Selected_Seg_Deci_Reroute".equals(type) ||
           "Traffic_Static_Avoid_Selected_Seg_Deci_Reroute".equals(type) ||
           "Traffic_Static_Min_Delay_Deci_Reroute".equals(type) ||
           "Traffic_Min_Delay_Deci_Reroute".equals(type)) {
            DecimatedRoutesResponse resp = DecimatedRoutesResponse.parseFrom(buffer.bufferData);
            status = resp.getStatus();
            message = resp.getErrorMessage();

            // Arrays are replaced only on status 0 with a non-empty list; otherwise the previous
            // decimated results stay readable.
            if(status == 0) {
                state = 17;
                Vector s = resp.getDecimateRoutes();
                if(s != null && s.size() > 0) {
                    routes = new Route[s.size()];
                    routeLengths = new int[routes.length];
                    routeTimes = new int[routes.length];
                    routeIds = new int[routes.length];
                    routeNames = new String[routes.length];

                    // routeId is copied into IntHolder so a later Selection_Route or
                    // Chunk_Selection_Route response can restore it as the RouteManager index,
                    // even if routeId changes in between.
                    IntHolder.getInstance().setValue(routeId);
                    
                    for(int i = 0; i < s.size(); i++) {
                        RouteDetails info = (RouteDetails)s.elementAt(i);
                        PackedRoute packed = null;
                        if(info != null) {
                            // Each packed route is tagged with its route path id as mode; the same
                            // id goes into routeIds[i].
                            packed = RouteFactory.newPackedRoute(info.getRouteBin().getBytes());
                            packed.setMode(info.getRoutePathId());
                        }
                        routes[i] = packed;
                        routeLengths[i] = info.getTotalDistance();
                        // The static ETA is cast to int before storing.
                        routeTimes[i] = (int)info.getStaticEta();
                        routeIds[i] = info.getRoutePathId();
                        String name = info.getRouteSummary();
                        routeNames[i] = name != null ? name : "";
                     }
                }
            }
        }
        else if ("Traffic_Selected_Reroute".equalsIgnoreCase(type)
                || "Traffic_Avoid_Incidents_Reroute"
                        .equalsIgnoreCase(type)) {
            // Reroute responses to addWaypoint and startNavigationToAddress; these two types are
            // matched ignoring case, unlike the rest.
            NavRouteResponse resp = NavRouteResponse.parseFrom(buffer.bufferData);
            status = resp.getStatus();
            message = resp.getErrorMessage();

            if(status == 0) {
                state = 1;
                // Only the incidents reroute restores routeId as the index;
                // startNavigationToAddress, which sends it, sets routeId first.
                if("Traffic_Avoid_Incidents_Reroute".equalsIgnoreCase(type)) {
                    RouteManager.getInstance().setIndex(routeId);
                }
                // Routes go in before audio because applyRouteData only fills segments of routes
                // RouteManager already holds.
                applyMultiRoute(resp.getMultiRoutes());
                applyRouteAudio(resp.getRouteAudio());
                // Here the geocoded stop is converted only when present.
                StopAddress address = resp.getGeocodeStop();
                if(address != null) {
                    ProtobufConverter.toLocation(address);
                }
                setMapTiles(resp.getMapTiles());
            }
        }
        else if ("Proto_Multi_Route".equals(type)) {
            // A multi-route result applies routes only, with no audio, stop or tiles.
            RouteResult resp = RouteResult.parseFrom(buffer.bufferData);
            status = resp.getStatus();
            message = resp.getErrorMessage();
            if (status == 0) {
                state = 1;
                applyMultiRoute(resp.getMultiRoute());
            } 
        }
        else if("Proto_MapTile".equals(type)) {
            // Tile responses leave status untouched; the listener is told while state is 1, and
            // state then becomes 3 so a further tile response does not notify again. Without a
            // listener state stays 1.
            TileDataListResponse resp = TileDataListResponse.parseFrom(buffer.bufferData);
            setMapTiles(resp.getTileDataList());
            if(state == 1) {
                if(proxyListener != null) {
                    proxyListener.transactionFinished(this, "Proto_MapTile");
                    state = 3;
                }
            }
        }
        else if ("Proto_Route_Audio".equals(type)) {
            // Standalone audio is applied to routes already held, without clearing RouteCache.
            AudioInfo audio = AudioInfo.parseFrom(buffer.bufferData);
            applyRouteAudio(audio);
        }
        else if ("Chunked_Dynamic_Route".equals(type) ||
                 "Chunk_CheckSelected_Deviation".equals(type)||
                 "Chunk_Selection_Route".equals(type) ||
                 "Static_Route".equals(type)           ||
                 "Selection_Route".equals(type)        ||
                 "Dynamic_Route".equals(type)          ||
                 "CheckSelected_Deviation".equals(type)) {
            // Full route responses; of these types requestRoute, requestRouteWithOptions,
            // requestPointToPoint and startNavigation send four.
            NavRouteResponse resp = NavRouteResponse.parseFrom(buffer.bufferData); 
            status = resp.getStatus();
            message = resp.getErrorMessage();

            if(status == 0) {
                // Static_Route sets state 2; every other type in this branch sets 3.
                if("Static_Route".equals(type)) {
                    state = 2;
                }
                else {
                    state = 3;
                }
                // The index comes from routeId for the static and dynamic kinds and from the value
                // IntHolder got in the last decimated response for the selection kinds; the
                // deviation checks leave it as it is.
                if("Chunked_Dynamic_Route".equals(type) ||
                   "Static_Route".equals(type)          ||
                   "Dynamic_Route".equals(type)) {
                    RouteManager.getInstance().setIndex(routeId);
                }
                else if("Chunk_Selection_Route".equals(type) || "Selection_Route".equals(type)) {
                    RouteManager.getInstance().setIndex(IntHolder.getInstance().getValue());
                }
                // RouteCache is cleared first so segment data stored by applyRouteAudio below
                // belongs only to the new routes.
                RouteCache.getInstance().clear();
                applyMultiRoute(resp.getMultiRoutes());
                applyRouteAudio(resp.getRouteAudio());
                StopAddress address = resp.getGeocodeStop();
                ProtobufConverter.toLocation(address);
                setMapTiles(resp.getMapTiles());
            }
        }
        else if ("Get_Extra_Edge".equals(type)) {
            // Answer to updateProgress: on status 0 the returned ids are filtered and queued like
            // audio ids; status 2 only sets state 6.
            ExtraEdgeResponse resp = ExtraEdgeResponse.parseFrom(buffer.bufferData);
            status = resp.getStatus();
            message = resp.getErrorMessage();
            if(status == 0) {
                state = 8;
                Vector items = resp.getEdgeIds();
                onItems(items);
            } 
            else if(status == 2) {
                state = 6;
            }
        }
        else if ("Decimated_Route".equals(type)) {
            BinDataResponse resp = BinDataResponse.parseFrom(buffer.bufferData);
            status = resp.getStatus();
            message = resp.getErrorMessage();
            if(status == 0) {
                state = 12;
                // The packed route replaces route for getCurrentRoute; on failure route keeps its
                // previous value.
                route = RouteFactory.newPackedRoute(resp.getBinData().getBytes());
            }
        }
        // A separate if rather than else-if; the type strings differ, so it still runs only for
        // ETA responses.
        if ("GET_ETA".equals(type)) {
            EtaResponse resp = EtaResponse.parseFrom(buffer.bufferData);
            message = resp.getErrorMessage();
            status = resp.getStatus();
            if(status == 0) {
                Vector v = resp.getEtaResults();
                // The three arrays are replaced together, index i holding the static ETA, dynamic
                // ETA and distance of result i; failed or empty results keep the previous arrays.
                if(v != null && v.size() > 0) {
                    etaTimes = new long[v.size()];
                    etaDurations = new long[v.size()];
                    etaValues = new double[v.size()];
                    for(int i = 0; i < v.size(); i++) {
                        EtaResult result = ((EtaResult)v.elementAt(i));
                        etaTimes[i] = result.getStaticEta();
                        etaDurations[i] = result.getDynamicEta();
                        etaValues[i] = result.getDistance();
                    }
                }
            }
        }
        
        // Status 90 overrides whatever state the branch above set, for any response type.
        if(status == 90) {
            state = 11;
        }

        return status;
    }

    @Override
    public final void updateProgress(int routePathId, int segmentIndex,
            int pathIndex) {
        // segmentIndex goes out as the start segment and pathIndex as the end segment of the
        // range.
        try {
            Vector vector = new Vector();
            final SegmentRangeBuilder mail = SegmentRange.newBuilder();
            mail.routePathId = routePathId;
            mail.hasRoutePathId = true;
            mail.startSegmentId = segmentIndex;
            mail.hasStartSegmentId = true;
            mail.endSegmentId = pathIndex;
            mail.hasEndSegmentId = true;

            TypedBuffer c = new TypedBuffer();
            c.bufferData = new SegmentRange(mail).toByteArray();
            c.objectType = "Get_Extra_Edge";

            vector.addElement(c);

            sendRequest(vector, "Get_Extra_Edge");
        } catch (Exception x) {
            // Any failure while building or sending is logged and reported as network error 12,
            // the same handling every request method here uses except startRoute.
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void startRoute(final int currentLat, final int currentLon,
            final ParsedAddress origin, final ParsedAddress dest, int routeStyle) {
        // Both items start at the current position, the first going to origin and the second to
        // dest; an invalid address becomes a 0,0 destination so the request still carries two
        // items.
        try {
            Vector vector = new Vector();

            EtaRequestBuilder mail = EtaRequest.newBuilder();
            
            // The same builder serves both items; all five fields are set again before each build,
            // so nothing from the first item carries into the second.
            RouteEndpointsBuilder t = RouteEndpoints.newBuilder();
            
            if (isValidAddress(origin)) {
                t.setOriginLat(currentLat);
                t.setOriginLon(currentLon);
                t.setDestLat(origin.getLatitude());
                t.setDestLon(origin.getLongitude());
                t.setRouteStyle(routeStyle);
            } else {
                t.setOriginLat(currentLat);
                t.setOriginLon(currentLon);
                t.setDestLat(0);
                t.setDestLon(0);
                t.setRouteStyle(routeStyle);
            }
            mail.addEtaReqItems(t.build());
            
            if (isValidAddress(dest)) {
                t.setOriginLat(currentLat);
                t.setOriginLon(currentLon);
                t.setDestLat(dest.getLatitude());
                t.setDestLon(dest.getLongitude());
                t.setRouteStyle(routeStyle);
            } else {
                t.setOriginLat(currentLat);
                t.setOriginLon(currentLon);
                t.setDestLat(0);
                t.setDestLon(0);
                t.setRouteStyle(routeStyle);
            }
            mail.addEtaReqItems(t.build());

            TypedBuffer c = new TypedBuffer();
            c.bufferData = new EtaRequest(mail).toByteArray();
            c.objectType = "GET_ETA";

            vector.addElement(c);

            // Waits half the default timeout.
            sendRequestWithType(vector, "GET_ETA", 0,
                    ServerProxyConfig.defaultTimeout/2);
        } catch (IOException x) {
            // Only IOException is caught, so other exceptions reach the caller, and the failure is
            // printed rather than logged through Log2.
            x.printStackTrace();
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public void startNavigation(final int routePathId, final GpsLocation[] location, final int n,
            final ParsedAddress dest, final int lastKnownHeading, final int segments, final int edges, final int points, final int offset) {
        try {
            // tiles is dropped before sending, so getRouteList returns null until a response
            // supplies tiles.
            tiles = null;
            Vector vector = new Vector();
            
            final RouteProgressRequestBuilder mail = RouteProgressRequest.newBuilder();
            mail.setLastKnownHeading(lastKnownHeading);
            mail.setRoutePathId(routePathId);
            mail.setSegmentIndex(segments);
            mail.setEdgeIndex(edges);
            mail.setPointIndex(points);
            mail.setOffset(offset);
            mail.setDest(ProtobufConverter.toProtoLocation(dest));
            mail.setGetSPT(false);
            
            TypedBuffer c = new TypedBuffer();
            c.bufferData = mail.build().toByteArray();
            c.objectType = "Chunk_CheckSelected_Deviation";
            vector.addElement(c);

            // Sent with the GPS locations and an explicit 45000 timeout; the
            // Chunk_CheckSelected_Deviation response rebuilds routes without changing the
            // RouteManager index.
            sendRequestWithLocationsAndTimeout(vector, "Chunk_CheckSelected_Deviation", location, n,
                    2,
                    45000);
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void setRouteId(final long routeId) {
        // The parameter shadows the routeId field, so the field is unchanged; the value travels
        // only as the decimal commute alert id with route style 99.
        try {
            Vector vector = new Vector();

            RouteStyleMessageBuilder mail = RouteStyleMessage.newBuilder();
            mail.setRouteStyle(99);
            mail.commuteAlertId = Long.toString(routeId);
            mail.hasCommuteAlertId = true;

            TypedBuffer c = new TypedBuffer();
            c.bufferData = mail.build().toByteArray();
            c.objectType = "Traffic_Static_Min_Delay_Deci_Reroute";

            vector.addElement(c);

            sendRequest(vector, "Traffic_Static_Min_Delay_Deci_Reroute");
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    /**
     * Add a waypoint to the current route.
     * 
     * @param address
     *            the waypoint address
     * @param lastKnownHeading
     *            not sent, the heading is always 0
     */
    @Override
    public final void addWaypoint(final ParsedAddress address, final int lastKnownHeading) {
        // The heading argument is not sent, and dest is attached only for a non-null address; the
        // response replaces routes and audio without touching the RouteManager index.
        try {
            Vector vector = new Vector();
            HeadingMessageBuilder mail  = HeadingMessage.newBuilder();
            mail.lastKnownHeading = 0;
            mail.hasLastKnownHeading = true;
            
            if(address != null) {
                mail.dest = ProtobufConverter.toProtoLocation(address);
                mail.hasDest = true;
            }
            
            TypedBuffer c = new TypedBuffer();
            c.bufferData = new HeadingMessage(mail).toByteArray();
            c.objectType = "Traffic_Selected_Reroute";

            vector.addElement(c);

            sendRequest(vector, "Traffic_Selected_Reroute");
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    /**
     * Get a turn by turn route from the server.
     * 
     * @param dest
     *            The destination address
     */
    @Override
    public void requestRoute(final ParsedAddress dest,
            final int routeStyle, final int avoidSetting, final boolean loadTiles, final GpsLocation[] location, final int n, final int startingHeading) {
        // routeId is not set here, so the response sets the index from the value the last setting
        // call left. The heading is sent as a decimal string and recalculation is marked false.
        try {
            Vector vector = new Vector();

            DynamicRouteRequestBuilder mail = DynamicRouteRequest.newBuilder();
            mail.setLastKnownHeading(Integer.toString(startingHeading));
            mail.setAvoidSetting(avoidSetting);
            mail.setRouteStyle(routeStyle);
            mail.setIsReCalculateRoute(false);
            mail.setDest(ProtobufConverter.toProtoLocation(dest));

            TypedBuffer c = new TypedBuffer();
            c.bufferData = mail.build().toByteArray();
            c.objectType = "Chunked_Dynamic_Route";
            vector.addElement(c);

            sendRequestWithLocations(vector, "Chunked_Dynamic_Route", location, n);
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }   
    }

    /**
     * Request the decimated multi routes from the server.
     * 
     * @param dest
     *            The destination address
     */
    @Override
    public final void requestRouteByPoints(ParsedAddress dest, int routeStyle, int avoidSetting, GpsLocation[] location, int n, int startingHeading) {
        try {
            Vector vector = new Vector();
            // Remembered before sending so the Decimated_MultiRoute response can copy it into
            // IntHolder.
            routeId = routeStyle;
            
            RouteRequestBuilder mail = RouteRequest.newBuilder();

            mail.lastKnownHeading = "" + startingHeading;
            mail.hasLastKnownHeading = true;
            mail.routeStyle = routeStyle;
            mail.hasRouteStyle = true;
            mail.avoidSetting = avoidSetting;
            mail.hasAvoidSetting = true;
            mail.destStop = ProtobufConverter.toProtoLocation(dest);
            mail.hasDestStop = true;
            
            TypedBuffer c = new TypedBuffer();
            c.bufferData = new RouteRequest(mail).toByteArray();
            c.objectType = "Decimated_MultiRoute";
            vector.addElement(c);

            sendRequestWithLocations(vector, "Decimated_MultiRoute", location, n);
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }   
    }

    /**
     * Request a route from the pre-selected routes.
     * @param id The id of the route path to request route for
     * @param chunked whether this request should be chunked
     * @param loadTiles selects the route type that is requested
     */
    @Override
    public void requestRouteWithOptions(ParsedAddress dest, int id,
            GpsLocation[] location, int n, boolean needSPT, boolean chunked, boolean loadTiles) {
        try {
            // Same reset as startNavigation: getRouteList returns null until a response supplies
            // tiles.
            tiles = null;
            Vector vector = new Vector();
            
            SelectionRouteRequestBuilder mail  = SelectionRouteRequest.newBuilder();
            mail.routePathId = id;
            mail.hasRoutePathId = true;
            mail.spt = needSPT;
            mail.hasSpt = true;
            
            // loadTiles true asks for route type 0, false for type 1.
            if(loadTiles) {
                mail.setRouteType(0);
            }
            else {
                mail.setRouteType(1);
            }
            
            mail.dest = ProtobufConverter.toProtoLocation(dest);
            mail.hasDest = true;
            
            // Both branches send the same message under different type names, and both response
            // kinds take the RouteManager index from IntHolder.
            if(chunked) {
                TypedBuffer c = new TypedBuffer();
                c.bufferData = mail.build().toByteArray();
                c.objectType = "Chunk_Selection_Route";
                vector.addElement(c);
    
                sendRequestWithLocations(vector, "Chunk_Selection_Route", location, n);
            }
            else {
                TypedBuffer c = new TypedBuffer();
                c.bufferData = mail.build().toByteArray();
                c.objectType = "Selection_Route";
                vector.addElement(c);
    
                sendRequestWithLocations(vector, "Selection_Route", location, n);
            }
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void requestPointToPoint(final ParsedAddress orig,
            final ParsedAddress dest, final int route_style, final int id) {
        try {
            Vector vector = new Vector();


            // The id argument is sent as the avoid setting; the Static_Route response sets state 2
            // and uses routeId, which this method leaves unchanged, as the index.
            StaticRouteRequestBuilder mail  = StaticRouteRequest.newBuilder();
            mail.routeStyle = route_style;
            mail.hasRouteStyle = true;
            mail.avoidSetting = id;
            mail.hasAvoidSetting = true;
            mail.orig = ProtobufConverter.toProtoLocation(orig);
            mail.hasOrig = true;
            mail.dest = ProtobufConverter.toProtoLocation(dest);
            mail.hasDest = true;

            TypedBuffer c = new TypedBuffer();
            c.bufferData = new StaticRouteRequest(mail).toByteArray();
            c.objectType = "Static_Route";
            vector.addElement(c);

            sendRequest(vector, "Static_Route");
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    /**
     * @param queue
     *            the queue needed for retrieving the ids3
     */
    @Override
    public final void setListener(PendingRequestQueue queue) {
        // Must be called before a response with audio or extra edges is parsed and before
        // clearRoutes, since all of them use the queue.
        this.pendingIds3 = queue;
    }

    @Override
    public final void startNavigationWithRoute(final RouteCursor cursor, final GpsLocation[] location,
            final int n, final int routeStyle, final int lastKnownHeading) {
        try{
            // Remembered so the decimated response copies it into IntHolder.
            routeId = routeStyle;
            
            Vector vector = new Vector();
            
            RouteMatchInfoBuilder mail = RouteMatchInfo.newBuilder();
            mail.lastKnownHeading = lastKnownHeading;
            mail.hasLastKnownHeading = true;
            mail.routeStyle = routeStyle;
            mail.hasRouteStyle = true;
            // The cursor's position is sent as route path id, segment index, link index as edge
            // index, point index and offset.
            mail.routePathId = cursor.getRouteId();
            mail.hasRoutePathId = true;
            mail.segmentIndex = cursor.getSegmentIndex();
            mail.hasSegmentIndex = true;
            mail.edgeIndex = cursor.getLinkIndex();
            mail.hasEdgeIndex = true;
            mail.pointIndex = cursor.getPointIndex();
            mail.hasPointIndex = true;
            mail.offset = cursor.getOffset();
            mail.hasOffset = true;
            
            TypedBuffer c = new TypedBuffer();
            c.bufferData = new RouteMatchInfo(mail).toByteArray();
            c.objectType = "Traffic_Min_Delay_Deci_Reroute";
            vector.addElement(c);
    
            sendRequestWithLocations(vector, "Traffic_Min_Delay_Deci_Reroute", location, n);
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void startNavigationToAddress(final RouteCursor cursor, final GpsLocation[] location,
            final int n, final ParsedAddress dest, final int routeStyle, final int lastKnownHeading) {
        try {
            Vector vector = new Vector();
        
            // This is the value the Traffic_Avoid_Incidents_Reroute response restores as the
            // RouteManager index.
            routeId = routeStyle;
            
            RerouteRequestBuilder mail = RerouteRequest.newBuilder();
            mail.lastKnownHeading = lastKnownHeading;
            mail.hasLastKnownHeading = true;
            mail.routeStyle = routeStyle;
            mail.hasRouteStyle = true;
            mail.routePathId = cursor.getRouteId();
            mail.hasRoutePathId = true;
            mail.segmentIndex = cursor.getSegmentIndex();
            mail.hasSegmentIndex = true;
            mail.edgeIndex = cursor.getLinkIndex();
            mail.hasEdgeIndex = true;
            mail.pointIndex = cursor.getPointIndex();
            mail.hasPointIndex = true;
            mail.offset = cursor.getOffset();
            mail.hasOffset = true;
            mail.dest = ProtobufConverter.toProtoLocation(dest);
            mail.hasDest = true;
            
            TypedBuffer c = new TypedBuffer();
            c.bufferData = new RerouteRequest(mail).toByteArray();
            c.objectType = "Traffic_Avoid_Incidents_Reroute";
            vector.addElement(c);
    
            sendRequestWithLocations(vector, "Traffic_Avoid_Incidents_Reroute", location, n);
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void startNavigationWithNames(final RouteCursor cursor,
            final String[] segments, final GpsLocation[] location, final int n, final int routeStyle, final int lastKnownHeading) {
        try {
            routeId = routeStyle;

            Vector vector = new Vector();
            AvoidEdgesRouteRequestBuilder mail = AvoidEdgesRouteRequest.newBuilder();
            mail.lastKnownHeading = lastKnownHeading;
            mail.hasLastKnownHeading = true;
            mail.routeStyle = routeStyle;
            mail.hasRouteStyle = true;
            mail.routePathId = cursor.getRouteId();
            mail.hasRoutePathId = true;
            mail.segmentIndex = cursor.getSegmentIndex();
            mail.hasSegmentIndex = true;
            mail.edgeIndex = cursor.getLinkIndex();
            mail.hasEdgeIndex = true;
            mail.pointIndex = cursor.getPointIndex();
            mail.hasPointIndex = true;
            mail.offset = cursor.getOffset();
            mail.hasOffset = true;
            
            // Avoid edge ids are attached only for a non-empty array; null or empty sends none.
            if(segments != null && segments.length > 0) {
                Vector target = new Vector();
                for (int i = 0; i < segments.length; i++) {
                    String s = segments[i];
                    target.addElement(s);
                }
                if(!mail.hasAvoidEdgeIds) {
                    mail.hasAvoidEdgeIds = true;
                }
                mail.avoidEdgeIds = target;
            }
            TypedBuffer c = new TypedBuffer();
            c.bufferData = new AvoidEdgesRouteRequest(mail).toByteArray();
            c.objectType = "Traffic_Avoid_Selected_Seg_Deci_Reroute";
            vector.addElement(c);

            sendRequestWithLocations(vector, "Traffic_Avoid_Selected_Seg_Deci_Reroute", location, n);
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void requestRouteByNames(final String[] segments, final long routeId) {
        try {
            Vector vector = new Vector();
            RouteRequestBuilder mail = RouteRequest.newBuilder();
            // Style 99 with the parameter as a decimal commute alert id, as in setRouteId; the
            // routeId field is unchanged.
            mail.setRouteStyle(99);
            mail.commuteAlertId = Long.toString(routeId);
            mail.hasCommuteAlertId = true;                        
            // Any non-null array is sent, even an empty one.
            if(segments != null) {
                Vector target = new Vector();
                for (int i = 0; i < segments.length; i++) {
                    String s = segments[i];
                    target.addElement(s);
                }
                mail.setAvoidEdgeIds(target);
            }
            
            TypedBuffer c = new TypedBuffer();
            c.bufferData = mail.build().toByteArray();
            c.objectType = "Traffic_Static_Avoid_Selected_Seg_Deci_Reroute";
            vector.addElement(c);
    
            sendRequest(vector, "Traffic_Static_Avoid_Selected_Seg_Deci_Reroute");
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
        
    }

    @Override
    public final void requestRouteToAddress(final String[] routeSegments,
            final ParsedAddress dest, final int route_style) {
        try {
            routeId = route_style;

            Vector vector = new Vector();
            RouteRequestBuilder mail = RouteRequest.newBuilder();
            mail.setRouteStyle(route_style);
            // dest is carried in the orig field, as in addDestination.
            mail.orig = ProtobufConverter.toProtoLocation(dest);
            mail.hasOrig = true;
            if (routeSegments != null) {
                Vector target = new Vector();
                for (int i = 0; i < routeSegments.length; i++) {
                    String s = routeSegments[i];
                    target.addElement(s);
                }
                mail.setAvoidEdgeIds(target);
            }
            
            TypedBuffer c = new TypedBuffer();
            c.bufferData = mail.build().toByteArray();
            c.objectType = "Traffic_Static_Avoid_Selected_Seg_Deci_Reroute";
            vector.addElement(c);

            sendRequest(vector, "Traffic_Static_Avoid_Selected_Seg_Deci_Reroute");
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final Route getCurrentRoute() {
        return route;
    }

    @Override
    public final void selectRoute(final int id) {
        try {
            // The Decimated_Route response sets state 12 and replaces the route returned by
            // getCurrentRoute.
            Vector vector = new Vector();
            
            RoutePathIdBuilder mail = RoutePathId.newBuilder();
            mail.routePathId = id;
            mail.hasRoutePathId = true;
        
            TypedBuffer c = new TypedBuffer();
            c.bufferData = new RoutePathId(mail).toByteArray();
            c.objectType = "Decimated_Route";
            vector.addElement(c);

            sendRequest(vector, "Decimated_Route");
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void addDestination(final ParsedAddress dest,
            final int routeStyle) {
        try {
            // Remembered so the decimated response copies it into IntHolder.
            routeId = routeStyle;

            Vector vector = new Vector();
            
            RouteStyleMessageBuilder mail = RouteStyleMessage.newBuilder();
            mail.setRouteStyle(routeStyle);
            mail.orig = ProtobufConverter.toProtoLocation(dest);
            mail.hasOrig = true;
            
            TypedBuffer c = new TypedBuffer();
            c.bufferData = mail.build().toByteArray();
            c.objectType = "Traffic_Static_Min_Delay_Deci_Reroute";
            vector.addElement(c);

            sendRequest(vector, "Traffic_Static_Min_Delay_Deci_Reroute");
        } catch (Exception x) {
            Log2.logError(this.getClass().getName(), x);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    /**
     * These getters return the stored arrays themselves; the next decimated response replaces them
     * rather than editing them.
     */
    @Override
    public final Route[] getRoutes() {
        return routes;
    }

    @Override
    public final int[] getRouteIds() {
        return routeIds;
    }

    @Override
    public final int[] getRouteLengths() {
        return routeLengths;
    }

    @Override
    public final int[] getRouteTimes() {
        return routeTimes;
    }
    
    @Override
    public final String[] getRouteNames() {
        return routeNames;
    }

    /**
     * All three ETA getters return null until a GET_ETA response succeeds with at least one
     * result.
     */
    @Override
    public final long[] getRouteStarts() {
        return etaTimes;
    }
    
    @Override
    public final long[] getRouteEnds() {
        return etaDurations;
    }

    @Override
    public final double[] getRouteDistances() {
        return etaValues;
    }

    /**
     * Hands the pending ids to the edge cache and clears the queue.
     */
    @Override
    public final void clearRoutes() {
        // Each pending entry is cast to Integer and passed in queue order before the queue is
        // cleared; isReady is called once at the end, even with nothing pending.
        Vector ids = pendingIds3.getPending();
       
        for (int i = 0; i < ids.size(); i ++) {
        	Integer id = (Integer) ids.elementAt(i);
            edgeCache.onStatusChanged(id.intValue());
        }
        
        pendingIds3.clearPending();
        edgeCache.isReady();
    }

    /**
     * Returns the tiles vector itself: null after startNavigation or requestRouteWithOptions until
     * tiles arrive, empty when a response carried none.
     */
    @Override
    public final Vector getRouteList() {
        return tiles;
    }

    /**
     * Reports the transaction as failed to the listener.
     */
    @Override
    protected final void onDone() {
        if (proxyListener != null) {
            proxyListener.transactionError(this);
        }
    }
}
