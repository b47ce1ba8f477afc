/*
 * Uploads a user-submitted place description with coordinates, a name string and a public flag to
 * the server. onUpload packs its arguments into a seven-item positional Vector under the SendUgc
 * key. addRequestParams reads the items back by index into a PlaceDetails message. parseResponse
 * records the status and error message from the SendUgcResponse.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.UploadListener;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.PlaceDetails;
import com.fenvovel.j2me.framework.protocol.PlaceDetailsBuilder;
import com.fenvovel.j2me.framework.protocol.SendUgcResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SendUgcRequest extends ProtobufServerProxy implements UploadListener {
    public SendUgcRequest(Url url, RetryConfig retryConfig,
            ProxyListener proxyListener) {
        super(url, retryConfig, proxyListener);
    }

    @Override
    protected final int parseResponse(TypedBuffer response)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        String buffType = response.objectType;
        if ("SendUgc".equals(buffType)) {
            SendUgcResponse statusProto = SendUgcResponse.parseFrom(response.bufferData);
            this.status = statusProto.getStatus();
            this.message = statusProto.getErrorMessage();
        }
        return this.status;
    }

    @Override
    public final void onUpload(String description, String address, int lat, int lon,
            String string, byte[] photo, boolean callback) {
        try {
            ProtoFieldSizer request = new ProtoFieldSizer("SendUgc", this);
            request.items = new Vector();
            request.items.addElement(description);
            request.items.addElement(address);
            request.items.addElement(Integer.valueOf(lat));
            request.items.addElement(Integer.valueOf(lon));
            request.items.addElement(string);
            // the photo is not sent
            request.items.addElement(null);
            request.items.addElement(Boolean.valueOf(callback));
            sendRequest(createRequestNode2(request), "SendUgc");
        } catch (IOException e) {
            e.printStackTrace();
            if (this.proxyListener != null) {
                this.proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected final void addRequestParams(Vector requestParams, ProtoFieldSizer request)
            throws UnsupportedEncodingException {
        if ("SendUgc".equals(request.key)) {
            // Callers must supply all seven items because the reads below reach index 6. A shorter
            // list makes elementAt throw ArrayIndexOutOfBoundsException.
            if (request.items == null || request.items.size() <= 0) {
                throw new IllegalArgumentException("request params is null or size is zero.");
            }
            PlaceDetailsBuilder builder = PlaceDetails.newBuilder();
            builder.description = (String) request.items.elementAt(0);
            builder.hasDescription = true;
            builder.address = (String) request.items.elementAt(1);
            builder.hasAddress = true;
            builder.lat = ((Integer) request.items.elementAt(2)).intValue();
            builder.hasLat = true;
            builder.lon = ((Integer) request.items.elementAt(3)).intValue();
            builder.hasLon = true;
            builder.name = (String) request.items.elementAt(4);
            builder.hasName = true;
            // The photo fields are set only when index 5 holds a byte array; with null they are
            // left untouched.
            if (request.items.elementAt(5) != null) {
                builder.photo = net.jarlehansen.protobuf.javame.a.a((byte[]) request.items.elementAt(5));
                builder.hasPhoto = true;
            }
            // Index 6 must be a non-null Boolean, since it is unboxed directly.
            builder.needPublic = ((Boolean) request.items.elementAt(6)).booleanValue();
            builder.hasNeedPublic = true;
            TypedBuffer requestBuffer = new TypedBuffer();
            requestBuffer.bufferData = new PlaceDetails(builder).toByteArray();
            requestBuffer.objectType = "SendUgc";
            requestParams.addElement(requestBuffer);
        }
    }
}
