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
                interfaceName = info.getInterfaceName();
                break;
            }
        }

        if (interfaceName != null) {
            Socket.setInterface(interfaceName);
            boundInterface = interfaceName;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isAvailable() {
        Socket.setInterface(null);
        return true;
    }

    @Override
    public final String getApnName() {
        return boundInterface;
    }
}
