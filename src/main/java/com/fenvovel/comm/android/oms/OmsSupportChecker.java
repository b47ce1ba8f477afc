/*
 * Manager for the OMS platform that wires an OmsInterfaceBinder as status and an OmsConnection as
 * service. It reports support only when NetworkInfo has a public no-argument getInterfaceName and
 * the base check also passes.
 */
package com.fenvovel.comm.android.oms;

import android.content.Context;
import android.net.NetworkInfo;

import com.fenvovel.comm.android.NetworkManager;

import java.lang.reflect.Method;

public final class OmsSupportChecker extends NetworkManager {

    /**
     * construct the checker
     *
     * @param context the context
     */
    public OmsSupportChecker(final Context context) {
        status = new OmsInterfaceBinder(context);
        service = new OmsConnection(context, this);
    }

    @Override
    protected final boolean isSupported() {
        Method getInterfaceName = null;
        try {
            Class<?> networkInfoCls = NetworkInfo.class;
            getInterfaceName = networkInfoCls.getMethod("getInterfaceName");
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        }

        // A failed lookup leaves the method null, so the base check is skipped.
        return getInterfaceName == null ? false : super.isSupported();
    }

}
