package com.fenvovel.app.android.tnn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on wakes the app's backlight handling; screen off and shutdown send it to sleep.
 */
final class ScreenReceiver extends BroadcastReceiver {

    private final FenvoVel nav;

    ScreenReceiver(FenvoVel nav) {
        this.nav = nav;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            nav.activateBacklight();
        } else {
            nav.deactivateBacklight();
        }
    }
}
