package com.fenvovel.comm.android.common;

import android.content.Context;

import com.fenvovel.comm.android.AbstractNetworkService;
import com.fenvovel.comm.android.NetworkManager;

/**
 * The network manager of devices that open the WAP connection through the standard mobile
 * network feature ({@link NetworkManager#wapFeature}).
 */
public class CommonNetworkManager extends NetworkManager {
    public CommonNetworkManager(final Context context) {
        service = new AbstractNetworkService(context, this) {
            @Override
            protected String getFeatureName() {
                return wapFeature;
            }
        };
    }
}
