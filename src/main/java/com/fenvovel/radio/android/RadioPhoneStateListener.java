package com.fenvovel.radio.android;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import com.fenvovel.radio.RadioListener;

/**
 * Phone state listener for the radio.
 */
final class RadioPhoneStateListener extends PhoneStateListener {
    /**
     * The listener the updates are forwarded to.
     */
    private RadioListener listener;

    /**
     * Create a listener.
     * @param listener the underlying listener.
     */
    RadioPhoneStateListener(RadioListener listener) {
        super();
        
        this.listener = listener;
    }
    
    /**
     * Called when the service's state changes.
     * @param serviceState the new service state.
     */
    public final void onServiceStateChanged(ServiceState serviceState) {
        // The state value is not passed on; listeners ask the provider for the current state.
        serviceState.getState();

        listener.onServiceStateChanged();
    }

    /**
     * Called when the signal strength changes.
     * @param signalStrength the new signal strength.
     */
    public final void onSignalStrengthChanged(int signalStrength) {
        // Converts the ASU value of this callback to dBm as 2 * ASU - 113, so 0 gives -113 dBm and
        // 31 gives -51 dBm.
        int signalInDbm = (signalStrength * 2) - 113;
        listener.onSignalStrengthChanged(signalInDbm);
    }
}
