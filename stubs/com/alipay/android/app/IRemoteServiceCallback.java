/*
 * Stand-in for the Alipay service's callback interface (com.alipay.android.app.IRemoteServiceCallback).
 * The app implements it; the stand-in payment service never calls it.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {

    /** Asks the app to start the given activity of the payment service. */
    void a(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException;

    /** Reports progress of the payment. */
    void a(boolean flag, String message) throws RemoteException;

    boolean a() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteServiceCallback {

        public Stub() {
            attachInterface(this, "com.alipay.android.app.IRemoteServiceCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
