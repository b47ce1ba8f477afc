/*
 * Fetches the list of previously sent addresses through one protobuf exchange of type
 * "SentAddress". refresh queues a request that carries no items, and addRequestParams encodes it
 * as an empty ActionMessage. parseResponse converts each returned AddressMessage into an
 * AddressDetails and stores the results in the vector that getItems returns.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.AddressDetails;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.VectorSource;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.ActionMessage;
import com.fenvovel.j2me.framework.protocol.ActionMessageBuilder;
import com.fenvovel.j2me.framework.protocol.AddressListResponse;
import com.fenvovel.j2me.framework.protocol.AddressMessage;
import com.fenvovel.logger.Log2;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Sent address manager protocol
 */
public final class SentAddressProtocol
        extends ProtobufServerProxy
        implements VectorSource {

    /**
     * the address vector
     */
    private Vector addresses;

    public SentAddressProtocol(Url url, RetryConfig rc,
                               ProxyListener proxyListener) {
        super(url, rc, proxyListener);
    }

    @Override
    protected final int parseResponse(TypedBuffer tb)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        if ("SentAddress".equals(tb.objectType)) {
            AddressListResponse addressListResponse = AddressListResponse.parseFrom(tb.bufferData);
            status = addressListResponse.getStatus();
            message = addressListResponse.getErrorMessage();
            if (status == 0) {
                Vector messageAddress = addressListResponse.getAddressList();
                // The vector is replaced only for a successful, non-empty list; otherwise the
                // previous result stays, or null before the first one.
                if (messageAddress != null && messageAddress.size() != 0) {
                    int size = messageAddress.size();
                    addresses = new Vector(size);
                    for (int i = 0; i < size; ++i) {
                        AddressMessage addressMessage = (AddressMessage) messageAddress.elementAt(i);
                        AddressDetails detail;
                        // A null message is kept as a null element, so positions match the
                        // server's list.
                        if (addressMessage == null) {
                            detail = null;
                        } else {
                            detail = new AddressDetails();
                            detail.setTime(addressMessage.getCreateTime());
                            detail.setName(addressMessage.getLabel());
                            detail.setStreet(addressMessage.getStreet());
                            detail.setZip(addressMessage.getPostalCode());
                            detail.setCity(addressMessage.getCity());
                            detail.setState(addressMessage.getProvince());
                            // The receivers are copied into a new AddressList attached to the
                            // details.
                            com.fenvovel.data.datatypes.address.AddressList receivers = new com.fenvovel.data.datatypes.address.AddressList();
                            receivers.setItems(addressMessage.getReceiverList());
                            detail.setAddressList(receivers);
                        }
                        addresses.addElement(detail);
                    }
                }
            }
        }
        // Returns the parsed status, or the status already held when the reply has another object
        // type.
        return status;
    }

    @Override
    public final void refresh() {
        try {
            // No items are packed, since the request carries no parameters.
            ProtoFieldSizer lrpi = new ProtoFieldSizer("SentAddress", this);
            sendRequest(createRequestNode2(lrpi), "SentAddress");
        } catch (Exception e) {
        	// Failures are logged and reported to the listener as network error code 12.
        	Log2.logError(getClass().getName(), e);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected final void addRequestParams(Vector analyzer, ProtoFieldSizer node)
            throws UnsupportedEncodingException {
        if ("SentAddress".equals(node.key)) {
            ActionMessageBuilder builder = ActionMessage.newBuilder();
            ActionMessage request = new ActionMessage(builder);
            TypedBuffer tb = new TypedBuffer();
            tb.bufferData = request.toByteArray();
            tb.objectType = "SentAddress";
            analyzer.addElement(tb);
        }
    }

    @Override
    public final Vector getItems() {
        // Returns the stored vector itself, which is null until a successful, non-empty reply
        // arrives.
        return addresses;
    }
}
