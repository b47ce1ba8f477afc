package com.fenvovel.comm.android.samsung;

import android.content.Context;

import com.fenvovel.comm.android.NetworkManager;

/**
 * <p>
 * Support the vendor "Samsung" network type
 * </p>
 */
public final class SamsungConnection extends NetworkManager {

    /**
     * construct the samsung connection
     *
     * @param context the context
     */
    public SamsungConnection(final Context context) {
        service = new SamsungWapConnection(context, this);
    }

}
