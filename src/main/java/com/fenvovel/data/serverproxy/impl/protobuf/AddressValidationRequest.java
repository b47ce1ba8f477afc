/*
 * Sends address lookups to the server as protobuf messages and keeps the parsed results for the
 * caller. Each listener callback packs its arguments into a positional item Vector under a request
 * key, then hands it to sendRequest. The addRequestParams override reads those positions back by
 * index and serializes the matching message. When a reply arrives, parseResponse picks the
 * response type by the buffer's objectType, records status and message, and fills addresses,
 * streets or the intersection fields. The item order each callback writes must match the indices
 * addRequestParams reads for that key.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.AddressListener;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AddressInfo;
import com.fenvovel.j2me.framework.protocol.AddressInfoBuilder;
import com.fenvovel.j2me.framework.protocol.StopsResponse;
import com.fenvovel.j2me.framework.protocol.AddressQuery;
import com.fenvovel.j2me.framework.protocol.AddressQueryBuilder;
import com.fenvovel.j2me.framework.protocol.StreetListResponse;
import com.fenvovel.j2me.framework.protocol.StopAddress;
import com.fenvovel.j2me.framework.protocol.ValidateAddressInfo;
import com.fenvovel.j2me.framework.protocol.ValidateAddressInfoBuilder;
import com.fenvovel.j2me.framework.protocol.AddressSearchResponse;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AddressValidationRequest extends ProtobufServerProxy implements AddressListener {
    /**
     * Null until the first successful reply. A successful ValidateAddress reply appends to it
     * without clearing. A successful GetIntersections reply replaces it.
     */
    public Vector addresses;
    /**
     * Set straight from a successful GetStreets reply's street list. A failed reply leaves the
     * earlier list in place.
     */
    public Vector streets;
    /**
     * Copied from the GetIntersections reply's pop message and action flag fields. They are set
     * even when the status is non-zero, so they can change on a failed reply.
     */
    public String intersectionStreet;
    public String intersectionCity;

    public AddressValidationRequest(Url url, RetryConfig retryConfig,
            ProxyListener proxyListener) {
        super(url, retryConfig, proxyListener);
    }

    @Override
    protected final int parseResponse(TypedBuffer response)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        String buffType = response.objectType;
        int i;
        StopAddress stopProto;
        if ("ValidateAddress".equals(buffType)) {
            AddressSearchResponse respProto = AddressSearchResponse.parseFrom(response.bufferData);
            this.status = respProto.getStatus();
            this.message = respProto.getErrorMessage();
            // On success, converted stops are added to earlier results because the Vector is not
            // cleared here. For example, two successful replies of 3 and 2 stops leave 5 entries.
            if (this.status == 0) {
                if (this.addresses == null) {
                    this.addresses = new Vector();
                }
                Vector stopProtos = respProto.getAddresses();
                for (i = 0; i < stopProtos.size(); i++) {
                    stopProto = (StopAddress) stopProtos.elementAt(i);
                    ParsedAddress destination = ProtobufConverter.toLocation(stopProto);
                    this.addresses.addElement(destination);
                }
            }
        } else if ("GetStreets".equals(buffType)) {
            StreetListResponse respProto2 = StreetListResponse.parseFrom(response.bufferData);
            this.status = respProto2.getStatus();
            this.message = respProto2.getErrorMessage();
            if (this.status == 0) {
                this.streets = respProto2.getStreets();
            }
        } else if ("GetIntersections".equals(buffType)) {
            StopsResponse respProto3 = StopsResponse.parseFrom(response.bufferData);
            this.status = respProto3.getStatus();
            this.message = respProto3.getErrorMessage();
            this.intersectionStreet = respProto3.getPopMessage();
            this.intersectionCity = respProto3.getActionFlag();
            // Unlike ValidateAddress, a new Vector replaces earlier results, so only this reply's
            // stops remain.
            if (this.status == 0) {
                this.addresses = new Vector();
                Vector stopProtos2 = respProto3.getStops();
                for (i = 0; i < stopProtos2.size(); i++) {
                    stopProto = (StopAddress) stopProtos2.elementAt(i);
                    ParsedAddress destination2 = ProtobufConverter.toLocation(stopProto);
                    this.addresses.addElement(destination2);
                }
            }
        }
        return this.status;
    }

    @Override
    public final void onAddressWithName(String displayName, String name, ParsedAddress address) {
        onAddress(displayName, address, 0);
    }

    @Override
    public final void onAddress(String displayName, ParsedAddress address, int type) {
        try {
            ProtoFieldSizer request = new ProtoFieldSizer("GetIntersections", this);
            Vector requestParams = new Vector();
            requestParams.addElement(displayName);
            requestParams.addElement(displayName);
            requestParams.addElement(address);
            requestParams.addElement(com.fenvovel.util.BoxingCache.valueOf(type));
            request.items = requestParams;
            sendRequest(createRequestNode2(request), "GetIntersections");
        } catch (Exception e) {
            e.printStackTrace();
            if (this.proxyListener != null) {
                this.proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void onAddressFull(String street, String city, String state, ParsedAddress address, int type) {
        try {
            ProtoFieldSizer request = new ProtoFieldSizer("ValidateAddress", this);
            request.items = new Vector();
            request.items.addElement(street);
            request.items.addElement(city);
            request.items.addElement(state);
            request.items.addElement(address);
            request.items.addElement(com.fenvovel.util.BoxingCache.valueOf(type));
            sendRequest(createRequestNode2(request), "ValidateAddress");
        } catch (Exception e) {
            e.printStackTrace();
            if (this.proxyListener != null) {
                this.proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void onAddressText(String item1, String item2, String item3) {
        try {
            ProtoFieldSizer request = new ProtoFieldSizer("ValidateAddress", this);
            request.items = new Vector();
            request.items.addElement(item1);
            request.items.addElement(item2);
            request.items.addElement(item3);
            sendRequest(createRequestNode2(request), "ValidateAddress");
        } catch (Exception e) {
            e.printStackTrace();
            if (this.proxyListener != null) {
                this.proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final Vector getAddresses() {
        return this.addresses;
    }

    @Override
    protected final void addRequestParams(Vector requestParams, ProtoFieldSizer request)
            throws UnsupportedEncodingException {
        if (request.items == null) {
            throw new IllegalArgumentException("request params is null.");
        }
        TypedBuffer requestBuffer;
        if ("ValidateAddress".equals(request.key)) {
            // At least three items are needed because index 2 is read in every case.
            if (request.items.size() <= 2) {
                throw new IllegalArgumentException("request params's size is wrong.");
            }
            ValidateAddressInfoBuilder builder = ValidateAddressInfo.newBuilder();
            builder.firstLine = (String) request.items.elementAt(0);
            builder.hasFirstLine = true;
            builder.lastLine = (String) request.items.elementAt(1);
            builder.hasLastLine = true;
            builder.transactionId = (String) request.items.elementAt(2);
            builder.hasTransactionId = true;
            // Index 2 also fills addrSearchId, so both fields carry the same string.
            builder.addrSearchId = (String) request.items.elementAt(2);
            builder.hasAddrSearchId = true;
            // street1 and street2 are always sent as empty strings with their has flags set.
            builder.street1 = "";
            builder.hasStreet1 = true;
            builder.street2 = "";
            builder.hasStreet2 = true;
            // Five or more items means an address and type sit at indices 3 and 4, as
            // onAddressFull supplies. The country is fixed to CN and the state comes from the
            // address's province.
            if (request.items.size() > 4) {
                ParsedAddress address = (ParsedAddress) request.items.elementAt(3);
                int type = ((Integer) request.items.elementAt(4)).intValue();
                builder.setCountry("CN");
                builder.setState(address.getProvince());
                builder.setCity(address.getCity());
                builder.setInputType(type);
            } else {
                builder.setCountry("");
                builder.setCity("");
                builder.setState("");
                builder.zip = "";
                builder.hasZip = true;
                builder.setInputType(0);
            }
            requestBuffer = new TypedBuffer();
            requestBuffer.bufferData = new ValidateAddressInfo(builder).toByteArray();
            requestBuffer.objectType = "ValidateAddress";
            requestParams.addElement(requestBuffer);
        } else if ("GetStreets".equals(request.key)) {
            // Items must be [prefix, ParsedAddress, boxed input type]. The address sits at index 1
            // here, not index 3 as in ValidateAddress.
            if (request.items.size() <= 2) {
                throw new IllegalArgumentException("request params's size is wrong.");
            }
            AddressQueryBuilder builder2 = AddressQuery.newBuilder();
            builder2.streetPrefix = (String) request.items.elementAt(0);
            builder2.hasStreetPrefix = true;
            builder2.inputType = ((Integer) request.items.elementAt(2)).intValue();
            builder2.hasInputType = true;
            ParsedAddress addr = (ParsedAddress) request.items.elementAt(1);
            builder2.country = "CN";
            builder2.hasCountry = true;
            builder2.state = addr.getProvince();
            builder2.hasState = true;
            builder2.city = addr.getCity();
            builder2.hasCity = true;
            builder2.zip = "";
            builder2.hasZip = true;
            requestBuffer = new TypedBuffer();
            requestBuffer.bufferData = new AddressQuery(builder2).toByteArray();
            requestBuffer.objectType = request.key;
            requestParams.addElement(requestBuffer);
        } else if ("GetIntersections".equals(request.key)) {
            // Four items are needed: the address is at index 2 and the boxed input type at index
            // 3.
            if (request.items.size() <= 3) {
                throw new IllegalArgumentException("request params's size is wrong.");
            }
            AddressInfoBuilder builder3 = AddressInfo.newBuilder();
            builder3.xStreetPrefix = (String) request.items.elementAt(0);
            builder3.hasXStreetPrefix = true;
            builder3.street = (String) request.items.elementAt(1);
            builder3.hasStreet = true;
            builder3.inputType = ((Integer) request.items.elementAt(3)).intValue();
            builder3.hasInputType = true;
            ParsedAddress addr2 = (ParsedAddress) request.items.elementAt(2);
            builder3.country = "CN";
            builder3.hasCountry = true;
            builder3.state = addr2.getProvince();
            builder3.hasState = true;
            builder3.city = addr2.getCity();
            builder3.hasCity = true;
            builder3.zip = "";
            builder3.hasZip = true;
            requestBuffer = new TypedBuffer();
            requestBuffer.bufferData = new AddressInfo(builder3).toByteArray();
            requestBuffer.objectType = request.key;
            requestParams.addElement(requestBuffer);
        }
    }

    @Override
    public final String getSelected() {
        return this.intersectionCity;
    }
}
