/*
 * Binds the app to MisLogService and lets the app tell that service to start or stop sending logs
 * through the IMisLogService proxy. init must run first. It stores the context and binds with
 * BIND_AUTO_CREATE. Once connected, it keeps the proxy, asks the service to stop sending, and then
 * tells the listener. startSendMisLog and stopSendMisLog do nothing until that proxy is set.
 * startSendMisLog rebinds when the service's binder has died, and quit unbinds whichever
 * connection is current.
 */
package com.fenvovel.app.mislog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class AndroidMisLogTransmitter
{
    /**
     * Single shared instance; the proxy, context and connection live on it, so every caller of
     * getInstance works with one binding.
     */
    private final static AndroidMisLogTransmitter instance = new AndroidMisLogTransmitter();
    /**
     * Remote proxy to the service; it stays null until the first connection arrives, and the
     * rebinding connection in startSendMisLog replaces it.
     */
    IMisLogService misLogService;
    private Intent intent = new Intent();
    private Context mContext;
    private ServiceConnection serviceConnection;
    static String TAG = "AndroidMisLogTransmitter";

    public static interface IMisLogServiceBindListener
    {
        public void onBinded();
    }

    public static AndroidMisLogTransmitter getInstance()
    {
        return instance;
    }

    public void init(final Context context, final IMisLogServiceBindListener listener)
    {
        mContext = context;
        intent.setClass(context, MisLogService.class);
        serviceConnection = new ServiceConnection()
        {

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder)
            {
                try {
                    misLogService = IMisLogService.Stub.asInterface(binder);
                    // Sending is stopped as soon as the app is bound; if this throws, the
                    // exception is only printed and the listener below still runs.
                    stopSendMisLog();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                if (null != listener)
                {
                    listener.onBinded();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {

            }
        };
        boolean bFlag = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // the listener is also told when binding could not be started
        if (!bFlag)
        {
            if (null != listener)
            {
                listener.onBinded();
            }
        }
    }

    public void quit()
    {
        if (null != serviceConnection)
        {
            // Unbinds the connection made by init or the later one made by startSendMisLog; the
            // field is not cleared afterwards.
            mContext.unbindService(serviceConnection);
        }
    }

    public void startSendMisLog()
    {
        if (misLogService != null){
            // rebind when the service process has died
            if (!misLogService.asBinder().isBinderAlive())
            {
                try {
                    // The old connection may already be unregistered, in which case unbindService
                    // throws IllegalArgumentException, which is printed and ignored.
                    mContext.unbindService(serviceConnection);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                serviceConnection = new ServiceConnection()
                {

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder)
                    {
                        misLogService = IMisLogService.Stub.asInterface(binder);
                        try {
                            // Unlike the connection from init, this one asks for sending to start
                            // as soon as it connects, because the start request that led here was
                            // not sent to the dead binder.
                            misLogService.startService();
                            Log.v(TAG, "app : start service");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name)
                    {

                    }
                };
                mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                // Returns without calling startService, which runs later from onServiceConnected
                // once the new binding is made.
                return;
            }
            else{
                try {
                    misLogService.startService();
                    Log.v(TAG, "app : start service");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void stopSendMisLog()
    {
        if (misLogService != null){
            try {
                misLogService.stopService();
                Log.v(TAG, "app : stop service");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
