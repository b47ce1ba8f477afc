/*
 * Keeps the proxy and server settings in fields and mirrors them into a Store under numeric record
 * keys. The constructor reads each record back, and it routes two of them through setProxyInfo and
 * saveSettings, which write the same bytes back to the store. The setters write to the store only
 * for non-null input, and the two string setters only when the value changed. The proxy getters
 * turn an unset field into "". The accessors for records 600011 to 600016 skip the fields and read
 * or write the store on each call. reset blanks every field and clears the whole store.
 */
package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

/**
 * persistant server config data.
 */
public final class ProxyConfigDao extends BaseDao {
    /**
     * store instance.
     */
    public Store store;
    /**
     * server url.
     */
    public String serverUrl;
    /**
     * region region.
     */
    public String region;
    /**
     * language language.
     */
    public String language;
    /**
     * client id.
     */
    public String clientId;

    /**
     * constructor
     */
    public ProxyConfigDao(Store store) {
        this.store = store;

        // A missing record leaves its field null. The proxy getters hide that as "", but the
        // public fields stay null.
        byte[] bytes = store.get(600001);
        if (bytes != null) {
            setProxyInfo(SerializerFactory.instance.getPrimitiveSerializer().deserializeStringList(bytes));
        }
        bytes = store.get(600006);
        if (bytes != null) {
            saveSettings(SerializerFactory.instance.getPrimitiveSerializer().deserializeStringList(bytes));
        }
        bytes = store.get(600007);
        if (bytes != null) {
            // new String(bytes) and the setters' getBytes() both use the platform default charset,
            // so values round-trip only with the same default.
            serverUrl = new String(bytes);
        }
        bytes = store.get(600009);
        if (bytes != null) {
            clientId = new String(bytes);
        }
        bytes = store.get(600010);
        if (bytes != null) {
            region = new String(bytes);
        }
        bytes = store.get(600008);
        if (bytes != null) {
            language = new String(bytes);
        }
    }

    /**
     * proxy name
     */
    private String proxyName;
    /**
     * get proxy name
     */
    public final String getProxyName() {
        // The getters map null to "" so callers never need a null check. After reset the fields
        // hold "" already.
        if (proxyName == null) {
            return "";
        }
        return this.proxyName;
    }

    /**
     * proxy address
     */
    private String proxyAddress;
    /**
     * proxy port
     */
    private String proxyPort;
    /**
     * proxy protocol
     */
    private String proxyProtocol;
    /**
     * proxy path
     */
    private String proxyPath;
    /**
     * proxy extra
     */
    private String proxyExtra;
    /**
     * proxy extra value
     */
    private String proxyExtraValue;

    /**
     * set proxy infomation.
     */
    public final void setProxyInfo(StringList proxyInfo) {
        if (proxyInfo != null) {
            // The list is positional: 0 name, 2 address, 3 port, 4 protocol, 5 path, and an
            // optional 6 extra and 7 extra value.
            this.proxyName = proxyInfo.getString(0);
            proxyInfo.getString(1);
            this.proxyAddress = proxyInfo.getString(2);
            this.proxyPort = proxyInfo.getString(3);
            this.proxyProtocol = proxyInfo.getString(4);
            this.proxyPath = proxyInfo.getString(5);
            // The extra pair is read only when the list has more than six entries. With a shorter
            // list, proxyExtra and proxyExtraValue keep whatever they held before.
            if (proxyInfo.strings.size() > 6) {
                this.proxyExtra = proxyInfo.getString(6);
                this.proxyExtraValue = proxyInfo.getString(7);
            }
            // The whole list is persisted, not the parsed fields, so the constructor re-parses it
            // through this same method.
            store.put(600001, SerializerFactory.instance.getPrimitiveSerializer().serializeStringList(proxyInfo));
        }
    }

