/*
 * Finds and binds the network interface for the OMS platform, reaching platform-only methods
 * through reflection. isReady takes the first connected network whose extra info matches a fixed
 * value, reads its interface name, hands that name to a static setInterface on Socket, and keeps
 * it for getApnName. isAvailable passes null to the same method and always reports true.
 */
package com.fenvovel.comm.android.oms;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.fenvovel.comm.android.ApnState;

import java.net.Socket;

public final class OmsInterfaceBinder extends ApnState {
    private ConnectivityManager connectivityManager;

    private String boundInterface;

    public OmsInterfaceBinder(final Context context) {
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public final boolean isReady() {
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        String interfaceName = null;
        for (NetworkInfo info : networkInfos) {
            if (TextUtils.equals("", info.getExtraInfo())
                    && info.isConnected()) {
                // If getInterfaceName cannot be called, this returns null. The loop still stops at
                // this first match, so isReady then returns false.
                interfaceName = (String) call(info, NetworkInfo.class, "getInterfaceName", null);
                break;
            }
        }

        if (interfaceName != null) {
            call(null, Socket.class, "setInterface", interfaceName);
            // This is set only after a name is found. A failed isReady leaves the earlier value
            // for getApnName.
            boundInterface = interfaceName;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isAvailable() {
        call(null, Socket.class, "setInterface", null);
        return true;
    }

    @Override
    public final String getApnName() {
        return boundInterface;
    }

    /**
     * Calls a method of the OMS platform, which plain Android lacks: the no-argument form when
     * arg is null and target is an instance, else the one-String form.
     */
    private static Object call(final Object target, final Class<?> cls, final String name, final String arg) {
        try {
            if (target != null) {
                return cls.getMethod(name).invoke(target);
            }
            return cls.getMethod(name, String.class).invoke(null, arg);
        } catch (Exception e) {
            // Every failure ends here as null, including a missing method or an exception thrown
            // inside it. A failure therefore looks the same as a method that returns null.
            return null;
        }
    }
}
