/*
 * Stand-in for the Alipay payment service interface (com.alipay.android.app.IAlixPay), a billing
 * service that is not rebuilt here. It answers every payment as unpaid (user cancelled); only a
 * test's own call to Stub.setPaidAnswer hands back another answer.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {

    /** Registers the callback the payment service uses to start its own activities. */
    void a(IRemoteServiceCallback callback) throws RemoteException;

    /** Pays the given order; returns the payment service's result text. */
    String a(String orderInfo) throws RemoteException;

    /** Unregisters the callback. */
    void b(IRemoteServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IAlixPay {

        static final String UNPAID = "resultStatus={6001};memo={};result={}";

        private static volatile String answer = UNPAID;

        /** For tests only: the answer the next payments get; null restores the unpaid answer. */
        public static void setPaidAnswer(String result) {
            answer = result == null ? UNPAID : result;
        }

        public Stub() {
            attachInterface(this, "com.alipay.android.app.IAlixPay");
        }

        public static IAlixPay asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.alipay.android.app.IAlixPay");
            return local instanceof IAlixPay ? (IAlixPay) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The client side of a bound payment service; no payment service stands behind it. */
        public static class Proxy implements IAlixPay {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void a(IRemoteServiceCallback callback) {
            }

            @Override
            public String a(String orderInfo) {
                return answer;
            }

            @Override
            public void b(IRemoteServiceCallback callback) {
            }
        }
    }
}
