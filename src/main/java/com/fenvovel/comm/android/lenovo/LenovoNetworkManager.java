package com.fenvovel.comm.android.lenovo;

import android.content.Context;

import com.fenvovel.comm.android.common.CommonNetworkManager;

/**
 * The network manager chosen for this vendor's devices; they open the WAP connection the common way.
 */
public final class LenovoNetworkManager extends CommonNetworkManager {
    public LenovoNetworkManager(final Context context) {
        super(context);
    }
}
