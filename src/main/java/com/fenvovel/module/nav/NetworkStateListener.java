package com.fenvovel.module.nav;

/**
 * Receives network availability changes from {@link RadioStateMonitor}.
 */
public interface NetworkStateListener {

    /**
     * Called once the network is available again.
     */
    public void onNetworkRestored();

    /**
     * Called once the network has been unavailable for a while.
     */
    public void onNetworkLost();
}
