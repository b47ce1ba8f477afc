/*
 * Validates an airport name and region with the server and exposes the matching stops as
 * ParsedAddress entries. onPair packs the two strings into a positional item Vector under the
 * ValidateAirport key. addRequestParams turns those items into an AirportInfo message. On a
 * successful reply, parseResponse converts the stop inside each StopMessage, and getPairs returns
 * that same list.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.PairListener;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AirportInfo;
import com.fenvovel.j2me.framework.protocol.AirportInfoBuilder;
import com.fenvovel.j2me.framework.protocol.AirportStopsResponse;
import com.fenvovel.j2me.framework.protocol.StopAddress;
import com.fenvovel.j2me.framework.protocol.StopMessage;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AirportValidationRequest extends ProtobufServerProxy implements PairListener {
    /**
     * Null until the first successful reply; later successes reuse it after clearing it.
     */
    private Vector airports;

    public AirportValidationRequest(Url url, RetryConfig retryConfig,
            ProxyListener proxyListener) {
        super(url, retryConfig, proxyListener);
    }

    @Override
    protected final int parseResponse(TypedBuffer response)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        String buffType = response.objectType;
        if ("ValidateAirport".equals(buffType)) {
            AirportStopsResponse stopsProto2 = AirportStopsResponse.parseFrom(response.bufferData);
            this.status = stopsProto2.getStatus();
            if (this.status == 0) {
                // Results from an earlier request are cleared before the new ones are
                // appended.
                if (this.airports == null) {
                    this.airports = new Vector();
                }
                this.airports.removeAllElements();
                Vector airportStopsProtos = stopsProto2.getAirportStops();
                for (int i = 0; i < airportStopsProtos.size(); i++) {
                    StopMessage stopProto = (StopMessage) airportStopsProtos.elementAt(i);
                    StopAddress stopAddress = stopProto.getStop();
                    ParsedAddress destination = ProtobufConverter.toLocation(stopAddress);
                    this.airports.addElement(destination);
                }
                return this.status;
            }
        }
        return this.status;
    }

    @Override
    public final Vector getPairs() {
        return this.airports;
    }

    @Override
    public final void onPair(String airportName, String region) {
        try {
            ProtoFieldSizer request = new ProtoFieldSizer("ValidateAirport", this);
            request.items = new Vector();
            request.items.addElement(airportName);
            request.items.addElement(region);
            sendRequest(createRequestNode2(request), "ValidateAirport");
        } catch (Exception e) {
            e.printStackTrace();
            if (this.proxyListener != null) {
                this.proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected final void addRequestParams(Vector requestParams, ProtoFieldSizer request)
            throws UnsupportedEncodingException {
        if ("ValidateAirport".equals(request.key)) {
            // Two items are the minimum because both indices are read.
            if (request.items == null || request.items.size() <= 1) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }
            AirportInfoBuilder builder = AirportInfo.newBuilder();
            builder.airportName = (String) request.items.elementAt(0);
            builder.hasAirportName = true;
            builder.region = (String) request.items.elementAt(1);
            builder.hasRegion = true;
            TypedBuffer requestBuffer = new TypedBuffer();
            requestBuffer.bufferData = new AirportInfo(builder).toByteArray();
            requestBuffer.objectType = "ValidateAirport";
            requestParams.addElement(requestBuffer);
        }
    }
}
