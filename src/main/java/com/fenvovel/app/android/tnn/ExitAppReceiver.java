package com.fenvovel.app.android.tnn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.data.dao.misc.MiscDao;

public class ExitAppReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive (Context context, Intent callingIntent)
    {
        if (!callingIntent.getAction().equals("com.fenvovel.intent.action.EXIT_APP"))
            return;

        // Somebody want's to kill us off... So let them know we're more than happy
        // to oblige!
        if (AppLifecycleManager.getInstance().isStarted())
        {
            MiscDao.onAppExit();

            // The extras do have a flag to determine the 'agressiveness'
            // of the exit method to be used.

            // If the extra doesn't exist, let's close everything down
            Bundle data = callingIntent.getExtras();
            if (data == null || data.getBoolean("forceExitQuickly", true))
            {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            else
                AppLifecycleManager.getInstance().exit(false, null);
        }
    }
}
