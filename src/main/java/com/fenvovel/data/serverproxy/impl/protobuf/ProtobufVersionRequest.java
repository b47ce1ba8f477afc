package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.StatisticsListener;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.DetailList;
import com.fenvovel.j2me.framework.protocol.SettingsResponse;
import com.fenvovel.j2me.framework.protocol.SyncSettings;
import com.fenvovel.j2me.framework.protocol.SyncSettingsBuilder;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Syncs the client setting data: sends the stored setting version and its time stamp as
 * "SyncClientSettingData" and keeps the server's newer settings from the reply.
 */
public final class ProtobufVersionRequest extends ProtobufServerProxy implements
        StatisticsListener {

    private long timeStamp;

    private DetailList settingData;

    public ProtobufVersionRequest(Url url, RetryConfig retryConfig, ProxyListener listener) {
        super(url, retryConfig, listener);
    }

    /**
     * Sends the setting version and time stamp; items of the request are the two values in
     * that order, as in a combined request.
     */
    @Override
    public final void checkVersion(String version, long stamp) {
        ProtoFieldSizer sizer = new ProtoFieldSizer("SyncClientSettingData", this);
        sizer.items = new Vector();
        sizer.items.addElement(version == null ? "" : version);
        sizer.items.addElement(Long.valueOf(stamp));
        try {
            sendRequest(buildRequest(sizer), sizer.key);
        } catch (Exception e) {
            e.printStackTrace();
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void recordStat(String statName, long statValue) {
        checkVersion(statName, statValue);
    }

    @Override
    public final void recordStatWithParams(String statName, long statValue, String accountId) {
        checkVersion(statName, statValue);
    }

    @Override
    protected final void addRequestParams(Vector items, ProtoFieldSizer sizer)
            throws UnsupportedEncodingException {
        if ("SyncClientSettingData".equals(sizer.key)) {
            SyncSettingsBuilder builder = SyncSettings.newBuilder();
            builder.version = (String) sizer.items.elementAt(0);
            builder.hasVersion = true;
            builder.timeStamp = ((Long) sizer.items.elementAt(1)).longValue();
            builder.hasTimeStamp = true;
            TypedBuffer buffer = new TypedBuffer();
            buffer.objectType = sizer.key;
            buffer.bufferData = new SyncSettings(builder).toByteArray();
            items.addElement(buffer);
        }
    }

    @Override
    protected final int parseResponse(TypedBuffer data) throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        if ("SyncClientSettingData".equals(data.objectType)) {
            SettingsResponse response = SettingsResponse.parseFrom(data.bufferData);
            status = response.getStatus();
            message = response.getErrorMessage();
            timeStamp = response.getTimeStamp();
            if (response.hasSettingData()) {
                settingData = response.getSettingData();
            }
        }
        return status;
    }

    public final long getTimeStamp() {
        return timeStamp;
    }

    public final DetailList getSettingData() {
        return settingData;
    }
}
