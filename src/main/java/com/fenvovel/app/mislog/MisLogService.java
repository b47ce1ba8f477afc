/*
 * Runs as a bound Android service that sends stored log entries to the server and retries after
 * failures. The IMisLogService binder calls only post START or STOP messages to a Handler created
 * in onCreate, so start, stop and retry run on the thread that ran onCreate. start and retry take
 * every stored entry out of the store under storeMutex and hand the batch to a proxy with this
 * service as listener. The ProxyListener callbacks then either end the run by setting STOPED, or
 * put the entries back through rollback and schedule a RETRY. The status field, guarded by mutex,
 * moves between UNSTARTED, RUNNING and STOPED.
 */
package com.fenvovel.app.mislog;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.fenvovel.app.AdaptiveNetworkHandler;
import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.AppRuntime;
import com.fenvovel.app.ModuleRegistrarBase;
import com.fenvovel.app.ServerUrls;
import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.app.android.AppContextHolder;
import com.fenvovel.app.android.ModuleRegistrar;
import com.fenvovel.comm.CommManager;
import com.fenvovel.comm.android.NetworkManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.LogDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.txnode.TxSerializerFactory;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.LogSink;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.log.mis.log.MisLogEntry;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.network.NetworkStatusHolder;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.radio.android.AndroidRadioProvider;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.telephony.android.AndroidTelephony;
import com.fenvovel.tnui.core.android.DensityScreen;
import com.fenvovel.tnui.graphics.GraphicsFactory;

public class MisLogService extends Service implements ProxyListener
{
    /**
     * Value of status after a send finishes or the service is stopped. It has the same number, 2,
     * as the STOP message code but is only compared against status.
     */
    private static final int STOPED = 2;

    /**
     * Message code posted after a failed send, so that retry runs after RETRY_DELAY_TIME.
     */
    private static final int RETRY = 3;

    private static final int STOP = 2;

    private static final int START = 1;

    private static final int UNSTARTED = 0;

    private static final int RUNNING = 1;

    private static final String TAG = "MisLogService";

    /**
     * Entries taken out of the store for the send in progress; rollback writes them back and sets
     * this to null.
     */
    private MisLogEntry[] mislogs;

    Handler handler;

    /**
     * Owner id loaded together with the entries in start; rollback puts it back into the store
     * when it is not blank.
     */
    private String sessionID = "";

    /**
     * MisLog thread mutex
     */
    private static final Object mutex = new Object();

    /**
     * Guards loading and clearing the store and rollback, so entries are not written back while
     * another path is taking them out.
     */
    private static final Object storeMutex = new Object();

    @Override
    public IBinder onBind(Intent intent)
    {
        return stub;
    }

    IMisLogService.Stub stub = new IMisLogService.Stub()
    {
        @Override
        public void startService()
        {
            startRequest();
        }

        @Override
        public void stopService()
        {
            stopRequest();
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (handler != null)
        {
            // Drops any START, STOP or RETRY messages still queued, so none of them runs after the
            // service is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        CommManager.instance.stop();
        if (ModuleConfig.isNetworkServiceEnabled() && NetworkManager.getInstance().isBound())
        {
            NetworkManager.getInstance().getService().release();
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        init();
        // Created after init, so no message is handled before the platform singletons are set up;
        // startRequest and stopRequest post nothing while this is null.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case START:
                        start();
                        break;
                    case STOP:
                        stop();
                        break;
                    case RETRY:
                        retry();
                        break;
                }
            }
        };
    }

    private void init()
    {
        AppContextHolder.getInstance().setContext(this);
        AppPlatform.setInstance(new AndroidPlatform(this));
        GraphicsFactory.instance = new DensityScreen();
        GraphicsFactory.instance.releaseNative(MisLogService.this);
        TelephonyManager2.setInstance(new AndroidTelephony(this));
        RadioProvider.setInstance(new AndroidRadioProvider(this));

        SerializerFactory.setInstance(new TxSerializerFactory());
        ModuleRegistrarBase.setInstance(new ModuleRegistrar());
        ModuleRegistrarBase.getInstance().initIo();
        ModuleRegistrarBase.getInstance().initNetwork();
        ModuleRegistrarBase.getInstance().initPersistent();
        ModuleRegistrarBase.getInstance().initLocation();
        ModuleRegistrarBase.getInstance().initComm();
        ModuleConfig.init();
        ServerProxy.setInstance(new MiscDao());
        CommManager.instance.start();
        NetworkManager.init(this);
        startNetworkProxyHandler();
    }

    final void retry()
    {
        // Unlike start, this checks neither AppContext readiness nor status, and it sends under
        // the owner id now in the store rather than sessionID.
        LogDao logDao = MiscDao.getInstance().getLogDao();

        synchronized (storeMutex)
        {
            mislogs = logDao.loadLogEntries();
            // The store is cleared right after loading, so until the send ends the entries exist
            // only in mislogs.
            logDao.store.clear();
            logDao.store.flush();
        }

        if (mislogs == null)
        {
            // nothing stored to send: done, as after a sent batch
            transactionFinished(null, null);
            return;
        }

        // The outcome arrives at transactionFinished, transactionError or networkError on this
        // service.
        ServerProxyFactory.createTripProxy(null, AppContext.getInstance().getConfig(), this).logEntries(mislogs, logDao.getOwnerId());
    }

    /**
     * Puts the entries taken for sending back into the store.
     */
    private void rollback()
    {
        if (mislogs != null && mislogs.length > 0)
        {
            LogDao logDao = MiscDao.getInstance().getLogDao();
            for (MisLogEntry entry : mislogs)
            {
                // Entries with priority 2 are dropped here instead of being stored again.
                if (entry.priority != 2)
                {
                    logDao.saveLogEntry(entry);
                }
            }

            if (sessionID != null && sessionID.trim().length() != 0)
            {
                logDao.setOwnerId(sessionID);
            }
            logDao.store.flush();
            mislogs = null;
        }
    }

