package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.protobuf.ProtobufServerProxy;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ProxyConfigDao;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.SyncTimeRequest;
import com.fenvovel.j2me.framework.protocol.SyncTimeRequestBuilder;
import com.fenvovel.j2me.framework.protocol.UpgradeResponse;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Syncs the user's history from the last stored sync time: sends a SyncTimeRequest whose shared
 * time is that value; the reply (UpgradeResponse) tells of a newer version of the app, which is kept
 * as the upgrade information (mode, file, version, address, summary, build) that the version check
 * and the upgrade read.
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
        if (ACTION.equals(data.objectType)) {
            UpgradeResponse response = UpgradeResponse.parseFrom(data.bufferData);
            status = response.getStatus();
            ProxyConfigDao config = MiscDao.getInstance().getProxyConfigDao();
            StringList info = new StringList();
            String[] fields = {response.getUpgradeType(), response.getUpgradeFileName(), response.getUpgradeVersion(),
                    response.getUpgradeUrl(), response.getUpgradeSummary(), response.getUpgradeBuildNumber()};
            for (int i = 0; i < fields.length; i++) {
                info.strings.addElement(fields[i] == null ? "" : fields[i]);
            }
            config.setProxyInfo(info);
            config.setResourceVersion(response.getUpgradeVersion());
            config.setUpdateMode(response.getUpgradeType());
            config.flush();
        }
        return status;
    }
}
