/*
 * Sends a combined address, POI and suggestion search as one protobuf request and turns the reply
 * into four result lists. setAddressData checks its arguments, packs them into a positional item
 * list keyed "OneBox", and sends it. addRequestParams reads that list back by index to fill a
 * PoiSearchRequest with an anchor stop and, for along-route search, a destination and a route
 * shape point. parseResponse decodes the PoiSearchResponse into address, rated POI, sponsor POI
 * and suggestion lists plus a result kind, which the getters return. The positions written in
 * setAddressData and those read in addRequestParams must stay in step.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ServerAddressResponse;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.PoiDetail;
import com.fenvovel.j2me.framework.protocol.PoiRatingInfo;
import com.fenvovel.j2me.framework.protocol.PoiSearchRequest;
import com.fenvovel.j2me.framework.protocol.PoiSearchRequestBuilder;
import com.fenvovel.j2me.framework.protocol.PoiSearchResponse;
import com.fenvovel.j2me.framework.protocol.AddressItem;
import com.fenvovel.j2me.framework.protocol.SearchItem;
import com.fenvovel.j2me.framework.protocol.SearchItemBuilder;
import com.fenvovel.j2me.framework.protocol.RouteShapePoint;
import com.fenvovel.j2me.framework.protocol.RouteShapePointBuilder;
import com.fenvovel.j2me.framework.protocol.SearchSuggestion;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.common.search.SearchQuery;
import com.fenvovel.util.BoxingCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class OneBoxProxy extends ProtobufServerProxy implements ServerAddressResponse {
    /**
     * Total count, which the server sends as a string and getStatus3 returns. When the new
     * response has a null or blank count, the value from the previous response is kept.
     */
    private int totalCount = 0;
    /**
     * Result kind of the last parse: -1 none, 2 addresses, 0 POIs, 1 suggestions. parseResponse
     * builds addresses, then rated POIs, then sponsor POIs, then suggestions, so the last
     * non-empty list wins; for example, a reply with addresses and suggestions ends as 1.
     */
    private int resultType = -1;
    /**
     * Each list field is rebuilt only when the matching response list is non-empty; otherwise it
     * keeps what it held before.
     */
    private Vector addressResults = null;
    private Vector poiResults = null;
    private Vector secondaryPoiResults = null;
    private Vector searchResults = null;
    private boolean notExactMatch;
    //match status reported when the result is not an exact match
    private static String notExactMatchValue = "not_exact_match";
    /**
     * Pop message from the last response, returned by getMessage2.
     */
    private String token;

    /**
     * Turns suggestions into SearchQuery objects: the display label becomes query, the query
     * string becomes category. A null entry is stored as null so positions match the response
     * list; sets the result kind to 1 when the list is non-empty.
     */
    private void onItems(Vector v) {
        if (v!=null&&v.size() != 0) {
            int count = v.size();
            searchResults = new Vector(count);
            for (int i = 0; i < count; i++) {
                SearchSuggestion suggestion = (SearchSuggestion) v.elementAt(i);
                SearchQuery item;
                if (suggestion == null) {
                    item = null;
                } else {
                    item = new SearchQuery();
                    item.query = suggestion.getDisplayLabel();
                    item.category = suggestion.getQueryStr();
                    item.searchText = suggestion.getSearchText();
                }
                searchResults.addElement(item);
            }
            resultType = 1;
        }
    }


    /**
     * Converts sponsor POIs with the compact converter, tags each with type 127 and stores them in
     * secondaryPoiResults, which getCityList returns.
     */
    private void buildPoiResults(Vector v) {
        if (v!=null&&v.size() != 0) {
            int count = v.size();
            secondaryPoiResults = new Vector(count);

            for (int i = 0; i < count; i++) {
                PoiRecord poi = ProtobufConverter
                        .toPoiCompact((PoiDetail) v.elementAt(i));
                poi.setType(127);
                secondaryPoiResults.addElement(poi);
            }
            resultType = 0;
        }
    }


    /**
     * Converts rated POIs with the full converter, tags each with type 196 and stores them in
     * poiResults, which getStreetList returns.
     */
    private void buildRatedPoiResults(Vector v) {

        if (v!=null&&v.size() != 0) {
            int count = v.size();
            poiResults = new Vector(count);
            for (int i = 0; i < count; i++) {
                PoiRecord poi = ProtobufConverter
                        .toPoi((PoiRatingInfo) v.elementAt(i));
                poi.setType(196);
                poiResults.addElement(poi);
            }
            resultType = 0;
        }
    }

    public OneBoxProxy(Url url, RetryConfig config, ProxyListener l) {
        super(url, config, l);
    }

    @Override
    protected final int parseResponse(TypedBuffer tb) throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        PoiSearchResponse response = PoiSearchResponse.parseFrom(tb.bufferData);
        // Status and error message go into the inherited fields. resultType is reset to -1 before
        // any list is built, so a reply with no non-empty list reports none.
        status = response.getStatus();
        message = response.getErrorMessage();
        String sCount = response.getTotalCount();
        if (sCount != null && sCount.trim().length() != 0)
            totalCount = Integer.parseInt(sCount);
        resultType = -1;
        token = response.getPopMessage();
        // Lists are built only on status 0; any other status returns with the earlier lists
        // untouched.
        if (status == 0) {
            String matchStatus =response.getExactMatchStatus();
            // Case-insensitive comparison; a null match status gives false.
            notExactMatch = notExactMatchValue.equalsIgnoreCase(matchStatus);
            Vector items = response.getAddressItems();
            if (items != null && items.size() != 0) {
                int count = items.size();
                addressResults = new Vector(count);
                for (int i = 0; i < count; i++) {
                    AddressItem item = (AddressItem) items.elementAt(i);
                    ParsedAddress addr;
                    // A null item stays null so indexes match the response. The postal code is
                    // stored as the district and the state as the province.
                    if (item == null) {
                        addr = null;
                    } else {
                        addr = new ParsedAddress();
                        addr.setLabel(item.getLabel());
                        addr.setFirstLine(item.getFirstLine());
                        addr.setCity(item.getCity());
                        addr.setStreetName(item.getStreetName());
                        addr.setDistrict(item.getPostalCode());
                        addr.setLatitude(item.getLatitude());
                        addr.setLongitude(item.getLongitude());
                        addr.setProvince(item.getState());
                        addr.setCountry(item.getCountry());
                        addr.setSourceType((byte) item.getType());
                        addr.setPhoneNumber(item.getPhoneNumber());
                    }
                    addressResults.addElement(addr);
                }
                resultType = 2;
            }
            Vector ratedPois = response.getPois();
            buildRatedPoiResults(ratedPois);
            Vector pois = response.getSponsorPois();
            buildPoiResults(pois);
            Vector suggestions = response.getSuggestionItems();
            onItems(suggestions);
        }

        return status;
    }

    @Override
    public final void setAddressData(String query, String filter, int count, int mask, int startPage, int searchType, int search, ParsedAddress address, GpsLocation[] locations, int locationCount, ParsedAddress dest, RouteCursor cursor, int inputType) {
        // count and searchType must be non-negative and mask positive; for example, mask 0 throws.
        if ((count < 0) || (searchType < 0) || (mask <= 0))
            throw new IllegalArgumentException("address/contacts is null or size is wrong.");

        // Search type 7, along a route, needs the anchor, the destination and the cursor; every
        // other type needs only the anchor.
        if ((searchType == 7) && ((address == null) || (dest == null) || (cursor == null)))
            throw new IllegalArgumentException("invalid arguments for alrong route searching.");

        if ((searchType != 7) && (address == null))
            throw new IllegalArgumentException("invalid arguments for no anchor point");

        ProtoFieldSizer fs = null;

        // Cleared for each request; parseResponse sets it again only on status 0.
        notExactMatch = false;
        fs = new ProtoFieldSizer("OneBox", this);
        fs.items = new Vector();

        // Positions 0 to 9 are always filled and read by index in addRequestParams. A null query
        // or filter becomes an empty string; count is sent as the page number, mask as the max
        // result count and 7230 as the distance unit.
        fs.items.addElement(query == null ? "" : query);
        fs.items.addElement(filter == null ? "" : filter);
        fs.items.addElement(BoxingCache.valueOf(count));
        fs.items.addElement(BoxingCache.valueOf(mask));
        fs.items.addElement(BoxingCache.valueOf(7230));
        fs.items.addElement(BoxingCache.valueOf(searchType));
        fs.items.addElement(address);
        fs.items.addElement(locations);
        fs.items.addElement(BoxingCache.valueOf(locationCount));
        fs.items.addElement(BoxingCache.valueOf(inputType));

        // dest and cursor can be appended for any search type, but addRequestParams reads them
        // only when the list holds more than 12 items. That only happens with type 7: 10 + dest +
        // cursor + along type = 13. Type 3 with a dest gives 11 items, and that dest is not sent.
        if (dest != null) {
            fs.items.addElement(dest);
        }

        if (cursor != null)
            fs.items.addElement(cursor);

        if (searchType == 7) {
            // Only 0 and 1 pass through; any other value, for example 5, is sent as 0.
            int searchAlongType = ((search == 0) || (search == 1)) ? search : 0;
            fs.items.addElement(BoxingCache.valueOf(searchAlongType));
        }

        Vector reqParams = createRequestNode2(fs);
        try {
            sendRequest(reqParams, "OneBox");
        } catch (IOException ex) {
            ex.printStackTrace();
            if (proxyListener != null)
                proxyListener.networkError(this, (byte) 12);
        }
    }

    @Override
    protected final void addRequestParams(Vector reqParams, ProtoFieldSizer fs) throws UnsupportedEncodingException {
        int pSize = 0;
        // Only items keyed "OneBox" are turned into a request; any other key adds nothing to
        // reqParams.
        if ("OneBox".equals(fs.key)) {
            if ((fs.items == null) || (fs.items.size() < 7)) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }
            String query = (String) fs.items.elementAt(0);
            String filter = (String) fs.items.elementAt(1);
            int position = ((Integer) fs.items.elementAt(2)).intValue();
            int limit = ((Integer) fs.items.elementAt(3)).intValue();

            int distanceType = ((Integer) fs.items.elementAt(4)).intValue();
            int advancedSearch = ((Integer) fs.items.elementAt(5)).intValue();

            int inputType = ((Integer) fs.items.elementAt(9)).intValue();
            PoiSearchRequestBuilder builder = PoiSearchRequest.newBuilder();
            // The query is sent as the transaction id and the filter as the search string.
            builder.transactionId = query;
            builder.hasTransactionId = true;
            builder.searchString = filter;
            builder.hasSearchString = true;
            builder.pageNumber = position;
            builder.hasPageNumber = true;
            builder.maxResult = limit;
            builder.hasMaxResult = true;
            builder.distanceUnit = distanceType;
            builder.hasDistanceUnit = true;
            builder.searchType = advancedSearch;
            builder.hasSearchType = true;
            // Exactly one sponsor listing is requested.
            builder.sponsorListingNumber = 1;
            builder.hasSponsorListingNumber = true;
            builder.inputType = inputType;
            builder.hasInputType = true;

            ParsedAddress address = (ParsedAddress) fs.items.elementAt(6);
            // The item typed 118 carries the anchor address as its stop.
            SearchItemBuilder builder3 = SearchItem.newBuilder();
            builder3.setType(118);
            builder3.setStop(ProtobufConverter.toProtoLocation(address));
            builder.addSearchItem(builder3.build());
            GpsLocation[] gstArray = (GpsLocation[]) fs.items.elementAt(7);
            pSize = ((Integer) fs.items.elementAt(8)).intValue();
            ParsedAddress dest;
            RouteCursor cursor;
            int searchEngineType;
            RouteShapePointBuilder shapeBuilder;
            // More than 12 items means dest, cursor and search-along type sit at indexes 10 to 12.
            if (fs.items.size() > 12) {
                dest = (ParsedAddress) fs.items.elementAt(10);
                builder3 = SearchItem.newBuilder();
                builder3.setType(119);
                builder3.setDest(ProtobufConverter.toProtoLocation(dest));
                builder.addSearchItem(builder3.build());
                cursor = (RouteCursor) fs.items.elementAt(11);
                searchEngineType = ((Integer) fs.items.elementAt(12)).intValue();
                shapeBuilder = RouteShapePoint.newBuilder();
                // The cursor's route, segment, link, point and offset map onto the shape point;
                // its current X goes to latitude and its Y to longitude.
                shapeBuilder.setRouteId(cursor.getRouteId());
                shapeBuilder.setSegmentId(cursor.getSegmentIndex());
                shapeBuilder.setEdgeId(cursor.getLinkIndex());
                shapeBuilder.setShapePointId(cursor.getPointIndex());
                shapeBuilder.setRange(cursor.getOffsetValue());
                shapeBuilder.setCurrentLat(cursor.currentX());
                shapeBuilder.setCurrentLon(cursor.currentY());
                shapeBuilder.setSearchAlongType(searchEngineType);
                builder3 = SearchItem.newBuilder();
                builder3.setType(117);
                builder3.setOneBoxRoute(shapeBuilder.build());
                builder.addSearchItem(builder3.build());
            }

            // The encoded request buffer is added first; GPS fixes follow only when an array was
            // given, with pSize as the count to add.
            TypedBuffer tb = new TypedBuffer();
            tb.bufferData = new PoiSearchRequest(builder).toByteArray();
            tb.objectType = "OneBox";
            reqParams.addElement(tb);
            if (gstArray != null)
                addGpsLocations(reqParams, gstArray, pSize);
        }
    }


    /**
     * Returns the total count from the last response, not a status.
     */
    @Override
    public final int getStatus3() {
        return totalCount;
    }

    /**
     * Returns the address list built in parseResponse.
     */
    @Override
    public final Vector getPoiList() {
        return addressResults;
    }

    /**
     * Returns the rated POIs, tagged 196.
     */
    @Override
    public final Vector getStreetList() {
        return poiResults;
    }

    /**
     * Returns the sponsor POIs, tagged 127.
     */
    @Override
    public final Vector getCityList() {
        return secondaryPoiResults;
    }

    /**
     * Returns the suggestion queries.
     */
    @Override
    public final Vector getCountyList() {
        return searchResults;
    }

    /**
     * Returns the result kind: -1, 0, 1 or 2.
     */
    @Override
    public final int getCode() {
        return resultType;
    }

    /**
     * Returns the pop message of the last response.
     */
    @Override
    public final String getMessage2() {
        return token;
    }
}
