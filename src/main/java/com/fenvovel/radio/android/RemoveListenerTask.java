package com.fenvovel.radio.android;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Task to unregister listeners on ui thread.
 */
final class RemoveListenerTask implements Runnable {

    /**
     * The phone listener to remove.
     */
    private RadioPhoneStateListener phoneListener;
    /**
     * The owner of this task.
     */
    private AndroidRadioProvider owner;
    
    /**
     * Constructor. 
     * @param owner the parent provider.
     * @param phoneListener the phone listener to remove.
     */
    RemoveListenerTask(AndroidRadioProvider owner,
        RadioPhoneStateListener phoneListener) {
        
        this.owner = owner;
        this.phoneListener = phoneListener;
    }

    /**
     * Perform the unregistration.
     */
    public final void run() {
        // Runs on the UI thread after removeListener has already dropped the map entry.
        // LISTEN_NONE stops every event this wrapper was registered for.
        TelephonyManager tm = (TelephonyManager)owner.context.
            getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneListener,  PhoneStateListener.LISTEN_NONE);
    }
}
