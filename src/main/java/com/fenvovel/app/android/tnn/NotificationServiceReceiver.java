/*
 * Reacts only to the boot-completed broadcast. It schedules NotificationService to run now and
 * every ten minutes, then kills its own process when FenvoVel.appState is 0.
 */
package com.fenvovel.app.android.tnn;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class NotificationServiceReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive (Context context, Intent intent)
    {
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
        {
            // Set the alarm here.
            Intent serviceIntent = new Intent(context, NotificationService.class);
            // FLAG_UPDATE_CURRENT reuses the existing pending intent, so a later scheduling
            // replaces the alarm instead of adding a second one.
            PendingIntent recurringIntent = PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Start now and repeat every ten minutes
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // 10 * 60000 ms is 600,000 ms; the elapsed-realtime wakeup clock counts through deep
            // sleep and wakes the device for each run.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 10 * (60000), recurringIntent);
            
            if (FenvoVel.appState == 0)
                android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
