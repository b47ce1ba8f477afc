package com.fenvovel.radio.android;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fenvovel.radio.RadioListener;

/**
 * Invoked to marshall the registration to the ui thread.
 */
final class AddListenerTask implements Runnable {

    /**
     * The listener to register.
     */
    private RadioListener listener;
    /**
     * The owning provider.
     */
    private AndroidRadioProvider owner;

    
    /**
     * Contructor. 
     * @param owner the parent provider.
     * @param listener the listener to register.
     */
    AddListenerTask(AndroidRadioProvider owner,
        RadioListener listener) {
        
        this.owner = owner;
        this.listener = listener;
    }
    
    /**
     * Called to perform the registration.
     */
    public final void run() {
        // This runs on the UI thread, so the PhoneStateListener is created there. owner.listeners
        // is never null here because addListener creates it before posting this task.
        RadioPhoneStateListener phoneListener = new
            RadioPhoneStateListener(listener);
        // Keyed by the caller's listener so removeListener can find this wrapper later.
        owner.listeners.put(listener, phoneListener);
        
        TelephonyManager tm = (TelephonyManager)owner.context.
            getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneListener,
                  PhoneStateListener.LISTEN_SERVICE_STATE |
                  PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
    }
}
