package com.fenvovel.app;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fenvovel.logger.Log2;
import com.fenvovel.ui.citizen.ProxyController;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * The class is to set the system proxy according to current access point.
 *
 */
public final class AdaptiveNetworkHandler
    extends com.fenvovel.network.NetworkHandler
    implements com.fenvovel.comm.android.StatusListener,
               com.fenvovel.comm.ResponseCallback {


    private final static com.fenvovel.network.ProxyAddress DEFAULT_PROXY =
        new com.fenvovel.network.ProxyAddress("10.0.0.172",
                                             80,
                                             (byte) 1);

    private com.fenvovel.network.ProxyAddress proxy;
    private com.fenvovel.comm.BaseComm connector;
    private ConnectivityManager connectivityManager;
    private boolean needsSetup;

    private static boolean skipProxy;

    private static AdaptiveNetworkHandler instance;

    private AdaptiveNetworkHandler(com.fenvovel.persistent.StoreContext context) {
        com.fenvovel.comm.android.NetworkManager m =
            com.fenvovel.comm.android.NetworkManager.getInstance();
        connector = m.getService();
        // Computed once here. Later changes to the ModuleConfig flags or the binding state do not
        // change whether getProxy runs connector setup.
        needsSetup = !com.fenvovel.module.ModuleConfig.skipNetworkMatch
            && com.fenvovel.module.ModuleConfig.isConnectionSetupEnabled()
            && m.isBound();
        connectivityManager = (ConnectivityManager) context
            .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Returns null until init has been called.
     */
    public static AdaptiveNetworkHandler getInstance() {
        return instance;
    }

    /**
     * The proxy field is updated before the skipProxy check, so getProxy reports this choice even
     * when the map and ProxyController settings are left untouched.
     */
    private void applyProxy(com.fenvovel.network.ProxyAddress proxy, boolean needsSave){
        this.proxy = proxy;
        if (!skipProxy) {
            if (proxy == null) {
                CitizenMapController.getInstance().setServerConfigValue(null, 0, null, needsSave);
                ProxyController.instance.resetProxy();
            } else {
                CitizenMapController.getInstance().setServerConfigValue(proxy.host, proxy.port,
                    com.fenvovel.comm.android.NetworkManager.getInstance().getStatus().getApnName(),
                    needsSave);
                // When an interface is bound, host and port go only to the map config along with
                // that interface, and ProxyController is cleared rather than given the host.
                if (com.fenvovel.comm.android.NetworkManager.getInstance().getStatus().getApnName() != null) {
                    ProxyController.instance.resetProxy();
                } else {
                    ProxyController.instance.setProxy(proxy.host, proxy.port);
                }
            }
        }
    }

    /**
     * Creates the instance and sets whether the proxy setting is skipped.
     *
     * @param store The StoreContext for accessing android.content.Context to
     *              get the connectivity manager service.
     * @param _skipProxy true if skipping the proxy setting, false otherwise.
     */
    public static void init(com.fenvovel.persistent.StoreContext store, boolean _skipProxy) {
        // Unlike the other singletons, each call replaces the existing instance. skipProxy is
        // assigned after construction, because the constructor never reads it.
        instance = new AdaptiveNetworkHandler(store);
        skipProxy = _skipProxy;
    }

    /**
     * An callback for the result of opening the connection.
     * If the connection cannot establish, trying to update the proxy.
     *
     *
     * @param flags The status of the result
     * @param success True if the connection established, false otherwise
     * @param reconnecting True if the connection reconnecting, false otherwise
     */
    @Override
    public final void onResult(com.fenvovel.comm.StatusFlags flags, boolean success, boolean reconnecting) {
        // Only failures trigger a new proxy decision; flags and reconnecting are not read.
        if(!success){
            updateProxy();
        }
    }

    /**
     * A callback for notifying status changes of the network interface.
     * Try to set the proxy according to the current access point.
     *
     *
     * @param networkIntf The network interface id.
     */
    @Override
    public final void onStatus(String networkIntf) {
        Log2.log(1,
            "AdaptiveNetworkHandler", "[onUnbindNetwork] --> featureName:"
            + networkIntf);
        // Wifi is checked first; when wifi is connected the APN is not looked up and the proxy is
        // cleared.
        if (!com.fenvovel.radio.RadioProvider.instance.isWifiConnected()) {
            com.fenvovel.telephony.ApnInfo info = null;
            try {
                info = com.fenvovel.telephony.TelephonyManager2.instance
                    .findCell(null, null);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed cell lookup is handled as no APN info, and the method goes on to the
                // APN check.
                info = null;
            }
            if (AppPlatform.getInstance()
                .isCmwapApn(info)) {
                Log2
                    .log(0,
                        "AdaptiveNetworkHandler",
                        "[autoUpdateProxy] --> validate network is not cmwap, but apn is cmwap");
                applyProxy(DEFAULT_PROXY, false);
                return;
            } else {
                Log2
                    .log(0,
                        "AdaptiveNetworkHandler",
                        "[autoUpdateProxy] --> validate network is not cmwap and apn is not a valid cmwap");
            }
        } else {
            Log2
                .log(0,
                    "AdaptiveNetworkHandler",
                    "[autoUpdateProxy] --> validate network is not cmwap, but wifi connected ");
        }
        applyProxy((com.fenvovel.network.ProxyAddress)null, false);
    }

    /**
     * A callback for notifying staus (along with the address) changes of the network
     * interface. Applies the default proxy.
     *
     *
     * @param networkIntf The network interface id.
     */
    @Override
    public final void onStatusDetail(String networkIntf, String addr) {
        Log2.log(1,
            "AdaptiveNetworkHandler", "[onBindNetwork] --> featureName:"
            + networkIntf + ",netInterface:" + addr);
        // Applies the default proxy for every bound interface, whatever the address is.
        applyProxy(DEFAULT_PROXY, false);
    }

    /**
     * Try to set the proxy according to the current access point if needed.
     */
    public final void updateProxy() {
        // With skipNetworkMatch set, the connectivity matcher is never consulted. The choice rests
        // only on the wifi state and the cell APN, and the default proxy is used only for a cmwap
        // APN without wifi.
        if (com.fenvovel.module.ModuleConfig.skipNetworkMatch) {
            if (!com.fenvovel.radio.RadioProvider.instance.isWifiConnected()) {
                com.fenvovel.telephony.ApnInfo info = null;
                try {
                    info = com.fenvovel.telephony.TelephonyManager2.instance
                        .findCell(null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    info = null;
                }
                if (AppPlatform.getInstance()
                    .isCmwapApn(info)) {
                    Log2
                        .log(0,
                            "AdaptiveNetworkHandler",
                            "[autoUpdateProxy] --> validate network is not cmwap, but apn is cmwap");
                    applyProxy(DEFAULT_PROXY, false);
                    return;
                }
            }
            applyProxy((com.fenvovel.network.ProxyAddress)null, false);
            return;
        }

        if (com.fenvovel.comm.android.NetworkManager.getInstance()
            .getMatcher().isConnected(connectivityManager)) {
            Log2
                .log(0, "AdaptiveNetworkHandler",
                    "[autoUpdateProxy] --> validate network is cmwap.");
            // This is the only path that passes needsSave true; every other decision is applied
            // without saving.
            applyProxy(DEFAULT_PROXY, true);
        } else {
            if (!com.fenvovel.radio.RadioProvider.instance.isWifiConnected()) {
                // Unlike the other two lookups, this findCell call is not wrapped, so an exception
                // here propagates out of updateProxy and onResult.
                com.fenvovel.telephony.ApnInfo info = com.fenvovel.telephony.TelephonyManager2.instance
                    .findCell(null, null);
                if (AppPlatform.getInstance()
                    .isCmwapApn(info)) {
                    Log2
                        .log(0,
                            "AdaptiveNetworkHandler",
                            "[autoUpdateProxy] --> validate network is not cmwap, but apn is cmwap");
                    applyProxy(DEFAULT_PROXY, false);
                    return;
                } else {
                    Log2
                        .log(0,
                            "AdaptiveNetworkHandler",
                            "[autoUpdateProxy] --> validate network is not cmwap and apn is not a valid cmwap");
                }
            } else {
                Log2
                    .log(0,
                        "AdaptiveNetworkHandler",
                        "[autoUpdateProxy] --> validate network is not cmwap, but wifi connected ");
            }
            applyProxy((com.fenvovel.network.ProxyAddress)null, false);
        }
    }

    /**
     * Get the current proxy address.
     *
     *
     * @return the proxy addess
     */
    @Override
    public final com.fenvovel.network.ProxyAddress getProxy() {
        // When needsSetup is true, setup runs on every getProxy call, not only the first.
        if (needsSetup) {
            Log2.log(0,
                "AdaptiveNetworkHandler", "[getProxy] --> connection setup");
            connector.isAvailable();
        }
        // The local copy is used only to build the log line.
        com.fenvovel.network.ProxyAddress proxy = this.proxy;
        Log2.log(0,
            "AdaptiveNetworkHandler", "[" + "getProxy" + "] " + "--> "
                + "proxy : " + (proxy == null ? null : "address:"
                + proxy.host + ",port:" + proxy.port + ",type:"
                + (int) proxy.type));
        return this.proxy;
    }

    /**
     * Get the current proxy host address.
     *
     * @return The host string, null if there is no proxy set
     */
    public final String getProxyAddress() {
        return proxy == null ? null : proxy.host;
    }

    /**
     * Get the current proxy port.
     *
     * @return the proxy port, 0 if there is no proxy set
     */
    public final int getProxyPort() {
        return proxy == null ? 0 : proxy.port;
    }
}