    /**
     * set client id
     */
    public final void setClientId(String clientID) {
        // The equality check skips a store write when the id is unchanged. Null is ignored, so
        // only reset can blank the id.
        if (clientID != null && !clientID.equals(this.clientId)) {
            this.clientId = clientID;
            store.put(600009, clientID.getBytes());
        }
    }

    /**
     * get proxy address
     */
    public final String getProxyAddress() {
        if (proxyAddress == null) {
            return "";
        }
        return this.proxyAddress;
    }

    /**
     * save settings
     */
    public final void saveSettings(StringList settings) {
        if (settings != null) {
            settings.getString(0);
            // The settings are only persisted, not kept in fields. The constructor's call
            // therefore just writes the loaded record back.
            store.put(600006, SerializerFactory.instance.getPrimitiveSerializer().serializeStringList(settings));
        }
    }

    /**
     * set server url
     */
    public final void setServerUrl(String serverURL) {
        if (serverURL != null && !serverURL.equals(this.serverUrl)) {
            this.serverUrl = serverURL;
            store.put(600007, serverURL.getBytes());
        }
    }

    /**
     * get proxy port
     */
    public final String getProxyPort() {
        if (proxyPort == null) {
            return "";
        }
        return this.proxyPort;
    }

    /**
     * get proxy procotol
     */
    public final String getProxyProtocol() {
        if (proxyProtocol == null) {
            return "";
        }
        return this.proxyProtocol;
    }

    /**
     * get proxy path
     */
    public final String getProxyPath() {
        if (proxyPath == null) {
            return "";
        }
        return this.proxyPath;
    }

    /**
     * get proxy extra
     */
    public final String getProxyExtra() {
        if (proxyExtra == null) {
            return "";
        }
        return this.proxyExtra;
    }

    /**
     * get proxy extra value
     */
    public final String getProxyExtraValue() {
        if (proxyExtraValue == null) {
            return "";
        }
        return this.proxyExtraValue;
    }

    /**
     * flush
     */
    public final synchronized void flush() {
        // None of the put calls in this class call flush themselves; committing pending writes is
        // left to this method.
        store.flush();
    }

    /**
     * reset
     */
    public final synchronized void reset() {
        // Fields become "" rather than null, so the public fields and the getters read ""
        // afterwards. store.clear also drops records 600011 to 600016, so those getters return
        // null.
        proxyName = "";
        proxyAddress = "";
        proxyPort = "";
        proxyProtocol = "";
        proxyPath = "";
        proxyExtra = "";
        proxyExtraValue = "";
        serverUrl = "";
        region = "";
        language = "";
        clientId = "";
        store.clear();
    }

    /**
     * Returns null for an absent record, which the record accessors below pass straight on.
     */
    private String read(int key) {
        byte[] bytes = store.get(key);
        return bytes == null ? null : new String(bytes);
    }

    private void write(int key, String value) {
        // A null value deletes the record, so the matching getter goes back to returning null.
        if (value == null) {
            store.remove(key);
        } else {
            store.put(key, value.getBytes());
        }
    }

    /**
     * The resource version the client holds (record 600011); null until set.
     */
    public final String getResourceVersion() {
        return read(600011);
    }

    public final void setResourceVersion(String version) {
        write(600011, version);
    }

    /**
     * The update mode, such as a forced update (record 600012); null until set.
     */
    public final String getUpdateMode() {
        return read(600012);
    }

    public final void setUpdateMode(String mode) {
        write(600012, mode);
    }

    /**
     * The engine version range the server supports (records 600013, 600014), the lowest MTN
     * (600015) and the port server (600016), as the server gave them; null when not given.
     */
    public final String getMinEngineVersion() {
        // This class only reads these four records; nothing in it writes them.
        return read(600013);
    }

    public final String getMaxEngineVersion() {
        return read(600014);
    }

    public final String getMinMtn() {
        return read(600015);
    }

    public final String getPortServer() {
        return read(600016);
    }
}
