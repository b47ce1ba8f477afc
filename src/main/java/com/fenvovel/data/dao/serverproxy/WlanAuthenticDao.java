/*
 * Persists a WlanAuthSession under record 1001 and a PageListMessage under record 1003. The
 * session goes through the serializer factory, and the message uses its own byte encoding. An
 * IOException while saving or loading the message is logged and printed rather than thrown.
 */
package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.wlanauth.WlanAuthSession;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.j2me.framework.protocol.PageListMessage;
import com.fenvovel.logger.Log2;
import com.fenvovel.persistent.Store;

import java.io.IOException;

/**
 * wlan server information data
 */
public final class WlanAuthenticDao extends BaseDao {

    /**
     * authentical info.
     */
    public WlanAuthSession authInfo;
    /**
     * persistent store instance
     */
    public Store store;

    /**
     * authentication.
     */
    public boolean authenticated;

    /**
     * constructor
     */
    public WlanAuthenticDao(Store store) {
        this.store = store;
    }

    /**
     * save authentication information
     */
    public final void saveAuthInfo() {
        if (authInfo != null) {
            byte[] bytes = SerializerFactory.instance.getWlanAuthSerializer().serializeWlanAuth(authInfo);
            store.put(1001, bytes);
        }
        // The flush runs even when authInfo is null, committing whatever writes are pending.
        store.flush();
    }

    /**
     * save protocol message
     */
    public final void saveProtocolMessage(PageListMessage plm) {

        try {
            // This put is not followed by a flush.
            store.put(1003, plm.toByteArray());
        } catch (IOException e) {
            Log2.logError("WlanAuthenticInfoDao", e);
            e.printStackTrace();
        }
    }

    /**
     * load protocol message
     */
    public final PageListMessage loadProtocolMessage() {
        PageListMessage plm = null;
        byte[] data = store.get(1003);
        if (data != null) {
            try {
                // A parse failure returns null, the same as a missing record.
                plm = PageListMessage.parseFrom(data);
            } catch (IOException e) {
                Log2.logError("WlanAuthenticInfoDao", e);
                e.printStackTrace();
            }
        }
        return plm;
    }
}
