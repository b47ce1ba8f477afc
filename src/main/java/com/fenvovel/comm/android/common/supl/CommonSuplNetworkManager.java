package com.fenvovel.comm.android.common.supl;

import android.content.Context;

import com.fenvovel.comm.android.common.CommonNetworkManager;

/**
 * The network manager chosen for this vendor's devices; they open the WAP connection the common way.
 */
public final class CommonSuplNetworkManager extends CommonNetworkManager {
    public CommonSuplNetworkManager(final Context context) {
        super(context);
    }
}
