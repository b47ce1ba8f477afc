package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.protobuf.ProtobufServerProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.SyncTimeRequest;
import com.fenvovel.j2me.framework.protocol.SyncTimeRequestBuilder;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Syncs the user's history from the last stored sync time: sends a SyncTimeRequest whose shared
 * time is that value; the reply is acknowledged through the common status handling.
 */
public final class HistoryRequest extends ProtobufServerProxy implements TimeListener {

    private static final String ACTION = "SyncHistory";

    public HistoryRequest(Url url, RetryConfig retryConfig, ProxyListener listener) {
        super(url, retryConfig, listener);
    }

    @Override
    public final void onTime(long lastSyncTime) {
        try {
            SyncTimeRequestBuilder builder = SyncTimeRequest.newBuilder();
            builder.sharedTime = lastSyncTime;
            builder.hasSharedTime = true;
            TypedBuffer buffer = new TypedBuffer();
            buffer.objectType = ACTION;
            buffer.bufferData = new SyncTimeRequest(builder).toByteArray();
            Vector items = new Vector();
            items.addElement(buffer);
            sendRequest(items, ACTION);
        } catch (Exception e) {
            e.printStackTrace();
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected final int parseResponse(TypedBuffer data) throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        return status;
    }
}
