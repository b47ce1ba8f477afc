/*
 * Forwards network status changes from NetworkManager to one OmsLocationProvider without holding
 * it strongly. Once that provider has been garbage collected, the next callback of either kind
 * unregisters this listener instead of forwarding anything.
 */
package com.fenvovel.location.android;

import com.fenvovel.comm.android.StatusListener;
import com.fenvovel.comm.android.NetworkManager;

import java.lang.ref.WeakReference;

final class WeakProviderBinder implements StatusListener {
    private WeakReference provider;

    public WeakProviderBinder(OmsLocationProvider omsProvider) {
        this.provider = new WeakReference(omsProvider);
    }

    @Override
    public final void onStatusDetail(String p_name, String network) {
        OmsLocationProvider omsProvider = (OmsLocationProvider) this.provider.get();
        if (omsProvider == null) {
            NetworkManager.getInstance().removeListener(this);
            return;
        }
        // Passes the reported network name on so the provider rebinds to it.
        omsProvider.bindNetwork(network);
    }

    @Override
    public final void onStatus(String p_name) {
        if (((OmsLocationProvider) this.provider.get()) == null) {
            NetworkManager.getInstance().removeListener(this);
        }
    }
}
