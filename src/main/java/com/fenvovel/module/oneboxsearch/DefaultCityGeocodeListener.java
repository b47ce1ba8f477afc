/*
 * Receives the outcome of a reverse-geocode request for the current location and stores the
 * resulting address in its owner as the default city. Only a finished AddressSearchListener
 * request changes state. Errors and network errors are only logged, and status updates are
 * ignored.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AddressSearchListener;
import com.fenvovel.logger.Log2;

final class DefaultCityGeocodeListener implements ProxyListener {
    private DefaultCityListener owner;

    DefaultCityGeocodeListener(DefaultCityListener owner) {
        this.owner = owner;
    }

    public final void updateTransactionStatus(ProxyRequest request, byte status) {
    }

    public final void transactionError(ProxyRequest request) {
        Log2.log(0, "SearchDefaultCityListener do RGC", "RGC Current Location transactionError !");
    }

    public final void transactionFinished(ProxyRequest request, String message) {
        if (request instanceof AddressSearchListener) {
            // Both owner fields are written while holding owner.lock, so code taking that lock
            // sees them change together.
            synchronized(this.owner.lock) {
                this.owner.defaultCity = ((AddressSearchListener)request).getAddress();
                // A null address still overwrites defaultCity with null but leaves
                // pendingLocationName and the settings untouched.
                if (this.owner.defaultCity != null) {
                    this.owner.pendingLocationName = this.owner.defaultCity.getProvince();
                    // a new user's city: the one a search in the current city looks in until one is chosen
                    if (MiscDao.getInstance().getSettings().getCurrentAddress() == null) {
                        MiscDao.getInstance().getSettings().setCurrentCity(this.owner.defaultCity.getProvince(),
                                this.owner.defaultCity.getCity());
                    }
                }
            }
        }

        Log2.log(0, "SearchDefaultCityListener do RGC", "RGC Current Location transactionFinished !");
    }

    /**
     * Every request is allowed to use the network.
     */
    public final boolean isAllowNetworkRequest(ProxyRequest request) {
        return true;
    }

    public final void networkError(ProxyRequest request, byte status) {
        Log2.log(0, "SearchDefaultCityListener do RGC", "RGC Current Location networkError !");
    }
}
