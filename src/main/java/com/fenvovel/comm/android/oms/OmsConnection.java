/*
 * Network service for the OMS platform that OmsSupportChecker builds with itself as the manager;
 * it passes both arguments to the base class and reports a constant feature name.
 */
package com.fenvovel.comm.android.oms;

import android.content.Context;

import com.fenvovel.comm.android.AbstractNetworkService;
import com.fenvovel.comm.android.NetworkManager;

public final class OmsConnection extends AbstractNetworkService {

    /**
     * construct the connection
     *
     * @param context
     * @param connectionManager
     */
    public OmsConnection(final Context context, final NetworkManager connectionManager) {
        super(context, connectionManager);
    }

    @Override
    protected final String getFeatureName() {
        return "";
    }

}
