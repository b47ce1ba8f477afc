/*
 * Builds CNLocationSearch protobuf queries from device radio data and turns the server's reply
 * into a location and an address. Two paths send a query: setCacheEntry packs phone number, fix
 * flag, a false RGC flag and validity time into a ProtoFieldSizer item vector that
 * addRequestParams later unpacks, while setPosition builds the query at once from a supplied
 * GpsLocation. Both paths call buildLocationRequest to gather position, cell, operator, service
 * state and wifi readings into one ServiceRequest. parseResponse stores the timestamp, address,
 * server-cache flag and a derived GpsLocation in fields that the getters return, so the getters
 * reflect the last successful reply.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.app.AppPlatform;
import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.LocationLookupProxy;
import com.fenvovel.data.serverproxy.impl.RadioLocationSource;
import com.fenvovel.data.serverproxy.impl.ffp.CellRssHolder;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.radio.CellInfo;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.radio.WifiDetails;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.util.BoxingCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Uses the CNLocationSearch service to look up the current location and
 * address from the position, cell and wifi data of the device.
 */
final public class CNLocationSearchProxy extends ProtobufServerProxy implements
        RadioLocationSource, LocationLookupProxy {

    /**
     * Built in parseResponse from the reply's stop coordinates; stays null until a successful
     * reply carries a stop, and a later failed reply does not clear it.
     */
    private GpsLocation location;

    /**
     * Address converted from the reply's stop; each successful reply overwrites it, with null if
     * the reply has no stop.
     */
    private ParsedAddress stopAddress;

    /**
     * Server timestamp of the located fix, copied unchanged from the reply.
     */
    private long locationTime;

    /**
     * True when the reply's location status equals SERVER_CACHE; isValid returns it.
     */
    private boolean fromServerCache;

    /**
     * Parses a decimal integer and returns -1 on malformed text, so callers treat any negative
     * result as absent; e.g. "460" gives 460 and "abc" gives -1. A null argument also lands in the
     * catch, because Integer.parseInt throws NumberFormatException for null.
     */
    private static int parseIntSafely(String aValue) {
        int ret = -1;

        try {
            ret = Integer.parseInt(aValue);
        } catch (NumberFormatException e) {
            //				 just return -1
        }

        return ret;
    }

    /** Log tag. */
    private static final String TAG = "Fenvovel_Location";

    /** Provider name of locations resolved by the server. */
    private static final String PROVIDER = "tn_network";

    /** Status assigned to resolved locations. */
    private static final int STATUS = 200;

    /** No speed. */
    private static final int SPEED = 0;

    /**
     * Constructor takes the same arguments as the superclass.
     */
    public CNLocationSearchProxy(Url serverProxy, RetryConfig aRetryConfig,
            ProxyListener realObj) {
        super(serverProxy, aRetryConfig, realObj);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void addRequestParams(Vector v, ProtoFieldSizer socketSender)
            throws UnsupportedEncodingException {
        // Only requests keyed CNLocationSearch are handled; any other key adds nothing to v.
        if ("CNLocationSearch".equals(socketSender.key)) {
            Vector params = socketSender.items;
            // Four items are expected, in the order setCacheEntry adds them: phone number,
            // need-new-request flag, RGC flag and validity time. With three or fewer, nothing is
            // added and no error is raised.
            if (params == null || params.size() <= 3) {
                return;
            }

            String phoneNumber = (String) params.elementAt(0);
            // A null phone number also skips the request; the empty string that updateRadioInfo
            // passes gets through this check.
            if (phoneNumber == null) {
                return;
            }
            com.fenvovel.j2me.framework.protocol.LocationQueryBuilder queryBuilder =
                    com.fenvovel.j2me.framework.protocol.LocationQuery
                    .newBuilder();
            queryBuilder.setPhoneNumber(phoneNumber);
            // The casts rely on the item types setCacheEntry stores; any other type would throw
            // ClassCastException.
            queryBuilder.needNewRequest = (Boolean) params.elementAt(1);
            queryBuilder.hasNeedNewRequest = true;
            queryBuilder.needRgc = (Boolean) params.elementAt(2);
            queryBuilder.hasNeedRgc = true;
            queryBuilder.setLocationValidateTime(((Long) params.elementAt(3)).longValue());

            Vector dataPack = new Vector();
            // This path sends no position: with realRequest false, buildLocationRequest puts the
            // fixed value 99999999 into limit and offset instead of coordinates.
            com.fenvovel.j2me.framework.protocol.ServiceRequest request =
                    buildLocationRequest(false, null, null);
            dataPack.add(request);
            queryBuilder.setDataPack(dataPack);

            com.fenvovel.j2me.datatypes.TypedBuffer tb =
                    new com.fenvovel.j2me.datatypes.TypedBuffer();
            tb.bufferData = queryBuilder.build().toByteArray();
            // Tags the buffer with the same service name that is used as the request key.
            tb.objectType = "CNLocationSearch";
            v.addElement(tb);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final int parseResponse(
            com.fenvovel.j2me.datatypes.TypedBuffer bf)
            throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        // Result 2 is returned when the buffer is not a CNLocationSearch reply.
        int ret = 2;

        if ("CNLocationSearch".equals(bf.objectType)) {
            com.fenvovel.j2me.framework.protocol.CNLocationSearchResponse resp =
                    com.fenvovel.j2me.framework.protocol.CNLocationSearchResponse
                    .parseFrom(bf.bufferData);

            // status and message are superclass fields, updated for every CNLocationSearch reply,
            // failed ones included.
            status = resp.getStatus();
            message = resp.getErrorMessage();

            Log2.log(0, getClass().getName(), "status:" + status
                    + "|errMessage=" + message);
            // A nonzero status is returned as is and leaves the location, address, time and cache
            // flag from the previous reply in place.
            if (status != 0) {
                ret = status;
            } else {
                locationTime = resp.getLocationTimeStamp();
                stopAddress = ProtobufConverter.toLocation(resp.getStop());
                // The constant is compared first, so a missing location status gives false rather
                // than an exception.
                fromServerCache = "SERVER_CACHE".equals(resp.getLocationStatus());
                Log2.log(0, getClass().getName(), "locationTime:" + locationTime
                        + "|stop=" + stopAddress);
                // Without a stop, location keeps its previous value while stopAddress becomes
                // null, so getLocation and getAddress can disagree.
                if (stopAddress != null) {
                    location = new GpsLocation(PROVIDER);
                    location.setLatitude(stopAddress.getLatitude());
                    location.setLongitude(stopAddress.getLongitude());
                    location.setStatus(STATUS);
                    // Fix time is current milliseconds divided by 10, e.g. 12345670 ms becomes
                    // 1234567; buildLocationRequest multiplies a fix time by 10 when it derives a
                    // timestamp.
                    location.setFixTime(System.currentTimeMillis() / 10L);
                    location.setMock(true);
                    location.setValid(true);
                    location.setSpeed(SPEED);
                    if (Log2.enabled) {
                        Log2.log(0, TAG, location.toString());
                    }
                }
                // status is zero on this branch, so success returns 0.
                ret = status;
            }
        }

        return ret;
    }

    /**
     * Assembles one ServiceRequest from the optional position and the current cell, operator,
     * service state and wifi readings. The position fields are filled only when realRequest is
     * true and location is non-null.
     */
    private com.fenvovel.j2me.framework.protocol.ServiceRequest buildLocationRequest(
            boolean realRequest, GpsLocation location, String userAgent) {
        com.fenvovel.j2me.framework.protocol.ServiceRequestBuilder builder =
                com.fenvovel.j2me.framework.protocol.ServiceRequest
                .newBuilder();
        builder.pageSize = 253;
        builder.hasPageSize = true;
        // pageIndex comes from the shared CellRssHolder singleton on every request.
        builder.pageIndex = CellRssHolder.getInstance().getValue();
        builder.hasPageIndex = true;

        if (realRequest && location != null) {
            builder.setLimit(location.getLatitude());
            builder.setOffset(location.getLongitude());
            builder.totalCount = location.getAltitude();
            builder.hasTotalCount = true;
            builder.rangeStart = location.getSpeed();
            builder.hasRangeStart = true;
            builder.rangeEnd = location.getStatus();
            builder.hasRangeEnd = true;
            builder.expireTime = location.getFixTime();
            builder.hasExpireTime = true;
            // Multiplication binds first: current time minus fixTime times 10, e.g. now 5000 and
            // fixTime 300 give 5000 - 3000 = 2000.
            builder.timestamp = System.currentTimeMillis() - location.getFixTime()
                    * 10L;
            builder.hasTimestamp = true;
            // userAgent is flagged as present even when it is null.
            builder.userAgent = userAgent;
            builder.hasUserAgent = true;
        } else {
            builder.setLimit(99999999);
            builder.setOffset(99999999);
        }

        CellInfo cellInfo = RadioProvider.instance.getCellInfo();
        // Without cell info, every cell field stays unset; radioType is the only cell value sent
        // without parsing.
        if (cellInfo != null) {
            // Each numeric cell string goes through parseIntSafely and is set only when
            // non-negative, so an unparseable or negative value leaves that field and its has-flag
            // unset. countryCode goes into accuracy, networkCode into retryCount, areaCode into
            // priority, cellId into zoomLevel, networkId into heading and signalStrength into
            // speed.
            int intvalue = parseIntSafely(cellInfo.countryCode);
            if (intvalue >= 0) {
                builder.accuracy = intvalue;
                builder.hasAccuracy = true;
            }

            builder.altitude = cellInfo.radioType;
            builder.hasAltitude = true;

            intvalue = parseIntSafely(cellInfo.networkCode);
            if (intvalue >= 0) {
                builder.retryCount = intvalue;
                builder.hasRetryCount = true;
            }

            intvalue = parseIntSafely(cellInfo.areaCode);
            if (intvalue >= 0) {
                builder.priority = intvalue;
                builder.hasPriority = true;
            }

            intvalue = parseIntSafely(cellInfo.cellId);
            if (intvalue >= 0) {
                builder.zoomLevel = intvalue;
                builder.hasZoomLevel = true;
            }

            intvalue = parseIntSafely(cellInfo.networkId);
            if (intvalue >= 0) {
                builder.heading = intvalue;
                builder.hasHeading = true;
            }

            intvalue = parseIntSafely(cellInfo.signalStrength);
            if (intvalue >= 0) {
                builder.speed = intvalue;
                builder.hasSpeed = true;
            }
        }

        // A null operator name or service state id is sent as an empty string, so token and
        // sessionId are always marked present.
        String oper = TelephonyManager2.instance.getOperatorInfo().name;
        if (oper == null) {
            oper = "";
        }

        builder.token = oper;
        builder.hasToken = true;

        oper = TelephonyManager2.instance.getServiceState().id;
        if (oper == null) {
            oper = "";
        }

        builder.sessionId = oper;
        builder.hasSessionId = true;

        String[] wifiStrings = null;
        // With wifi detail enabled, all scan results are joined; otherwise only the current
        // connection's bssid and rssi are sent.
        if (ModuleConfig.isWifiDetailEnabled()) {
            Vector wifiVector = AppPlatform.getInstance().getWifiScanResults();
            if (wifiVector != null && wifiVector.size() > 0) {
                wifiStrings = new String[2];
                StringBuffer wifiBSSIDS = new StringBuffer();
                StringBuffer rssis = new StringBuffer();

                for (int i = 0; i < wifiVector.size(); i++) {
                    String bssid = ((WifiDetails) wifiVector.elementAt(i)).bssid;
                    // Prefixing with "" makes rssi non-null; an entry is skipped when its bssid is
                    // null or blank or its rssi is blank.
                    String rssi =
                            "" + ((WifiDetails) wifiVector.elementAt(i)).rssi;
                    if (bssid != null && bssid.trim().length() != 0 && rssi != null
                            && rssi.trim().length() != 0) {
                        // A separator goes before every entry but the first, and both lists grow
                        // together so they stay aligned; e.g. two results give "b1|b2" and
                        // "-60|-72".
                        if (wifiBSSIDS.length() > 0) {
                            wifiBSSIDS.append("|");
                            rssis.append("|");
                        }
                        wifiBSSIDS.append(bssid);
                        rssis.append(rssi);
                    }
                }
                // If every scan entry was skipped, both strings are empty but are still sent.
                wifiStrings[0] = wifiBSSIDS.toString();
                wifiStrings[1] = rssis.toString();
            }
        } else {
            WifiDetails wifiDetail =
                    RadioProvider.instance.getWifiInfo();
            // Unlike the scan path, this path makes no blank check on the current connection's
            // bssid.
            if (wifiDetail != null) {
                wifiStrings = new String[2];
                wifiStrings[0] = wifiDetail.bssid;
                wifiStrings[1] = wifiDetail.rssi + "";
            }
        }

        if (wifiStrings != null) {
            // Both branches create a two-element array, so whenever wifi data was found, language
            // carries the BSSID list and locale the RSSI list.
            if (wifiStrings.length == 2) {
                builder.setLanguage(wifiStrings[0]);
                builder.setLocale(wifiStrings[1]);
            }
        }

        com.fenvovel.j2me.framework.protocol.ServiceRequest serviceReq =
                new com.fenvovel.j2me.framework.protocol.ServiceRequest(builder);

        return serviceReq;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setPosition(GpsLocation l, String userAgent) {
        // Sends the supplied position at once, without the ProtoFieldSizer item vector: empty
        // phone number, validity time 0, and neither need flag set.
        com.fenvovel.j2me.framework.protocol.LocationQueryBuilder queryBuilder =
                com.fenvovel.j2me.framework.protocol.LocationQuery
                .newBuilder();
        queryBuilder.setPhoneNumber("");
        queryBuilder.setLocationValidateTime(0);

        Vector dataPack = new Vector();
        com.fenvovel.j2me.framework.protocol.ServiceRequest request =
                buildLocationRequest(true, l, userAgent);
        dataPack.add(request);
        queryBuilder.setDataPack(dataPack);

        com.fenvovel.j2me.datatypes.TypedBuffer tb =
                new com.fenvovel.j2me.datatypes.TypedBuffer();
        // When serialization fails, the exception is printed and the buffer is still queued and
        // sent.
        try {
            tb.bufferData = queryBuilder.build().toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        tb.objectType = "CNLocationSearch";
        Vector v = new Vector();
        v.addElement(tb);
        try {
            // A send failure is printed and reported as a transaction error.
            sendRequest(v, "CNLocationSearch");
        } catch (IOException e) {
            e.printStackTrace();
            proxyListener.transactionError(CNLocationSearchProxy.this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateRadioInfo(CellInfo ci, int rnd) {
        // A radio change triggers a new lookup with an empty phone number, zero validity time and
        // a fix requested.
        setCacheEntry("", 0, true, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setCacheEntry(String phoneNumber, long validTime,
            boolean requestForFix, boolean fromCacheOnly) {
        // Items are stored in the order addRequestParams reads them; on this path the RGC flag is
        // always false.
        ProtoFieldSizer sender = new ProtoFieldSizer("CNLocationSearch", this);
        sender.items = new Vector();
        sender.items.addElement(phoneNumber);
        sender.items.addElement(BoxingCache.valueOf(requestForFix));
        sender.items.addElement(BoxingCache.valueOf(false));
        sender.items.addElement(BoxingCache.valueOf(validTime));
        try {
            // Any exception while building or sending is reported to the listener as a transaction
            // error instead of being thrown.
            sendRequest(createRequestNode2(sender), "CNLocationSearch");
        } catch (Exception e) {
            proxyListener.transactionError(CNLocationSearchProxy.this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final GpsLocation getLocation() {
        return location;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ParsedAddress getAddress() {
        return stopAddress;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final CellInfo getRadioInfo() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long getTimestamp() {
        return locationTime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isValid() {
        // Reports whether the last successful reply came from the server cache, not whether a
        // location exists.
        return fromServerCache;
    }

}
