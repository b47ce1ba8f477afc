/*
 * Sends reverse geocoding requests for a coordinate and keeps the address, description text and
 * weather fields from the reply. setRangeWithFlags serializes a request and sends it at once;
 * parseResponse fills the fields from a successful reply. The getters expose these values under
 * the listener interface's names, so getStreet returns the simple weather text, getPostalCode the
 * weather icon id and getCount the requested range. clear sets a canceled flag under the object
 * lock, and parseResponse checks that flag under the same lock before parsing.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.AddressSearchListener;
import com.fenvovel.logger.Log2;
import com.fenvovel.res.ResourceManager;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Reverse geocoding: resolves a coordinate to an address, a label and
 * optional weather information.
 */

final public class ReverseGeocodingProxy extends ProtobufServerProxy implements
        AddressSearchListener {

    /**
     * Range passed to the last setRangeWithFlags call; Integer.MIN_VALUE until the first request.
     */
    private int searchRadius = Integer.MIN_VALUE;

    public ReverseGeocodingProxy(Url serverProxy, RetryConfig aRetryConfig,
            ProxyListener realObj) {
        super(serverProxy, aRetryConfig, realObj);
    }

    private ParsedAddress address;

    private String detailDescription;

    private String weatherSimpleText;

    private String weatherDetailText;

    private String weatherIconId;

    private String city;

    /**
     * Only clear sets this flag and this class never resets it, so once it is set every later
     * Reverse_Geocoding reply returns 2 without being parsed.
     */
    private boolean canceled;

    /**
     * {@inheritDoc}
     */
    @Override
    protected final int parseResponse(
            com.fenvovel.j2me.datatypes.TypedBuffer bf)
            throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        if ("Reverse_Geocoding".equals(bf.objectType)) {
            // The lock covers only the check; clear can still run while the reply below is being
            // parsed.
            synchronized (this) {
                if (canceled) {
                    return 2;
                }
            }
            com.fenvovel.j2me.framework.protocol.StopDetailResponse resp =
                    com.fenvovel.j2me.framework.protocol.StopDetailResponse
                    .parseFrom(bf.bufferData);
                // status and message change for every parsed reply, but the other fields change
                // only when status is 0, so a failed reply leaves the previous values in place.
                this.message = resp.getErrorMessage();
                this.status = resp.getStatus();
                if (this.status == 0) {
                    detailDescription = resp.getDetailDesc();
                    weatherSimpleText = resp.getMapText();
                    weatherDetailText = resp.getDetailText();
                    weatherIconId = resp.getIconID();
                    city = resp.getCity();
                    // If the reply has no stop, address keeps its previous value.
                    if (resp.getStop() != null) {
                        address =
                            ProtobufConverter.toLocation(resp.getStop());
                        // When the server sends no detail description, a label is formatted
                        // locally from the address; a reply without a stop can leave it null.
                        if (detailDescription == null) {
                            detailDescription = ResourceManager.getInstance()
                            .getConverter().formatAddress(address,
                                    true);
                        }
                    }
                }
                if (Log2.enabled) {
                    Log2.log(0, "ProtoBufRgcProxy",
                            "detailDescribleInfo:" + detailDescription
                            + "\t" + "weatherSimpleText:"
                            + weatherSimpleText + "\t"
                            + "weatherDetailText:"
                            + weatherDetailText + "\t"
                            + "weatherIconId:" + weatherIconId
                            + "\t" + "city:" + city + "\t"
                            + "this.stop:"
                            + ((address == null) ? null
                                    : "[lat:"
                                        + address.getLatitude()
                                        + "|lon:"
                                        + address.getLongitude()
                                        + "]"));
                }
            }
        // A non-matching object type returns the status from the previous reply.
        return status;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setRange(int lat, int lng) {
        // Defaults: detail description requested, range 0, no weather.
        setRangeWithFlags(lat, lng, true, 0, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setRangeWithFlags(int lat, int lng, boolean expand,
            int range, boolean needWeather) {
        try {
            // The range is stored before the request is built, so getCount reports it even if
            // sending fails.
            searchRadius = range;
            com.fenvovel.j2me.framework.protocol.ReverseGeocodingRequestBuilder requestBuilder = com.fenvovel.j2me.framework.protocol.ReverseGeocodingRequest
            .newBuilder();
            requestBuilder.latitude = lat;
            requestBuilder.hasLatitude = true;
            requestBuilder.longitude = lng;
            requestBuilder.hasLongitude = true;
            requestBuilder.detailDescflag = expand;
            requestBuilder.hasDetailDescflag = true;
            // The requested range is sent in the zoomLevel field.
            requestBuilder.zoomLevel = range;
            requestBuilder.hasZoomLevel = true;
            requestBuilder.containWeather = needWeather;
            requestBuilder.hasContainWeather = true;

            com.fenvovel.j2me.datatypes.TypedBuffer tb =
                    new com.fenvovel.j2me.datatypes.TypedBuffer();

            tb.bufferData = new com.fenvovel.j2me.framework.protocol.ReverseGeocodingRequest(requestBuilder).toByteArray();
            tb.objectType = "Reverse_Geocoding";
            Vector v = new Vector();
            v.addElement(tb);
            sendRequest(v,"Reverse_Geocoding");
        } catch (Exception e) {
            // Any failure is logged and, when a listener is set, reported as network error 12.
            Log2.logError(this.getClass().getName(), e);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final com.fenvovel.data.datatypes.address.ParsedAddress getAddress() {
        return address;
    }

    /** {@inheritDoc} */
    @Override
    public final synchronized void clear() {
        // The flag is set under this object's lock before cancelPending, so a reply that reaches
        // the check in parseResponse afterwards sees it.
        canceled = true;
        cancelPending();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getLabel() {
        return detailDescription;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getStreet() {
        return weatherSimpleText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object getData() {
        return null;
    }

    /**
     * @return whether this request has been canceled.
     */
    @Override
    public final boolean isValid() {
        synchronized (this) {
            // Returns the canceled flag, which is true after clear.
            return canceled;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getPostalCode() {
        return weatherIconId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getCount() {
        // Returns the last requested range, not a count of results.
        return searchRadius;
    }

}
