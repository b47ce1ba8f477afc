/*
 * Handles cloud-to-device push traffic. Each incoming message that has text is shown as a tagged
 * notification opening the FenvoVel activity with the message's action as its request URI, and
 * then a DelayedReceiverTask starts on a new thread. On registration, the id goes to the server
 * through a trip proxy only when it differs from the stored one. This receiver is also that
 * proxy's listener, writing 1 to setting 1028 on success and 0 on any error and flushing each
 * time. Registration errors trigger a native preload call at most twice per process.
 */
package com.fenvovel.app.android.tnn;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.android.c2dm.C2DMBaseReceiver;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.logger.Log2;

/**
 * Broadcast Receiver that will receive C2DM messages from the C2DM Servers
 */
public class C2DMReceiver extends C2DMBaseReceiver implements ProxyListener
{
    /**
     * Static, so the limit in onError counts across all receiver instances and is never reset
     * here; it starts over only in a new process.
     */
    private static int retryCount = 0;

    static final String SENDER_ID = "c2dm.sender@mail.example";

    public C2DMReceiver ()
    {
        super(SENDER_ID);
    }

    /**
     * Play the default notification sound once, waiting up to five seconds for it to finish.
     * 
     * @param context The app's context...
     * @param ts_len Unused.
     */
    public static void playRingtone (Context context, long ts_len)
    {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        if (r != null)
        {
            for (long k = 0; k < 1; k++)
            {
                r.play();

                // Polls every 100 ms and subtracts 100 each time, so after at most 50 polls (about
                // five seconds) the calling thread is released even if the sound is still playing.
                long loop_len = 5000;
                while (r.isPlaying() && loop_len > 0)
                {
                    loop_len -= 100;

                    // Interruptions are swallowed; the loop keeps counting down until the sound
                    // stops or the budget runs out.
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException ex)
                    {
                    }
                }
            }
        }
    }

    public static void vibrate2 (Context context, long millis)
    {
        if (800L == 0L)
            millis = 500;
        
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
    }

    /**
     * Called when a cloud message has been received.
     */
    @Override
    protected final void onMessage (Context context, Intent intent)
    {
        String msg = intent.getExtras().getString("message");
        String reqUri = intent.getExtras().getString("action");
        Log.i("C2DM_NOTIFICATION_ID", "Messages: " + msg);
        // Without message text nothing is shown and no delayed task starts.
        if (msg == null)
            return;

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");

        Notification notification = new Notification(2130837504, msg, when);
        notificationManager.cancel(505);

        String title = context.getString(2130903043);
        Intent notificationIntent = new Intent(context, FenvoVel.class);
        notificationIntent.setAction(FenvoVel.maiTaiAction);
        notificationIntent.addCategory("com.fenvovel.intent.category.FENVOVEL");
        // A push without an action extra passes a null request URI here.
        notificationIntent.putExtra("REQUEST_URI", reqUri);
        notificationIntent.putExtra("com.fenvovel.intent.flag.restartapp", true);

        // FLAG_CANCEL_CURRENT discards any earlier pending intent with request code 0 for a
        // matching intent, so tapping the newest notification carries this message's request URI
        // rather than an older one's extras.
        PendingIntent intent0 = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        notification.setLatestEventInfo(context, title, msg, intent0);
        // Posting again with the same tag and id replaces the previous push notification, so only
        // the latest message stays visible.
        notificationManager.notify("C2DM_NOTIFICATION_ID", 505, notification);

        // Starts only after the notification is posted, and runs off the calling thread with this
        // receiver and the context.
        new Thread(new DelayedReceiverTask(this, context)).start();
    }

    @Override
    public final void onRegistered (Context context, String registrationId)
    {
        Log.e("C2DM_NOTIFICATION_ID", "Messaging registration successfully: registrationId = " + registrationId);

        // A null id is logged but neither compared nor sent.
        if (registrationId == null)
            return;

        // Only send the registration id to the server when it has changed.
        try
        {
            SharedPreferences settingsStore = context.getSharedPreferences("com.google.android.c2dm", 0);
            String oldRegistrationId = settingsStore.getString("dm_registration", "");
            
            // The id is sent only when it is unequal to the stored value; because this receiver is
            // passed as the listener, the outcome lands in the transaction callbacks below.
            if (!registrationId.equals(oldRegistrationId))
            {
                ServerProxyFactory.createTripProxy(null, AppContext.getInstance().getConfig(), this)
                        .logMessage(registrationId);
            }
        }
        catch (Throwable th)
        {
            Log.w("C2DM_NOTIFICATION_ID", getClass().getName(), th);
        }
    }

    /**
     * Called when an error occurs during registration.
     */
    @Override
    public final void onError (String errorId)
    {
        Log.e("C2DM_NOTIFICATION_ID", "Messaging registration error: " + errorId);
        
        try
        {
            // Errors after the second dispatch in a process are only logged; a dispatch that
            // throws is not counted, because the increment follows it.
            if (retryCount < 2)
            {
                AppLifecycleManager.getInstance().dispatchNativeCall("C2DM_FEATURE_APP_PRELOAD", null);
                retryCount++;
            }
        }
        catch(Exception e)
        {
            Log2.logError(getClass().getName(), e);
        }
    }

    @Override
    public boolean isAllowNetworkRequest (ProxyRequest request)
    {
        // Every request reported to this listener is permitted.
        return true;
    }

    /**
     * Both error callbacks record 0 and flush at once so the failure persists; transactionFinished
     * records 1 the same way.
     */
    @Override
    public void networkError (ProxyRequest request, byte type)
    {
        MiscDao.getInstance().getSettings().put(1028, 0);
        MiscDao.getInstance().getSettings().store.flush();
    }

    @Override
    public void transactionError (ProxyRequest request)
    {
        MiscDao.getInstance().getSettings().put(1028, 0);
        MiscDao.getInstance().getSettings().store.flush();
    }

    @Override
    public void transactionFinished (ProxyRequest request, String arg)
    {
        MiscDao.getInstance().getSettings().put(1028, 1);
        MiscDao.getInstance().getSettings().store.flush();
    }

    @Override
    public void updateTransactionStatus (ProxyRequest request, byte direction)
    {
    }
}
