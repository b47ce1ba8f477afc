/*
 * Singleton location listener. On a successful batch it starts a reverse lookup of the first fix
 * through a fallback proxy, and the proxy's geocode listener is given this instance. It also holds
 * a default city, guarded by lock, that callers take once.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.location.LocationBatchListener;

public final class DefaultCityListener implements LocationBatchListener {
    private static DefaultCityListener INSTANCE = new DefaultCityListener();
    ParsedAddress defaultCity = null;
    String pendingLocationName = null;
    Object lock = new Object();

    public static DefaultCityListener getInstance() {
        return INSTANCE;
    }

    @Override // com.fenvovel.module.location.LocationBatchListener
    public final void onLocations(GpsLocation[] gpsLocations, int resultCode) {
        // Only result code 0 with a non-null first element goes on, and any later fixes in the
        // batch are ignored.
        if (resultCode == 0 && gpsLocations != null && gpsLocations.length > 0 && gpsLocations[0] != null) {
            ServerProxyFactory.createFallbackProxy(null, AppContext.getInstance().getConfig(), new DefaultCityGeocodeListener(this))
                    .setRange(gpsLocations[0].getLatitude(), gpsLocations[0].getLongitude());
            Log2.log(0, "SearchDefaultCityListener do RGC", "RGC Current Location : " + gpsLocations[0].getLongitude() + " , " + gpsLocations[0].getLatitude());
        }
    }

    public final ParsedAddress takeDefaultCity() {
        ParsedAddress tmp = null;
        // The value is taken and cleared under lock, so of two callers only one gets it. A second
        // call returns null until defaultCity is set again.
        synchronized (this.lock) {
            if (this.defaultCity != null) {
                tmp = this.defaultCity;
                this.defaultCity = null;
            }
        }
        return tmp;
    }

    public final String getPendingLocationName() {
        // Read without the lock, and null until the field is assigned.
        return this.pendingLocationName;
    }
}