    final void start()
    {
        if (!AppContext.getInstance().isReady())
        {
            // If the context is not ready, server URLs are chosen and the context is loaded; if it
            // is still not ready, start does nothing and status is unchanged.
            AppContext.getInstance().setServerUrls(ServerUrls.selectServerUrls());
            AppContext.getInstance().load();
        }

        if (AppContext.getInstance().isReady())
        {
            // if status is running, do nothing.
            synchronized (mutex)
            {
                // After an error, status stays RUNNING while a RETRY waits, so a START in that
                // time is ignored; only transactionFinished or stop allow a new start.
                if (status == RUNNING)
                {
                    return;
                }
                else
                {
                    status = RUNNING;
                }
            }

            if (AppRuntime.getInstance().needsReset())
            {
                AppRuntime.getInstance().reset();
            }

            LogDao logDao = MiscDao.getInstance().getLogDao();

            synchronized (storeMutex)
            {
                mislogs = logDao.loadLogEntries();
                sessionID = logDao.getOwnerId();
                logDao.store.clear();
                logDao.store.flush();
            }

            if (mislogs == null)
            {
                // nothing stored to send: done, as after a sent batch
                transactionFinished(null, null);
                return;
            }
            // sessionID holds the owner id read just before the store was cleared, so rollback can
            // restore it if this send fails.
            ServerProxyFactory.createTripProxy(null, AppContext.getInstance().getConfig(), this).logEntries(mislogs, sessionID);

            Log.i(TAG, "mislog service start request");
        }
    }

    private void startNetworkProxyHandler()
    {
        AdaptiveNetworkHandler.init(StoreFactory.context, true);
        final AdaptiveNetworkHandler anHandler = AdaptiveNetworkHandler.getInstance();
        NetworkStatusHolder.setHandler(anHandler);
        if (ModuleConfig.isNetworkServiceEnabled())
        {
            NetworkManager manager = NetworkManager.getInstance();
            // The network handler is registered with NetworkManager only if that manager is
            // already bound at this point.
            if (manager.isBound())
            {
                manager.addListener(anHandler);
            }
        }
        CommManager.instance.addListener(anHandler);
        anHandler.updateProxy();
    }

    @Override
    public boolean isAllowNetworkRequest(ProxyRequest request)
    {
        // Every request from this service may use the network.
        return true;
    }

    @Override
    public void transactionError(ProxyRequest request)
    {
        synchronized (storeMutex)
        {
            // Entries are put back only when the failed request is a LogSink.
            if (request instanceof LogSink)
            {
                rollback();
            }
        }

        synchronized (mutex)
        {
            // No retry is scheduled once stop or a finished send has set STOPED; with status
            // RUNNING, retry runs after the delay.
            if (status != STOPED)
            {
                handler.sendEmptyMessageDelayed(RETRY, RETRY_DELAY_TIME);
            }
        }

        Log.i(TAG, "mislog service request finished : transaction error");
    }

    /**
     * 1000 * 60 * 5 = 300000 ms, so a retry runs five minutes after a failure.
     */
    private static final long RETRY_DELAY_TIME = 1000 * 60 * 5;

    @Override
    public void networkError(ProxyRequest request, byte errorCode)
    {
        // Same handling as transactionError; errorCode is not used.
        if (request instanceof LogSink)
        {
            synchronized (storeMutex)
            {
                rollback();
            }
        }
        synchronized (mutex)
        {
            if (status != STOPED)
            {
                handler.sendEmptyMessageDelayed(RETRY, RETRY_DELAY_TIME);
            }
        }
        Log.i(TAG, "mislog service request finished : network error");
    }

    final void startRequest()
    {
        if (handler != null)
        {
            // The database is opened on the calling binder thread, before START is queued.
            if (AppContextHolder.getInstance().getDatabase() == null)
            {
                AppContextHolder.getInstance().openDatabase();
            }
            handler.sendEmptyMessage(START);
        }
    }

    final void stop()
    {
        if (AppContext.getInstance() != null && AppContext.getInstance().getConfig() != null)
        {
            // Outstanding requests are cancelled before their entries are put back.
            AppContext.getInstance().getConfig().cancelAll();
        }
        synchronized (storeMutex)
        {
            rollback();
        }

        synchronized (mutex)
        {
            status = STOPED;
            // Removing a pending RETRY in the same lock that sets STOPED means a later error
            // callback also schedules none.
            handler.removeMessages(RETRY);
        }

        Log.i(TAG, "mislog service stop request");
    }

    final void stopRequest()
    {
        if (handler != null)
        {
            // The database is closed on the calling binder thread, before STOP is handled.
            if (AppContextHolder.getInstance().getDatabase() != null)
            {
                AppContextHolder.getInstance().closeDatabase();
            }
            handler.sendEmptyMessage(STOP);
        }
    }

    @Override
    public void updateTransactionStatus(ProxyRequest request, byte status)
    {
    }

    @Override
    public void transactionFinished(ProxyRequest request, String response)
    {
        synchronized (mutex)
        {
            // Reached after a successful send, or when start or retry found nothing stored; a
            // later START can then run a new send.
            status = STOPED;
        }

        Log.i(TAG, "mislog service request finished : success");
    }

    /**
     * Read and written only under mutex: UNSTARTED until the first start, RUNNING while a send or
     * its retries are pending, and STOPED after success or stop.
     */
    private int status = UNSTARTED;
}
