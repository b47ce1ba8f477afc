/*
 * Posts one status notification under a fixed id that opens the FenvoVel activity when tapped, and
 * skips reposting when both title and message equal the last ones shown; reset cancels whatever
 * sits under that id.
 */
package com.fenvovel.app.android.tnn;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenvovel.app.AppSession;

public class AndroidNotificationManager extends AppSession
{
    /**
     * Static, so notifications from every instance share this id: each new one replaces the
     * previous, and reset cancels it whichever instance posted it.
     */
    private static int notificationId = 1234;
    private Context context = null;
    private NotificationManager notificationManager = null;
    private String title = null;
    private String message = null;

    public AndroidNotificationManager (Context context)
    {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public final void reset()
    {
        notificationManager.cancel(notificationId);
    }

    @Override
    public final void showNotification (String title, String message)
    {
        // A null stored or new value fails this check, so null titles or messages are always
        // reposted.
        if (this.title != null && this.title.equals(title)
                && this.message != null && this.message.equals(message))
        {
            return;
        }
        
        this.title = title;
        this.message = message;
        
        Notification notification = new Notification(2130837504, null, System.currentTimeMillis());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, FenvoVel.class), 0);
        notification.setLatestEventInfo(context, title, message, contentIntent);
        notificationManager.notify(notificationId, notification);
    }
}
