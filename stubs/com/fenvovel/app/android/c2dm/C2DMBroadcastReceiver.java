/*
 * Stand-in for the C2DM push client's broadcast receiver (Google's cloud-to-device messaging, a
 * retired service that can't be had): the phone's push client sends the REGISTRATION and RECEIVE
 * broadcasts here, and they are handed on unchanged to the app's C2DM receiver service.
 */
package com.fenvovel.app.android.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class C2DMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClassName(context, context.getPackageName() + ".C2DMReceiver"));
    }
}
