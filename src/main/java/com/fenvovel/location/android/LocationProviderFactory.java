/*
 * Builds a location provider for a provider name. A name that ImageDownloadTask.toAndroidProvider
 * maps to a platform name gets a provider on the system LocationManager. The name "mviewer" gets a
 * socket provider, and any other name gets null.
 */
package com.fenvovel.location.android;

import android.content.Context;
import android.location.LocationManager;

import com.fenvovel.app.android.PlatformInfo;
import com.fenvovel.cert.android.ImageDownloadTask;
import com.fenvovel.comm.android.NetworkManager;
import com.fenvovel.location.LocationProvider2;

public final class LocationProviderFactory extends AndroidProviderRegistry {
    public LocationProviderFactory(Context context) {
        super(context);
    }

    @Override
    protected final LocationProvider2 createProvider(String p_name) {
        LocationProvider2 provider = null;
        // A null result means the name has no platform counterpart, so only the "mviewer" check
        // below can still produce a provider.
        String androidName = ImageDownloadTask.toAndroidProvider(p_name);
        if (androidName != null) {
            LocationManager locationManager = (LocationManager) context.getSystemService("location");

            // When PlatformInfo.isOms() is true, the provider is tied to the network state through
            // NetworkManager; otherwise it wraps the platform provider directly.
            if (PlatformInfo.isOms()) {
                OmsLocationProvider omsLp = new OmsLocationProvider(p_name, this.context, locationManager);
                // The binder holds the provider weakly, so this registration alone does not keep
                // it alive.
                NetworkManager.getInstance().addListener(new WeakProviderBinder(omsLp));
                String network = NetworkManager.getInstance().getStatus().getApnName();
                // Binds the APN that is active now without waiting for a status callback; a null
                // name leaves the provider unbound.
                if (network != null) {
                    omsLp.bindNetwork(network);
                }
                provider = omsLp;
            } else {
                provider = new AndroidLocationProvider(p_name, locationManager, locationManager.getProvider(androidName));
            }
        } else if ("mviewer".equals(p_name)) {
            provider = new MViewerSocketProvider("mviewer");
        }
        return provider;
    }
}
