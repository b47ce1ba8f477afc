/*
 * Sends a POI search as one protobuf SearchRequest and collects the reply as rated POIs, sponsor
 * POIs and a total count. setSearchParams packs its arguments into a positional item list keyed
 * "SearchPoi", clears the previous POI list, and sends. addRequestParams reads the list back by
 * index to fill the request with an anchor stop. For search type 7 with a route cursor, it also
 * adds a route shape point and an optional destination. parseResponse fills the fields that
 * getResults, getCandidates and getResultCount return. The indexes written in setSearchParams and
 * read in addRequestParams must stay in step.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ServerSearchResponse;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.PoiDetail;
import com.fenvovel.j2me.framework.protocol.PoiRatingInfo;
import com.fenvovel.j2me.framework.protocol.SearchItem;
import com.fenvovel.j2me.framework.protocol.SearchItemBuilder;
import com.fenvovel.j2me.framework.protocol.RouteShapePoint;
import com.fenvovel.j2me.framework.protocol.RouteShapePointBuilder;
import com.fenvovel.j2me.framework.protocol.SearchRequest;
import com.fenvovel.j2me.framework.protocol.SearchRequestBuilder;
import com.fenvovel.j2me.framework.protocol.SearchResponse;
import com.fenvovel.j2me.framework.protocol.StopAddress;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.util.BoxingCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SearchPoiProxy extends ProtobufServerProxy implements ServerSearchResponse {
    /**
     * Total count from the last response, returned by getResultCount; updated for every response,
     * whatever its status.
     */
    private int totalResultCount;
    /**
     * Rated POIs, tagged 196. setSearchParams clears this list before each request, and it is
     * rebuilt only when a reply carries POIs, so a reply without POIs leaves it empty.
     */
    private Vector poiResults = new Vector();
    private Vector addressResults = new Vector();

    /**
     * Replaces poiResults with converted rated POIs when the list is non-empty. With a null or
     * empty list, it leaves the list that setSearchParams cleared.
     */
    private void onItems(Vector poiInfo) {
        if (poiInfo!=null&&poiInfo.size() != 0) {
            int count = poiInfo.size();
            poiResults = new Vector(count);
            for (int i = 0; i < count; i++) {
                PoiRecord poi = ProtobufConverter
                        .toPoi((PoiRatingInfo) poiInfo.elementAt(i));
                poi.setType(196);
                poiResults.addElement(poi);
            }
        }
    }

    public SearchPoiProxy(Url url, RetryConfig config, ProxyListener l) {
        super(url, config, l);
    }

    @Override
    protected final int parseResponse(TypedBuffer tb) throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        SearchResponse response = SearchResponse.parseFrom(tb.bufferData);
        // Status is copied before the check so callers see it on failure as well.
        status = response.getStatus();
        totalResultCount = (int) response.getTotalCount();

        if (status == 0) {
            // Sponsor POIs (type 127) go to addressResults, returned by getCandidates. The list is
            // replaced for each successful response, so it is empty when there are no sponsor POIs.
            Vector sponsorPois = response.getSponsorPois();
            addressResults = new Vector();
            if (sponsorPois!=null&&sponsorPois.size() != 0) {
                int count = sponsorPois.size();
                addressResults = new Vector(count);

                for (int i = 0; i < count; i++) {
                    PoiRecord poi = ProtobufConverter
                            .toPoiCompact((PoiDetail) sponsorPois.elementAt(i));
                    poi.setType(127);
                    addressResults.addElement(poi);
                }
            }

            Vector poisInfo = response.getPois();
            onItems(poisInfo);
        } else {
            // On a non-zero status only the error message is kept; neither list is touched here.
            message = response.getErrorMessage();
        }

        return status;
    }

    @Override
    public final void setSearchParams(String clientTxnId,
                                      int region,
                                      int search,
                                      int searchFrom,
                                      int sortType,
                                      int startPage,
                                      int length,
                                      boolean isMostPopular,
                                      int maxCount,
                                      int searchAlongType,
                                      String query,
                                      ParsedAddress address,
                                      GpsLocation[] locations,
                                      int locationCount,
                                      ParsedAddress dest,
                                      RouteCursor cursor) {
        // Indexes 0 to 14 are always filled, such as region at 0, 7230 as the distance unit at 7,
        // and cursor at 13 even when null. dest becomes index 15 only when it is non-null.
        ProtoFieldSizer fs = new ProtoFieldSizer("SearchPoi", this);
        fs.items = new Vector();
        fs.items.addElement(BoxingCache.valueOf(region));
        fs.items.addElement(BoxingCache.valueOf(search));
        fs.items.addElement(BoxingCache.valueOf(searchFrom));
        fs.items.addElement(BoxingCache.valueOf(sortType));
        fs.items.addElement(BoxingCache.valueOf(startPage));
        fs.items.addElement(BoxingCache.valueOf(length));
        // Boxed as a Boolean; addRequestParams casts index 6 back to Boolean.
        fs.items.addElement(BoxingCache.valueOf(isMostPopular));
        fs.items.addElement(BoxingCache.valueOf(7230));
        fs.items.addElement(query);
        fs.items.addElement(address);
        fs.items.addElement(locations);
        fs.items.addElement(BoxingCache.valueOf(locationCount));
        fs.items.addElement(clientTxnId);
        fs.items.addElement(cursor);
        fs.items.addElement(BoxingCache.valueOf(searchAlongType));

        if (dest != null)
            fs.items.addElement(dest);

        // Results of the previous search are dropped before sending, so getResults returns an
        // empty list until a reply with POIs arrives.
        if (this.poiResults != null)
            this.poiResults.removeAllElements();
        else
            this.poiResults = new Vector();
        Vector reqParams = createRequestNode2(fs);
        try {
            sendRequest(reqParams, "SearchPoi");
        } catch (IOException ex) {
            // A send failure is printed and reported to the listener as network error 12.
            ex.printStackTrace();
            if (proxyListener != null)
                proxyListener.networkError(this, (byte) 12);
        }
    }

    @Override
    protected final void addRequestParams(Vector reqParams, ProtoFieldSizer fs) throws UnsupportedEncodingException {
        int pSize = 0;
        if ((fs.items == null) || (fs.items.size() <= 0)) {
            throw new IllegalArgumentException("request params is null or size is wrong.");
        }
        SearchRequestBuilder builder = SearchRequest.newBuilder();
        // Fields follow the item order of setSearchParams: region becomes the category id, search
        // the search type, startPage the page number and length the max result count.
        builder.categoryId = ((Integer) fs.items.elementAt(0)).intValue();
        builder.hasCategoryId = true;
        builder.searchType = ((Integer) fs.items.elementAt(1)).intValue();
        builder.hasSearchType = true;
        builder.searchFromType = ((Integer) fs.items.elementAt(2)).intValue();
        builder.hasSearchFromType = true;
        builder.sortType = ((Integer) fs.items.elementAt(3)).intValue();
        builder.hasSortType = true;
        builder.pageNumber = ((Integer) fs.items.elementAt(4)).intValue();
        builder.hasPageNumber = true;
        builder.maxResult = ((Integer) fs.items.elementAt(5)).intValue();
        builder.hasMaxResult = true;
        builder.isMostPopular = ((Boolean) fs.items.elementAt(6)).booleanValue();
        builder.hasIsMostPopular = true;
        builder.distanceUnit = ((Integer) fs.items.elementAt(7)).intValue();
        builder.hasDistanceUnit = true;
        builder.searchString = ((String) fs.items.elementAt(8));
        builder.hasSearchString = true;
        // Exactly one sponsor listing is requested.
        builder.sponsorListingNumber = 1;
        builder.hasSponsorListingNumber = true;

        ParsedAddress address = (ParsedAddress) fs.items.elementAt(9);
        StopAddress proto = ProtobufConverter.toProtoLocation(address);

        // The item typed 28 carries the anchor address as its stop.
        SearchItemBuilder proxyBuilder = SearchItem.newBuilder();
        proxyBuilder.setType(28);
        proxyBuilder.setStop(proto);
        builder.addSearchItem(proxyBuilder.build());

        GpsLocation[] gstArray = (GpsLocation[]) fs.items.elementAt(10);
        pSize = ((Integer) fs.items.elementAt(11)).intValue();

        // The client transaction id comes from index 12.
        builder.transactionID = (String) fs.items.elementAt(12);
        builder.hasTransactionID = true;
        // Only search type 7 adds route items, and only when index 13 holds a RouteCursor; a null
        // cursor fails the instanceof test, so no route item is added.
        if (((Integer) fs.items.elementAt(1)).intValue() == 7) {
            if ((fs.items.size() > 13) && ((fs.items.elementAt(13) instanceof RouteCursor))) {
                RouteCursor cursor = (RouteCursor) fs.items.elementAt(13);
                RouteShapePointBuilder shapeBuilder = RouteShapePoint.newBuilder();
                shapeBuilder.setRouteId(cursor.getRouteId());
                shapeBuilder.setSegmentId(cursor.getSegmentIndex());
                shapeBuilder.setEdgeId(cursor.getLinkIndex());
                shapeBuilder.setShapePointId(cursor.getPointIndex());
                shapeBuilder.setRange(cursor.getOffsetValue());
                shapeBuilder.setCurrentLat(cursor.currentX());
                shapeBuilder.setCurrentLon(cursor.currentY());
                SearchItemBuilder builder3 = SearchItem.newBuilder();
                // This holds for the 15 items that setSearchParams always adds; the check still
                // guards shorter lists.
                if (fs.items.size() > 14)
                    shapeBuilder.setSearchAlongType(((Integer) fs.items.elementAt(14)).intValue());
                builder3.setType(117);
                builder3.setOneBoxRoute(shapeBuilder.build());
                builder.addSearchItem(builder3.build());
                // The destination item follows the route item and is added only when dest was
                // given. For example, type 7 with a cursor and a dest sends items 28, 117 and 119
                // in that order.
                if (fs.items.size() > 15) {
                    ParsedAddress dest = (ParsedAddress) fs.items.elementAt(15);
                    builder3 = SearchItem.newBuilder();
                    builder3.setDest(ProtobufConverter.toProtoLocation(dest));
                    builder3.setType(119);
                    builder.addSearchItem(builder3.build());
                }
            }
        }
        // objectType is taken from the key, which is "SearchPoi" for requests built by
        // setSearchParams. GPS fixes follow the buffer when an array was given.
        TypedBuffer tb = new TypedBuffer();
        tb.bufferData = new SearchRequest(builder).toByteArray();
        tb.objectType = fs.key;
        reqParams.addElement(tb);
        if (gstArray != null)
            addGpsLocations(reqParams, gstArray, pSize);
    }


    /**
     * Returns the rated POIs from the last reply, or an empty list after setSearchParams.
     */
    @Override
    public final Vector getResults() {
        return poiResults;
    }

    /**
     * Returns the sponsor POIs, tagged 127, from the last successful reply.
     */
    @Override
    public final Vector getCandidates() {
        return addressResults;
    }

    /**
     * Returns the total count reported by the last reply.
     */
    @Override
    public final int getResultCount() {
        return totalResultCount;
    }
}
