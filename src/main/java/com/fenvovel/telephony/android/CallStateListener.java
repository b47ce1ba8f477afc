/*
 * Translates Android call-state callbacks into numeric codes for a StatusListener: 0 for ringing,
 * 1 when a call goes off-hook, 2 on idle. The inCall flag suppresses repeated off-hook reports.
 */
package com.fenvovel.telephony.android;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fenvovel.telephony.StatusListener;

final class CallStateListener extends PhoneStateListener
{
    /**
     * Set on the first off-hook report, so further off-hook callbacks send nothing until the next
     * idle clears it.
     */
    private boolean inCall = false;
    private StatusListener sink;
    
    CallStateListener(StatusListener sink)
    {
        this.sink = sink;
    }
    
    @Override
    public final void onCallStateChanged(int state, String incomingNumber)
    {
        switch (state)
        {
            case TelephonyManager.CALL_STATE_IDLE:
                // Idle always reports 2, whether or not a call was active; only the active case
                // also clears inCall.
                if (inCall)
                {
                    inCall = false;
                    sink.onStatusChanged(2);
                }
                else
                {
                    sink.onStatusChanged(2);
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                sink.onStatusChanged(0);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (!inCall)
                {
                    inCall = true;
                    sink.onStatusChanged(1);
                }
                break;
            // Any other state value is ignored and reports nothing.
            default:
                break;
        }
    }
}
